// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): runs scripts made of call
// statements, one per line - name(arg, ...) with JSON arguments - by calling the Java methods
// registered under those names; // comments and blank lines are skipped. Values the host puts
// into the runtime are kept in its global object.
package com.cyrifen.smart.v8;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class V8 extends V8Object {
    public interface JavaCallback {
        Object invoke(V8Object receiver, List<Object> parameters);
    }

    private final java.util.Map<String, JavaCallback> methods = new java.util.HashMap<>();
    private boolean released;
    private final V8Locker locker = new V8Locker();

    public static V8 createV8Runtime() {
        V8 v8 = new V8();
        v8.locker.acquire();
        return v8;
    }

    /** The lock of this runtime; the creating thread holds it at first. */
    public V8Locker getLocker() {
        return locker;
    }

    /** Releases the runtime. */
    public void close() {
        release();
    }

    public void registerJavaMethod(JavaCallback callback, String name) {
        methods.put(name, callback);
    }

    /** Runs the script; returns the value of its last call. A call to an unknown name throws. */
    public Object executeScript(String script) {
        if (released) throw new IllegalStateException("runtime released");
        Object last = null;
        for (String raw : script.split("\n")) {
            String line = raw.trim();
            if (line.endsWith(";")) line = line.substring(0, line.length() - 1).trim();
            if (line.isEmpty() || line.startsWith("//")) continue;
            int open = line.indexOf('(');
            if (open <= 0 || !line.endsWith(")")) throw new IllegalArgumentException("not a call: " + line);
            String name = line.substring(0, open).trim();
            JavaCallback method = methods.get(name);
            if (method == null) throw new IllegalArgumentException(name + " is not defined");
            List<Object> args = new ArrayList<>();
            try {
                JSONArray array = new JSONArray("[" + line.substring(open + 1, line.length() - 1) + "]");
                for (int i = 0; i < array.length(); i++) args.add(array.get(i));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad arguments: " + line, e);
            }
            last = method.invoke(this, args);
        }
        return last;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        methods.clear();
    }
}
