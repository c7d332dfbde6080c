/*
 * Builds and compares the JSON view-state objects produced while walking views. Positions and
 * sizes are stored in dp, using a density read from system resources at class load; init replaces
 * it with the app context's value and also supplies the window manager used for the real screen
 * size. The put helpers write single keys and log JSON errors instead of throwing.
 * areViewStatesEqual compares two trees recursively by bounds, session id, output-device flag,
 * focus flag, friendly-obstruction ids and ordered children, so a caller can tell whether any
 * reported state changed.
 */
package com.iab.omid.library.mmadbridge.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewJsonUtils {
    /**
     * The keys areBoundsEqual compares; they match the names createViewState writes.
     */
    public static String[] BOUNDS_KEYS = {"x", "y", "width", "height"};
    /**
     * Holds the system density until init runs; pxToDp divides by this value.
     */
    public static float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Stays null until init runs, and while it is null getRealScreenSize reports 0 by 0.
     */
    public static WindowManager windowManager;

    /**
     * A NullPointerException or JSONException from put is logged through logError, which logs
     * whenever an exception is passed, and the key is left unset.
     */
    public static void putSafely(JSONObject dest, String name, Object value) {
        try {
            dest.put(name, value);
        } catch (NullPointerException e) {
            OmidLogger.logError("JSONException during JSONObject.put for name [" + name + "]", e);
        } catch (JSONException e) {
            OmidLogger.logError("JSONException during JSONObject.put for name [" + name + "]", e);
        }
    }

    /**
     * Example: 300 px at density 2.0 gives 150.0 dp.
     */
    public static float pxToDp(int pixels) {
        return ((float) pixels) / displayDensity;
    }

    /**
     * Reads the display's real size, which includes system decorations, and converts it to dp; the
     * viewState argument is not read.
     */
    public static ScreenSize getRealScreenSize(JSONObject viewState) {
        float width = 0.0f;
        float height = 0.0f;
        if (windowManager != null) {
            Point screenSize = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            width = pxToDp(screenSize.x);
            height = pxToDp(screenSize.y);
        }
        return new ScreenSize(width, height);
    }

    /**
     * All four values are converted to dp. On a JSON error the partly filled object is still
     * returned.
     */
    public static JSONObject createViewState(int viewX, int viewY, int viewWidth, int viewHeight) {
        JSONObject result = new JSONObject();
        try {
            result.put("x", pxToDp(viewX));
            result.put("y", pxToDp(viewY));
            result.put("width", pxToDp(viewWidth));
            result.put("height", pxToDp(viewHeight));
        } catch (JSONException e) {
            OmidLogger.logError("Error with creating viewStateObject", e);
        }
        return result;
    }

    public static void init(Context context) {
        if (context != null) {
            displayDensity = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService("window");
        }
    }

    /**
     * Copies the obstruction's session ids into an array in iteration order, then adds the
     * obstruction's class, purpose and detail reason.
     */
    public static void putFriendlyObstructions(JSONObject dest, com.iab.omid.library.mmadbridge.walking.AdViewCache.FriendlyObstructionEntry friendlyObstruction) {
        com.iab.omid.library.mmadbridge.internal.FriendlyObstruction obstruction = friendlyObstruction.getObstruction();
        JSONArray isFriendlyObstructionForArray = new JSONArray();
        Iterator<String> it = friendlyObstruction.getSessionIds().iterator();
        while (it.hasNext()) {
            isFriendlyObstructionForArray.put(it.next());
        }
        try {
            dest.put("isFriendlyObstructionFor", isFriendlyObstructionForArray);
            dest.put("friendlyObstructionClass", obstruction.getClassName());
            dest.put("friendlyObstructionPurpose", obstruction.getPurpose());
            dest.put("friendlyObstructionReason", obstruction.getDetailReason());
        } catch (JSONException e) {
            OmidLogger.logError("Error with setting friendly obstruction", e);
        }
    }

    public static boolean areSameLength(JSONArray array1, JSONArray array2) {
        // Two nulls count as the same length, while a single null never does.
        return (array1 == null && array2 == null) || (array1 != null && array2 != null && array1.length() == array2.length());
    }

    public static void putOutputDeviceStatus(JSONObject dest, OutputDeviceStatus outputDeviceStatus) {
        // Only NOT_DETECTED yields true; UNKNOWN and every other status yield false.
        boolean isNoOutputDevice = isNoOutputDevice(outputDeviceStatus);
        try {
            dest.put("noOutputDevice", isNoOutputDevice);
        } catch (JSONException e) {
            OmidLogger.logError("Error with setting output device status", e);
        }
    }

    public static boolean isNoOutputDevice(OutputDeviceStatus status) {
        switch (status) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Passing null removes the key, which areWindowFocusEqual then reads as false.
     */
    public static void putWindowFocus(JSONObject dest, Boolean hasWindowFocus) {
        try {
            dest.put("hasWindowFocus", hasWindowFocus);
        } catch (JSONException e) {
            OmidLogger.logError("Error with setting has window focus", e);
        }
    }

    public static void putAdSessionId(JSONObject dest, String adSessionId) {
        try {
            dest.put("adSessionId", adSessionId);
        } catch (JSONException e) {
            OmidLogger.logError("Error with setting ad session id", e);
        }
    }

    public static void putNotVisibleReason(JSONObject dest, String foo) {
        try {
            dest.put("notVisibleReason", foo);
        } catch (JSONException e) {
            OmidLogger.logError("Error with setting not visible reason", e);
        }
    }

    /**
     * Overwrites width and height with the full screen size in dp. Errors here are only printed to
     * the stack trace and are not logged through OmidLogger.
     */
    public static void putScreenSize(JSONObject viewState) {
        ScreenSize theMetrics = getRealScreenSize(viewState);
        try {
            viewState.put("width", theMetrics.width);
            viewState.put("height", theMetrics.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the childViews array when the first child arrives; later children are appended in
     * visit order, and that order matters because areChildViewsEqual compares children by index.
     */
    public static void addChildView(JSONObject parent, JSONObject child) {
        try {
            JSONArray childViewsJSONArray = parent.optJSONArray("childViews");
            if (childViewsJSONArray == null) {
                childViewsJSONArray = new JSONArray();
                parent.put("childViews", childViewsJSONArray);
            }
            childViewsJSONArray.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean areViewStatesEqual(@NonNull JSONObject parent1, @Nullable JSONObject parent2) {
        // Two nulls are equal and a single null is unequal. Otherwise the checks run in order and
        // stop at the first difference.
        return (parent1 == null && parent2 == null) || !(parent1 == null || parent2 == null || !areBoundsEqual(parent1, parent2) || !areAdSessionIdsEqual(parent1, parent2) || !areOutputDeviceStatusEqual(parent1, parent2) || !areWindowFocusEqual(parent1, parent2) || !areFriendlyObstructionsEqual(parent1, parent2) || !areChildViewsEqual(parent1, parent2));
    }

    public static boolean areChildViewsEqual(JSONObject parent1, JSONObject parent2) {
        JSONArray childView1 = parent1.optJSONArray("childViews");
        JSONArray childView2 = parent2.optJSONArray("childViews");
        if (childView1 == null && childView2 == null) {
            return true;
        }
        // Reached only when at least one array exists, so a null against a non-null array fails
        // here before the loop indexes either array.
        if (!areSameLength(childView1, childView2)) {
            return false;
        }
        for (int i = 0; i < childView1.length(); i++) {
            // optJSONObject returns null for a non-object entry, and two such nulls compare as
            // equal.
            if (!areViewStatesEqual(childView1.optJSONObject(i), childView2.optJSONObject(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean areFriendlyObstructionsEqual(JSONObject parent1, JSONObject parent2) {
        JSONArray friendlyObstruction1 = parent1.optJSONArray("isFriendlyObstructionFor");
        JSONArray friendlyObstruction2 = parent2.optJSONArray("isFriendlyObstructionFor");
        if (friendlyObstruction1 == null && friendlyObstruction2 == null) {
            return true;
        }
        if (!areSameLength(friendlyObstruction1, friendlyObstruction2)) {
            return false;
        }
        for (int i = 0; i < friendlyObstruction1.length(); i++) {
            // The comparison is order-sensitive: ["a","b"] and ["b","a"] differ, and a non-string
            // entry is read as its string form.
            if (!friendlyObstruction1.optString(i, "").equals(friendlyObstruction2.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }

    public static boolean areOutputDeviceStatusEqual(JSONObject parent1, JSONObject parent2) {
        // A missing key reads as false, so an absent key and false compare as equal.
        return Boolean.valueOf(parent1.optBoolean("noOutputDevice")).equals(Boolean.valueOf(parent2.optBoolean("noOutputDevice")));
    }

    public static boolean areWindowFocusEqual(JSONObject parent1, JSONObject parent2) {
        return Boolean.valueOf(parent1.optBoolean("hasWindowFocus")).equals(Boolean.valueOf(parent2.optBoolean("hasWindowFocus")));
    }

    public static boolean areBoundsEqual(JSONObject jsonObject1, JSONObject jsonObject2) {
        for (String field : BOUNDS_KEYS) {
            // optDouble gives NaN for a missing key, and NaN != NaN, so two objects that both lack
            // a bound still count as different.
            if (jsonObject1.optDouble(field) != jsonObject2.optDouble(field)) {
                return false;
            }
        }
        return true;
    }

    public static boolean areAdSessionIdsEqual(JSONObject jsonObject1, JSONObject jsonObject2) {
        // A missing id is treated as the empty string on both sides.
        return jsonObject1.optString("adSessionId", "").equals(jsonObject2.optString("adSessionId", ""));
    }

    /**
     * Real screen dimensions in dp.
     */
    public static class ScreenSize {
        public final float height;
        public final float width;

        public ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
