// Stand-in for the Android support library (android.support.v4.app.ActivityCompat), which ARouter
// 1.5.2 calls to start pages: mapped to AndroidX as Jetifier does in an Android build.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
