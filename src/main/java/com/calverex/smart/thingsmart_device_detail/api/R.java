package com.calverex.smart.thingsmart_device_detail.api;

public final class R {

    public static final class bool {

        public static final int device_detail_mini_program = 2131034123;

        private bool() {
        }
    }

    private R() {
    }
}
