/*
 * Shows one attached file in three panels (empty, loading, shown) and lets the user replace it
 * from Google Drive or delete it. A file arrives in one of two ways. setFile decodes hex contents
 * from document property values and writes them to external storage on a worker thread. The Drive
 * path runs uploadNewFile, which connects a GoogleApiClient, then onConnected, which opens the
 * picker, then onActivityResult, which the host activity must call and which checks the size and
 * starts downloadFileFromDrive. Both paths end by setting _fileName to the local path that
 * getFileName and toString return, and UI changes after background work are made on the main
 * thread.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFilesViewer;

/**
 * Implements both client callback interfaces itself, so the one instance is the connection and
 * failure listener of the client it builds.
 */
public class XlFileControl extends FrameLayout implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    //region Private_Fields
    private View _rootView;
    /**
     * The three state panels are switched by toggling their visibility; _fileClick is the area
     * that opens the current file.
     */
    private LinearLayout _fileEmpty, _fileLoading, _fileShow, _fileClick;
    private Button _uploadNew, _deleteFile;
    private TextView _fileNameTxt;
    private ImageView _fileType;
    /**
     * Kilobytes, compared with the Drive file size divided by 1024; zero or less turns the size
     * check off.
     */
    private Long _maxLength;
    private Activity _activity;
    /**
     * Metadata of the last Drive file that passed the size check; null before any pick and after a
     * confirmed delete.
     */
    private Metadata _metadata;
    private String _folderDocumentObjectId;
    /**
     * _fileName holds the local path of the current file and is empty when there is none; the
     * click, failure and post-download handlers branch on that emptiness.
     */
    private String _fileName = "", _allowedExtensions;
    /**
     * Once a delete is confirmed, _fileDeleted makes setFile ignore later calls.
     */
    private boolean _enabled = true, _fileDeleted = false;
    /**
     * Built on the first upload request and reused after that.
     */
    private GoogleApiClient _googleApiClient;
    //endregion

    //region Constructors
    public XlFileControl(final Context context) {
        super(context);
    }

    /**
     * The activity is needed to post to the UI thread, show dialogs and start the Drive picker;
     * the layout is inflated without a parent and added as the only child at the end.
     */
    public XlFileControl(final Context context, Activity activity, Long maxLength, String allowedExtensions) {
        super(context);

        _activity = activity;
        _maxLength = maxLength;
        _allowedExtensions = allowedExtensions;

        _rootView = inflate(getContext(), R.layout.file_control, null);
        _fileEmpty = (LinearLayout) _rootView.findViewById(R.id.file_empty);
        _fileLoading = (LinearLayout) _rootView.findViewById(R.id.file_loading);
        _fileShow = (LinearLayout) _rootView.findViewById(R.id.file_show);
        _fileType = (ImageView) _rootView.findViewById(R.id.image_file_type);
        _fileClick = (LinearLayout) _rootView.findViewById(R.id.file_click);
        _uploadNew = (Button) _rootView.findViewById(R.id.button_upload_new);
        _deleteFile = (Button) _rootView.findViewById(R.id.button_delete_file);
        _fileNameTxt = (TextView) _rootView.findViewById(R.id.image_filename);

        _fileClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open while no file is set or after a delete.
                if (!_fileName.isEmpty()) {
                    try {
                        XlFilesViewer.openFile(_activity, new File(_fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        _deleteFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only clears local state and swaps panels; the copy on storage is left in
                // place.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.file_delete_question)
                        .setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stays set, so a later setFile cannot bring the deleted file back.
                        _fileDeleted = true;
                        _fileName = "";
                        _metadata = null;
                        _fileShow.setVisibility(GONE);
                        _fileEmpty.setVisibility(VISIBLE);
                    }
                }).show();
            }
        });

        _uploadNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadNewFile();
            }
        });

        // Tapping the empty panel starts the same Drive flow as the upload button.
        _fileEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadNewFile();
            }
        });

        addView(_rootView);
    }
    //endregion

    //region Public_Methods
    public void setLoading() {
        _fileEmpty.setVisibility(GONE);
        _fileLoading.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the upload and delete buttons and the two views line1 and line2;
        // enabling shows the buttons again but leaves those two views as they are.
        _enabled = enabled;
        if (enabled) {
            _uploadNew.setVisibility(VISIBLE);
            _deleteFile.setVisibility(VISIBLE);
        } else {
            _uploadNew.setVisibility(GONE);
            _deleteFile.setVisibility(GONE);
            _rootView.findViewById(R.id.line1).setVisibility(GONE);
            _rootView.findViewById(R.id.line2).setVisibility(GONE);
        }
    }

    public void setFile(String folderDocumentObjectId, ArrayList<XlDocumentPropertyValue> filePropertyValues) {
        String fileName = "";
        String fileContents = "";

        // A property whose code contains ".name" gives the display name; every other one is taken
        // as hex contents. When several match, the last one wins.
        for (XlDocumentPropertyValue pv : filePropertyValues) {
            if (pv.getDocumentPropertyCode().contains(".name")) {
                fileName = pv.getDocumentPropertyValue();
            } else {
                fileContents = pv.getDocumentPropertyValue();
            }
        }

        // After a confirmed delete this whole block is skipped, so the call has no effect.
        if (!_fileDeleted) {

            setLoading();
            _folderDocumentObjectId = folderDocumentObjectId;
            // previousFileName lets a failed write restore the path shown before.
            final String finalFileName = fileName, finalFileContents = fileContents, previousFileName = _fileName;
            // The copy is written on its own thread; its path is the value at once, as callers
            // take the document's values right after setFile.
            _fileName = new File(Environment.getExternalStorageDirectory(), _folderDocumentObjectId).getAbsolutePath();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File newImage;
                    BufferedOutputStream bos = null;
                    try {
                        // Named by the object id under the external storage root; FileOutputStream
                        // overwrites any earlier copy for the same id.
                        newImage = new File(Environment.getExternalStorageDirectory(), _folderDocumentObjectId);
                        // The property value is hex text, decoded to the bytes that are written.
                        byte[] byteArray = XlConversion.hexToByteArray(finalFileContents);
                        bos = new BufferedOutputStream(new FileOutputStream(newImage));
                        bos.write(byteArray, 0, byteArray.length);
                        bos.flush();
                        // Reached only after the full write and flush. On an IOException the
                        // control leaves the loading state.
                        final String path = newImage.getAbsolutePath();
                        _activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onFileUploaded(path, finalFileName);
                            }
                        });
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                        // Called from the worker thread; onFileLoadFailed posts its UI work to the
                        // main thread itself.
                        onFileLoadFailed(previousFileName);
                    } catch (Exception ex) {
                        // Also bad hex: on this thread an uncaught exception would end the app.
                        ex.printStackTrace();
                        onFileLoadFailed(previousFileName);
                    } finally {
                        // Closing happens on both paths; a failed close is only logged, after
                        // success may already have been posted.
                        try {
                            if (bos != null) {
                                bos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public Metadata getMetadata() {
        return _metadata;
    }

    /**
     * Runs on the UI thread, so it can be called from the worker. It restores the old path, then
     * shows the empty panel if that path is empty and the file panel otherwise.
     */
    private void onFileLoadFailed(final String previousFileName) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _fileName = previousFileName;
                _fileLoading.setVisibility(View.GONE);
                if (_fileName.isEmpty()) {
                    _fileEmpty.setVisibility(View.VISIBLE);
                } else {
                    _fileShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs on the UI thread once the written copy exists; clears _fileDeleted and shows the name
     * and icon.
     */
    private void onFileUploaded(String fileName, String fileContentName) {
        _fileName = fileName;
        _fileDeleted = false;
        _fileLoading.setVisibility(View.GONE);
        _fileShow.setVisibility(View.VISIBLE);
        updateFileIconAndName(fileContentName);
    }

    public String getFileName() {
        return _fileName;
    }

    @Override
    public String toString() {
        return _fileName;
    }
    //endregion

    //region Private_Methods
    private void uploadNewFile() {
        // Asks for the Drive API with the per-file scope; this object receives both callbacks.
        if (_googleApiClient == null) {
            _googleApiClient = new GoogleApiClient.Builder(_activity)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        // A client that is already connected gets no connect call, which would otherwise reach
        // onConnected through the callback, so the picker is opened directly.
        if (_googleApiClient.isConnected()) {
            onConnected(null);
        } else {
            _googleApiClient.connect();
        }
    }

    /**
     * Not an Activity override: the intents are started on the host activity, which receives their
     * results and must pass them here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 102 is the request code onConnectionFailed uses for a resolution; success retries
            // the connection, which leads to onConnected and the picker.
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    _googleApiClient.connect();
                }
                break;
            // 103 is the picker's request code from onConnected; without result data nothing
            // happens.
            case 103:
                if (data != null) {
                    final DriveId driveId = (DriveId) data.getParcelableExtra("response_drive_id");
                    DriveFile file = driveId.asDriveFile();
                    // Metadata arrives on a callback, where the size is checked before any
                    // download.
                    file.getMetadata(_googleApiClient).setResultCallback(new ResultCallback<DriveResource.MetadataResult>() {
                        @Override
                        public void onResult(@NonNull DriveResource.MetadataResult metadataResult) {
                            Metadata m = metadataResult.getMetadata();
                            if (_maxLength > 0) {
                                // Size in whole kilobytes, truncated. With _maxLength 2048, a file
                                // of 2,098,175 bytes gives 2048 and passes, while one of 2,098,176
                                // bytes gives 2049 and is refused.
                                if ((Long) (m.getFileSize() / 1024) > _maxLength) {
                                    new AlertDialog.Builder(_activity)
                                            .setMessage(R.string.file_upload_too_big)
                                            .setPositiveButton(R.string.general_close, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                    // A refused file leaves _metadata and the shown file
                                    // unchanged.
                                    return;
                                } else {
                                    _metadata = m;
                                }
                            } else {
                                _metadata = m;
                            }
                            if (_metadata != null) {
                                downloadFileFromDrive();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * While Drive metadata is kept, its title wins over the given name for both the label and the
     * icon choice.
     */
    private void updateFileIconAndName(String fileContentName) {
        if (_metadata != null) {
            _fileNameTxt.setText(_metadata.getTitle());
            _fileType.setImageResource(XlFilesViewer.getCorrectIcon(XlFile.FileType.File, _metadata.getTitle()));
        } else {
            _fileNameTxt.setText(fileContentName);
            _fileType.setImageResource(XlFilesViewer.getCorrectIcon(XlFile.FileType.File, fileContentName));
        }
    }

    private void downloadFileFromDrive() {
        // The other two panels are hidden so only the loading one shows during the download.
        _fileShow.setVisibility(GONE);
        _fileEmpty.setVisibility(GONE);
        _fileLoading.setVisibility(VISIBLE);
        new android.os.AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Runs on the thread pool, so the blocking await stays off the UI thread.
                DriveFile file = _metadata.getDriveId().asDriveFile();
                DriveApi.DriveContentsResult driveContentsResult = file.open(
                        _googleApiClient, DriveFile.MODE_READ_ONLY, null).await();
                if (!driveContentsResult.getStatus().isSuccess()) {
                    return false;
                }
                File storageDir = Environment.getExternalStorageDirectory();
                // Saved at the storage root under the Drive title.
                File newImage = new File(storageDir, _metadata.getTitle());
                // Refuses a title that resolves outside the storage root, such as one starting
                // with "../".
                if (!isInsideDirectory(storageDir, newImage)) {
                    return false;
                }
                // An older file of the same name is removed before writing.
                if (newImage.exists()) {
                    newImage.delete();
                }
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                BufferedInputStream bis = null;
                boolean fileLoaded = false;
                try {
                    fos = new FileOutputStream(newImage);
                    bos = new BufferedOutputStream(fos);

                    DriveContents d = driveContentsResult.getDriveContents();
                    bis = new BufferedInputStream(d.getInputStream());
                    int readByte = 0;
                    // Copies one byte at a time through the buffered streams until read returns -1
                    // at the end of the stream.
                    while ((readByte = bis.read()) != -1) {
                        bos.write((byte) readByte);
                    }
                    bos.flush();
                    fos.flush();
                    // Set only after a full copy, so on failure _fileName keeps the previous path.
                    _fileName = newImage.getPath();
                    // Contents are discarded after reading, and on the IOException path too, to
                    // release them with the client.
                    d.discard(_googleApiClient);
                    fileLoaded = true;

                } catch (IOException ex) {
                    ex.printStackTrace();
                    driveContentsResult.getDriveContents().discard(_googleApiClient);
                } finally {
                    try {
                        fos.close();
                        bos.close();
                        bis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed close counts as a failed download
                        fileLoaded = false;
                    }
                }
                // True only when the copy and every close succeeded.
                return fileLoaded;
            }

            @Override
            protected void onPostExecute(Boolean imageLoaded) {
                super.onPostExecute(imageLoaded);
                _fileLoading.setVisibility(GONE);
                // On failure _fileName still holds the earlier path, so the earlier file panel
                // comes back if there was one.
                if (_fileName.isEmpty()) {
                    _fileEmpty.setVisibility(VISIBLE);
                } else {
                    _fileShow.setVisibility(VISIBLE);
                }
                if (imageLoaded) {
                    // The empty name is never shown here because _metadata is set, so the Drive
                    // title is used.
                    updateFileIconAndName("");
                } else {
                    new AlertDialog.Builder(_activity)
                            .setMessage(R.string.file_get_from_drive_failed)
                            .setPositiveButton(R.string.general_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Compares canonical paths, with ".." and links resolved; the added separator keeps a sibling
     * such as /data2 from matching /data. Example: base /storage/emulated/0 and title ../x resolve
     * to /storage/emulated/x, which lacks the prefix /storage/emulated/0/, so the result is false.
     * The root itself also gives false, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    //endregion

    //region GoogleDrive
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reached from the client after connect, or directly from uploadNewFile when already
        // connected; the picker's result returns to onActivityResult with request code 103.
        IntentSender intentSender = Drive.DriveApi
                .newOpenFileActivityBuilder()
                .build(_googleApiClient);
        try {
            _activity.startIntentSenderForResult(
                    intentSender, 103, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("XL-INFO", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("XL-INFO", "onConnectionFailed: " + connectionResult.toString());
        // Without a resolution, a Play services error dialog is shown and the flow stops.
        // Otherwise the resolution starts with request code 102, and its result retries the
        // connection.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), _activity, 0).show();
            return;
        }
        try {
            connectionResult.startResolutionForResult(_activity, 102);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Activity_Methods
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disconnects only a connected client. The client object is kept, and the next upload
        // request connects it again.
        if (_googleApiClient != null) {
            if (_googleApiClient.isConnected()) {
                _googleApiClient.disconnect();
            }
        }
    }
    //endregion
}
