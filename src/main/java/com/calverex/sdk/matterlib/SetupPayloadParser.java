/*
 * Turns a Matter onboarding code, either a QR string or a numeric manual code, into the app's
 * SetupPayload. parseSetupCode trims the input and picks a path by its form: text starting with
 * "MT:" goes to parseQrCode, and an all-digit code of 11 or 21 characters goes to parseManualCode.
 * Any other input gives null. Both parsers get an OnboardingPayload from the matter
 * onboardingpayload library, regenerate the manual-entry code from it, and pass both to
 * buildSetupPayload, which copies the fields and maps the library enums to SDK enums by ordinal.
 * Failures are logged and return null.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.util.CertifiedUtil;
import com.calverex.sdk.matter.util.RecordPairLog;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.MatterQrCodeInfo;
import com.calverex.smart.sdk.enums.DiscoveryCapability;
import com.calverex.smart.sdk.enums.OptionalQRCodeInfoTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import matter.onboardingpayload.ManualOnboardingPayloadParser;
import matter.onboardingpayload.OnboardingPayload;
import matter.onboardingpayload.OnboardingPayloadParser;
import matter.onboardingpayload.OptionalQRCodeInfo;

/**
 * 这是对配网码进行解析的类
 */
public class SetupPayloadParser {
    public static final String TAG = "matter_SetupPayload";
    /**
     * Digit counts accepted for manual codes, long form and short form.
     */
    public final static int LONG_MANUAL_CODE_LENGTH = 21;
    public final static int SHORT_MANUAL_CODE_LENGTH = 11;

    public static SetupPayload parseSetupCode(String setupCode) {
        SetupPayload setupPayload = null;
        try {
            if (TextUtils.isEmpty(setupCode)) {
                L.w(TAG, "Setup code string is empty.");
                // These early returns leave RecordPairLog unchanged.
                return setupPayload;
            }
            setupCode = setupCode.trim();
            if (setupCode.startsWith("MT:")) {
                CertifiedUtil.log("thing-matter", "Parsing QRCode: " + setupCode);
                // After "MT:" at least 19 characters must follow, drawn from the Base38 alphabet
                // of uppercase letters, digits, '.' and '-'. The match is case-sensitive, so
                // lowercase text is rejected.
                String regex = "MT:[A-Z0-9.-]{19,}";
                if (!setupCode.matches(regex)) {
                    L.w(TAG, "Invalid Matter setup code");
                    return setupPayload;
                }

                L.i(TAG, "Parsing Matter QR code");
                setupPayload = parseQrCode(setupCode);
            } else {
                L.i(TAG, "Parsing manual paring code");
                String decimalRepresentation = setupCode;
                CertifiedUtil.log("thing-matter", "Parsing decimalRepresentation: " + setupCode);
                int length = decimalRepresentation.length();
                // Separators are not stripped, so a code typed with dashes fails isDigitsOnly. A
                // 12-digit string fails the length check.
                if (!TextUtils.isDigitsOnly(decimalRepresentation) || (length != SHORT_MANUAL_CODE_LENGTH && length != LONG_MANUAL_CODE_LENGTH)) {
                    L.w(TAG, "Invalid Matter setup code");
                    return setupPayload;
                }
                setupPayload = parseManualCode(decimalRepresentation);
            }
            L.i(TAG, "parseSetupCode ---: " + setupPayload);
            if (setupPayload != null) {
                CertifiedUtil.log("thing-matter", "CommissioningFlow: " + setupPayload.commissioningFlow);
                //设备的厂商 ID
                CertifiedUtil.log("thing-matter", "VendorID: " + setupPayload.vendorId);
                // Qr版本
                CertifiedUtil.log("thing-matter", "Version: " + setupPayload.version);
                // 产品的ID
                CertifiedUtil.log("thing-matter", "ProductID: " + setupPayload.productId);
                // The discriminator is never null here, because buildSetupPayload always sets it
                // when it returns a payload.
                CertifiedUtil.log("thing-matter", "Discriminator: " + setupPayload.discriminator.value);
                // 设备配对密码
                CertifiedUtil.log("thing-matter", "SetUpPINCode: " + setupPayload.setupPinCode);
                // 设备连接方式
                CertifiedUtil.log("thing-matter", "discoveryCapabilities: " + setupPayload.discoveryCapabilities);
            }
            // This is recorded once a parse path has run, even if it produced null.
            RecordPairLog.INSTANCE.payloadString = setupCode;
        } catch (Throwable t) {
            // Throwable is caught, so any error or exception ends with the payload built so far,
            // which is normally null.
            L.w(TAG, "parseSetupCode Throwable: " + t);
        }
        return setupPayload;
    }


    /**
     * Qr code 解析
     * Parse standard Matter qrCode
     */
    public static SetupPayload parseQrCode(String qrCode) {
        SetupPayload setupPayload = null;
        try {
            OnboardingPayload onboardingPayload = new OnboardingPayloadParser().parseQrCode(qrCode);
            // Deriving the manual code from the QR payload means a scanned device also carries a
            // typeable code.
            String decimalRepresentation = new OnboardingPayloadParser().getManualEntryCodeFromPayload(onboardingPayload);

            // If onboardingPayload were null, buildSetupPayload would return null and the next
            // line would throw; the catch turns that into a null result.
            setupPayload = buildSetupPayload(decimalRepresentation, onboardingPayload);
            // A QR code holds the full discriminator, and a manual code only the short one, which
            // is why parseManualCode sets true.
            setupPayload.discriminator.shortDiscriminator = false;
        } catch (Exception e) {
            L.w(TAG, "The content of the QR code does not conform to the matter specification", e);
        }

        return setupPayload;
    }


