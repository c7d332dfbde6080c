// Stand-in for the host's compat.ChannelFactory: builds a notification channel.
package compat;

import android.app.NotificationChannel;

public class ChannelFactory {
    public static NotificationChannel newChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
