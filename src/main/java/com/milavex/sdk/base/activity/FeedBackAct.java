/*
 * Shows a feedback screen for one ad unit and posts the user's chosen reason to the configured
 * feedback URL. The ad unit arrives as the serializable intent extra "info". Checking a radio
 * button stores a type code from 1 to 10 in feedbackType, and picking the "other" reason animates
 * in a free-text box capped at 200 characters. Tapping submit gathers feedbackType, the typed text
 * and ad unit fields into a parameter map and queues a ReportRequest. A successful response shows
 * a toast and closes the screen; a failed one attaches the parameters to the ad's request and
 * reports an error event before closing.
 */
package com.milavex.sdk.base.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.milavex.sdk.ActivityUtils;
import com.milavex.sdk.AdConfigManager;
import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.AidManager;
import com.milavex.sdk.DeviceUidManager;
import com.milavex.sdk.JsonRequest;
import com.milavex.sdk.NetworkHelper;
import com.milavex.sdk.PointEventReporter;
import com.milavex.sdk.R;
import com.milavex.sdk.ReportRequest;
import com.milavex.sdk.RequestError;
import com.milavex.sdk.RequestExecutor;
import com.milavex.sdk.Logger2;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackAct extends Activity {
    public MilavexAdUnit adUnit;
    /**
     * Zero means no reason has been chosen yet; submit refuses to send until the radio listener
     * sets a value from 1 to 10.
     */
    public int feedbackType = 0;
    public EditText feedbackContent;
    public TextView inputHint;
    /**
     * Set just before the request is built, so repeated taps on submit send nothing more while the
     * flag is true.
     */
    public boolean isSubmiting = false;
    public TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any Throwable during setup is logged at debug level and swallowed, so a missing view or
        // extra leaves a partly wired screen instead of crashing.
        try {
            ActivityUtils.onBeforeCreate(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.milavex_layout_feedback);
            // adUnit is null if the extra is absent; the submit handler then throws inside its own
            // catch and sends nothing.
            adUnit = (MilavexAdUnit) getIntent().getSerializableExtra("info");
            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.fb_rg);
            feedbackContent = findViewById(R.id.feedback_content);
            // The length filter caps input at 200 characters, which matches the counter text the
            // watcher writes.
            feedbackContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            feedbackContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter reads inputHint, which is only assigned a few lines later; this
                    // works because no text change fires before that assignment. For example, 37
                    // typed characters show "37/200".
                    inputHint.setText(s.length() + "/200");
                }
            });
            inputHint = (TextView) findViewById(R.id.inputHint);
            submitButton = (TextView) findViewById(R.id.feedback_submit);
            // Submit starts with a fixed text color and a stroked background until some reason is
            // checked.
            submitButton.setTextColor(858993459);
            submitButton.setBackground(getResources().getDrawable(R.drawable.milavex_whitebg_stroke33));
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Hides the text box only when it is showing and the new choice is not
                    // "other". Without the visibility check, switching between two other reasons
                    // would make the box reappear and replay the collapse animation.
                    if (feedbackContent.getVisibility() == View.VISIBLE && checkedId != R.id.fb_rb_other) {
                        setInputVisible(false);
                    }
                    // Any checked reason switches the submit button to its active color and
                    // background.
                    submitButton.setTextColor(-1);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.milavex_shape_cta_bt));
                    // Looked up only for the debug log at the end of this listener.
                    RadioButton radioButton = (RadioButton) FeedBackAct.this.findViewById(checkedId);
                    // Map the selected reason to its feedback type code
                    if (checkedId == R.id.fb_rb_close) {
                        feedbackType = 1;
                    } else if (checkedId == R.id.fb_rb_show_exception) {
                        feedbackType = 2;
                    } else if (checkedId == R.id.fb_rb_uninterested) {
                        feedbackType = 3;
                    } else if (checkedId == R.id.fb_rb_jump) {
                        feedbackType = 4;
                    } else if (checkedId == R.id.fb_rb_illegal) {
                        feedbackType = 5;
                    } else if (checkedId == R.id.fb_rb_vulgar) {
                        feedbackType = 6;
                    } else if (checkedId == R.id.fb_rb_click) {
                        feedbackType = 7;
                    } else if (checkedId == R.id.fb_rb_sham) {
                        feedbackType = 8;
                    } else if (checkedId == R.id.fb_rb_copy) {
                        feedbackType = 9;
                    } else if (checkedId == R.id.fb_rb_other) {
                        feedbackType = 10;
                        // Choosing "other" animates the text box in, and any text typed there is
                        // sent as "det".
                        setInputVisible(true);
                    }
                    Logger2.logDebug("---FeedBackAct onCheckedChanged " + feedbackType + " " + radioButton.getText().toString());
                }
            });
            findViewById(R.id.feddback_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedBackAct.this.finish();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Taps are ignored while a submission is in flight.
                        if (!isSubmiting) {
                            if (feedbackType == 0) {
                                Toast.makeText(FeedBackAct.this, "请先选择反馈原因", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The flag is set before any parameter is read, so an exception below
                            // also leaves later taps ignored.
                            isSubmiting = true;
                            final HashMap<String, Object> params = new HashMap();
                            params.put("lid", adUnit.getLoad_id());
                            String deviceUid = DeviceUidManager.getInstance().getDeviceUid();
                            // The stored aid is used whenever it is non-empty, and the device uid
                            // is the fallback.
                            params.put("uid", !TextUtils.isEmpty(AidManager.loadAidFromStorage()) ? AidManager.loadAidFromStorage() : deviceUid);
                            params.put("sid", adUnit.getCodeId());
                            params.put("apid", MilaVexSdk.getInstance().getAppId());
                            params.put("crid", adUnit.getAdId());
                            params.put("ft", Integer.valueOf(feedbackType));
                            // "det" is left out of the map entirely when nothing was typed, rather
                            // than sent as an empty string.
                            if (!TextUtils.isEmpty(feedbackContent.getText().toString())) {
                                params.put("det", feedbackContent.getText().toString());
                            }
                            params.put("adType", adUnit.getAd_type());
                            params.put("isNew", AdConfigManager.getInstance().getFirstRun());
                            try {
                                // Joins latitude and longitude with an underscore, so 31.2 and
                                // 121.5 become "31.2_121.5". Any exception from the config,
                                // controller or location simply leaves "loc" out.
                                params.put("loc", MilaVexSdk.getInstance().getConfig().customController.getLocation().getLatitude() + "_" + MilaVexSdk.getInstance().getConfig().customController.getLocation().getLongitude());
                            } catch (Exception unused) {
                            }
                            ReportRequest reportRequest = new ReportRequest(AdConfigManager.getInstance().getFeedbackUrl(), params, new JsonRequest.JsonListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        Toast.makeText(MilaVexSdk.getInstance().getContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
                                        FeedBackAct.this.finish();
                                    } catch (Exception e) {
                                        Logger2.logError("------FeedbackRequest--onSuccess e" + e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(RequestError requestError) {
                                    try {
                                        // On failure the same params are merged into the ad
                                        // request's extra params, so the error event carries what
                                        // was submitted.
                                        adUnit.getAdRequest().getExtraParams().putAll(params);
                                        PointEventReporter.sendErrorEvent("Feedback", AdError.ERROR_FEEDBACK, adUnit.getAdRequest(), adUnit);
                                        FeedBackAct.this.finish();
                                    } catch (Exception unused) {
                                    }
                                }
                            });
                            RequestExecutor requestExecutor = NetworkHelper.getMainQueue();
                            // If there is no main queue, the request is never sent and the screen
                            // stays open.
                            if (requestExecutor != null) {
                                requestExecutor.add(reportRequest);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Throwable th) {
            Logger2.logDebug("---FeedBackAct onCreate Throwable " + th.getMessage());
        }
    }

    public final void setInputVisible(final boolean visible) {
        // When showing, the box starts collapsed at scale 0 and grows to 1. When hiding, it starts
        // at full scale and shrinks to 0.
        feedbackContent.setPivotY(visible ? 0.0f : 1.0f);
        feedbackContent.setScaleY(visible ? 0.0f : 1.0f);
        // The box is made visible in both cases so the collapse can be seen; the end action below
        // hides it once the scale reaches 0.
        feedbackContent.setVisibility(View.VISIBLE);
        // The counter appears or disappears at once, without animating.
        inputHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        feedbackContent.animate().scaleY(visible ? 1.0f : 0.0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!visible) {
                    feedbackContent.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Errors from the platform call are logged rather than thrown to the caller.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            // On API 26 only, ActivityUtils decides whether orientation requests are dropped.
            if (Build.VERSION.SDK_INT == 26 && ActivityUtils.shouldIgnoreOrientation(this)) {
                return;
            }
            super.setRequestedOrientation(requestedOrientation);
        } catch (Throwable th) {
            Logger2.logErrorWithThrowable("setRequestedOrientation error: ", th);
        }
    }
}
