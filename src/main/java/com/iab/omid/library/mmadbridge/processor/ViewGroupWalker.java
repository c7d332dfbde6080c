/*
 * Walks one level of a view group, passing each direct child to the visitor with itself as the
 * walker. Recursion happens when the visitor calls traverse again on a child. Children are visited
 * in ascending z groups when the fourth argument is true, and in child-index order otherwise.
 * getViewState reports a view's on-screen position and size, converted to dp through
 * ViewJsonUtils.
 */
package com.iab.omid.library.mmadbridge.processor;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.mmadbridge.utils.ViewJsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewGroupWalker implements ViewTreeWalker {
    /**
     * Scratch buffer reused by every getViewState call instead of allocating; its values are read
     * right after each fill.
     */
    public final int[] location = new int[2];

    @Override
    public void traverse(View root, JSONObject parent, ViewVisitor visitor, boolean isRootImpressionObstruction, boolean isParentObstructed) {
        // A view that is not a group has no children, so nothing is visited for it.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            if (isRootImpressionObstruction) {
                traverseSortedByZ(viewGroup, parent, visitor, isParentObstructed);
            } else {
                traverseChildren(viewGroup, parent, visitor, isParentObstructed);
            }
        }
    }

    public final void traverseChildren(ViewGroup viewGroup, JSONObject parent, ViewVisitor visitor, boolean isParentObstructed) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            visitor.visit(viewGroup.getChildAt(i), this, parent, isParentObstructed);
        }
    }

    /**
     * Uses View.getZ, which is available from API level 21, as the annotation marks.
     */
    @TargetApi(21)
    public final void traverseSortedByZ(ViewGroup viewGroup, JSONObject parent, ViewVisitor visitor, boolean isParentObstructed) {
        // Buckets the children by their exact z value; within a bucket, children stay in index
        // order because they are appended as they are met.
        HashMap<Float, ArrayList<View>> zIndexToViewsMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            ArrayList<View> viewList = zIndexToViewsMap.get(Float.valueOf(view.getZ()));
            if (viewList == null) {
                viewList = new ArrayList<>();
                zIndexToViewsMap.put(Float.valueOf(view.getZ()), viewList);
            }
            viewList.add(view);
        }
        ArrayList<Float> zIndexList = new ArrayList<>(zIndexToViewsMap.keySet());
        // Example: children with z values 4, 0, 4, 1 are visited as the z 0 child, then the z 1
        // child, then both z 4 children in index order.
        Collections.sort(zIndexList);
        Iterator<Float> it = zIndexList.iterator();
        while (it.hasNext()) {
            Iterator<View> viewIterator = zIndexToViewsMap.get(it.next()).iterator();
            while (viewIterator.hasNext()) {
                visitor.visit(viewIterator.next(), this, parent, isParentObstructed);
            }
        }
    }

    @Override
    public JSONObject getViewState(View view) {
        // A null view yields a zero box at the origin rather than an exception.
        if (view == null) {
            return ViewJsonUtils.createViewState(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills the screen-pixel coordinates, which createViewState converts to dp along with
        // width and height.
        view.getLocationOnScreen(this.location);
        return ViewJsonUtils.createViewState(this.location[0], this.location[1], width, height);
    }
}
