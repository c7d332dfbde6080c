/*
 * Describes a view that is declared as allowed to overlap an ad, together with its stated purpose
 * and an optional reason. The view is held through a ViewReference, and its class name is captured
 * once at construction.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.mmadbridge.weakreference.ViewReference;

public class FriendlyObstruction {
    public final ViewReference viewReference;
    public final String className;
    public final FriendlyObstructionPurpose purpose;
    public final String detailReason;

    public String getDetailReason() {
        return detailReason;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

    public ViewReference getViewReference() {
        return viewReference;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Creates a new Friendly Obstruction.
     */
    public FriendlyObstruction(View obstruction, FriendlyObstructionPurpose purpose, @Nullable String detailReason) {
        this.viewReference = new ViewReference(obstruction);
        // The view must be non-null. getCanonicalName returns null for anonymous and local
        // classes.
        this.className = obstruction.getClass().getCanonicalName();
        this.purpose = purpose;
        this.detailReason = detailReason;
    }
}