    /**
     * Manual qrCode 解析
     * Parse standard Manual qrCode
     */
    public static SetupPayload parseManualCode(String manualCodeStr) {
        SetupPayload setupPayload = null;
        try {
            // The digits are first decoded into the same OnboardingPayload form the QR path uses,
            // so buildSetupPayload serves both paths.
            OnboardingPayload onboardingPayload = new ManualOnboardingPayloadParser(manualCodeStr).populatePayload();
            // The manual code is regenerated from the decoded payload instead of reusing the input
            // string.
            String decimalRepresentation = new OnboardingPayloadParser().getManualEntryCodeFromPayload(onboardingPayload);
            L.e(TAG, "parseManualCode:manualCodeStr:   " + manualCodeStr + ", manualCode : " + decimalRepresentation);
            setupPayload = buildSetupPayload(decimalRepresentation, onboardingPayload);
            setupPayload.discriminator.shortDiscriminator = true;
        } catch (Exception e) {
            L.w(TAG, "The content of the QR code does not conform to the matter specification", e);
        }
        return setupPayload;
    }


    /**
     * Returns null only when onboardingPayload is null. shortDiscriminator is left at its default,
     * and the two parsers set it afterwards.
     */
    public static SetupPayload buildSetupPayload(String manualCode, OnboardingPayload onboardingPayload) {
        SetupPayload setupPayload = null;
        if (onboardingPayload != null) {
            //optional qr code info
            Map<Integer, MatterQrCodeInfo> matterQrCodeInfoMap = convertOptionalQrCodeInfo(onboardingPayload.getOptionalQRCodeInfo());

            //connection type
            Set<DiscoveryCapability> discoveryCapabilities = new CopyOnWriteArraySet<>();
            Set<matter.onboardingpayload.DiscoveryCapability> discoveryCapabilitySet = onboardingPayload.getDiscoveryCapabilities();
            for (matter.onboardingpayload.DiscoveryCapability dc : discoveryCapabilitySet) {
                // Mapping is by ordinal, so the SDK DiscoveryCapability order must match the
                // library enum's order.
                discoveryCapabilities.add(DiscoveryCapability.to(dc.ordinal()));
            }

            //setup payload
            setupPayload = new SetupPayload();
            setupPayload.commissioningFlow = onboardingPayload.getCommissioningFlow();
            setupPayload.version = onboardingPayload.getVersion();
            setupPayload.vendorId = onboardingPayload.getVendorId();
            setupPayload.productId = onboardingPayload.getProductId();
            // The setup PIN is copied as it is, and parseSetupCode later writes it to
            // CertifiedUtil.log.
            setupPayload.setupPinCode = onboardingPayload.getSetupPinCode();
            setupPayload.manualCode = manualCode;
            setupPayload.discoveryCapabilities = discoveryCapabilities;
            setupPayload.optionalQrCodeInfoMap = matterQrCodeInfoMap;

            SetupPayload.Discriminator discriminator = new SetupPayload.Discriminator();
            // Holds whichever discriminator the library decoded: the full value for a QR code and
            // the short one for a manual code.
            discriminator.value = onboardingPayload.getDiscriminator();
            setupPayload.discriminator = discriminator;
        }
        return setupPayload;
    }


    /**
     * Keeps the input's tag keys and skips null entries. An empty map gives an empty map, and a
     * null map throws at keySet.
     */
    public static Map<Integer, MatterQrCodeInfo> convertOptionalQrCodeInfo(Map<Integer, OptionalQRCodeInfo> infoMap) {
        Map<Integer, MatterQrCodeInfo> matterQrCodeInfoMap = new HashMap<>();

        Set<Integer> tags = infoMap.keySet();
        for (Integer tag : tags) {
            OptionalQRCodeInfo optionalQRCodeInfo = infoMap.get(tag);
            if (optionalQRCodeInfo != null) {
                MatterQrCodeInfo matterQrCodeInfo = new MatterQrCodeInfo();
                matterQrCodeInfo.setData(optionalQRCodeInfo.getData());
                matterQrCodeInfo.setTag(optionalQRCodeInfo.getTag());
                // Both the raw data and the int32 value are copied whatever the entry's type.
                matterQrCodeInfo.setIntDataValue(optionalQRCodeInfo.getInt32());
                // As with discovery capabilities, the type is mapped by ordinal, so
                // OptionalQRCodeInfoTypeEnum must list its values in the library's order.
                matterQrCodeInfo.setType(OptionalQRCodeInfoTypeEnum.to(optionalQRCodeInfo.getType().ordinal()));
                matterQrCodeInfoMap.put(tag, matterQrCodeInfo);
            }
        }
        return matterQrCodeInfoMap;
    }


}
