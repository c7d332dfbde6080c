/*
 * Wraps Android activity navigation behind a fluent Builder: callers pick a source activity or
 * fragment with from, add options and typed extras, and build() passes them into the IntentUtils
 * constructor, which copies every builder field and immediately runs jump(). jump() chooses one
 * action in a fixed priority: start the target for a result, else finish the current activity with
 * a result, else start the target and optionally finish. Starts go through the fragment when one
 * is set, while setResult and finish always act on the activity. The static getters read extras
 * back out of the receiving activity's intent.
 */
package com.raltedor.utils.jump;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.raltedor.utils.show.ToastUtils;

import java.io.Serializable;

public class IntentUtils {
    public Activity activity;
    public Fragment fragment;
    /**
     * When true this wins over finishWithResult and finish, and a requestCode of 0 is replaced by
     * 662 when the activity is started.
     */
    public boolean forResult;
    public int requestCode;
    public Class<? extends Activity> targetClass;
    public boolean finish;
    /**
     * Takes effect only when forResult is false, and it is the one case where targetClass may be
     * null because no new activity is started.
     */
    public boolean finishWithResult;
    public int resultCode;
    public Bundle extras;

    /**
     * Construction has a side effect: after copying the builder state it calls jump(), so building
     * an instance already performs the navigation or finish.
     */
    public IntentUtils(Builder builder) {
        this.activity = Builder.getActivity(builder);
        this.fragment = Builder.getFragment(builder);
        this.targetClass = Builder.getTargetClass(builder);
        this.forResult = Builder.isForResult(builder);
        this.requestCode = Builder.getRequestCode(builder);
        this.finishWithResult = Builder.isFinishWithResult(builder);
        this.resultCode = Builder.getResultCode(builder);
        this.finish = Builder.isFinish(builder);
        this.extras = Builder.getExtras(builder);
        // A builder created from a fragment has no activity of its own; use the host activity
        if (this.activity == null && this.fragment != null) {
            this.activity = this.fragment.getActivity();
        }
        jump();
    }

    /**
     * Create builder for Intents
     *
     * @param object object
     * @return {@link IntentUtils.Builder}
     */
    public static Builder from(Object object) {
        // Precondition: object must be a Fragment or an Activity; anything that is not a Fragment
        // is cast to Activity, so any other type throws ClassCastException.
        if (object instanceof Fragment) {
            return new Builder((Fragment) object);
        } else {
            return new Builder((Activity) object);
        }
    }

    /**
     * 获取 extras
     *
     * @param context context
     * @return {@link Bundle}
     */
    public static Bundle getExtras(Context context) {
        // context must be an Activity; returns null when the launching intent carried no extras.
        return ((Activity) context).getIntent().getExtras();
    }

    /**
     * 获取 Serializable 类型的 extra
     *
     * @param context context
     * @param key     key
     * @return {@link Serializable}
     */
    public static Serializable getSerializableExtra(Context context, String key) {
        Bundle extras = getExtras(context);
        // A missing extras Bundle yields null instead of an exception.
        return extras != null ? extras.getSerializable(key) : null;
    }

    /**
     * 获取 Parcelable 类型的 extra
     *
     * @param context context
     * @param key     key
     * @return {@link Parcelable}
     */
    public static Parcelable getParcelableExtra(Context context, String key) {
        Bundle extras = getExtras(context);
        return extras != null ? extras.getParcelable(key) : null;
    }

    /**
     * 跳转
     */
    public final void startForResult(Intent intent) {
        if (fragment != null) {
            // Routing through the fragment makes the result arrive in the fragment's
            // onActivityResult; a requestCode of 0, the builder default, becomes 662.
            fragment.startActivityForResult(intent, requestCode != 0 ? requestCode : 662);
        } else {
            activity.startActivityForResult(intent, requestCode != 0 ? requestCode : 662);
        }
    }


    public final void startIntent(Intent intent) {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    public final void jump() {
        // Nothing happens when there is no activity, which includes a fragment-based builder whose
        // fragment was not attached to an activity at build time.
        if (activity != null) {
            if (targetClass == null && !finishWithResult) {
                ToastUtils.showMessage(activity, "跳转目标Class为空，无法跳转");
                return;
            }

            Intent intent = new Intent();
            // extras is never null here because both Builder constructors create an empty Bundle;
            // the size check only avoids attaching an empty extras set.
            if (extras.size() != 0) {
                intent.putExtras(extras);
            }
            if (forResult) {
                intent.setClass(activity, targetClass);
                startForResult(intent);
            } else if (finishWithResult) {
                // An unset resultCode of 0 is sent as 772; the intent carries the builder extras
                // back to the caller, and targetClass is not used on this path.
                activity.setResult(resultCode == 0 ? 772 : resultCode, intent);
                activity.finish();
            } else {
                intent.setClass(activity, targetClass);
                startIntent(intent);
                // finish runs after startIntent, so the new activity is already requested before
                // the current one closes.
                if (finish) {
                    activity.finish();
                }
            }
        }
    }


    /**
     * Mutable option holder; every setter and put method returns this for chaining, and a later
     * put on the same key overwrites the earlier value in the Bundle.
     */
    public static final class Builder {
        public Bundle extras;
        public Activity activity;
        public Fragment fragment;
        public boolean forResult;
        public boolean finish;
        public boolean finishWithResult;
        public int requestCode;
        public int resultCode;
        public Class<? extends Activity> targetClass;

        public Builder(Activity activity) {
            this.extras = new Bundle();
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.extras = new Bundle();
            this.fragment = fragment;
        }

        public Builder setTargetClass(Class<? extends Activity> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setForResult(boolean forResult) {
            this.forResult = forResult;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setFinishWithResult(boolean finishWithResult) {
            this.finishWithResult = finishWithResult;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }


        public Builder setFinish(boolean finish) {
            this.finish = finish;
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            this.extras.putBoolean(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            this.extras.putInt(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            this.extras.putLong(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            this.extras.putString(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            this.extras.putSerializable(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            this.extras.putParcelable(key, value);
            return this;
        }


        /**
         * 执行操作
         *
         * @return {@link IntentUtils}
         */
        public IntentUtils build() {
            return new IntentUtils(this);
        }

        /**
         * Static accessors that the IntentUtils constructor uses to copy the builder state.
         */
        public static Bundle getExtras(Builder builder) {
            return builder.extras;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        /**
         * Returns the raw Class type, which the constructor assigns to its Class<? extends
         * Activity> field through an unchecked conversion.
         */
        public static Class getTargetClass(Builder builder) {
            return builder.targetClass;
        }

        public static boolean isForResult(Builder builder) {
            return builder.forResult;
        }

        public static int getRequestCode(Builder builder) {
            return builder.requestCode;
        }

        public static boolean isFinishWithResult(Builder builder) {
            return builder.finishWithResult;
        }

        public static int getResultCode(Builder builder) {
            return builder.resultCode;
        }

        public static boolean isFinish(Builder builder) {
            return builder.finish;
        }
    }

}
