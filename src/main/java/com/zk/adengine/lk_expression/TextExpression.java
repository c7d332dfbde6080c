/*
 * Turns a text key into a string value that updates itself. The constructor classifies the key as
 * a variable reference, a literal, an ifelse choice, a numeric expression or a "+" concatenation,
 * building nested TextExpression or Expression objects as needed and registering itself for change
 * notices. Each notice, whether from a variable, an Expression, or a nested part through
 * innerListener, reruns update, which recomputes value and reports it to the listener. Nothing is
 * recomputed until the constructor sets ready, after which one update runs.
 */
package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;

public class TextExpression implements VariableListener, Expression.ValueListener {

    public AdContext context;
    public String value;
    // 0: variable, 1: literal, 2: ifelse, 3: numeric expression, 4: concatenation
    public int type;
    public String key;
    public ArrayList<TextExpression> parts;
    public ArrayList<Object> branches;
    public Expression operand;
    public ArrayList<Expression> conditions;
    public Listener listener;

    public boolean ready;

    /**
     * Each "~"-separated piece becomes a child expression whose changes reach this one through
     * innerListener.
     */
    private ArrayList<TextExpression> splitParts(String s) {

        ArrayList<TextExpression> arr = new ArrayList<>();
        String[] parts = s.split("~");
        int count = parts.length;
        for (int i=0; i<count; i++) {
            arr.add(new TextExpression(context, parts[i], innerListener));
        }
        return arr;
    }

    /**
     * True only when the text opens with a quote and its next quote is the last character: "'ab'"
     * passes, but "'a'+'b'" fails because its second quote is at index 2.
     */
    private static boolean isQuoted(String s) {

        return s.length() >= 2 && s.charAt(0) == '\'' && s.indexOf('\'', 1) == s.length() - 1;
    }

    /**
     * A quote toggles the quoted state before the character is checked, so quote characters
     * themselves are always kept.
     */
    private static String joinSeparators(String s) {

        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (!quoted && c == ' ') continue;
            sb.append(!quoted && c == '+' ? '~' : c);
        }
        return sb.toString();
    }

    public static void refresh(TextExpression t) {
        t.update();
    }

    public Listener innerListener = new Listener() {
        @Override
        public void onTextChanged(String text) {

            TextExpression.refresh(TextExpression.this);
        }
    };

    /**
     * The else branch, stored at index conditions.size(), is the fallback. The first condition
     * with a nonzero value replaces it, so for ifelse(#a,'x',#b,'y','z') with both #a and #b
     * nonzero the result is "x".
     */
    private void selectBranch() {

        int count = conditions.size();
        // The last branch is the else branch
        Object branch = branches.get(count);
        value = (branch instanceof String) ? (String)branch : ((TextExpression)branch).getValue();
        for (int i=0; i<count; i++) {
            if (conditions.get(i).getValue() != 0) {
                branch = branches.get(i);
                value = (branch instanceof String) ? (String)branch : ((TextExpression)branch).getValue();
                break;
            }
        }
    }

    private void update() {

        if (!ready) return;

        switch (type) {

            case 0:
                value = context.variables.getText(key);
                break;

            case 1:
                break;

            case 2:
                selectBranch();
                break;

            // The number is truncated toward zero, so 3.7 gives "3".
            case 3:
                int v = (int)operand.getValue();
                value = "" + v;
                break;

            case 4:
                value = "";
                for (TextExpression p : parts) {
                    value += p.getValue();
                }
                break;
        }
        if (value == null) {
            value = "";
        }
        if (listener != null) {
            listener.onTextChanged(value);
        }
    }

    @Override
    public void onVariableChanged(String name, String text) {

        update();
    }

    @Override
    public void onValueChanged(String name, float value) {

        update();
    }

    public String getValue() {

        return value == null ? "" : value;
    }

    public TextExpression(AdContext _context, String _key, Listener _listener) {

        context = _context;
        key = _key;
        listener = _listener;

        if (key.isEmpty()) {
            value = "";
        }
        else {
            char first = key.charAt(0);
            if (key.startsWith("ifelse")) {
                int lb = key.indexOf('(');
                String op = key.substring(0, lb);
                ArrayList<String> args =  Expression.splitValues(key.substring(lb + 1, key.length() - 1));
                if (op.equals("ifelse")) {
                    type = 2;
                    conditions = new ArrayList<>();
                    branches = new ArrayList<>();
                    // For ifelse(c1,b1,c2,b2,e) there are five arguments, so count is 4 and the
                    // loop pairs (c1,b1) and (c2,b2), leaving e to be read below as the else
                    // branch.
                    int count = args.size() - 1;
                    for (int i=0; i<count; i+=2) {
                        conditions.add(new Expression(context, null, args.get(i), 0, this, false));
                        String branch = args.get(i + 1);
                        // A branch that is a single quoted literal is stored with its quotes
                        // removed; any other text becomes a nested expression.
                        if (isQuoted(branch)) {
                            branches.add(branch.substring(1, branch.length() - 1));
                        }
                        else {
                            branches.add(new TextExpression(context, branch, innerListener));
                        }
                    }
                    String branch = args.get(args.size() - 1);
                    if (isQuoted(branch)) {
                        branches.add(branch.substring(1, branch.length() - 1));
                    }
                    else {
                        branches.add(new TextExpression(context, branch, innerListener));
                    }
                }
            }
            else if (key.contains("+") && !isQuoted(key)) {
                type = 4;
                // Spaces outside quotes are stripped and each "+" outside quotes becomes a "~"
                // separator, so "#a + 'b'" yields the parts "#a" and "'b'".
                parts = splitParts(joinSeparators(key));
            }
            else if (first == '\'') {
                type = 1;
                value = key.substring(1, key.length() - 1);
            }
            else if (first == '#' || first == '@') {
                // The prefix is dropped, and this object listens for changes to the bare name.
                type = 0;
                key = key.substring(1);
                context.addVariableListener(key, this);
            }
            else if (key.contains("#")) {
                // This case is reached only when "#" appears somewhere other than the first
                // character, as in "(#a*2)".
                type = 3;
                operand = new Expression(context, null, key, 0, this, false);
            }
            else {
                type = 1;
                value = key;
            }
        }
        // Any update calls made while the nested parts are being built return early; this single
        // update then computes the first value.
        ready = true;
        update();
    }

    public interface Listener {

        void onTextChanged(String text);
    }
}
