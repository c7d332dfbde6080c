package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;
import android.os.Bundle;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.TUNIWindowEnv;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * The plug-in context of one mini-app: the page activity it calls from (origin), its id,
 * environment, launch extras, window and file-path security.
 */
public class MiniAppContext extends TUNIContext {
    private final MiniApp miniApp;
    private final TUNIChannelType channelType;
    private Context origin;
    private String appId;
    private TUNIExtraEnv extraEnv;
    private TUNIWindowEnv windowEnv;
    private TUNISecurityManager securityManager;
    private boolean dirBind;
    private final Bundle extraBundle = new Bundle();

    public MiniAppContext(Context application, MiniApp miniApp, TUNIChannelType channelType) {
        super(application, null);
        this.miniApp = miniApp;
        this.channelType = channelType;
    }

    @Override
    public Context getContext() {
        return origin != null ? origin : super.getContext();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MiniApp getMiniApp() {
        return miniApp;
    }

    public TUNIChannelType getChannelType() {
        return channelType;
    }

    public void setOrigin(Context origin) {
        this.origin = origin;
    }

    @Override
    public ExtraEnv getExtraEnv() {
        return extraEnv != null ? extraEnv : super.getExtraEnv();
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public TUNIWindowEnv getWindowEnv() {
        return windowEnv;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.windowEnv = windowEnv;
    }

    public TUNISecurityManager getSecurityManager() {
        return securityManager;
    }

    public void setSecurityManager(TUNISecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    public boolean isDirBind() {
        return dirBind;
    }

    public void setDirBind(boolean dirBind) {
        this.dirBind = dirBind;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void putExtraBundle(Bundle bundle) {
        if (bundle != null) extraBundle.putAll(bundle);
    }
}
