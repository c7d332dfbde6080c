/*
 * Carries a command, a type, a token, a time, loop settings and reminder text, collected through
 * Builder and read back mostly as integers. The command and type become enum ordinals, and a
 * cancel command forces the type to 255. The static xxxOf methods let the constructor read
 * Builder's private fields. isParamLegal reports whether the token and the time are filled in.
 */
package com.calverex.smart.android.ble.api.audio;

import android.text.TextUtils;

public class LEAudioAlarmClockRequest {
    private final CMD cmd;
    private final int loopCount;
    private final int loopCountPauseTime;
    private final String md5Token;
    private final String reminderText;
    private final int time;
    private final TYPE type;

    public enum CMD {
        SETTING,
        CANCEL,
    }

    public enum TYPE {
        TIMING,
        ALARM,
        REMIND,
        ;
    }

    /**
     * Copies the builder's current values. Unset builder fields arrive as null for cmd, type and
     * the strings, and as 0 for the ints.
     */
    public LEAudioAlarmClockRequest(Builder builder) {
        this.cmd = Builder.cmdOf(builder);
        this.type = Builder.typeOf(builder);
        this.md5Token = Builder.md5TokenOf(builder);
        this.time = Builder.timeOf(builder);
        this.loopCount = Builder.loopCountOf(builder);
        this.loopCountPauseTime = Builder.loopCountPauseTimeOf(builder);
        this.reminderText = Builder.reminderTextOf(builder);
    }

    /**
     * The value depends on the declaration order: SETTING gives 0 and CANCEL gives 1, so
     * reordering the constants changes the number. A null cmd throws NullPointerException.
     */
    public int getCmd() {
        return this.cmd.ordinal();
    }

    public int getLoopCount() {
        return this.loopCount;
    }

    public int getLoopCountPauseTime() {
        return this.loopCountPauseTime;
    }

    public String getMd5Token() {
        return this.md5Token;
    }

    /**
     * Null and empty text both come back as "", so callers never receive null.
     */
    public String getReminderText() {
        return !TextUtils.isEmpty(this.reminderText) ? this.reminderText : "";
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Otherwise the type is its ordinal: TIMING 0, ALARM 1, REMIND 2. For CANCEL, type may be null
     * without error.
     */
    public int getType() {
        // 取消命令时类型固定为 255
        return this.cmd == CMD.CANCEL ? 255 : this.type.ordinal();
    }

    /**
     * With md5Token "abc", SETTING and time -1 gives false. Time 0, the builder's default, gives
     * true, because only an explicit -1 counts as unset. CANCEL ignores time, and a null cmd also
     * skips the time check.
     */
    public boolean isParamLegal() {
        if (TextUtils.isEmpty(this.md5Token)) {
            return false;
        }
        return this.cmd == CMD.SETTING ? this.time != -1 : true;
    }

    /**
     * The setters return this for chaining and validate nothing. Each build call creates a new
     * request from the current values.
     */
    public static class Builder {
        private CMD cmd;
        private int loopCount;
        private int loopCountPauseTime;
        private String md5Token;
        private String reminderText;
        private int time;
        private TYPE type;

        public static CMD cmdOf(Builder builder) {
            return builder.cmd;
        }

        public static int loopCountOf(Builder builder) {
            return builder.loopCount;
        }

        public static int loopCountPauseTimeOf(Builder builder) {
            return builder.loopCountPauseTime;
        }

        public static String md5TokenOf(Builder builder) {
            return builder.md5Token;
        }

        public static int timeOf(Builder builder) {
            return builder.time;
        }

        public static String reminderTextOf(Builder builder) {
            return builder.reminderText;
        }

        public static TYPE typeOf(Builder builder) {
            return builder.type;
        }

        public Builder setCmd(CMD cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setLoopCountPauseTime(int loopCountPauseTime) {
            this.loopCountPauseTime = loopCountPauseTime;
            return this;
        }

        public Builder setMd5Token(String md5Token) {
            this.md5Token = md5Token;
            return this;
        }

        public Builder setReminderText(String reminderText) {
            this.reminderText = reminderText;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setType(TYPE type) {
            this.type = type;
            return this;
        }

        public LEAudioAlarmClockRequest build() {
            return new LEAudioAlarmClockRequest(this);
        }
    }
}
