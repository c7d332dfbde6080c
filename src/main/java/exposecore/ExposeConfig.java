package exposecore;

/**
 * Names the media app in the monitor requests' User-Agent; empty values are read from the context.
 */
public final class ExposeConfig {
    public String packageName;
    public String versionName;
}
