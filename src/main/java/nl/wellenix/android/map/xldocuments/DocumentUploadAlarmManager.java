package nl.wellenix.android.map.xldocuments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import nl.wellenix.android.map.MapLibraryService;

/**
 * Receives the retry alarm that XlDocumentUploadManager sets when the outbox could not be sent,
 * and sends the outbox again.
 */
public class DocumentUploadAlarmManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("XL-INFO", "[DocumentUploadAlarmManager] Retry sending the document outbox");

		// The upload manager reaches the files and the connection through the library service.
		// When the process was started again for this alarm, it has none yet, so it is given the
		// running service, if there is one.
		try {
			IBinder binder = peekService(context, new Intent(context, MapLibraryService.class));
			if (binder instanceof MapLibraryService.MapLibraryBinder) {
				XlDocumentUploadManager.setMapLibraryService(((MapLibraryService.MapLibraryBinder) binder).getService());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		XlDocumentUploadManager.uploadInputDocumentToServer();
	}
}
