// Stand-in for the Umeng push SDK (com.umeng): the activity vendor channels open on a notification click.
package com.umeng.message;

import android.app.Activity;

public class UmengNotifyClickActivity extends Activity {
}
