/*
 * Scene operations within a home: adding or editing through an activity with a request code,
 * listing scenes, and executing one.
 */
package com.solvivik.smart.api;

import android.app.Activity;

import java.util.List;

public interface SceneApi {
    void addScene(Activity activity, long homeId, int requestCode);

    <T> void getSceneList(long homeId, RequestListener<List<T>> requestListener);

    <T> void startEdit(Activity activity, long homeId, T sceneBean, int requestCode);

    <T> void execute(T sceneBean);
}
