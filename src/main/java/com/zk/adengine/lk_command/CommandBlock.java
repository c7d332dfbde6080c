/*
 * Holds one parsed block of commands and runs them. parse reads the block's action, target,
 * property and value attributes, then pulls XML events and hands each start tag to parseChild,
 * which builds a command for known tag names and keeps it only if that command's own parse returns
 * true; parsing stops at the closing tag named by endTag. execute first applies an optional
 * visibility change to the view registered under the target name in the context, then runs the
 * kept commands in the order they were parsed.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionTarget;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CommandBlock {

    public AdContext context;
    public ActionTarget targetView;
    public String action;
    public String target;
    public String property;
    public String value;

    public ArrayList<Command> commands;

    /**
     * The visibility step is skipped when target is null, no view is registered under that name,
     * or property is anything other than "visibility"; the commands run in every case.
     */
    public void execute() {

        if (target != null) {
            targetView = context.targetViews.get(target);
            if (targetView != null) {
                if ("visibility".equals(property)) {
                    targetView.setVisibility(value);
                }
            }
        }
        for (Command c : commands) {
            c.execute();
        }
    }

    public final void parseChild(XmlPullParser pullParser) {

        String name = pullParser.getName();
        Command c = null;

        // Unknown tag names leave c null, so nothing is added; the tag "ExternCommand" builds an
        // ExecCommand.
        if ("Command".equals(name)) {

            c = new Command(context);
        }
        else if ("SoundCommand".equals(name))  {

            c = new SoundCommand(context);
        }
        else if ("VariableCommand".equals(name)) {

            c = new VariableCommand(context);
        }
        else if ("ExternCommand".equals(name)) {

            c = new ExecCommand(context);
        }
        else if ("IntentCommand".equals(name)) {

            c = new IntentCommand(context);
        }
        else if ("VideoCommand".equals(name)) {

            c = new VideoCommand(context);
        }


        if (c != null && c.parse(pullParser, "VariableCommand"))  {

            commands.add(c);
        }
    }

    public boolean parse(XmlPullParser pullParser, String endTag) {

        action = pullParser.getAttributeValue(null, "action");
        target = pullParser.getAttributeValue(null, "target");
        property = pullParser.getAttributeValue(null, "property");
        value = pullParser.getAttributeValue(null, "value");

        try {

            int state;
            // Reaching the end of the document before endTag makes parse return false, as does any
            // exception.
            while ((state = pullParser.next()) != XmlPullParser.END_DOCUMENT) {

                switch (state) {

                    case XmlPullParser.START_TAG:
                        parseChild(pullParser);
                        break;

                    case XmlPullParser.END_TAG:
                        // End tags of nested elements with other names are passed over.
                        if (pullParser.getName().equals(endTag)) {
                            return true;
                        }
                        break;
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public CommandBlock(AdContext context) {

        this.context = context;
        commands = new ArrayList<>();
    }
}
