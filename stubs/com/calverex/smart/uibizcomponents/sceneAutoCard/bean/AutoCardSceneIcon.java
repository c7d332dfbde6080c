// Stand-in for the smart-home UI kit (com.calverex.smart.uibizcomponents): one icon of an automation card's row (a picture or the arrow)
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

public class AutoCardSceneIcon {
    private final String mainImageUrl;
    private final int status;
    private final boolean arrow;

    public AutoCardSceneIcon(String mainImageUrl, int status) {
        this.mainImageUrl = mainImageUrl;
        this.status = status;
        this.arrow = false;
    }

    /** A device picture: cloud picture, else the local one; the removed-device picture when it is gone. */
    public AutoCardSceneIcon(String mainImageUrl, int localImageRes, String statusImageUrl, int removedImageRes, boolean removed) {
        this(mainImageUrl, -1);
        this.localImageRes = removed ? removedImageRes : localImageRes;
    }

    private int localImageRes;

    /** The local picture shown when there is no cloud picture. */
    public int getLocalImageRes() { return localImageRes; }

    public AutoCardSceneIcon(boolean arrow) {
        this.mainImageUrl = null;
        this.status = -1;
        this.arrow = arrow;
    }

    public String getMainImageUrl() { return mainImageUrl; }

    public int getStatus() { return status; }

    public boolean isArrow() { return arrow; }
}
