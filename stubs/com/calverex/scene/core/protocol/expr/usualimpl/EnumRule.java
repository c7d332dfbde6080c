// Stand-in for the smart-home cloud SDK (com.calverex): condition expression of an option that must equal a value
package com.calverex.scene.core.protocol.expr.usualimpl;

import java.util.ArrayList;
import java.util.List;

public class EnumRule {
    public static final Companion Companion = new Companion();
    private final List<Object> expr;

    private EnumRule(List<Object> expr) {
        this.expr = expr;
    }

    /** [name, operator, value]. */
    public List<Object> getExpr() {
        return expr;
    }

    public static final class Companion {
        public EnumRule newInstance(String name, Object value) {
            return new EnumRule(new ArrayList<>(java.util.Arrays.asList("$" + name, "==", value)));
        }
    }
}
