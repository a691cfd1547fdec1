package nl.wellenix.android.xlfinder.host;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Part of the host: Android creates and starts a service that the app asked to start before it hands a bind its
 * onServiceConnected, whereas Robolectric posts that callback at once. This queues the host's service start ahead of it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostShadowContextImpl extends ShadowContextImpl {
    static Runnable startServices;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Runnable start = startServices;
        if (start != null) {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return super.bindService(intent, connection, flags);
    }
}
