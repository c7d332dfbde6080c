package com.tapsdk.tapad;

/**
 * One user action reported through UserActionReporter (for example a payment).
 */
public class UserAction {
    public int actionType;
    public long actionTime;
    public long amount;
    public int winStatus;

    public UserAction(int actionType, long actionTime, long amount, int winStatus) {
        this.actionType = actionType;
        this.actionTime = actionTime;
        this.amount = amount;
        this.winStatus = winStatus;
    }
}
