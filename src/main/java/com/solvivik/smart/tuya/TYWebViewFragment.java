/*
 * Hosts a hybrid web page inside a Fragment, with the page run by a container that a HybridContext
 * owns. onCreate copies the fragment arguments into the container builder. The first onCreateView
 * inflates the layout and wires the toolbar. If a WebView can be used, it then creates the web
 * view and builds the container. Later lifecycle callbacks are forwarded to the context and the
 * web view. Back presses step back through page history before closing the activity, and
 * permission results are held until onResume before reaching the container.
 */
package com.solvivik.smart.tuya;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.stencil.utils.PadUtil;
import com.solvivik.tuya.R;

public class TYWebViewFragment extends Fragment
        implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    /**
     * Set from uptimeMillis in every onCreate; being static, the most recently created instance
     * overwrites it.
     */
    public static long sStartPageTimestamp = 0;
    /**
     * Set by requestPermissions and cleared after its first delivery, so each request reaches its
     * listener at most once.
     */
    private PermissionListener mPermissionListener;
    /**
     * Built in onRequestPermissionsResult and run then cleared in onResume, so a result is
     * delivered only once the fragment is resumed.
     */
    private Callback mPermissionCallback;
    private HybridContext mHybridContext;
    /**
     * When true, onBackPressed consumes every press and does nothing else.
     */
    private boolean disableBackPressed;
    /**
     * Create Container, set the builder
     */
    protected ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();

    /**
     * If enable loading
     */
    private boolean enablePageLoading;
    protected Toolbar mToolBar;
    private View mCloseIcon;
    private TextView mLeftMenu;
    private FrameLayout mWebContainer;
    View mContent;
    /**
     * Counts onCreateHybrid calls, which the mContent guard keeps at 0 or 1; back handling runs
     * only when it is exactly 1.
     */
    private int isFirstLoad;
    private String mTransitionType;
    private ThingWebview mTuyaWebView;

    /**
     * The transition is overridden after finish() so that it applies to the closing animation:
     * "bottom_to_top" slides the page down, and any other value, including null, slides it out to
     * the right.
     */
    private void finishWebActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if ("bottom_to_top".equals(mTransitionType)) {
                activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
            } else {
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }

    }

    /**
     * Any URL containing "/xqdjapp_closewindow" finishes the host activity without loading, and
     * without the custom animation that finishWebActivity applies. Every other URL, including
     * null, goes to the base client.
     */
    public class MyWebViewClient extends ThingWebViewClient {
        public MyWebViewClient(HybridContext context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url != null) {
                if (url.contains("/xqdjapp_closewindow")) {
                    requireActivity().finish();
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Needs mContent already inflated, and must run before onCreateHybrid, which passes these
     * views to the builder.
     */
    private void initViews() {
        // Toolbar initial
        mToolBar = mContent.findViewById(R.id.hy_toolbar_top_view);
        mCloseIcon = mContent.findViewById(R.id.hy_toolbar_close);
        mLeftMenu = mContent.findViewById(R.id.hy_toolbar_left_menu);
        mToolBar.setNavigationContentDescription(getResources().getString(R.string.hy_toolbar_navigation_desc));
        // The navigation icon runs the same logic as a system back press, so it may step back in
        // web history instead of closing.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.inflateMenu(R.menu.hy_menu_config);
        // Every menu click is consumed with no action, and the only known item, action_commit, is
        // hidden just below.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        MenuItem item = mToolBar.getMenu().findItem(R.id.action_commit);
        item.setVisible(false);
        // The close icon and the left menu both finish the activity outright, skipping web
        // history.
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWebActivity();
            }
        });
        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWebActivity();
            }
        });
    }

    /**
     * Returns an empty string before the container exists and after onDestroy clears the context.
     */
    public String getPageTag() {
        if (mHybridContext == null) {
            return "";
        }
        return mHybridContext.getPageTag();
    }

    /**
     * Every result is forwarded to the container, including results for launches it routed through
     * startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHybridContext.onHostActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returns true when the press is consumed. With page loading enabled and the loading overlay
     * visible, the first press only removes the overlay. Otherwise a page with history steps back
     * one page and returns true, and a page without history finishes the activity and returns
     * false.
     */
    @Override
    public boolean onBackPressed() {
        if (disableBackPressed) {
            return true;
        }
        // A value of 0 means the web view was never created, so the press is left to the host.
        if (isFirstLoad != 1) {
            return false;
        }
        if (mHybridContext == null || mHybridContext.getContainerInstance() == null) {
            finishWebActivity();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (enablePageLoading && mHybridContext.getContainerInstance().getLoadingView() != null && mHybridContext.getContainerInstance().getLoadingView().getVisibility() == View.VISIBLE) {
                mHybridContext.getContainerInstance().removeLoadingView();
            } else {
                // Passes whether the container can go back to the navigator's close-icon display
                // action before the decision below.
                mHybridContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, mHybridContext.getContainerInstance().canGoBack());
                if (mHybridContext.getContainerInstance().canGoBack()) {

                    // Bit 1 of the container's mask is set before stepping back one page with
                    // goToPage(-1).
                    mHybridContext.getContainerInstance().getBitSetMask().set(1);
                    mHybridContext.getContainerInstance().goToPage(-1);

                } else {
                    finishWebActivity();
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate so the timestamp covers the whole page start.
        sStartPageTimestamp = SystemClock.uptimeMillis();
        super.onCreate(savedInstanceState);
        // Defaults used when there are no arguments: empty url and title, login, toolbar and right
        // menu on, left area off, and no left menu id (-1).
        boolean isLogin = true;
        String url = "";
        String title = "";
        boolean resetTitle = true;
        boolean enableRightMenu = true;
        boolean isNeedToolBar = true;
        boolean enableLeftArea = false;
        int leftMenuId = -1;

        Bundle data = getArguments();
        if (data != null) {
            url = data.getString("Uri");
            title = data.getString("Title");
            resetTitle = data.getBoolean("enableResetTitle", true);
            enableRightMenu = data.getBoolean("enableRightMenu", true);
            isNeedToolBar = data.getBoolean("Toolbar", true);
            enableLeftArea = data.getBoolean("enableLeftArea", false);
            // Falls back to the field's current value, which is false unless it was set earlier.
            enablePageLoading = data.getBoolean("enablePageLoading", enablePageLoading);
            isLogin = data.getBoolean("Login", true);
            mTransitionType = data.getString("transition_type");
            leftMenuId = data.getInt("leftMenuId", -1);
            disableBackPressed = data.getBoolean("disableBackPressed", false);
        }
        // Only the settings are collected here. The views and web view are added in
        // onCreateHybrid, which also calls build().
        mBuilder.setIntentTitle(title)
                .setUrl(url)
                .enableResetTitleByPage(resetTitle)
                .setIsNeedRightMenu(enableRightMenu)
                .enableLeftArea(enableLeftArea)
                .enablePageLoading(enablePageLoading)
                .isLogin(isLogin)
                .setIsNeedToolBar(isNeedToolBar)
                .setLeftMenuId(leftMenuId);
    }


    /**
     * Needs initViews to have run, since it reads the toolbar, the close icon and views found in
     * mContent. It is called only from onCreateView.
     */
    public void onCreateHybrid() {
        isFirstLoad++;
        mHybridContext = new HybridContext(getActivity());
        mTuyaWebView = new ThingWebview(getActivity());
        mTuyaWebView.setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
        mTuyaWebView.cacheEnable(mBuilder.getUrl());
        mTuyaWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mTuyaWebView.setWebViewClient(new MyWebViewClient(mHybridContext));
        mTuyaWebView.setWebChromeClient(new ThingChromeClient(mHybridContext));
        // Clears history so the new view starts with no back entries for canGoBack to find.
        mTuyaWebView.clearHistory();

        /* This way we can customize the loading view layout.*/
        Bundle data = getArguments();

        // The default loading content is a GifLoadingView. A "loading_layout_id" argument other
        // than -1 replaces it with that inflated layout.
        View loadingView = new GifLoadingView(mHybridContext);
        if (data != null) {
            int loading_layout_id = data.getInt("loading_layout_id", -1);
            if (loading_layout_id != -1) {
                loadingView = LayoutInflater.from(mHybridContext).inflate(loading_layout_id, null);
            }
        }

        mBuilder.setWebView(mTuyaWebView)
                .setToolBar(mToolBar)
                .setCloseIcon(mCloseIcon)
                .setLoadingView((FrameLayout) mContent.findViewById(R.id.thing_web_loading))
                .setLoadingContentView(loadingView)
                .setErrorView((WebErrorView) mContent.findViewById(R.id.viewError))
                .setRightTitle((TextView) mToolBar.findViewById(R.id.hy_sub_title))
                .setLeftMenu(mLeftMenu);
        // The container binding lifecycle
        mHybridContext.onHostCreate(getActivity());
        // Container initialisation
        mHybridContext.initWithContainerInstance(mBuilder.build());
        // Routes the container's permission requests and activity launches back through this
        // fragment.
        mHybridContext.setPermissionAwareInterceptor(this);
        mHybridContext.setActivityLaunchInterceptor(this);
        // Bit 2 of the container's mask is set once at creation.
        mHybridContext.getContainerInstance().getBitSetMask().set(2);
        // The overlay shown here is what the first back press removes.
        if (enablePageLoading) {
            mHybridContext.getContainerInstance().showLoadingView();
        }
        // The web view is attached last, after the container is fully set up.
        mWebContainer = mContent.findViewById(R.id.thing_browser);
        mWebContainer.addView(mTuyaWebView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused whenever the fragment's view is recreated, so the
        // hybrid setup runs at most once per instance.
        if (mContent == null) {
            mContent = inflater.inflate(R.layout.thing_browser_ly, null);
            initViews();
            // Any Throwable from the check or the setup is printed and swallowed. The layout is
            // still returned, and isFirstLoad stays 0 or becomes 1 depending on where the setup
            // stopped.
            try {
                if (ThingWebUtils.canUseWebView(MicroContext.getApplication())) {
                    onCreateHybrid();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // On a pad, the view returned by the adapter is shown instead of mContent itself.
        if (PadUtil.isPad()) {
            return new DefaultPadStyleAdapter().modify(getContext(), mContent);
        }
        return mContent;
    }
    @Override
    public void onDestroy() {
        // The context is released first, then the web view's children and history are cleared, the
        // view is destroyed, and it is detached from its container. super.onDestroy runs last.
        if (mHybridContext != null) {
            mHybridContext.onHostDestroy();
            mHybridContext = null;
        }
        if (null != mTuyaWebView) {
            mTuyaWebView.removeAllViews();
            mTuyaWebView.clearHistory();
            mTuyaWebView.destroy();
            if (mWebContainer != null) {
                mWebContainer.removeView(mTuyaWebView);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both guards cover the case where the hybrid setup never ran or already failed.
        if (mHybridContext != null) {
            mHybridContext.onHostPause(getActivity());
        }
        if (null != mTuyaWebView) {
            mTuyaWebView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Wait until onResume
        mPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null) {
                    mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHybridContext != null) {
            mHybridContext.onHostResume(getActivity());
        }
        // Runs after the container has been resumed, so the listener sees a resumed host.
        if (mPermissionCallback != null) {
            mPermissionCallback.invoke();
            mPermissionCallback = null;
        }
        if (null != mTuyaWebView) {
            mTuyaWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHybridContext != null) {
            mHybridContext.onHostStop(getActivity());
        }
    }

    /**
     * Resumes only the container, not the web view, when this fragment's tab is entered again.
     */
    public void onTabEnter() {
        if (mHybridContext != null) {
            mHybridContext.onHostResume(getActivity());
        }
    }

    /**
     * Issues the platform request and keeps the listener, and the answer returns through
     * onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        requestPermissions(permissions, requestCode);
        mPermissionListener = listener;
    }

    /**
     * Stored on the builder, which onCreateHybrid passes to build().
     */
    public void setUrlInterceptor(URLInterceptor interceptor) {
        mBuilder.setURLInterceptor(interceptor);
    }

    /**
     * Delegates to Fragment, so results return to this fragment's onActivityResult and from there
     * to the container.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
