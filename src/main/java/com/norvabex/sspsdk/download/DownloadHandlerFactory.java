/*
 * Maps numeric jump types to JumpHandler implementations and tries them in priority order until
 * one handles the download config.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.AppForeground;

import java.util.LinkedHashSet;
import java.util.Set;

public class DownloadHandlerFactory {

    @NonNull
    public static JumpHandler createHandler(@NonNull int jumpType) {
        // Types 3 and 5 share the market handler; 0 and any unlisted value get FallbackHandler.
        switch (jumpType) {
            case 4:
                return new SystemBrowserHandler(jumpType);
            case 6:
                return new BaiduBrowserHandler(jumpType);
            case 8:
                return new BrowserListHandler(jumpType);
            case 3:
            case 5:
                return new MarketDownloadHandler(jumpType);
            default:
                return new FallbackHandler(jumpType);
        }
    }

    public static boolean dispatch(int highJumpType, int lowJumpType, @NonNull ApkDownloadConfig downloadConfig) {
        // LinkedHashSet keeps insertion order: high-priority handler first, then low, then the
        // fallback.
        Set<JumpHandler> jumpHandlers = new LinkedHashSet<>();
        if (AppForeground.getContext() == null) {
            return false;
        }
        // Types below 3 are skipped; for example dispatch(4, 1, c) tries the system browser
        // handler, then the fallback.
        if (highJumpType >= 3) {
            jumpHandlers.add(createHandler(highJumpType));
        }
        if (lowJumpType >= 3) {
            jumpHandlers.add(createHandler(lowJumpType));
        }
        // 最后尝试默认的跳转方式。
        jumpHandlers.add(createHandler(0));
        // The first handler that returns true ends the search; later handlers are never called.
        for (JumpHandler handler : jumpHandlers) {
            if (handler.handle(downloadConfig)) {
                return true;
            }
        }
        return false;
    }
}
