package com.zk.adengine.lk_variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The named variables of one ad scene (text values) and who listens to each.
 */
public class Variables {
    private final HashMap<String, String> values = new HashMap<>();
    private final HashMap<String, List<VariableListener>> listeners = new HashMap<>();
    private final HashMap<String, Variable> named = new HashMap<>();

    public synchronized String getText(String name) {
        return values.get(name);
    }

    /** The variable as a number; 0 when unset or not a number. */
    public float getValue(String name) {
        String text = getText(name);
        if (text == null) return 0;
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setVariable(String name, String text) {
        List<VariableListener> copy;
        synchronized (this) {
            String old = values.put(name, text);
            if (text == null ? old == null : text.equals(old)) return;
            List<VariableListener> list = listeners.get(name);
            copy = list == null ? null : new ArrayList<>(list);
        }
        if (copy != null) {
            for (VariableListener listener : copy) listener.onVariableChanged(name, text);
        }
    }

    /** The Variable object registered under this name, or null. */
    public synchronized Variable getVariable(String name) {
        return named.get(name);
    }

    public synchronized void addVariable(Variable variable) {
        named.put(variable.name, variable);
    }

    public synchronized void addListener(String name, VariableListener listener) {
        List<VariableListener> list = listeners.get(name);
        if (list == null) listeners.put(name, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }
}
