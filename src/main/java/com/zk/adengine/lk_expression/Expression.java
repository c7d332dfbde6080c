package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A numeric expression of an ad scene, such as "#x+10", "ge(#step,3)" or
 * "ifelse(#a>1,100,#b*2)": numbers, variables (#name, @name), + - * / %, comparisons, && || !,
 * parentheses and the functions ifelse, min, max, abs, round, int, floor, ceil, sqrt, not, eq,
 * ne, gt, ge, lt, le, and, or. The value follows the variables it names; listeners are told of
 * each change with the expression's name (which may be null). Without text, or with text that does not parse,
 * the value is the default.
 */
public class Expression implements VariableListener {
    public final AdContext context;
    public final String name;
    /** The expression's text. */
    public final String key;
    public final float defaultValue;
    /** Position and size expressions are in scene units and scaled to pixels. */
    public final boolean scaled;
    private final List<ValueListener> listeners = new ArrayList<>();
    private Node root;
    private float value;
    private boolean fixed;

    public interface ValueListener {
        void onValueChanged(String name, float value);
    }

    private interface Node {
        float eval();
    }

    public Expression(AdContext context, String name, String text, float defaultValue, ValueListener listener, boolean scaled) {
        this.context = context;
        this.name = name;
        this.key = text;
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        if (listener != null) listeners.add(listener);
        if (text != null && !text.trim().isEmpty()) {
            try {
                Parser parser = new Parser(text);
                root = parser.parseAll();
                for (String variable : parser.variables) {
                    context.addVariableListener(variable, this);
                }
            } catch (RuntimeException e) {
                root = null;
            }
        }
        value = evaluate();
    }

    private float evaluate() {
        if (root == null) return defaultValue;
        float v = root.eval();
        if (Float.isNaN(v)) return defaultValue;
        return scaled && context != null ? v * context.scale : v;
    }

    public float getValue() {
        return value;
    }

    /** Fixes the value (it no longer follows its variables) and tells the listeners. */
    public void setValue(float newValue) {
        fixed = true;
        value = newValue;
        notifyListeners();
    }

    public void addValueListener(ValueListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onVariableChanged(String variable, String text) {
        if (fixed) return;
        float newValue = evaluate();
        if (Float.compare(newValue, value) != 0) {
            value = newValue;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (ValueListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(name, value);
        }
    }

    /** Splits "a, f(b,c), 'd,e'" at its top-level commas into trimmed parts: a / f(b,c) / 'd,e'. */
    public static ArrayList<String> splitValues(String text) {
        ArrayList<String> parts = new ArrayList<>();
        if (text == null) return parts;
        int depth = 0;
        boolean quoted = false;
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\'') quoted = !quoted;
            if (!quoted) {
                if (c == '(') depth++;
                if (c == ')') depth--;
                if (c == ',' && depth == 0) {
                    parts.add(current.toString().trim());
                    current.setLength(0);
                    continue;
                }
            }
            current.append(c);
        }
        parts.add(current.toString().trim());
        return parts;
    }

    /** Recursive-descent parser; the variables it meets are collected for listening. */
    private final class Parser {
        final String s;
        int pos;
        final List<String> variables = new ArrayList<>();

        Parser(String s) {
            this.s = s;
        }

        Node parseAll() {
            Node n = or();
            skip();
            if (pos != s.length()) throw new IllegalArgumentException("unexpected '" + s.charAt(pos) + "' in " + s);
            return n;
        }

        void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        }

        boolean eat(String op) {
            skip();
            if (s.startsWith(op, pos)) {
                pos += op.length();
                return true;
            }
            return false;
        }

        Node or() {
            Node left = and();
            while (eat("||")) {
                Node l = left, r = and();
                left = () -> (l.eval() != 0 || r.eval() != 0) ? 1 : 0;
            }
            return left;
        }

        Node and() {
            Node left = compare();
            while (eat("&&")) {
                Node l = left, r = compare();
                left = () -> (l.eval() != 0 && r.eval() != 0) ? 1 : 0;
            }
            return left;
        }

        Node compare() {
            Node l = add();
            for (String op : new String[]{"==", "!=", "<=", ">=", "<", ">"}) {
                if (eat(op)) {
                    Node r = add();
                    return () -> compareValues(op, l.eval(), r.eval()) ? 1 : 0;
                }
            }
            return l;
        }

        Node add() {
            Node left = mul();
            while (true) {
                if (eat("+")) {
                    Node l = left, r = mul();
                    left = () -> l.eval() + r.eval();
                } else if (eat("-")) {
                    Node l = left, r = mul();
                    left = () -> l.eval() - r.eval();
                } else {
                    return left;
                }
            }
        }

        Node mul() {
            Node left = unary();
            while (true) {
                if (eat("*")) {
                    Node l = left, r = unary();
                    left = () -> l.eval() * r.eval();
                } else if (eat("/")) {
                    Node l = left, r = unary();
                    left = () -> l.eval() / r.eval();
                } else if (eat("%")) {
                    Node l = left, r = unary();
                    left = () -> l.eval() % r.eval();
                } else {
                    return left;
                }
            }
        }

        Node unary() {
            if (eat("-")) {
                Node n = unary();
                return () -> -n.eval();
            }
            if (eat("!")) {
                Node n = unary();
                return () -> n.eval() == 0 ? 1 : 0;
            }
            return primary();
        }

        Node primary() {
            skip();
            if (pos >= s.length()) throw new IllegalArgumentException("end of " + s);
            char c = s.charAt(pos);
            if (eat("(")) {
                Node n = or();
                if (!eat(")")) throw new IllegalArgumentException("missing ) in " + s);
                return n;
            }
            if (Character.isDigit(c) || c == '.') {
                int start = pos;
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
                float number = Float.parseFloat(s.substring(start, pos));
                return () -> number;
            }
            if (c == '#' || c == '@') {
                pos++;
                String variable = identifier();
                variables.add(variable);
                return () -> context.variables.getValue(variable);
            }
            String id = identifier();
            if (eat("(")) {
                List<Node> args = new ArrayList<>();
                if (!eat(")")) {
                    do {
                        args.add(or());
                    } while (eat(","));
                    if (!eat(")")) throw new IllegalArgumentException("missing ) in " + s);
                }
                return function(id, args);
            }
            if (id.equals("true")) return () -> 1;
            if (id.equals("false")) return () -> 0;
            variables.add(id);
            return () -> context.variables.getValue(id);
        }

        String identifier() {
            int start = pos;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_' || s.charAt(pos) == '.')) pos++;
            if (start == pos) throw new IllegalArgumentException("name expected in " + s);
            return s.substring(start, pos);
        }

        Node function(String fn, List<Node> a) {
            switch (fn) {
                case "ifelse":
                    return () -> {
                        int i = 0;
                        for (; i + 1 < a.size(); i += 2) {
                            if (a.get(i).eval() != 0) return a.get(i + 1).eval();
                        }
                        return i < a.size() ? a.get(i).eval() : 0;
                    };
                case "min":
                    return () -> Math.min(a.get(0).eval(), a.get(1).eval());
                case "max":
                    return () -> Math.max(a.get(0).eval(), a.get(1).eval());
                case "abs":
                    return () -> Math.abs(a.get(0).eval());
                case "round":
                    return () -> Math.round(a.get(0).eval());
                case "int":
                    return () -> (int) a.get(0).eval();
                case "floor":
                    return () -> (float) Math.floor(a.get(0).eval());
                case "ceil":
                    return () -> (float) Math.ceil(a.get(0).eval());
                case "sqrt":
                    return () -> (float) Math.sqrt(a.get(0).eval());
                case "not":
                    return () -> a.get(0).eval() == 0 ? 1 : 0;
                case "and":
                    return () -> (a.get(0).eval() != 0 && a.get(1).eval() != 0) ? 1 : 0;
                case "or":
                    return () -> (a.get(0).eval() != 0 || a.get(1).eval() != 0) ? 1 : 0;
                case "eq":
                    return () -> compareValues("==", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                case "ne":
                    return () -> compareValues("!=", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                case "gt":
                    return () -> compareValues(">", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                case "ge":
                    return () -> compareValues(">=", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                case "lt":
                    return () -> compareValues("<", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                case "le":
                    return () -> compareValues("<=", a.get(0).eval(), a.get(1).eval()) ? 1 : 0;
                default:
                    throw new IllegalArgumentException("unknown function " + fn);
            }
        }
    }

    private static boolean compareValues(String op, float l, float r) {
        switch (op) {
            case "==":
                return l == r;
            case "!=":
                return l != r;
            case "<=":
                return l <= r;
            case ">=":
                return l >= r;
            case "<":
                return l < r;
            default:
                return l > r;
        }
    }
}
