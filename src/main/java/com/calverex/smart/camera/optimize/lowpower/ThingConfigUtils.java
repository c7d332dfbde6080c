/*
 * Supplies the pre-connect settings: whether pre-connecting is on, read from PackConfig with a
 * bundled boolean resource as the default, and the config JSON read from a bundled asset file.
 */
package com.calverex.smart.camera.optimize.lowpower;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ThingConfigUtils {
    /**
     * Joins lines without separators; on an IOException it returns whatever was read before the
     * failure, possibly nothing.
     */
    private static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName)))
        ) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static boolean isNeedLowPowerPreConnectByNG() {
        return PackConfig.getBoolean("needsLowPowerPreconnect", MicroContext.getApplication().getResources().getBoolean(R.bool.needsLowPowerPreconnect));
    }

    public static String lowPowerPreConnectConfigByNG() {
        return getJson(MicroContext.getApplication().getBaseContext(), "lowPowerPreconnectConfig.json");
    }
}
