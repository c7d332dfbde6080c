/*
 * Contract for walking view trees: a walker feeds views to a visitor, which receives the walker
 * back so it can recurse, and a walker reports a view's state as JSON.
 */
package com.iab.omid.library.mmadbridge.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {
    void traverse(View root, JSONObject parent, ViewVisitor visitor, boolean isRoot, boolean isParentObstructed);

    JSONObject getViewState(View view);

    public interface ViewVisitor {
        void visit(View view, ViewTreeWalker walker, JSONObject parent, boolean isParentObstructed);
    }
}
