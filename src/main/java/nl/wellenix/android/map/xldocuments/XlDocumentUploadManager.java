/*
 * Turns a filled-in document form into one of three server request types and sends it, either
 * straight away or through an outbox that is saved to a file. addInputDocumentToOutbox builds the
 * request from the form's input widgets and then drops the widget references. After that it either
 * adds the upload to the serialized outbox file and calls uploadInputDocumentToServer, or it
 * starts a background direct send that reports back through a listener. Every read-modify-write of
 * the outbox holds one shared lock. The upload task finds its outbox entry by input date: on
 * success it removes the entry, and on failure it records the reason, counts the attempt and sets
 * a retry alarm. A list of queued dates stops one entry from being started twice while its task is
 * still running.
 */
package nl.wellenix.android.map.xldocuments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.wellenix.TravelAlert.DocumentControl_PostRequest;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_CreateRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_SetRequest;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.android.map.MapLibraryService;

// Handles document upload to the Maplibrary services
public class XlDocumentUploadManager
{
	/**
	 * Every file, connection, code and system-service access goes through this service, so
	 * setMapLibraryService has to run before any other method.
	 */
	private static MapLibraryService _mapLibraryService;

    /**
     * Name of the private app-storage file that holds the serialized list of pending uploads.
     */
    private static final String OUTBOXFILENAME = "XlInputDocumentsOutbox";
    /**
     * Retry delay in minutes; scheduleAlarmManager multiplies it by 60000, so 5 becomes 300000 ms.
     */
    private static final int ALARMMANAGERTIMETRIGGER = 5;
    /**
     * Non-null only while a direct send is pending. The direct-send task takes it when created and
     * skips all outbox bookkeeping, and onPostExecute clears it after one callback.
     */
    private static DocumentSendListener _documentSendListener;
    private static documentSubmitType _documentSubmitType = documentSubmitType.Outbox;
    /**
     * Shared by every method that reads or rewrites the outbox file, on the UI thread and in
     * upload tasks, so that one writer cannot overwrite another's change.
     */
    private static final Object OUTBOXLOCK = new Object();
    /**
     * A date is added just before its upload task starts and removed in that task's onPostExecute,
     * so each entry has at most one task in flight.
     */
    private static final List<Date> _queuedInputDates = Collections.synchronizedList(new ArrayList<Date>());

    public static void setMapLibraryService(MapLibraryService ms)
    {
        _mapLibraryService = ms;
    }

    /**
     * Outbox stores the upload before sending and retries it later; DirectSend sends it once and
     * reports the result only to the caller's listener.
     */
    public static enum documentSubmitType {
        DirectSend,
        Outbox
    }

    /**
     * Called on the main thread from onPostExecute; success is true only when the request was sent
     * without an exception.
     */
    public interface DocumentSendListener {
        void onDocumentSend(boolean success);
    }

    /**
     * Outbox mode with no caller, so no listener is involved.
     */
    public static void addInputDocumentToOutbox(InputDocumentUpload inputDocumentUpload)
    {
        addInputDocumentToOutbox(inputDocumentUpload,
                XlDocumentUploadManager.documentSubmitType.Outbox, null);
    }

