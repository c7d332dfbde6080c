/*
 * Static logging facade: every call delegates to the single shared printer, so the tag and
 * settings chosen through init apply to all later logging until init is called again. The level
 * constants mirror the android.util.Log priority values.
 */
package com.raltedor.utils.logger;

public final class Logger {

    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    public static final String DEFAULT_TAG = "PRETTYLOGGER";

    /**
     * init replaces this instance, which discards any settings applied to the previous printer.
     */
    public static Printer printer = new LoggerPrinter();

    /**
     * Equivalent to init(DEFAULT_TAG); like init, it builds a new printer and returns its settings
     * for further configuration.
     */
    public static Settings initDefault() {
        return init(DEFAULT_TAG);
    }

    /**
     * Passes a null tag, which leaves the choice of tag to the printer.
     */
    public static Printer withMethodCount(int methodCount) {
        return printer.withTagAndCount(null, methodCount);
    }

    /**
     * Keeps the method count from the current printer's settings and changes only the tag.
     */
    public static Printer withTag(String tag) {
        return printer.withTagAndCount(tag, printer.getSettings().getMethodCount());
    }

    public static Printer withTagAndCount(String tag, int methodCount) {
        return printer.withTagAndCount(tag, methodCount);
    }

    /**
     * Set log tag, default tag is "PRETTYLOGGER"
     *
     * @param tag is global tag for logger
     */
    public static Settings init(String tag) {
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    public static void debug(Object object) {
        printer.d(object);
    }

    public static void verbose(String message, Object... args) {
        printer.verbose(message, args);
    }

    public static void warn(String message, Object... args) {
        printer.warn(message, args);
    }

    public static void info(String message, Object... args) {
        printer.info(message, args);
    }

    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    public static void error(String message, Object... args) {
        // error passes no throwable, while exception passes one through to the same printer
        // method.
        printer.error(null, message, args);
    }

    public static void exception(Throwable throwable, String message, Object... args) {
        printer.error(throwable, message, args);
    }


    /**
     * format and msg go to the printer's d(String, Object...) overload, unlike debug(Object).
     */
    public static void debugFormat(String format, Object... msg) {
        printer.d(format, msg);
    }

    public static void log(final int logType, String tag, String message, Throwable throwable) {
        printer.log(logType, tag, message, throwable);
    }

    /**
     * json and xml hand the raw string to the printer for formatting.
     */
    public static void json(String json) {
        printer.json(json);
    }

    public static void xml(String xml) {
        printer.xml(xml);
    }

    public static void clear() {
        printer.clear();
    }
}
