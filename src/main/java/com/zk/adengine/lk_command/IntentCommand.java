/*
 * Builds an Android Intent from an XML element and starts it when the command's condition holds.
 * parse creates the intent from a URI string or from a two-way selectIntent choice, clears URI
 * grant flags and the selector, and adds FLAG_ACTIVITY_NEW_TASK. It then lays explicit action,
 * data, type, category, component, condition and delay attributes over that intent. execute runs
 * launchAction now or after the delay, and launchAction declines intents that resolve to a
 * non-exported activity of this app.
 */
package com.zk.adengine.lk_command;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

public class IntentCommand extends Command {
    public Intent intent;

    public IntentCommand(AdContext context) {
        super(context);
    }

    @Override
    public void execute() {
        condition.onVariableChanged(null, null);
        if (condition.getValue() != 0) {
            if (delayCondition.getValue() == 1 && delay != 0) {
                Handler handler = new Handler();
                handler.postDelayed(launchAction, delay);

            } else {
                launchAction.run();
            }
        }
    }

    public Runnable launchAction = new Runnable() {
        @Override
        public void run() {
            try {
                // Exceptions from the resolve check or from the launch are caught and printed
                // rather than passed on.
                if (isPrivateTarget(intent)) {
                    return;
                }
                context.resourceHolder.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True only when the intent resolves to a non-exported activity in this app's own package. An
     * intent that resolves to nothing returns false, so the launch is still attempted.
     */
    private boolean isPrivateTarget(Intent target) {
        ResolveInfo info = context.androidContext.getPackageManager().resolveActivity(target, 0);
        if (null == info || null == info.activityInfo) {
            return false;
        }
        ActivityInfo activity = info.activityInfo;
        return !activity.exported
                && context.androidContext.getPackageName().equals(activity.packageName);
    }

    private static void restrictIntent(Intent target) {
        // Clears the read, write, persistable and prefix URI grant flags that a parsed URI string
        // can carry and drops any selector; all other flags are kept.
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        target.setSelector(null);
    }

    @Override
    public boolean parse(XmlPullParser p, String endName) {
        try {
            intent = new Intent();
            // The source is parsed first because it may replace the intent object, so the flag
            // clearing and NEW_TASK apply to whichever intent is kept. The attributes read
            // afterwards only lay their fields over it.
            parseIntentSource(p);
            restrictIntent(intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parseIntentAttributes(p);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void parseIntentAttributes(XmlPullParser p) {
        String value = p.getAttributeValue(null, "action");
        if (null != value) {
            intent.setAction(value);
        }
        value = p.getAttributeValue(null, "uri");
        if (null != value) {
            intent.setData(Uri.parse(value));
        }

        value = p.getAttributeValue(null, "type");
        // setType clears any data and setData clears any type, so when both uri and type are
        // present they are set together with setDataAndType.
        if (null != value) {
            String uriValue = p.getAttributeValue(null, "uri");
            if (null != uriValue) {
                intent.setDataAndType(Uri.parse(uriValue), value);
            } else {
                intent.setType(value);
            }
        }

        value = p.getAttributeValue(null, "category");
        if (null != value) {
            intent.addCategory(value);
        }

        String packageName = p.getAttributeValue(null, "package");
        String className = p.getAttributeValue(null, "class");
        // The component is set only when both package and class are given.
        if (null != packageName && null != className) {
            intent.setClassName(packageName, className);
        }

        condition = new Expression(context, null, p.getAttributeValue(null, "condition"), 1, null,
                false);
        String delayStr = p.getAttributeValue(null, "delay");
        if (null != delayStr) {
            delay = Integer.parseInt(delayStr);
        }

        delayCondition = new Expression(context, null, p.getAttributeValue(null, "delayCondition"),
                1, null, false);
    }

    public final void parseIntentSource(XmlPullParser p) {
        String value = p.getAttributeValue(null, "name");
        if (null != value) {
            try {
                // If the name string does not parse, the error is printed and the blank intent
                // created in parse is kept.
                intent = (Intent) Intent.parseUri(value, 0).clone();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            value = p.getAttributeValue(null, "selectIntent");

            if (null != value) {
                try {
                    // the part before "#Intent" is tried first, the rest is the fallback
                    int analysePosition = value.lastIndexOf("#Intent");
                    // The character just before "#Intent" is dropped as a separator. If "#Intent"
                    // starts at index 20, the first candidate is indices 0 to 18 and the fallback
                    // starts at index 20. Without "#Intent" the index is -1, substring throws, and
                    // the blank intent is kept.
                    Intent preIntent = Intent.parseUri(
                            value.substring(0, analysePosition - 1), 0);
                    List<ResolveInfo> list = context.androidContext.getPackageManager()
                            .queryIntentActivities(preIntent, 0);
                    // The fallback is used only when no activity answers the first candidate.
                    if (list.isEmpty()) {
                        preIntent = Intent.parseUri(value.substring(analysePosition), 0);
                    }
                    intent = (Intent) preIntent.clone();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
