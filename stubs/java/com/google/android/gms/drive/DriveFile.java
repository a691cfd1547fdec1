/*
 * Stand-in for Google Play services' com.google.android.gms.drive.DriveFile (see Drive.java): only MODE_READ_ONLY and
 * open(...), as XlFileControl calls them (getMetadata comes from DriveResource). Own code, written from the callers.
 */
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface DriveFile extends DriveResource {
    int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;

    PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient apiClient, int mode, DownloadProgressListener listener);

    /** Told of a download's progress while open(...) fetches the contents. */
    interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
