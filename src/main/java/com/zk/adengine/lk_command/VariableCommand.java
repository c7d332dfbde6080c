/*
 * Sets a named context variable to the value of an expression, optionally after a delay. parse
 * builds expressions from the expression, condition and delayCondition attributes and reads an
 * integer delay; execute checks the condition, then either runs delayedAction2 at once or posts it
 * to an Android Handler.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

public class VariableCommand extends Command {

    public String name;
    public Expression expression;
    public String expressionText;

    /**
     * The float result is joined to an empty string before it is stored, so a value of 3 is stored
     * as "3.0".
     */
    public Runnable delayedAction2 = new Runnable() {
        @Override
        public void run() {

            expression.onVariableChanged(null, null);
            String newValue = "" + expression.getValue();
            context.setVariable(name, newValue);
        }
    };

    @Override
    public void execute() {

        condition.onVariableChanged(null, null);
        if (condition.getValue() == 0) return;

        // The action is delayed only when delayCondition reads exactly 1 and delay is nonzero; the
        // delay is in milliseconds, and new Handler() posts to the calling thread's looper.
        if (delayCondition.getValue() == 1 && delay != 0) {

            Handler handler = new Handler();
            handler.postDelayed(delayedAction2, delay);
        }
        else {

            delayedAction2.run();
        }
    }

    @Override
    public boolean parse(XmlPullParser pullParser, String endTag) {

        try {

            name = pullParser.getAttributeValue(null, "name");
            expressionText = pullParser.getAttributeValue(null, "expression");
            expression = new Expression(context, null, expressionText, 0, null, false);

            condition = new Expression(context, null, pullParser.getAttributeValue(null, "condition"), 1, null, false);

            String v = pullParser.getAttributeValue(null, "delay");
            if (v != null) {
                // A delay that is not an integer throws, which makes parse return false.
                delay = Integer.parseInt(v);
            }
            delayCondition = new Expression(context, null, pullParser.getAttributeValue(null, "delayCondition"), 1, null, false);

            return true;
        }
        catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    public VariableCommand(AdContext ctx) {
        super(ctx);
    }
}
