/*
 * Collects the Trigger blocks inside an element and runs them by action name. parse reads until
 * the end tag named endName and keeps only the blocks whose own parse succeeds. fire executes, in
 * parse order, each block whose action equals the given string.
 */
package com.zk.adengine.lk_command;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_sdk.AdContext;

public class TriggerList {
    public AdContext context;

    public ArrayList<CommandBlock> triggers;

    public TriggerList(AdContext context) {
        this.context = context;
        this.triggers = new ArrayList<CommandBlock>();
    }

    public void fire(String action) {
        for (CommandBlock block : triggers) {
            // Blocks without an action never fire, and fire(null) matches none of them.
            if (null != block.action && block.action.equals(action)) {
                block.execute();
            }
        }
    }

    public boolean parse(XmlPullParser p, String endName) {
        try {
            while (true) {
                int evt = p.next();
                switch (evt) {
                    case XmlPullParser.END_DOCUMENT:
                        // Reaching the document end before endName, or any exception, returns
                        // false and keeps the blocks parsed so far.
                        return false;
                    case XmlPullParser.START_TAG:
                        if (p.getName().equals("Trigger")) {
                            CommandBlock commandBlock = new CommandBlock(context);
                            if (commandBlock.parse(p, "Trigger"))
                                triggers.add(commandBlock);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name = p.getName();
                        if (name.equals(endName)) {
                            return true;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
