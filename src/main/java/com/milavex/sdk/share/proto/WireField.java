package com.milavex.sdk.share.proto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a message field with its tag and adapter ("Class#FIELD"). */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface WireField {
    int tag();

    String keyAdapter() default "";

    String adapter();

    Label label() default Label.OPTIONAL;

    enum Label {
        REQUIRED, OPTIONAL, REPEATED, ONE_OF, PACKED
    }
}
