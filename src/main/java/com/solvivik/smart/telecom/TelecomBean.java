package com.solvivik.smart.telecom;

/**
 * A SIM card remembered for the current home: its number (ICCID) and whether it is a telecom card
 * or a heaven (Tianji) card, see CardManager.
 */
public class TelecomBean {
    private String cardNumber;
    private String cardType;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
