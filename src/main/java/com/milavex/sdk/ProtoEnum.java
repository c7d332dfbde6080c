package com.milavex.sdk;

/** A proto enum constant with its wire number. */
public interface ProtoEnum {
    int getValue();
}
