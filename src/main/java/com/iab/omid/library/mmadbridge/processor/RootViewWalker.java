/*
 * Supplies the top level of a view-tree walk. It does not descend into the view it is given.
 * Instead it gathers the distinct root views of visible ad views from the active sessions and
 * hands each root to the visitor, together with the child walker it wraps. Roots are deduplicated
 * by identity and ordered by ascending z. Its own view state is a zero-sized box plus the
 * output-device flag, so this level carries no screen geometry.
 */
package com.iab.omid.library.mmadbridge.processor;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;
import com.iab.omid.library.mmadbridge.utils.OutputDeviceMonitor;
import com.iab.omid.library.mmadbridge.utils.ViewJsonUtils;
import com.iab.omid.library.mmadbridge.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewWalker implements ViewTreeWalker {
    /**
     * The walker handed to the visitor for each root, so any descent below the roots goes through
     * it and not through this class.
     */
    public final ViewTreeWalker walker;

    public RootViewWalker(ViewTreeWalker walker) {
        this.walker = walker;
    }

    @Override
    public void traverse(View pRootView, JSONObject parent, ViewVisitor visitor, boolean isRoot, boolean isParentObstructed) {
        // The given view and the isRoot flag are ignored; the roots are collected again from the
        // session registry on every call.
        Iterator<View> it = collectRootViews().iterator();
        while (it.hasNext()) {
            visitor.visit(it.next(), this.walker, parent, isParentObstructed);
        }
    }

    @NonNull
    public ArrayList<View> collectRootViews() {
        View rootView;
        ArrayList<View> rootViews = new ArrayList<>();
        AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        if (adSessionRegistry != null) {
            Collection<AdSession> sessions = adSessionRegistry.getActiveSessions();
            // The identity map is used as a set, so two distinct root objects always count
            // separately even if equals() would match them; its capacity is sized from the number
            // of sessions.
            IdentityHashMap<View, View> visitedRoot = new IdentityHashMap<>((sessions.size() * 2) + 3);
            for (AdSession adSession : sessions) {
                View adSessionView = adSession.getAdView();
                // Sessions with no ad view, or with an invisible one, are skipped, and a root
                // shared by several ad views is added only once.
                if (adSessionView != null && ViewUtils.isViewVisible(adSessionView) && (rootView = adSessionView.getRootView()) != null && !visitedRoot.containsKey(rootView)) {
                    visitedRoot.put(rootView, rootView);
                    // Keep the list ordered by z position, inserting after views with an equal or lower one
                    float rootViewZPosition = ViewUtils.getZ(rootView);
                    int i = rootViews.size() - 1;
                    // Insertion step. Example: with list z values [0, 2, 5] and a new root at z 2,
                    // i stops at index 1 because 2 is not greater than 2, so the root goes in at
                    // index 2, before the 5. Equal z values keep session order.
                    while (i >= 0 && ViewUtils.getZ(rootViews.get(i)) > rootViewZPosition) {
                        i--;
                    }
                    rootViews.add(i + 1, rootView);
                }
            }
        }
        return rootViews;
    }

    @Override
    public JSONObject getViewState(View v) {
        // The argument is not read; the result is always a box at 0,0 of size 0 by 0 plus
        // noOutputDevice.
        JSONObject viewState = ViewJsonUtils.createViewState(0, 0, 0, 0);
        ViewJsonUtils.putOutputDeviceStatus(viewState, OutputDeviceMonitor.getOutputDeviceStatus());
        return viewState;
    }
}
