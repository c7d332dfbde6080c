/*
 * Static helpers that start activities from SDK code. Each entry point checks its context and
 * intent for null, then goes through startIntentOrThrow and startActivityOrThrow, which add a
 * fixed set of launch flags and turn any launch failure into an SdkException. openUri builds a
 * VIEW intent that can be pinned to one package. launchIntent first asks the package manager
 * whether any activity can handle the intent, and falls back to the SDK's own context when none
 * can. registerReceiver picks the receiver-registration overload by API level.
 */
package com.milavex.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class IntentLauncher {

    @SuppressLint("WrongConstant")
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter filter, boolean exported) {
        // The flagged overload is used only when both the device and the app's target are API 34
        // or higher; otherwise the two-argument call is made and the exported argument is ignored.
        if (Build.VERSION.SDK_INT >= 34 && context.getApplicationInfo().targetSdkVersion >= 34) {
            context.registerReceiver(broadcastReceiver, filter,
                    exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, filter);
        }
    }

    public static void startIntentOrThrow(Context context, Intent intent, String errorMessage) throws SdkException {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        try {
            startActivityOrThrow(context, intent);
        } catch (Throwable th) {
            throw new SdkException(errorMessage + "\n" + th.getMessage());
        }
    }

    public static void openUri(Context context, Uri uri) throws SdkException {
        openUriWithPackage(context, uri, null);
    }

    public static void openUriWithPackage(Context context, Uri uri, String packageName) throws SdkException {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(uri);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // A null or empty packageName leaves the intent implicit, so any matching app may handle
        // it; openUri relies on this by passing null.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        startIntentOrThrow(context, intent, "Unable to open intent: " + intent);
    }

    public static void launchIntent(Context context, Intent intent) throws SdkException {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        // When at least one activity resolves, a failed launch surfaces as SdkException; otherwise
        // the launch below is tried from the SDK's stored context, and any exception is swallowed,
        // so the caller gets no signal.
        if (canResolveIntent(context, intent)) {
            startIntentOrThrow(context, intent, "Unable to open intent: " + intent);
            return;
        }
        try {
            // Adds the same fixed flag set that startActivityOrThrow adds, because this path does
            // not go through it.
            intent.addFlags(872415232);
            MilaVexSdk.getInstance().getContext().startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        try {
            // Flag 0 queries with no extra match flags; a NullPointerException from the lookup is
            // reported as unresolvable.
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException unused) {
            return false;
        }
    }

    public static void startActivityOrThrow(Context context, Intent intent) throws SdkException {
        Preconditions.Checks.checkNotNull(context);
        Preconditions.Checks.checkNotNull(intent);
        try {
            // The flags are added to the caller's own Intent object, so it stays modified after
            // this call returns.
            intent.addFlags(872415232);
            context.startActivity(intent);
        } catch (Throwable th) {
            throw new SdkException(th);
        }
    }
}
