/*
 * Builds the file paths used by WUP: the app's private files directory, and a per-app folder under
 * shared external storage with a cache subfolder inside it. These methods only build File objects
 * and do not create any directories.
 */
package qrom.component.wup.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import qrom.component.wup.base.ContextHolder;

/**
 * 指定WUP框架的文件目录分配
 *
 */
public class WupDirs {
    
    public static File getInternalDir(){
        return ContextHolder.getApplicationContextForSure().getFilesDir();
    }
    
    public static File getExternalRootDir(){
        return new File(Environment.getExternalStorageDirectory(),
                "/examplecorp/qrom/wup/");
    }
    
    public static File getAppDir() {
        Context applicationContext = ContextHolder.getApplicationContextForSure();
        // Dots in the package name become underscores, so com.example.app gives the folder
        // com_example_app.
        return new File(getExternalRootDir(), applicationContext.getPackageName().replace(".", "_"));
    }
    
    public static File getCacheDir(){
        return new File(getAppDir(),"/cache");
    }

}
