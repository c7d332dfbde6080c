package com.milavex.sdk;

/** File name helpers. */
public final class FileTypes {
    /** The lower-case extension after the last dot of the name ("" when there is none). */
    public static String getExtension(String path) {
        if (path == null) return "";
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase() : "";
    }
}
