/*
 * Stand-in for Google Play services' com.google.android.gms.drive.DriveResource (see Drive.java): only
 * getMetadata(GoogleApiClient) and its MetadataResult, as XlFileControl calls them. Own code, written from the callers.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DriveResource {
    PendingResult<MetadataResult> getMetadata(GoogleApiClient apiClient);

    interface MetadataResult extends Result {
        /** The resource's metadata; null when getStatus() is not a success. */
        Metadata getMetadata();
    }
}
