// Stand-in for the smart-home cloud SDK (com.calverex): a plug-in row of the device-detail page, driven by the page's life cycle
package com.calverex.smart.archer.api.cell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.archer.api.bean.IThingBaseData;

import kotlin.coroutines.Continuation;

public interface IArcherCell {
    void onCreate(Context context);
    View onCreateView(ViewGroup parent);
    IThingBaseData onBindView(View view);
    void onSaveInstanceState(Bundle bundle);
    void onRestoreInstanceState(Bundle bundle);
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /** Whether the page shows the row (a suspend function: Boolean, or a suspension marker). */
    Object show(Continuation<? super Boolean> continuation);
}
