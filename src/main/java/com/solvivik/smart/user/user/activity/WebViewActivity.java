/*
 * Shows either a web page or an HTML answer in a WebView and, in problem-detail mode, adds
 * resolved/unresolved feedback options and a link to the feedback screen. init reads the intent
 * extras: "problem_detial" turns on the detail panel and its view-model loading, and the type
 * extra picks the layout and loading path. Type 1 loads a fixed page whose every navigation is
 * handed to openWhatsApp, while other types go through loadContent. In detail mode the detail
 * observer loads the answer through loadContent(2, ...) and then restores the saved choice, and
 * option clicks go through submitFeedback, whose observer marks the choice.
 * Constants.COUNTER_START picks highlight colours and the HTML wrapper in several places, so those
 * branches must stay consistent.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.user.user.viewmodel.ProblemDetailModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;
import com.solvivik.tuya.databinding.ActivityWebviewBinding;

@Route(path = "/user/WebViewActivity")
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, ProblemDetailModel> implements View.OnClickListener {

    /**
     * Read from the "problemId" extra, 0 when absent; the same id is used for the detail load, the
     * hit count and the solution submission.
     */
    public long problemId;

    @Override
    public String getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        onViewModelsReady();
        // The key is spelled "problem_detial" and callers must use exactly that; only the value 1
        // shows the detail panel, and a missing extra defaults to 0, which hides it.
        int isProblemDetail = getIntent().getIntExtra("problem_detial", 0);
        int type = getIntent().getIntExtra(Constant.typeKey, 0);
        problemId = getIntent().getLongExtra("problemId", 0);
        if (isProblemDetail == 1) {
            binding.llProblemDetail.setVisibility(View.VISIBLE);
            viewModel.loadFaqDetail(problemId);
            initListener();
        } else {
            binding.llProblemDetail.setVisibility(View.GONE);
        }
        // Type 2 hides the unresolved row and lets the WebView fill its parent with no margins; if
        // the "url" extra is not http(s), loadContent(1, "") below replaces these params with
        // wrap_content and 18dp margins.
        if (type == 2) {
            binding.rlUnresolved.setVisibility(View.GONE);
            // LinearLayout params assume the WebView sits directly in a LinearLayout.
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setMargins(0, 0, 0, 0);
            binding.webview.setLayoutParams(linearLayout);
        }

        binding.tvResolved.setText(getResources().getString(R.string.problem_resolved));
        binding.tvUnresolved.setText(getResources().getString(R.string.problem_unresolved));

        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = binding.webview.getSettings();
        //设置是否支持缩放
        settings.setSupportZoom(false);
        // Wide viewport on with overview mode off means the page width follows its viewport meta
        // tag, which both HTML wrappers set to device-width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setDefaultTextEncodingName("utf-8");
        //加载图片并呈现
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        binding.webview.requestFocusFromTouch();
        settings.setAllowFileAccess(false);
        //设置是否运行脚本 JavaScript
        settings.setJavaScriptEnabled(true);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // No cache, so each load fetches the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Returning true for every URL keeps the WebView from following any link; each tap
        // launches the "url" extra in WhatsApp instead of the clicked URL.
        if (type == 1) {
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //watapp
                    openWhatsApp();
                    return true;
                }
            });
            binding.webview.loadUrl("https://blog.example/article/details");
        } else {
            // The empty content is replaced with the "url" extra inside loadContent; in detail
            // mode the detail observer later calls loadContent(2, ...) and replaces this page.
            loadContent(1, "");
        }
    }

    public void openWhatsApp() {
        // Uri.parse throws on a null "url" extra and startActivity throws when no activity in that
        // package can handle it; both are caught and only printed, so the tap does nothing.
        try {

            //call whatsapp
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url")));
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ActivityWebviewBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityWebviewBinding.inflate(layoutInflater);
    }

    /**
     * 1 highlights the resolved text and any other value highlights the unresolved text; both rows
     * are disabled in either case.
     */
    public final void updateSolutionState(int solutionType) {
        if (solutionType == 1) {
            selectOption(binding.rlResolved, binding.rlUnresolved, binding.tvResolved);
        } else {
            selectOption(binding.rlResolved, binding.rlUnresolved, binding.tvUnresolved);
        }
    }

    /**
     * Only the strings "1" and "0" mark a choice; any other value, including null, leaves both
     * options enabled.
     */
    public final void applySolutionType(ProblemDetailBean bean) {
        if (bean == null) {
            return;
        }
        String solutionType = bean.getSolutionType();
        if ("1".equals(solutionType)) {
            updateSolutionState(1);
        } else if ("0".equals(solutionType)) {
            updateSolutionState(0);
        }
    }


    public final String wrapHtml(String content) {
        // The viewport meta disables user scaling, and the img rule caps images at the screen
        // width with their aspect ratio kept.
        String formatted = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + content + "</body></html>";
        return formatted;
    }

    private void initListener() {
        String detail = getResources().getString(R.string.problem_feedback);
        String requirement = getResources().getString(R.string.problem_feedback_select);
        // The colour span runs from detail.length() to the end, covering the space and the
        // requirement text; for example, a 10-char detail and a 5-char requirement give a 16-char
        // tip spanned over [10, 16).
        String tip = detail + " " + requirement;
        //按主题选择高亮颜色
        int color;
        // Same COUNTER_START-to-colour mapping as selectOption: 5 uses c_A0D9F6, 6 or 7 use
        // c_ff009cc5, and anything else uses the main theme colour.
        if(Constants.COUNTER_START == 5){
            color = R.color.c_A0D9F6;
        }else if(Constants.COUNTER_START == 6 || Constants.COUNTER_START == 7){
            color = R.color.c_ff009cc5;
        }else {
            color = R.color.main_theme_color;
        }
        CharSequence highlightText = PartClickUtil.setColorSpan(this, tip, color, detail.length(), tip.length(), 18);
        binding.tvFeedback.setText(highlightText);

        binding.rlResolved.setOnClickListener(this);
        binding.rlUnresolved.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);

        // Each detail update reloads the WebView with the answer, as a page when it starts with
        // http: or https: and otherwise as wrapped HTML, and then applies the stored solution
        // type.
        viewModel.getDetail().observe(this, bean -> {
            loadContent(2, bean.getAnswer());
            applySolutionType(bean);
        });

        viewModel.addQuestionHit(problemId);
    }

    /**
     * Earlier observers are removed before observing again, so repeated taps don't stack
     * callbacks; each new observer captures this call's solutionType, and any non-empty result
     * counts as success.
     */
    public final void submitFeedback(int solutionType) {
        viewModel.loadSolution(problemId, String.valueOf(solutionType));
        viewModel.getSolution().removeObservers(this);
        viewModel.getSolution().observe(this, result -> {
            if (!TextUtils.isEmpty(result)) {
                updateSolutionState(solutionType);
            }
        });
    }

    /**
     * With type 1 the content argument is ignored and the "url" extra is used; http(s) content
     * loads as a page and anything else, including null, is wrapped as inline HTML.
     */
    public final void loadContent(int type, String content) {
        if (type == 1) {
            content = getIntent().getStringExtra("url");
        }
        if (content != null && (content.startsWith("http:") || content.startsWith("https:"))) {
            binding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A URL containing "/xqdjapp_closewindow" closes this screen instead of
                    // loading.
                    if (url != null && url.contains("/xqdjapp_closewindow")) {
                        finish();
                        return true;
                    }
                    // When the pay client is installed the URL goes to it as an external intent;
                    // otherwise a toast is shown and the default handler returns false, so the
                    // WebView tries to load the URL itself.
                    if (url != null && url.contains("alipays://platformapi")) {
                        if(SystemUtil.isAlipayInstalled(WebViewActivity.this)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }else {
                            ToastUtil.showInfoToast(getString(R.string.no_alipay_client));
                        }
                    } else if (url != null && url.contains("weixin://wap/pay?")) {
                        if(SystemUtil.isWeChatInstalled(WebViewActivity.this)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }else {
                            ToastUtil.showInfoToast(getString(R.string.no_wechat_client));
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            binding.webview.loadUrl(content);
        } else {
            // 0 is fully transparent, so the screen background shows behind the inline HTML.
            binding.webview.setBackgroundColor(0);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.leftMargin = DpUtils.dpToPx(18);
            linearLayout.rightMargin = DpUtils.dpToPx(18);
            linearLayout.weight = 1;
            binding.webview.setLayoutParams(linearLayout);
            String result;
            // COUNTER_START 5 uses the wrapper that forces white text; every other value uses the
            // plain wrapper.
            if (Constants.COUNTER_START == 5) {
                result = wrapHtmlWithStyle(content);
            } else {
                result = wrapHtml(content);
            }
            // A null base URL with text/html and utf-8, so relative links in the content have no
            // base to resolve against.
            binding.webview.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        }
    }

    public final String wrapHtmlWithStyle(String content) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html>");
        builder.append("<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style> .wrap{ color : #FFFFFF !important;}  img{max-width: 100%; width:auto; height:auto;border:'5px solid red;'}</style></head>");
        // Null or empty content yields an empty wrap div, and the .wrap rule with !important
        // forces white text over inline colours.
        builder.append("<body ><div class='wrap'>").append(TextUtils.isEmpty(content) ? "" : content).append("</div></body></html>");
        return builder.toString();
    }

    /**
     * Disabling both rows stops them from firing clicks; the third argument is whichever text gets
     * highlighted, and its selected state is what onClick checks.
     */
    public final void selectOption(RelativeLayout resolved, RelativeLayout unresolved, TextView tvResolved) {
        resolved.setEnabled(false);
        unresolved.setEnabled(false);
        if(Constants.COUNTER_START == 6 || Constants.COUNTER_START == 7) {
            tvResolved.setTextColor(getResources().getColor(R.color.c_ff009cc5));
        } else if (Constants.COUNTER_START == 5) {
            tvResolved.setTextColor(getResources().getColor(R.color.c_A0D9F6));
        } else {
            tvResolved.setTextColor(getResources().getColor(R.color.main_theme_color));
        }
        tvResolved.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == R.id.rl_resolved)) {
            // The selected check skips a resubmission of a choice that is already shown as made.
            if (!binding.tvResolved.isSelected()) {
                submitFeedback(1);
            }
        } else if ((id == R.id.rl_unresolved)) {
            if (!binding.tvUnresolved.isSelected()) {
                submitFeedback(0);
            }
        } else if ((id == R.id.tv_feedback)) {
            //进入反馈界面
            ARouter.getInstance().build("/feedback/AddFeedBack").withString("title", getResources().getString(R.string.help_center)).navigation();
        }
    }
}
