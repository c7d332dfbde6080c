/*
 * Contract that the Logger facade forwards to: each priority has its own method, the two d
 * overloads cover plain objects and formatted text, and init and getSettings expose the shared
 * Settings.
 */
package com.raltedor.utils.logger;

public interface Printer {
    Settings getSettings();

    Settings init(final String tag);

    void log(int priority, String tag, String message, Throwable throwable);

    void d(Object object);

    void verbose(String message, Object... args);

    void warn(String message, Object... args);

    void info(String message, Object... args);

    void error(Throwable throwable, String message, Object... args);

    void fatal(String message, Object... args);

    void wtf(String message, Object... args);

    void d(String format, Object... msg);

    void json(String json);

    void xml(String xml);

    void clear();

    Printer withTagAndCount(String tag, int methodCount);
}
