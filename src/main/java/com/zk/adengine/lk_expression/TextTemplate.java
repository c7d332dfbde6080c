/*
 * Fills a format-style template with live values. The constructor splits the template into literal
 * pieces and %d, %s or "%" placeholders, splits the columns string with Expression.splitValues,
 * and turns each column into a TextExpression if it contains "@" or an Expression otherwise. This
 * template is registered as the listener of every column, so any change reruns rebuild, which
 * sends the full string to listener.
 */
package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;

import java.util.ArrayList;

public class TextTemplate implements Expression.ValueListener, TextExpression.Listener {

    public TextExpression.Listener listener;
    public AdContext context;
    public ArrayList<String> parts;
    public ArrayList<Object> values;
    public boolean enabled;

    // Splits a template into literal text and the %d, %s and % placeholders
    private static ArrayList<String>  splitTemplate(String tmpl) {

        ArrayList<String> arr = new ArrayList<>();
        boolean inTemplate = false;
        String s = "";
        int count = tmpl.length();

        // "a%db" yields "a", "%d", "b"; "%%" yields "" and then "%". A "%" followed by any other
        // character drops both characters, and a trailing lone "%" is dropped.
        for (int i=0; i<count; i++) {

            char c = tmpl.charAt(i);
            if (inTemplate || c == '%') {
                if (inTemplate) {
                    inTemplate = false;
                    if (c == '%') {
                        arr.add("%");
                    }
                    else if (c == 's') {
                        arr.add("%s");
                    }
                    else if (c == 'd') {
                        arr.add("%d");
                    }
                    s = "";
                }
                else {
                    arr.add(s);
                    inTemplate = true;
                    s = "";
                }
            }
            else {
                s += c;
            }
        }
        if (!s.equals("")) {
            arr.add(s);
        }
        return arr;
    }

    private void rebuild() {

        if (!enabled) return;
        StringBuffer sb = new StringBuffer();
        sb.append("");

        // i advances only on %d and %s, so the columns must follow placeholder order, with an
        // Expression for each %d and a TextExpression for each %s.
        int i=0;
        for (String part : parts) {
            if (part.equals("%d")) {
                Expression expr = (Expression)values.get(i);
                int value = (int)expr.getValue();
                // For these two keys, values of 100 or more show as "99+". The float is truncated
                // first, so 99.9 shows as "99".
                if (expr.key != null && (expr.key.equals("#sms_unread_count") || expr.key.equals("#call_missed_count")) && value >= 100) {
                    sb.append("99+");
                }
                else {
                    sb.append(value);
                }
                i++;
            }
            else if (part.equals("%s")) {
                String value = ((TextExpression)values.get(i)).getValue();
                sb.append(value);
                i++;
            }
            else {
                sb.append(part);
            }
        }
        listener.onTextChanged(sb.toString());
    }

    @Override
    public void onValueChanged(String name, float value) {

        rebuild();
    }

    @Override
    public void onTextChanged(String text) {

        rebuild();
    }

    public final ArrayList<Object> parseValues(String columns) {

        ArrayList<Object> columnArray = new ArrayList<>();
        if (columns != null) {
            ArrayList<String> ss = Expression.splitValues(columns);
            for (String s : ss) {
                if (s.contains("@")) {
                    columnArray.add(new TextExpression(context, s, this));
                }
                else {
                    columnArray.add(new Expression(context, null, s, 0, this, false));
                }
            }
        }

        return columnArray;
    }

    public TextTemplate(AdContext _context, String template, String columns, TextExpression.Listener _listener) {

        context = _context;
        listener = _listener;

        parts = splitTemplate(template);
        values = parseValues(columns);
        // enabled is set only after parts and values exist, so rebuild calls made while the
        // columns are being built return early.
        enabled = true;
        rebuild();
    }
}
