/*
 * Stand-in for Google Play services' com.google.android.gms.drive.DriveId (see Drive.java): a Parcelable, as
 * XlFileControl reads it from the picker's result intent ("response_drive_id"), and asDriveFile().
 * The Drive service is not available here: the file's metadata and contents requests answer with a failed status
 * (CommonStatusCodes.API_NOT_CONNECTED) and no metadata or contents. Own code, written from the callers.
 */
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class DriveId implements Parcelable {
    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    private final String _resourceId;

    DriveId(String resourceId) {
        _resourceId = resourceId;
    }

    public DriveFile asDriveFile() {
        return new FileOfId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_resourceId);
    }

    @Override
    public String toString() {
        return "DriveId(" + _resourceId + ")";
    }

    private static Status notAvailable() {
        return new Status(CommonStatusCodes.API_NOT_CONNECTED, Drive.NOT_AVAILABLE);
    }

    /** The file this id names; every request on it answers that the Drive service is not available. */
    private final class FileOfId implements DriveFile {
        @Override
        public PendingResult<MetadataResult> getMetadata(GoogleApiClient apiClient) {
            Log.d(Drive.TAG, "getMetadata " + DriveId.this + ": " + Drive.NOT_AVAILABLE);
            final Status status = notAvailable();
            return PendingResults.immediateFailedResult(new MetadataResult() {
                @Override
                public Metadata getMetadata() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            }, apiClient);
        }

        @Override
        public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient apiClient, int mode, DownloadProgressListener listener) {
            Log.d(Drive.TAG, "open " + DriveId.this + " mode " + mode + ": " + Drive.NOT_AVAILABLE);
            final Status status = notAvailable();
            return PendingResults.immediateFailedResult(new DriveApi.DriveContentsResult() {
                @Override
                public DriveContents getDriveContents() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            }, apiClient);
        }
    }
}
