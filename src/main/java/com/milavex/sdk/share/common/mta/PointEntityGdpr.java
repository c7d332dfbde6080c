/*
 * Abstract point entity that carries a GDPR consent string in a public field with a setter and
 * getter.
 */
package com.milavex.sdk.share.common.mta;

/**
 * 支持GDPR字段
 */
public abstract class PointEntityGdpr extends PointEntitySuper {

    public String gdprConsent;

    public void setGdprConsent(String gdprConsent) {
        this.gdprConsent = gdprConsent;
    }

    public String getGdprConsent() {
        return gdprConsent;
    }
}
