/*
 * Encrypts sparam with the secret: AesCrypto.encryptGcm when VersionUtil reports a version code of
 * at least 4_01_00, otherwise AesCrypto.encrypt.
 */
package com.oplus.instant.router.util;

import android.content.Context;

import com.oplus.instant.router.crypto.AesCrypto;

public class UrlBuilder {

    public static String buildUrl(Context context, String secret, String sparam) {
        return VersionUtil.getPackageVersionCode(context) >= 4_01_00
                ? AesCrypto.encryptGcm(secret, sparam)
                : AesCrypto.encrypt(secret, sparam);
    }

}
