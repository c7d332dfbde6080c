package com.zenlanex.smart.gzlminiapp.core.api;

/** Loading of the logic JS of function sub-apps. */
public interface IFunctionPageJSLifeCycle {
    interface OnFunctionLogicJSLoadedListener {
        void loaded();
    }

    void addFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener);

    boolean isFunctionLogicJSLoaded();

    void onFunctionLogicJSLoaded();
}
