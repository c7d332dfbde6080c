/*
 * Guard checks run before SDK and ad-session operations. Argument checks throw
 * IllegalArgumentException, and checks on session or SDK state throw IllegalStateException, each
 * with a fixed message or one from the caller. A passing check simply returns.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;

public class Preconditions {
    public static void assertNotNull(Object reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Fails for both null and zero-length strings.
     */
    public static void assertNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A string whose length equals maxLength passes; a null string makes string.length() throw
     * NullPointerException.
     */
    public static void assertMaxLength(String string, int maxLength, String message) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void assertNotFinished(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (adSession.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void assertNotStarted(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (adSession.isStarted()) {
            throw new IllegalStateException("AdSession is started");
        }
    }

    public static void assertStarted(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (!adSession.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
    }

    /**
     * Started is checked first, so a session that was never started reports "not started" even if
     * it is also finished.
     */
    public static void assertSessionRunning(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        assertStarted(adSession);
        assertNotFinished(adSession);
    }

    /**
     * Impression events are accepted only when the session's impressions are owned natively.
     */
    public static void assertImpressionAllowed(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (!adSession.isNativeImpressionOwner()) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    public static void assertMediaEventsAllowed(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (!adSession.isNativeMediaEventsOwner()) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
    }

    /**
     * A session may hold at most one AdEvents object, which is tracked on its state publisher.
     */
    public static void assertNoAdEvents(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (adSession.getStatePublisher().getAdEvents() != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
    }

    public static void assertNoMediaEvents(com.iab.omid.library.mmadbridge.adsession.AdSession adSession) {
        if (adSession.getStatePublisher().getMediaEvents() != null) {
            throw new IllegalStateException("MediaEvents already exists for AdSession");
        }
    }

    public static void assertOmidActivated() {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }

    /**
     * Owner NONE is always rejected. DEFINED_BY_JAVASCRIPT for either the creative type or the
     * impression type is rejected when the owner is NATIVE. Example: NATIVE with a
     * DEFINED_BY_JAVASCRIPT creative throws, while any other owner with the same creative passes.
     */
    public static void validateCreativeAndImpressionTypes(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        // The creative type is checked before the impression type, and both failures share one
        // message.
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
    }
}
