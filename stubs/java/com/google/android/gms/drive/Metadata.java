/*
 * Stand-in for Google Play services' com.google.android.gms.drive.Metadata (see Drive.java): only getFileSize(),
 * getTitle() and getDriveId(), as XlFileControl calls them. Metadata comes from the Drive service, which is not
 * available here, so none is ever made. Own code, written from the callers.
 */
package com.google.android.gms.drive;

public abstract class Metadata {
    public abstract long getFileSize();

    public abstract String getTitle();

    public abstract DriveId getDriveId();
}
