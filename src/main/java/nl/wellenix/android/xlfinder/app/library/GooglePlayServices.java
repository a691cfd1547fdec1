package nl.wellenix.android.xlfinder.app.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import nl.wellenix.android.xlfinder.BuildConfig;

/**
 * Registration of this device for push messages. The registration id is kept in the preferences
 * together with the app version it was made for; a new app version registers again.
 */
public final class GooglePlayServices {
    private static final String PREFERENCES_NAME = "GCMSettings";
    private static final String PROPERTY_REG_ID = "RegistrationId";
    private static final String PROPERTY_APP_VERSION = "AppVersion";

    private GooglePlayServices() {
    }

    /**
     * Returns the stored registration id, or "" when there is none or it was made for another app
     * version.
     */
    public static String getGMSKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        if (registeredVersion != BuildConfig.VERSION_CODE) {
            Log.d("XL-INFO", "App version changed, the device registers again");
            return "";
        }
        return registrationId;
    }

    /**
     * Registers with the push service when no valid registration id is stored, and stores the new
     * one. It blocks while registering, so callers run it off the UI thread. Whether or not that
     * succeeds, GCM_REGISTRATION_DONE is sent last, which starts the map library.
     */
    public static void RegisterGMS(Activity activity) {
        Context context = activity.getApplicationContext();
        if (getGMSKey(context).isEmpty()) {
            try {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                String registrationId = gcm.register(XlFinderApp.SENDER_ID);
                Log.d("XL-INFO", "Device registered, registration id: " + registrationId);
                storeRegistrationId(context, registrationId);
            } catch (IOException ex) {
                // Without a registration the library starts with an empty device token.
                Log.d("XL-INFO", "GCM registration failed: " + ex.getMessage());
            }
        }
        XlFinderApp.sendMessageToHandlers(XlFinderApp.GCM_REGISTRATION_DONE);
    }

    private static void storeRegistrationId(Context context, String registrationId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, registrationId);
        editor.putInt(PROPERTY_APP_VERSION, BuildConfig.VERSION_CODE);
        editor.commit();
    }
}
