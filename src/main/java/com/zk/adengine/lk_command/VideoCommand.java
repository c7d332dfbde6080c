/*
 * Controls a named video through the context. parse reads name and src and builds the play, sound
 * and reset expressions, then lets parseCommon read the shared attributes; execute picks one of
 * three actions from those values.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

public class VideoCommand extends Command {

    public String name;
    public String src;
    public Expression play;
    public Expression sound;
    public Expression reset;

    @Override
    public void execute() {

        // The cases are checked in order. A sound value other than -1 is sent as both position and
        // volume. Otherwise a src starts playback of the prefixed path and marks the video as
        // playing. Otherwise play and reset set the state, each true only when its value is
        // exactly 1.
        if (sound.getValue() != -1) {

            float s = sound.getValue();
            context.setVideoPosition(name, s);
            context.setVideoVolume(name, s);
        }
        else if (src != null) {

            context.playVideo(name, context.pathPrefix + src, scene, sceneType, extend == null ? "" : extend.getValue(), report);
            context.setVideoState(name, true, reset.getValue() == 1);
        }
        else {

            context.setVideoState(name, play.getValue() == 1, reset.getValue() == 1);
        }
    }

    @Override
    public boolean parse(XmlPullParser pullParser, String endTag) {

        try {

            name = pullParser.getAttributeValue(null, "name");
            src = pullParser.getAttributeValue(null, "src");
            play = new Expression(context, "play", pullParser.getAttributeValue(null, "play"), -1, null, false);
            sound = new Expression(context, "sound", pullParser.getAttributeValue(null, "sound"), -1, null, false);
            reset = new Expression(context, "reset", pullParser.getAttributeValue(null, "reset"), 1, null, false);
            parseCommon(pullParser);
            return true;
        }
        catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    public VideoCommand(AdContext ctx) {
        super(ctx);
    }
}
