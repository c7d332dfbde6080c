package com.iab.omid.library.mmadbridge.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;
import com.iab.omid.library.mmadbridge.internal.WebViewJsBridge;
import com.iab.omid.library.mmadbridge.processor.ViewTreeWalker;
import com.iab.omid.library.mmadbridge.processor.ViewWalkerProvider;
import com.iab.omid.library.mmadbridge.utils.ViewJsonUtils;

import org.json.JSONObject;

/**
 * Walks the view trees behind the active sessions every 200 ms while the app is in the foreground
 * and sends the native view hierarchy to each session's OMID service.
 */
public class TreeWalker implements ViewTreeWalker.ViewVisitor {
    private static final TreeWalker instance = new TreeWalker();
    private static final long WALK_INTERVAL_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewWalkerProvider walkerProvider = new ViewWalkerProvider();
    private boolean running;
    private int walkCount;
    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            walkOnce();
            if (running) handler.postDelayed(this, WALK_INTERVAL_MS);
        }
    };

    public static TreeWalker getInstance() {
        return instance;
    }

    public void start() {
        if (running) return;
        running = true;
        handler.post(walk);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(walk);
    }

    public void stop() {
        pause();
        walkCount = 0;
    }

    public int getWalkCount() {
        return walkCount;
    }

    public JSONObject walkOnce() {
        walkCount++;
        ViewTreeWalker rootWalker = walkerProvider.getRootViewWalker();
        JSONObject state = rootWalker.getViewState(null);
        rootWalker.traverse(null, state, this, true, false);
        for (AdSession session : AdSessionRegistry.getInstance().getActiveSessions()) {
            WebViewJsBridge.getInstance().setNativeViewHierarchy(session.getStatePublisher().getWebView(), state.toString());
        }
        return state;
    }

    @Override
    public void visit(View view, ViewTreeWalker walker, JSONObject parent, boolean isParentObstructed) {
        JSONObject child = walker.getViewState(view);
        ViewJsonUtils.addChildView(parent, child);
        walker.traverse(view, child, this, false, isParentObstructed);
    }
}
