package log;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first (by last-modified time, then name), so the oldest are at the end of the list.
 */
public final class LogFileComparator implements Comparator<File> {
    @Override
    public final int compare(File a, File b) {
        int byTime = Long.compare(b.lastModified(), a.lastModified());
        return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
    }
}
