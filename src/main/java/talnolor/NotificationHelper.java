/*
 * Joins `talnolor.NotificationHelper` to AndroidX's NotificationCompat: its Builder is NotificationCompat.Builder.
 * A class rather than a typealias because Java sources build notifications through it.
 */
package talnolor;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
