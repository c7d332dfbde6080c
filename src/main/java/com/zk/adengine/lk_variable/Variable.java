package com.zk.adengine.lk_variable;

import com.zk.adengine.lk_sdk.AdContext;

/**
 * One named variable of an ad's context, as an animation drives it.
 */
public class Variable {
    public final AdContext context;
    public final String name;

    public Variable(AdContext context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setValue(String text) {
        context.setVariable(name, text);
    }

    public String getText() {
        return context.variables.getText(name);
    }
}
