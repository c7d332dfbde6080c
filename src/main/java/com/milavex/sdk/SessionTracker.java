/*
 * Turns activity lifecycle callbacks into session_start and session_end analytics events. One
 * instance registers itself with AdLifecycleManager when created and immediately reports a session
 * start. onCreate and onResume track the current activity, onStop ends the session when the
 * current activity stops, and the next onResume opens a new session with a fresh id. Each event is
 * a PointAdActive record carrying device info and any serialized custom data, saved through its
 * save method.
 */
package com.milavex.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.milavex.sdk.base.models.point.PointAdActive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SessionTracker implements AdLifecycleManager.LifecycleListener {
  /**
   * Created lazily by getInstance; once it exists, the application passed to later calls is
   * ignored.
   */
  public static SessionTracker instance;
  public int activityCount = 0;
  /**
   * Cleared when a session_end is sent; onResume checks it to decide when to send the next
   * session_start.
   */
  public boolean sessionActive = true;

  /**
   * True when the last resumed activity differs from the one before it; together with
   * activityNames, it decides whether onStop ends the session.
   */
  public boolean activityChanged = false;
  public boolean awaitingNewSession = false;
  /**
   * Used as a set of simple class names seen by onCreate; each key and its value are the same
   * name.
   */
  public final Map<String, String> activityNames = new HashMap<>();
  public long sessionStartTime = 0;
  public String currentActivityName;
  public String sessionId;

  public static SessionTracker getInstance(Application application) {
    if (instance == null) {
      synchronized (SessionTracker.class) {
        if (instance == null) {
          instance = new SessionTracker(application);
        }
      }
    }
    return instance;
  }

  /**
   * 封装并上报session_start/session_end事件
   *
   * @param eventType 事件类型：session_start或session_end
   * @param sessionId 会话id
   * @param trackTime 时长（秒）
   * @param sTime 事件时间（毫秒时间戳）
   */
  public void trackSessionEvent(String eventType, String sessionId, String trackTime, String sTime) {
    PointAdActive pointEvent = new PointAdActive();
    pointEvent.setCategory("102");
    pointEvent.setAcType(eventType);
    pointEvent.setSessionId(sessionId);
    pointEvent.setDuration(trackTime);
    pointEvent.setTimestamp(sTime);
    PointEventReporter.fillDeviceInfo(pointEvent);
    // Custom data is optional: if reading or serializing it fails, the error is logged and
    // reported, and the event is still saved without options.
    try {
      if (MilaVexSdk.getInstance().getCustomData() != null && !MilaVexSdk.getInstance().getCustomData().isEmpty()) {
        String data = DataSerializer.serialize(MilaVexSdk.getInstance().getCustomData());
        if (!TextUtils.isEmpty(data)) {
          Map<String, String> customData = new HashMap<>();
          customData.put("c_data", data);
          pointEvent.setOptions(customData);
        }
      }
    } catch (Throwable e) {
      Logger2.logErrorWithThrowable("milavex  lifecycle mgr trackInitEvent", e);
      PointEventReporter.logThrowable(e);
    }
    pointEvent.save();
  }

  public SessionTracker(Application application) {
    // Registration runs before the first event, so a failure in init or listener setup also skips
    // the initial session_start.
    try {
      AdLifecycleManager.getInstance().init(application);
      AdLifecycleManager.getInstance().addLifecycleListener(this);
      sessionStartTime = System.currentTimeMillis();
      sessionId = UUID.randomUUID().toString();
      Logger2.logInfo("session_start: " + sessionStartTime + ":" + sessionId);
      trackSessionEvent("session_start", sessionId, "0", String.valueOf(sessionStartTime));
    } catch (Throwable e) {
      Logger2.logErrorWithThrowable("milavex  lifecycle mgr init error: ", e);
      PointEventReporter.logThrowable(e);
    }
  }

  @Override
  public void onStop(Activity activity) {
    activityCount--;
    // Ends the session only when the stopping activity is the current one and either the last
    // resume did not switch activities or only one distinct activity has been created. For
    // example, if A resumes after B and both were created, activityChanged is true and the set has
    // 2 names, so stopping A sends nothing.
    if (activity.getClass().getSimpleName().equals(currentActivityName)
      && (!activityChanged || activityNames.size() == 1)) {
      long endTime = System.currentTimeMillis();
      // Duration in whole seconds, truncated: 2500 ms gives 1.
      long tt = (endTime - sessionStartTime) / 1000;
      Logger2.logInfo("onActivityStopped session_end: " + endTime + ":" + sessionId + ":" + tt);
      trackSessionEvent("session_end", sessionId, String.valueOf(tt), String.valueOf(endTime));
      sessionStartTime = System.currentTimeMillis();
      sessionActive = false;
    }
  }

  @Override
  public void onStart(Activity activity) {
    activityCount++;
  }

  @Override
  public void onCreate(Activity activity) {
    String simpleName = activity.getClass().getSimpleName();
    currentActivityName = simpleName;
    activityNames.put(simpleName, simpleName);
    sessionActive = true;
    activityChanged = false;
  }

  @Override
  public void onPause(Activity activity) {

  }

  @Override
  public void onResume(Activity activity) {
    // Compared before currentActivityName is overwritten, so resuming the same activity again
    // leaves activityChanged false.
    activityChanged = !activity.getClass().getSimpleName().equals(currentActivityName);
    currentActivityName = activity.getClass().getSimpleName();
    // A session_end in onStop leaves sessionActive false, so the next resume of any activity
    // starts a new session with a new UUID and start time.
    if (!sessionActive || awaitingNewSession) {
      awaitingNewSession = false;
      sessionId = UUID.randomUUID().toString();
      sessionStartTime = System.currentTimeMillis();
      sessionActive = true;
      Logger2.logInfo("onActivityResumed session_start: " + sessionStartTime + ":" + sessionId);
      trackSessionEvent("session_start", sessionId, "0", String.valueOf(sessionStartTime));
    }
  }
}
