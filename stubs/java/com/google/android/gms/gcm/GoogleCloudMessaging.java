/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (push registration and message
 * types), whose play-services-gcm artifact no registry here serves.
 * Only what the app calls: getInstance(Context), getMessageType(Intent) with the MESSAGE_TYPE_* constants that
 * GcmIntentService compares, and register(String...) for the app's registration.
 * There is no push service here: register answers a registration token made from what it is given (the package name
 * and the sender ids), and no push message ever arrives by itself. Own code, written from the callers.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {
    /** A plain message sent to the device. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    /** The server deleted messages that were pending for the device. */
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    /** An upstream message could not be sent. */
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String TAG = "GoogleCloudMessaging";
    /** The action a push message is delivered with; any other intent is not a push message. */
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** The extra that names a status message's type; a plain message has none. */
    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    private static GoogleCloudMessaging _instance;

    private final Context _context;

    private GoogleCloudMessaging(Context context) {
        _context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (_instance == null) {
            _instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return _instance;
    }

    /**
     * Returns the registration token for this app and the given senders: the same package and senders always give the
     * same token, other senders or another package give another one.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        StringBuilder source = new StringBuilder(_context.getPackageName());
        for (String senderId : senderIds) {
            source.append('|').append(senderId);
        }
        String token;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            token = hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException(ex);
        }
        Log.d(TAG, "register: " + source + " -> " + token);
        return token;
    }

    /**
     * The type of a received push intent: the status type it carries, or MESSAGE_TYPE_MESSAGE for a plain message;
     * null for an intent that is not a push message.
     */
    public String getMessageType(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
