// Stand-in for Huawei HMS push (com.huawei.hms.push): a message read from the delivered extras.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public String getData() {
        return extras.getString("data");
    }
}
