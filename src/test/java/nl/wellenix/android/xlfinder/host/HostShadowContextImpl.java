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
 * onServiceConnected, whereas Robolectric posts that callback at once. This queues the host's service start (or, for a
 * BIND_AUTO_CREATE bind, the service's creation) ahead of it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostShadowContextImpl extends ShadowContextImpl {
    static Runnable startServices;
    static java.util.function.Consumer<Intent> createBound;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Runnable start = startServices;
        java.util.function.Consumer<Intent> create = createBound;
        if (start != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                start.run();
                // BIND_AUTO_CREATE creates a service that is not running yet
                if ((flags & android.content.Context.BIND_AUTO_CREATE) != 0 && create != null) {
                    create.accept(intent);
                }
            });
        }
        return super.bindService(intent, connection, flags);
    }
}
