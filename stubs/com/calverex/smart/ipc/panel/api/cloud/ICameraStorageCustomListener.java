// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.cloud): a host's customisation of the storage panel
package com.calverex.smart.ipc.panel.api.cloud;

public interface ICameraStorageCustomListener {
    /** The data-point code of the on-screen time (OSD). */
    default String getOsdCode() {
        return "";
    }

    /** Data-point codes of which any one means the camera records in AOV mode. */
    default String[] getDpCodesForAOVModeSupported() {
        return new String[]{"record_mode_aov_switch", "record_aov_mode", "record_aov_mode_customize"};
    }

    /** Tab title; empty means the panel's own title. */
    default String getTitle(android.content.Context context) {
        return "";
    }

    /** Whether the tab is shown only when the product has the ability (false forces the tab on). */
    default boolean needsProductAbilityValidation() {
        return true;
    }

    /** Whether the top-right "more" menu is shown for this tab. */
    default boolean isShowTopRightItem() {
        return true;
    }

    default boolean isOSDMarkCenterPosition() {
        return false;
    }

    default boolean isShowAOVLogo() {
        return true;
    }

    default boolean isSupportFullScreen() {
        return true;
    }

    default boolean isSupportVerticalFullScreen() {
        return false;
    }

    /** The host's cloud service info (custom panels); the default has none to give. */
    default void queryCloudInfo(QueryCloudInfoCallback callback) {
        if (callback != null) callback.onSuccess(null);
    }

    interface QueryCloudInfoCallback {
        void onFailure(int errorCode, String errorMsg);

        void onSuccess(CloudInfo cloudInfo);
    }

    class CloudInfo {
        public boolean show;
        public String description;
        public String url;
        public long durationMs;

        @Override
        public String toString() {
            return "CloudInfo{show=" + show + ", description=" + description + ", url=" + url + ", durationMs=" + durationMs + "}";
        }
    }
}
