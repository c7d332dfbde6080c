/*
 * Holds a log level and tag; className takes the runtime class's simple name, so subclasses report
 * their own.
 */
package com.oplus.log.message;

public  class  LogMessage {


    public int level;
    public String tag;
    public String className = this.getClass().getSimpleName();

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public LogMessage(int level) {
        this.level = level;
    }

}
