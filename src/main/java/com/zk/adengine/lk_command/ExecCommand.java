/*
 * Runs a named engine command instead of setting a target property. parse reads the command name,
 * the condition, the delay and the shared scenetype/extend attributes. execute then runs or posts
 * runnable, which either unlocks, vibrates or forwards the command to the context's resource
 * holder.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

public class ExecCommand extends Command {

    public String commandName;

    public ExecCommand(AdContext context) {
        super(context);
    }

    @Override
    public void execute() {
        condition.onVariableChanged(null, null);
        if (condition.getValue() != 0) {
            if (delayCondition.getValue() == 1 && delay != 0) {
                // Bound to the main Looper, so a delayed command runs on the main thread whichever
                // thread calls execute.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
        }
    }

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // unlock vibrates for 50 ms before unlocking. Any name other than unlock and vibrate
            // is forwarded with sceneType and the evaluated extend text; that text is null when no
            // extend attribute was given.
            if (commandName.equals("unlock")) {
                context.vibrate(50L);
                context.resourceHolder.unlock();
            } else if (commandName.equals("vibrate")) {
                context.vibrate(50L);
            } else {
                String text = null;
                if (null != extend)
                    text = extend.getValue();
                context.resourceHolder.sendCommand(commandName, sceneType, text);
            }

        }
    };

    @Override
    public boolean parse(XmlPullParser p, String endName) {
        try {
            commandName = p.getAttributeValue(null, "command");
            condition = new Expression(context, null, p.getAttributeValue(null, "condition"), 1,
                    null, false);

            String delayStr = p.getAttributeValue(null, "delay");
            if (null != delayStr) {
                delay = Integer.parseInt(delayStr);
            }
            delayCondition = new Expression(context, null,
                    p.getAttributeValue(null, "delayCondition"), 1, null, false);
            parseCommon(p);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
