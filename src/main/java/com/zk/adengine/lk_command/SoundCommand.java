/*
 * Plays a sound file described by one XML element. parse requires the "sound" attribute, prefixes
 * it with the context's path prefix and passes it to the sound player's loadSound, then reads the
 * optional volume, loop and keepCur attributes; execute passes the stored values to playSound.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

public class SoundCommand extends Command {

    public String soundPath;

    /**
     * These defaults apply when the matching attribute is absent: volume 1, no looping, keepCur
     * off.
     */
    public float volume = 1f;
    public boolean loop = false;
    public boolean keepCur = false;

    @Override
    public void execute() {

        context.soundPlayer.playSound(soundPath, volume, loop, keepCur);
    }

    @Override
    public boolean parse(XmlPullParser pullParser, String endTag) {

        try {

            soundPath = pullParser.getAttributeValue(null, "sound");
            if (soundPath == null) {
                return false;
            }
            soundPath = context.pathPrefix + soundPath;
            context.soundPlayer.loadSound(soundPath);

            // A volume that is not a number throws here, so parse returns false after loadSound
            // has already been called.
            String v = pullParser.getAttributeValue(null, "volume");
            if (v != null) {
                volume =  Float.parseFloat(v);
            }

            v = pullParser.getAttributeValue(null, "loop");
            if (v != null) {
                loop =  Boolean.parseBoolean(v);
            }

            v = pullParser.getAttributeValue(null, "keepCur");
            if (v != null) {
                keepCur =  Boolean.parseBoolean(v);
            }

            return true;
        }
        catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    public SoundCommand(AdContext ctx) {
        super(ctx);
    }
}
