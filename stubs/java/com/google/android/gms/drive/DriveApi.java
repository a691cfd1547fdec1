/*
 * Stand-in for Google Play services' com.google.android.gms.drive.DriveApi (see Drive.java): only what XlFileControl
 * calls, newOpenFileActivityBuilder() and the DriveContentsResult that DriveFile.open answers with.
 * Own code, written from the callers.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface DriveApi {
    OpenFileActivityBuilder newOpenFileActivityBuilder();

    interface DriveContentsResult extends Result {
        /** The opened contents; null when getStatus() is not a success. */
        DriveContents getDriveContents();
    }
}
