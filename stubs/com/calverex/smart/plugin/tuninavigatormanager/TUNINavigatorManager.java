// Stand-in for the host's mini-app navigator plug-in (com.calverex.smart.plugin.tuninavigatormanager, module
// "TUNINavigatorManager"): hands each router call of a mini-app's logic to the current page of that mini-app
// (its INavigatorSpec, on the main thread) and answers what the page answers; without a page, ACTIVITY_IS_INVALID.
package com.calverex.smart.plugin.tuninavigatormanager;

import android.app.Activity;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity;

public class TUNINavigatorManager extends ThingBaseUniPlugin {
    public TUNINavigatorManager(TUNIContext context) {
        super(context);
    }

    public void navigateTo(RouteBean params, ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail) {
        onPage(success, fail, (page, answer) -> page.navigateTo(params.url, params.type, answer));
    }

    public void navigateBack(BackRouteBean params, ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail) {
        onPage(success, fail, (page, answer) -> page.navigateBack(params.url, params.delta, answer));
    }

    public void switchTab(RouteBean params, ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail) {
        onPage(success, fail, (page, answer) -> page.switchTab(params.url, answer));
    }

    public void redirectTo(RouteBean params, ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail) {
        onPage(success, fail, (page, answer) -> page.redirectTo(params.url, answer));
    }

    public void reLaunch(RouteBean params, ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail) {
        onPage(success, fail, (page, answer) -> page.reLaunch(params.url, answer));
    }

    private interface PageCall {
        void run(INavigatorSpec page, IChannelCallback answer);
    }

    /** Runs the call on the calling mini-app's current page; the page's answer goes back to the logic. */
    private void onPage(ITUNIChannelCallback<Object> success, ITUNIChannelCallback<Object> fail, PageCall call) {
        Activity activity = context instanceof MiniAppContext ? ((MiniAppContext) context).getMiniApp().getCurrentActivity() : null;
        INavigatorSpec page = activity instanceof GZLBaseActivity ? ((GZLBaseActivity) activity).getCurrentFragment() : null;
        if (page == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        IChannelCallback answer = new IChannelCallback() {
            @Override
            public void invoke() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void fail(PluginResult result) {
                TUNIResultUtil.error(fail, result.getCode(), result.getMsg());
            }
        };
        activity.runOnUiThread(() -> call.run(page, answer));
    }
}
