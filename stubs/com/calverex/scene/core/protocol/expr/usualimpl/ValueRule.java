// Stand-in for the smart-home cloud SDK (com.calverex): condition expression of a number compared with an operator
package com.calverex.scene.core.protocol.expr.usualimpl;

import java.util.ArrayList;
import java.util.List;

public class ValueRule {
    public static final Companion Companion = new Companion();
    private final List<Object> expr;

    private ValueRule(List<Object> expr) {
        this.expr = expr;
    }

    /** [name, operator, value]. */
    public List<Object> getExpr() {
        return expr;
    }

    public static final class Companion {
        public ValueRule newInstance(String name, String operator, int value) {
            return new ValueRule(new ArrayList<>(java.util.Arrays.asList("$" + name, operator, value)));
        }
    }
}