    /**
     * The request has to be built before the widget values are cleared, because
     * createUploadMessage reads the widgets. For DirectSend the caller must implement
     * DocumentSendListener, or a ClassCastException naming the caller is thrown before anything is
     * built.
     */
    public static void addInputDocumentToOutbox(InputDocumentUpload inputDocumentUpload,
                                                XlDocumentUploadManager.documentSubmitType sendType, Object caller)
    {
        // A DirectSend with a null caller records no listener, so its task follows the outbox
        // path: on success it looks for matching outbox entries, and on failure it sets a retry
        // alarm.
        if (sendType.equals(documentSubmitType.DirectSend) && caller != null) {
            try{
                _documentSendListener = (DocumentSendListener) caller;
            }catch (ClassCastException e) {
                throw new ClassCastException(caller.toString()
                        + " must implement DocumentSendListener");
            }
        }
        // Generate message
        inputDocumentUpload.setPostRequest(createUploadMessage(inputDocumentUpload));
        // Clear gui ojbects...
        inputDocumentUpload.setInputDocumentValues(null);

        // The append and the rewrite happen under the lock, so a running upload task that rewrites
        // the outbox cannot drop the new entry.
        if (sendType.equals(documentSubmitType.Outbox)) {
            // Add to outbox and send
            synchronized (OUTBOXLOCK) {
                // getInputDocumentsOutbox takes the same lock again; Java monitors are reentrant,
                // so this does not block.
                ArrayList<InputDocumentUpload> outbox = getInputDocumentsOutbox();
                outbox.add(inputDocumentUpload);
                writeToFile(OUTBOXFILENAME, outbox);
            }
            // Sends every outbox entry that is not queued yet, not only the one just added.
            uploadInputDocumentToServer();
        }else{
            // Runs on the same serial executor as outbox uploads, so a direct send waits behind
            // any uploads already queued.
            new UploadToServer(caller != null ? _documentSendListener : null, null)
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, inputDocumentUpload);
        }
    }

    /**
     * Returns a new list read from the file, or an empty list when the file is missing.
     * readFromFile returns null on a corrupt file, and addAll(null) then throws a
     * NullPointerException; the catch turns that into an empty list.
     */
    public static ArrayList<InputDocumentUpload> getInputDocumentsOutbox()
    {
        ArrayList<InputDocumentUpload> ret = new ArrayList<>();
        try
        {
            // The outbox is read while no write is under way, so a read never meets a half-written file.
            synchronized (OUTBOXLOCK) {
            if (fileExist(OUTBOXFILENAME))
            {
                ret.addAll((Collection<InputDocumentUpload>) readFromFile(OUTBOXFILENAME));
            }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * Does nothing when the outbox is empty. When offline it only sets the retry alarm; when
     * online it starts one task per eligible entry. Any exception is swallowed.
     */
    public static void uploadInputDocumentToServer()
    {
        // Directly start sending the outbox to the server if we
        // have got connectivity.
        ArrayList<InputDocumentUpload> inputDocumentUploads = getInputDocumentsOutbox();
        try {
            if (inputDocumentUploads.size() > 0) {
                if (isOnline(_mapLibraryService.getApplicationContext())) {
                    for (InputDocumentUpload ud : inputDocumentUploads) {
                        // Skip uploads that reached the maximum of 6 attempts or are queued already.
                        if (ud.getUploadCounter() < 6 && !_queuedInputDates.contains(ud.getInputDate())) {
                            // The date is marked before the task starts, and onPostExecute unmarks
                            // it, so the next pass can pick the entry up again.
                            _queuedInputDates.add(ud.getInputDate());
                            // Each task gets the copy read here; the outbox itself is re-read
                            // under the lock when the task updates it.
                            new UploadToServer(null, ud.getInputDate()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, ud);
                        }
                    }
                } else {
                    // With no connection the alarm receiver gets another chance in five minutes.
                    scheduleAlarmManager();
                }
            }
        }catch (Exception ex) {}
    }

    /**
     * Makes entries that used up their 6 attempts eligible again. Each such entry has its counter
     * reset and its failure reason cleared, the file is rewritten under the lock, and then a new
     * upload pass starts. For example, an entry at 6 attempts drops to 0 and is sent on the next
     * pass if the device is online.
     */
    public static void removeErrorsFromOutbox()
    {
        // Removes all of the errors and reset the upload attempt counter
        synchronized (OUTBOXLOCK) {
        ArrayList<InputDocumentUpload> uploads = getInputDocumentsOutbox();
        try
        {
            for (InputDocumentUpload iu : uploads)
            {
                if (iu.getUploadCounter() >= 6){
                    iu.resetUploadCounter(); iu.setUploadFailureReason("");
                }
            }
        }catch (Exception ex) {}

        writeToFile(OUTBOXFILENAME, uploads);
        }
        // The new pass reads the file that was just written, so the reset entries are included.
        uploadInputDocumentToServer();
    }

    /**
     * Chooses the request type. A non-empty document object id gives an update (SetRequest). With
     * no id and no rule code it gives a PostRequest that carries location and signature, and with
     * a rule code it gives a CreateRequest. For example, an empty id with rule code present gives
     * a CreateRequest. The widget values are then collected by property code and copied into
     * whichever request was built.
     */
    private static Object createUploadMessage(InputDocumentUpload du) {

        Object messageObject = null;
        DocumentControl_PostRequest dcpr = null;
        FolderDocumentObjectControl_SetRequest fdocsr = null;
        FolderDocumentObjectControl_CreateRequest fdoccr = null;

        if (!TextUtils.isEmpty(du.getDocumentObjectId())) {
            // Document has already a document object id, so we're going to do
            // a document console update
            TravelAlertConnection tac = _mapLibraryService.getConnection();
            fdocsr = new FolderDocumentObjectControl_SetRequest(tac);
            fdocsr.setApplicationCode(_mapLibraryService.getApplicationCode());
            fdocsr.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
            fdocsr.setOrganisationCode(du.getOrganisationCode());
            fdocsr.setFolderDocumentId(du.getActiveDocumentCode());
            fdocsr.setDocumentVersionNumber(
                    du.getActiveDocumentVersionNumber());
            // Set the rule code if one is passed.
            if (!TextUtils.isEmpty(du.getRuleCode())) {
                fdocsr.setRuleCode(du.getRuleCode());
            }
            messageObject = fdocsr;
        } else {
            if (TextUtils.isEmpty(du.getRuleCode())) {
                TravelAlertConnection tac = _mapLibraryService.getConnection();
                dcpr = new DocumentControl_PostRequest(tac);
                dcpr.setApplicationCode(_mapLibraryService.getApplicationCode());
                dcpr.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                dcpr.setOrganisationCode(du.getOrganisationCode());
                dcpr.setFolderDocumentId(du.getActiveDocumentCode());
                dcpr.setDocumentVersionNumber(du.getActiveDocumentVersionNumber());
                // Longitude is set only when latitude is non-null; longitude is not checked on its
                // own.
                if (du.getDocumentLatitude() != null) {
                    dcpr.setLocationLatitude(du.getDocumentLatitude());
                    dcpr.setLocationLongitude(du.getDocumentLongitude());
                }
                dcpr.setFolderId(du.getActiveFolderId());
                dcpr.setFolderDocumentObjectSignature(du.getObjectSignature());
                messageObject = dcpr;
            } else {
                // Send it as a document console object
                TravelAlertConnection tac = _mapLibraryService.getConnection();
                fdoccr = new FolderDocumentObjectControl_CreateRequest(tac);
                fdoccr.setApplicationCode(_mapLibraryService.getApplicationCode());
                fdoccr.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                fdoccr.setOrganisationCode(du.getOrganisationCode());
                fdoccr.setFolderDocumentId(du.getActiveDocumentCode());
                fdoccr.setDocumentVersionNumber(du.getActiveDocumentVersionNumber());
                if (du.getDocumentLatitude() != null) {
                    fdoccr.setLocationLatitude(du.getDocumentLatitude());
                    fdoccr.setLocationLongitude(du.getDocumentLongitude());
                }
                fdoccr.setFolderId(du.getActiveFolderId());
                fdoccr.setRuleCode(du.getRuleCode());
                messageObject = fdoccr;
            }
        }

        // Now loop through all properties inputs to get the
        // values.
        Exception lastErrorOccured = null;
        // Keyed by property code, so if two inputs share a code the later one wins. HashMap order
        // means property values reach the request in no fixed order.
        HashMap<String, String> documentPropertyValues = new HashMap<>();
        // The input values must still be present here; addInputDocumentToOutbox clears them only
        // after this method returns.
        for (InputDocumentValue div : du.getInputDocumentValues().values()) {
            // Inputs with no property, or with the property code "Insert", give no value.
            if (div.getDocumentProperty() != null &&
                    !div.getDocumentProperty().getdocumentPropertyCode().equals("Insert")) {
                // A failure on one property, such as a widget of an unexpected type, skips only
                // that property and logs the stack trace.
                try {
                    switch (div.getDocumentProperty().
                            getDocumentPropertyType()) {
                        case BOOL:
                            // Sent as "true" or "false".
                            CheckBox cb = (CheckBox) div.getInputItem();
                            documentPropertyValues.put(
                                    div.getDocumentProperty().getdocumentPropertyCode(),
                                    String.valueOf(cb.isChecked()));
                            break;
                        case MULTIPLESELECT:
                            // A single TextView carries its selection in its tag; an empty tag is
                            // omitted. Any other input item is treated as a list of checkboxes.
                            if (div.getInputItem() instanceof TextView) {
                                TextView tv = (TextView) div.getInputItem();
                                if (tv.getTag() != null){
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            (String) tv.getTag());
                                }
                            }else{
                                // Checkboxes collection
                                String checkedValues = "";
                                for (CheckBox cbc : (ArrayList<CheckBox>)div.getInputItem()) {
                                    // For example, checked boxes with ids 3 and 7 build "3,7,";
                                    // the trailing comma is cut below, giving "3,7".
                                    if (cbc.isChecked()) checkedValues += cbc.getId() + ",";
                                }

                                // With nothing checked the property is omitted rather than sent
                                // empty.
                                if (!checkedValues.isEmpty()) {
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            checkedValues.substring(0, checkedValues.length() - 1));
                                }
                            }
                            break;
                        case STRING:
                        case TEXT:
                        case FLOAT:
                        case INTEGER:
                            if (div.getInputItem() instanceof EditText) {
                                EditText et = (EditText) div.getInputItem();
                                // Trimmed text; blank input is omitted. Widgets that are not an
                                // EditText give no value.
                                String val = et.getText().toString().trim();
                                if (!val.isEmpty()) {
                                    // FLOAT input typed with a decimal comma is normalised, so
                                    // "12,5" is sent as "12.5".
                                    if (div.getDocumentProperty().
                                            getDocumentPropertyType().equals(DocumentPropertyType.FLOAT)) {
                                        // Make sure decimals are in correct format
                                        // e.g. 123,456 
                                        val = val.replace(",", ".");
                                    }
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            val);
                                }
                            }
                            break;
                        case RANGE:
                            final SeekBar rb = (SeekBar) div.getInputItem();
                            // Progress 0 counts as unset and is omitted, so a real value of 0
                            // cannot be sent.
                            if (rb.getProgress() > 0) {
                                documentPropertyValues.put(
                                        div.getDocumentProperty().getdocumentPropertyCode(),
                                        String.valueOf(rb.getProgress()));
                            }
                            break;
                        case DATE:
                        case DATETIME:
                        case TIME:
                            // We will need to convert the date(time) to the correct format
                            // yyyy/MM/dd HH:mm:ss:SSS 
                            try {
                                DateFormat df = null;
                                final TextView tv = (TextView) div.getInputItem();

                                if (div.getDocumentProperty().getDocumentPropertyType()
                                        .equals(DocumentPropertyType.DATE)) {
                                    // The input patterns use the default locale's month names, so
                                    // the text must match the format the widget displays.
                                    df = new SimpleDateFormat("dd MMMM yyyy");
                                } else if (div.getDocumentProperty().getDocumentPropertyType()
                                        .equals(DocumentPropertyType.TIME)) {
                                    df = new SimpleDateFormat("HH:mm");
                                } else {
                                    df = new SimpleDateFormat("dd MMMM yyyy HH:mm");
                                }
                                // Convert to correct format
                                DateFormat dfs = new SimpleDateFormat(
                                        "yyyy/MM/dd HH:mm:ss:SSS");
                                // Parsing happens before the empty check, so empty text throws a
                                // ParseException and the property is skipped. For TIME, "14:30"
                                // parses to 1 January 1970 and is sent as "1970/01/01
                                // 14:30:00:000".
                                Date ds = df.parse(tv.getText().toString());

                                if (!tv.getText().toString().isEmpty()) {
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            dfs.format(ds));
                                }
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }

                            break;
                        case IMAGE:
                            // A drawing is sent as lossless PNG, and any other ImageView as JPEG
                            // at quality 80; both are hex-encoded strings.
                            if (div.getInputItem() instanceof XlDrawingView) {
                                try {
                                    XlDrawingView xdv = (XlDrawingView)div.getInputItem();
                                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                                    xdv.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bs);
                                    bs.flush();
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            XlConversion.byteArrayToHex(bs.toByteArray()));
                                    bs.close();
                                } catch (Exception ex) {
                                    lastErrorOccured = ex;
                                }
                            }else if (div.getInputItem() instanceof ImageView) {
                                try {
                                    final ImageView imageView = (ImageView) div.getInputItem();
                                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                                    // If the drawable is not a BitmapDrawable, the cast fails and
                                    // the catch leaves the image out.
                                    Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bs);
                                    documentPropertyValues.put(
                                            div.getDocumentProperty().getdocumentPropertyCode(),
                                            XlConversion.byteArrayToHex(bs.toByteArray()));
                                    bs.flush();
                                    bs.close();
                                } catch (Exception ex) {
                                    lastErrorOccured = ex;
                                }
                            }

                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Exactly one of the three requests was built, so the final branch can use fdocsr.
        if (dcpr != null){
            for (Map.Entry me : documentPropertyValues.entrySet()) {
                DocumentControl_PostRequest.DocumentPropertyValue dpv = dcpr.new DocumentPropertyValue();
                dpv.setDocumentPropertyCode((String) me.getKey());
                dpv.setDocumentPropertyValue((String) me.getValue());
                dcpr.getDocumentPropertyValues().add(dpv);
            }
        } else if (fdoccr != null) {
            for (Map.Entry me : documentPropertyValues.entrySet()) {
                FolderDocumentObjectControl_CreateRequest.DocumentPropertyValue dpv = fdoccr.new DocumentPropertyValue();
                dpv.setDocumentPropertyCode((String) me.getKey());
                dpv.setDocumentPropertyValue((String) me.getValue());
                fdoccr.getDocumentPropertyValues().add(dpv);
            }
        } else{
            for (Map.Entry me : documentPropertyValues.entrySet()) {
                FolderDocumentObjectControl_SetRequest.DocumentPropertyValue dpv = fdocsr.new DocumentPropertyValue();
                dpv.setDocumentPropertyCode((String) me.getKey());
                dpv.setDocumentPropertyValue((String) me.getValue());
                fdocsr.getDocumentPropertyValues().add(dpv);
            }
        }

        // The caller stores this on the upload, and the upload task later checks its type to send
        // it.
        return messageObject;
    }

    private static void deleteFile(String path)
    {
        if (fileExist(path)){
            _mapLibraryService.getFileStreamPath(path).delete();
        }
    }

    /**
     * Sets a one-shot wake-up alarm that broadcasts to DocumentUploadAlarmManager five minutes
     * from now. Every call builds an equal intent with request code 0, so it gets the same
     * PendingIntent, and AlarmManager.set replaces the earlier alarm instead of adding another.
     */
    private static void scheduleAlarmManager()
    {
        // create the object
        AlarmManager alarmManager = (AlarmManager) _mapLibraryService.getSystemService(_mapLibraryService.ALARM_SERVICE);
        //set the alarm
        Intent alarmIntent = new Intent(_mapLibraryService, DocumentUploadAlarmManager.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(_mapLibraryService, 0, alarmIntent, 0);
        //select the timer in minutes
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARMMANAGERTIMETRIGGER * 60000, pendingIntent);
    }

    //check if device is connected to a network
    private static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when there is an active network that reports itself connected.
        if (cm.getActiveNetworkInfo() != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole file with the serialized object. Failures are only logged, so callers
     * cannot tell that a write failed and the file may keep its old contents.
     */
    private static void writeToFile(String filename, Object data) {
        try {
            final FileOutputStream fos = _mapLibraryService.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                // Closing the object stream also closes fos; closing it again in finally has no
                // effect.
                oos.writeObject(data); oos.close();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException ex) {
            Log.w("XlError", "Error: File Not Found "  + filename);
        }catch (IOException ex) {
            Log.w("XlError", "Error: IOException "  + filename);
        }catch (Exception ex) {
            Log.w("XlError", ex.getMessage());
        }
    }

    /**
     * Returns null for a missing, corrupt or unreadable file, and getInputDocumentsOutbox turns
     * that into an empty outbox.
     */
    private static Object readFromFile(String path) {

        Object returnObject = null;
        FileInputStream fis;
        try {
            fis = _mapLibraryService.openFileInput(path);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                returnObject = ois.readObject();
                ois.close();
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException ex) {
            // Nothing do to here..
        } catch (StreamCorruptedException ex) {
            // Ignored, so an unreadable outbox starts out empty.
        } catch (IOException ex) {
            Log.w("XlError", "Error: IOException " + path);
        }catch (Exception ex) {
        }
        return returnObject;
    }

    private static boolean fileExist(String fname) {
        return _mapLibraryService.getFileStreamPath(fname).exists();
    }

    // Posts the upload request to the server in the background
    private static class UploadToServer extends AsyncTask<InputDocumentUpload, Void, Boolean> {

        /**
         * Non-null marks a direct send: the outbox is left untouched and the result goes only to
         * this listener.
         */
        private final DocumentSendListener _listener;
        /**
         * Date to remove from the queued list when the task finishes; null for direct sends.
         */
        private final Date _inputDate;

        UploadToServer(DocumentSendListener listener, Date inputDate) {
            _listener = listener;
            _inputDate = inputDate;
        }

        @Override
        protected Boolean doInBackground(InputDocumentUpload... params) {

            InputDocumentUpload inputDocumentUpload = params[0];
            Object m = inputDocumentUpload.getPostRequest();

            if (m != null) {
                try {
                    // The request is one of these three types, so only one branch sends; any other
                    // type returns true without sending.
                    if (m instanceof DocumentControl_PostRequest) {
                        ((DocumentControl_PostRequest) m).send(
                                _mapLibraryService.getConnection());
                    }
                    if (m instanceof FolderDocumentObjectControl_SetRequest) {
                        ((FolderDocumentObjectControl_SetRequest) m).send(
                                _mapLibraryService.getConnection());
                    }
                    if (m instanceof FolderDocumentObjectControl_CreateRequest) {
                        ((FolderDocumentObjectControl_CreateRequest) m).send(
                                _mapLibraryService.getConnection());
                    }
                    
                    // Succesfully send to server, let's remove the object 
                    // from the outbox if the send type was outbox.
                    if (_listener != null){
                        // Don't remove from outbox as it was a direct send
                        return true;
                    }
                    
					//Remove from outbox
					synchronized (OUTBOXLOCK) {
					ArrayList<InputDocumentUpload> inputDocumentsOutbox = getInputDocumentsOutbox();
					for (Iterator<InputDocumentUpload> it = inputDocumentsOutbox.iterator(); it.hasNext();) {
                        InputDocumentUpload iu = it.next();
					    // Entries are identified only by input date, so uploads with equal dates
					    // are removed together.
					    if (iu.getInputDate().equals(inputDocumentUpload.getInputDate())) {
							it.remove();
					    }
					}
                    writeToFile(OUTBOXFILENAME, inputDocumentsOutbox);
					}
                    return true;
                } catch (Exception ex) {

                    // Only add to outbox when sendtype isn't direct send
                    if (_listener != null){
                        // Don't add to outbox.
                        return false;
                    }

                    // Store the failure reason on the matching outbox entry
                    synchronized (OUTBOXLOCK) {
                    ArrayList<InputDocumentUpload> uploads = getInputDocumentsOutbox();
                    for (InputDocumentUpload iu : uploads)
                    {
                        // If the entry was removed while the task ran, nothing is updated here,
                        // but the alarm is still set.
                        if (iu.getInputDate().equals(inputDocumentUpload.getInputDate())) {
                            iu.setUploadFailureReason(ex.getLocalizedMessage());
                            // Increase # of attempts
                            iu.raiseUploadCounter();
                        }
                    }

                    writeToFile(OUTBOXFILENAME, uploads);
                    }
                    ex.printStackTrace();
                    // Each failure sets the alarm again; as the same PendingIntent is reused, only
                    // the latest alarm remains.
                    scheduleAlarmManager();
                }
            }
                
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Fire the listener if it is set
            if (_inputDate != null) {
                // Without this the entry would stay marked as queued, and later passes would never
                // retry it.
                _queuedInputDates.remove(_inputDate);
            }
            if (_listener != null){
                // Fires once per direct send; the shared field is cleared once its own send has
                // reported.
                _listener.onDocumentSend(aBoolean);
                // If a newer direct send has replaced the shared listener in the meantime, it is
                // left in place for that send.
                if (_documentSendListener == _listener) {
                    _documentSendListener = null;
                }
            }
        }
    }
}
