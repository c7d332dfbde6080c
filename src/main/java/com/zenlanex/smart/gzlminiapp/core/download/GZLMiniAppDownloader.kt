package com.zenlanex.smart.gzlminiapp.core.download

import android.util.Base64
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import java.io.File
import java.net.URL
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/** Downloads package files and checks their signatures. */
object GZLMiniAppDownloader {
    private const val TAG = "GZLMiniAppDownloader"

    /**
     * Downloads [url] (http(s) or file) into [dir]/[fileName] and returns the file's absolute path.
     * Throws when the download fails.
     */
    @JvmStatic
    fun download(url: String, dir: String, fileName: String): String {
        val target = File(dir, fileName)
        target.parentFile?.mkdirs()
        URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        return target.absolutePath
    }

    /**
     * Whether the package file is signed by the key of [checkInfo]: an SHA256withRSA signature
     * (Base64) over the file's bytes followed by the version's random number; the public key is a
     * Base64 X.509 key. Anything missing or malformed counts as not signed.
     */
    @JvmStatic
    fun isLegalEncrypt(miniAppId: String?, checkInfo: CheckInfo, filePath: String): Boolean {
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(checkInfo.publicKey, Base64.DEFAULT)))
            val verifier = Signature.getInstance("SHA256withRSA")
            verifier.initVerify(key)
            verifier.update(File(filePath).readBytes())
            verifier.update((checkInfo.randomNumber ?: "").toByteArray())
            verifier.verify(Base64.decode(checkInfo.sign, Base64.DEFAULT))
        } catch (e: Exception) {
            GZLLog.w(TAG, "signature check of $miniAppId failed: $e")
            false
        }
    }
}
