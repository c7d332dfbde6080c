package com.raltedor.utils.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The Printer behind Logger: formats the message (with optional thread and caller lines), and
 * writes it through the settings' adapter unless the log level is NONE. withTagAndCount applies
 * to the next log call on the same thread only.
 */
final class LoggerPrinter implements Printer {
    private static final int JSON_INDENT = 2;
    /** Stack frames of this class and Logger above the caller. */
    private static final int MIN_STACK_OFFSET = 3;

    private String tag = Logger.DEFAULT_TAG;
    private final Settings settings = new Settings();
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Settings init(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        return settings;
    }

    @Override
    public Printer withTagAndCount(String tag, int methodCount) {
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public void d(Object object) {
        String message;
        if (object == null) {
            message = "null";
        } else if (object.getClass().isArray()) {
            message = Arrays.deepToString(new Object[]{object});
            message = message.substring(1, message.length() - 1);
        } else {
            message = object.toString();
        }
        log(Logger.DEBUG, null, message, null);
    }

    @Override
    public void d(String format, Object... msg) {
        log(Logger.DEBUG, null, createMessage(format, msg), null);
    }

    @Override
    public void verbose(String message, Object... args) {
        log(Logger.VERBOSE, null, createMessage(message, args), null);
    }

    @Override
    public void warn(String message, Object... args) {
        log(Logger.WARN, null, createMessage(message, args), null);
    }

    @Override
    public void info(String message, Object... args) {
        log(Logger.INFO, null, createMessage(message, args), null);
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        log(Logger.ERROR, null, createMessage(message, args), throwable);
    }

    @Override
    public void fatal(String message, Object... args) {
        log(Logger.ASSERT, null, createMessage(message, args), null);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Logger.ASSERT, null, createMessage(message, args), null);
    }

    @Override
    public void json(String json) {
        if (Helper.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                d(new JSONObject(json).toString(JSON_INDENT));
                return;
            }
            if (json.startsWith("[")) {
                d(new JSONArray(json).toString(JSON_INDENT));
                return;
            }
            error(null, "Invalid Json");
        } catch (JSONException e) {
            error(null, "Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        if (Helper.isEmpty(xml)) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            d(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (Exception e) {
            error(null, "Invalid xml");
        }
    }

    @Override
    public void clear() {
        settings.reset();
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        String useTag = tag != null ? tag : currentTag();
        int methodCount = currentMethodCount();
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        if (throwable != null) {
            message = (message == null ? "" : message + " : ") + Helper.getStackTraceString(throwable);
        }
        if (Helper.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        StringBuilder out = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            out.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int offset = stackOffset(trace) + settings.getMethodOffset();
            if (methodCount + offset > trace.length) {
                methodCount = trace.length - offset - 1;
            }
            for (int i = methodCount; i > 0; i--) {
                int index = i + offset;
                if (index >= trace.length) {
                    continue;
                }
                StackTraceElement e = trace[index];
                out.append(e.getClassName()).append('.').append(e.getMethodName())
                        .append(" (").append(e.getFileName()).append(':').append(e.getLineNumber()).append(")\n");
            }
        }
        out.append(message);
        write(priority, useTag, out.toString());
    }

    private void write(int priority, String tag, String chunk) {
        LogAdapter adapter = settings.getAdapter();
        switch (priority) {
            case Logger.ERROR:
                adapter.e(tag, chunk);
                break;
            case Logger.INFO:
                adapter.i(tag, chunk);
                break;
            case Logger.VERBOSE:
                adapter.v(tag, chunk);
                break;
            case Logger.WARN:
                adapter.w(tag, chunk);
                break;
            case Logger.ASSERT:
                adapter.wtf(tag, chunk);
                break;
            case Logger.DEBUG:
            default:
                adapter.d(tag, chunk);
                break;
        }
    }

    /** The one-shot tag set by withTagAndCount, joined to the global tag; cleared once read. */
    private String currentTag() {
        String t = localTag.get();
        if (t != null) {
            localTag.remove();
            return tag + "-" + t;
        }
        return tag;
    }

    private int currentMethodCount() {
        Integer count = localMethodCount.get();
        int result = settings.getMethodCount();
        if (count != null) {
            localMethodCount.remove();
            result = count;
        }
        if (result < 0) {
            throw new IllegalStateException("methodCount cannot be negative");
        }
        return result;
    }

    /** Index of the last frame of this printer or Logger, so the next one is the caller. */
    private static int stackOffset(StackTraceElement[] trace) {
        for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.equals(LoggerPrinter.class.getName()) && !name.equals(Logger.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    private static String createMessage(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
