/*
 * Stand-in for Google Play services' com.google.android.gms.drive.OpenFileActivityBuilder (the Drive file picker,
 * see Drive.java): only build(GoogleApiClient), which XlFileControl calls once its client is connected.
 * The picker is a Google Play services screen that is not available here, so there is no IntentSender to give.
 * Own code, written from the callers.
 */
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {
    OpenFileActivityBuilder() {
    }

    public IntentSender build(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("Client must be connected");
        }
        throw new IllegalStateException("The Drive file picker is not available here");
    }
}
