/*
 * Hands GuidProvider startup to the shared TempThreadPool, so start returns without waiting for
 * GUID work to finish.
 */
package qrom.component.wup.core;

import android.content.Context;

import qrom.component.wup.guid.GuidProvider;
import qrom.component.wup.threads.TempThreadPool;

/**
 * 异步启动其他组件
 * 
 *
 */
public class AsyncStarter {

    public static void start(Context context) {
        // 启动Guid生成
        TempThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                GuidProvider.getInstance().start();
            }

        });
    }

}
