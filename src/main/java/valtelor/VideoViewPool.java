/*
 * Reuses TanxVideoView instances through a list of weak references. obtainVideoView drops
 * collected entries, returns the first pooled view that has no parent, and otherwise creates and
 * registers a new one.
 */
package valtelor;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.feed.TanxVideoView;
import com.alimm.tanx.core.view.feed.ITanxFeedCacheContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class VideoViewPool {
    /**
     * Created lazily by the first obtain call. Each entry is a WeakReference to a TanxVideoView
     * and may already be cleared.
     */
    public ArrayList videoViews;

    public final TanxVideoView obtainVideoView(ITanxFeedCacheContext cacheContext, Context context) {
        TanxVideoView tanxVideoView = null;
        // A null cache context returns null without creating a view or the list.
        if (cacheContext == null) {
            return null;
        }
        if (this.videoViews == null) {
            this.videoViews = new ArrayList();
        }

        cacheContext.remove();
        Iterator iterator = videoViews.iterator();

        // The loop goes on after a match so that every cleared reference is removed in a single
        // pass.
        while (iterator.hasNext()) {
            WeakReference weakReference = (WeakReference) iterator.next();
            TanxVideoView videoView = (TanxVideoView) weakReference.get();
            if (videoView == null) {
                // drop views that have already been collected
                iterator.remove();
                continue;
            }

            // reuse the first view that is not attached to a parent
            if (tanxVideoView == null && videoView.getParent() == null) {
                tanxVideoView = videoView;
            }
        }

        if (tanxVideoView == null) {
            // The new view uses the given Context and is stored only by weak reference, so the
            // pool alone does not keep it alive.
            tanxVideoView = new TanxVideoView(context);
            videoViews.add(new WeakReference(tanxVideoView));
        }

        return tanxVideoView;
    }


}
