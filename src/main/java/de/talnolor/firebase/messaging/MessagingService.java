/*
 * Receives Firebase push messages and token refreshes, and keeps the device awake with partial
 * wake locks while they are processed. Message data goes to a new PushMessageHandler, whose
 * listener releases the message wake lock on success or error. New tokens are saved and then set
 * through PushRegistrationHandler, with the registration wake lock held only around the set call.
 * Each lock is created on first use and reused after that, and both acquire calls use the
 * 60-second timeout.
 */
package de.talnolor.firebase.messaging;

import android.content.Context;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.app.LocaleUtils;
import de.talnolor.notification.messaging.PushMessageHandler;
import de.talnolor.notification.messaging.PushMessageProcessingListener;
import de.talnolor.notification.registration.PushRegistrationHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of a service that recieves push notifications.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Duration for which the device will be kept awake while a push message or a new registration id is being processed.
     */
    public static final long wakeLockTimeout = TimeUnit.SECONDS.toMillis(60);

    /**
     * Shared by all messages. Acquired on each arrival and released by PushMessageHandlerListener.
     */
    public PowerManager.WakeLock messageWakeLock;
    public PowerManager.WakeLock registrationWakeLock;

    public final void acquireMessageWakeLock() {
        if (messageWakeLock == null) {
            messageWakeLock = createWakeLock();
        }
        // The timeout caps how long the device stays awake if the handler never calls back.
        messageWakeLock.acquire(wakeLockTimeout);
    }

    public final void acquireRegistrationWakeLock() {
        if (registrationWakeLock == null) {
            registrationWakeLock = createWakeLock();
        }
        registrationWakeLock.acquire(wakeLockTimeout);
    }

    public final PowerManager.WakeLock createWakeLock() {
        return ((PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MessagingService.class.getName());
    }

    @Override
    public void attachBaseContext(Context base) {
        // Handlers receive getBaseContext(), which is this locale-adjusted context.
        super.attachBaseContext(LocaleUtils.setupLocale(base));
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        PushRegistrationHandler.getInstance().saveRegistrationId(getBaseContext(), s);
        // The registration id is already saved at this point, and the lock covers only the
        // following setRegistrationId call.
        acquireRegistrationWakeLock();
        PushRegistrationHandler.getInstance().setRegistrationId(getBaseContext(), s);
        registrationWakeLock.release();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        acquireMessageWakeLock();
        handlePushMessage(message.getData());
    }

    public final void handlePushMessage(Map<String, String> stringStringMap) {
        new PushMessageHandler(getBaseContext(), new PushMessageHandlerListener()).onMessage(stringStringMap);
    }

    public class PushMessageHandlerListener implements PushMessageProcessingListener {
        @Override
        public void onError() {
            releaseWakeLock();
        }

        @Override
        public void onSuccess() {
            releaseWakeLock();
        }

        private void releaseWakeLock() {
            // The 60-second timeout may already have released the lock, and releasing a lock that
            // is not held throws.
            if (messageWakeLock.isHeld()) {
                messageWakeLock.release();
            }
        }
    }
}
