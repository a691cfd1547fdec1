/*
 * Stand-in for Google Play services' com.google.android.gms.drive.Drive (the Google Drive API), whose
 * play-services-drive artifact no registry here serves. GoogleApiClient, Api, Scope, ConnectionResult and the
 * pending results are the real ones of play-services-base/-basement.
 * Only what XlFileControl calls: Drive.API and Drive.SCOPE_FILE for GoogleApiClient.Builder, and
 * Drive.DriveApi.newOpenFileActivityBuilder().
 * The Drive service is not available here: a GoogleApiClient built with Drive.API fails to connect and tells its
 * OnConnectionFailedListener so (ConnectionResult.API_UNAVAILABLE), so the file picker never opens and no file is
 * ever picked. Own code, written from the callers.
 */
package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Drive {
    static final String TAG = "Drive";
    static final String NOT_AVAILABLE = "The Drive service is not available here";

    private static final Api.ClientKey<DriveClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API", new DriveClientBuilder(), CLIENT_KEY);

    /** Access to the files the user opens or creates with this app. */
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final DriveApi DriveApi = new DriveApi() {
        @Override
        public OpenFileActivityBuilder newOpenFileActivityBuilder() {
            return new OpenFileActivityBuilder();
        }
    };

    private Drive() {
    }

    private static final class DriveClientBuilder extends Api.AbstractClientBuilder<DriveClient, Api.ApiOptions.NoOptions> {
        @Override
        public DriveClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            return new DriveClient(looper);
        }
    }

    /**
     * The connection GoogleApiClient holds for Drive.API. It never gets connected: every connect attempt is answered
     * with API_UNAVAILABLE, which GoogleApiClient hands to the OnConnectionFailedListener.
     */
    private static final class DriveClient implements Api.Client {
        /** GoogleApiClient's thread: the connection's outcome must be reported there. */
        private final Handler _handler;

        DriveClient(Looper looper) {
            _handler = new Handler(looper);
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            Log.d(TAG, "connect: " + NOT_AVAILABLE);
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null, NOT_AVAILABLE));
                }
            });
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).println("Drive: " + NOT_AVAILABLE);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
