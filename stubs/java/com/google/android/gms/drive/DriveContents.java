/*
 * Stand-in for Google Play services' com.google.android.gms.drive.DriveContents (see Drive.java): only
 * getInputStream() and discard(GoogleApiClient), as XlFileControl calls them. No contents are ever opened here.
 * Own code, written from the callers.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.InputStream;

public interface DriveContents {
    InputStream getInputStream();

    void discard(GoogleApiClient apiClient);
}
