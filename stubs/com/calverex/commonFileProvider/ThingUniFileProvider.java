// Stand-in for the SDK's shared file provider (com.calverex.commonFileProvider): a content address for a file under the
// app's provider authority "<package>.fileProvider"
package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ThingUniFileProvider {
    public static Uri getUriForFileWithDefaultAuthor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".fileProvider")
                .path("files" + file.getAbsolutePath()).build();
    }
}
