// Stand-in for the host's advertisement service API (com.calverex.smart.advertisement): the pop-up ad of a
// page; no ad is served here, so a page gets none
package com.calverex.smart.advertisement.api;

import android.content.Context;

import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsAdvertisementService extends MicroService {
    /** The pop-up ad for the page (e.g. "smartScene"), or null when there is none. */
    public IADDialog getADDialogView(Context context, String page) {
        return null;
    }
}
