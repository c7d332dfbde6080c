// Stand-in for the host's home page API (com.calverex.smart.homepage): the "add" hub (add device / scene /
// room) that pops up from a button
package com.calverex.smart.homepage;

import android.content.Context;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeHubService extends MicroService {
    public abstract void showHub(Context context, String source, View anchor);
}
