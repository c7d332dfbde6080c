/*
 * Builds one group walker and one root walker that wraps it, so the root level hands its roots to
 * that same shared group walker instance.
 */
package com.iab.omid.library.mmadbridge.processor;

public class ViewWalkerProvider {

    public final RootViewWalker rootViewWalker;
    public final ViewGroupWalker viewGroupWalker;

    public ViewWalkerProvider() {
        this.viewGroupWalker = new ViewGroupWalker();
        this.rootViewWalker = new RootViewWalker(this.viewGroupWalker);
    }

    public ViewTreeWalker getRootViewWalker() {
        return rootViewWalker;
    }

    public ViewTreeWalker getViewGroupWalker() {
        return viewGroupWalker;
    }
}
