package com.iab.omid.library.mmadbridge.adsession;

public enum Owner {
    NATIVE("native"), JAVASCRIPT("javascript"), NONE("none");

    private final String owner;

    Owner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return owner;
    }
}
