/*
 * Routes logging, log-upload and upload-dialog requests from the plugin channel to the app's
 * logger and services. getLogManager stores a ManagerContext under its managerId in a map that
 * debug, log and error read to build the log tag. A manager that was never registered still logs,
 * under the bare prefix. feedback looks up the upload service and answers through the uploader's
 * callback, and showLogUploadDialog hands a Bundle to whatever module is routed for
 * "upload_log_action". Every method except feedback reports its result before returning.
 */
package com.calverex.smart.plugin.tunilogmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.personal.about.apm.ApmStatusCtl;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TUNILogManager extends ThingBaseUniPlugin implements ITUNILogManagerSpec {

    public TUNILogManager(TUNIContext context) {
        super(context);
    }

    public enum LEVEL {
        DEBUG, INFO, ERROR
    }

    /**
     * Keyed by managerId. Registering the same id again replaces the earlier context, so the
     * latest tag wins.
     */
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

    /**
     * Builds the tag from the registered context. For example, tag "ota" gives
     * "TUNILogManager_ota", and an unknown managerId gives "TUNILogManager_". The message is
     * passed as it stands.
     */
    private void print(LEVEL level, ManagerReqContext context) {
        ManagerContext managerContext = this.managerContextMap.get(context.managerId);
        final String TAG = managerContext != null ? ("TUNILogManager_" + managerContext.tag) : "TUNILogManager_";
        String msg = context.message;
        // All three LEVEL values are handled, and each maps to the matching L call.
        switch (level) {
            case INFO:
                L.i(TAG, msg);
                break;
            case DEBUG:
                L.d(TAG, msg);
                break;
            case ERROR:
                L.e(TAG, msg);
                break;
        }
    }

    /**
     * Success is sent right after printing, and fail is never called. log and error follow the
     * same pattern.
     */
    @Override
    public void debug(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.DEBUG, context);
        TUNIResultUtil.success(success);
    }

    @Override
    public void error(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.ERROR, context);
        TUNIResultUtil.success(success);
    }

    @Override
    public void feedback(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The service is looked up on every call, not cached, so a provider registered later is
        // still found.
        LogUploaderService logUploader = (LogUploaderService) MicroContext.findServiceByInterface(LogUploaderService.class.getName());
        if (Objects.nonNull(logUploader)) {
            // The result arrives asynchronously through this callback, after feedback has
            // returned. onStart is ignored.
            logUploader.upload(this.context.getContext(), new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailed(@Nullable String code, @Nullable String msg) {
                    // Only the uploader's message is forwarded. Its code is dropped in favour of
                    // BASEKIT_UPLOAD_FILE_ERROR.
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, msg);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * This must run before log calls for their tag to include context.tag. Otherwise print falls
     * back to the bare prefix.
     */
    @Override
    public void getLogManager(@NonNull ManagerContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        this.managerContextMap.put(context.managerId, context);
        TUNIResultUtil.success(success);
    }

    @Override
    public void log(@NonNull ManagerReqContext context, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.INFO, context);
        TUNIResultUtil.success(success);
    }

    @Override
    public void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        SchemeService service = (SchemeService) MicroContext
                .findServiceByInterface(SchemeService.class.getName());
        Class clz = service == null ? null :
                service.getModuleClassByTarget("upload_log_action");
        // If no module is registered for "upload_log_action", no dialog is shown and fail hears so.
        if (clz == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        } else {
            // The two dump flags are read from ApmStatusCtl at call time, so changes made there
            // affect the next dialog.
            Bundle bundle = new Bundle();
            bundle.putString("action", "showLogUploadDialog");
            bundle.putBoolean("dumpMemory",
                    ApmStatusCtl.Companion.getInstance().getDumpMemoryWhenUpload());
            bundle.putBoolean("dumpThreadStack",
                    ApmStatusCtl.Companion.getInstance().getDumpStackWhenUpload());
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(),
                    "upload_log_action", bundle));
            // Success means the route was executed, not that the dialog was shown or an upload
            // completed.
            TUNIResultUtil.success(success);
        }
    }
}
