package com.iab.omid.library.mmadbridge.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT("definedByJavaScript"), UNSPECIFIED("unspecified"), LOADED("loaded"), BEGIN_TO_RENDER("beginToRender"), ONE_PIXEL("onePixel"), VIEWABLE("viewable"), AUDIBLE("audible"), OTHER("other");

    private final String value;

    ImpressionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
