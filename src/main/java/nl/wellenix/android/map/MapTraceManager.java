/*
 * Records library traces as one serialized log request per app-private file and uploads them later
 * in batches. Each logTrace or logException call builds a trace and writes it to a file named "lf"
 * plus its timestamp plus ".trace". Once setUpdateManager has supplied a listener hub, each call
 * also reports the trace there. uploadTraces runs on an AsyncTask: it lists up to 50 trace files,
 * merges their traces into one request, sends it, and deletes those files only after the send
 * returns. The names of the current batch are kept in _uploadFiles, which removeAllTraces reads to
 * delete them.
 */
package nl.wellenix.android.map;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import nl.wellenix.TravelAlert.TraceControl_LogRequest;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.TravelAlert.TravelAlertConnection;

public final class MapTraceManager {
	/**
	 * Pattern shared by the UTC helpers at the end; it has second precision, so a formatted string
	 * and the Date parsed back from it never carry milliseconds.
	 */
	final static String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	private final String NAME_LOG_DIR_TRACES = "logtraces" + MapLibraryConfig.getApplicationCode();
	private final String EXTENSION = ".trace";
	private MapConnectionManager _connection;
	private String _applicationCode;
	private String _deviceCode;
	private Context _context;
	private MapUpdateManager updateManager;
	
	/**
	 * Reads the application and device codes once; the requests built later carry these captured
	 * values, not later config changes.
	 */
	protected MapTraceManager(Context context, MapConnectionManager connection) {
		this._connection = connection;
		this._applicationCode = MapLibraryConfig.getApplicationCode();
		this._context = context;
		this._deviceCode = MapLibraryConfig.getDeviceCode();
	}
	
	/**
	 * Writes the trace before notifying listeners, so a listener that throws cannot keep the file
	 * from being stored. The trace code goes to fireTraceLog as its second argument.
	 */
	protected void logTrace(final String source, final String messageValue, String traceCode, final TraceType tracetype){
		MapTrace trace = new MapTrace (source, messageValue, traceCode, tracetype);
		String timestamp = trace.getTimestamp();
		String file = "lf" + timestamp + EXTENSION;
		this.writeRequestToFile(file, trace);
		if (updateManager != null){
			this.updateManager.fireTraceLog(source, traceCode, messageValue, tracetype);
		}
	}
	
	/**
	 * Works like the overload above but has no trace code; listeners receive an empty string in
	 * that slot.
	 */
	protected void logTrace(final String name, final String message, final TraceType tracetype){
		
		MapTrace trace = new MapTrace(name, message, tracetype);
		String timestamp = trace.getTimestamp();
		String file = "lf" + timestamp + EXTENSION;
		this.writeRequestToFile(file, trace);
		if (updateManager != null){
			this.updateManager.fireTraceLog(name, "", message, tracetype);
		}

	}
	
	protected void logException(final Exception e, String source) {
		this.logException(e, source, TraceType.ERROR);
	}
	
	protected void logException(final Exception e, String source, final TraceType tracetype) {
		if(tracetype == TraceType.CRASH || tracetype == TraceType.ERROR){
			Log.d("XL-MapTraceManager", e.getMessage() + " : source: " + source);
		}
		// A null exception, or one without a message, is stored with an empty message text.
		String message = "";
		if(e != null && e.getMessage() != null){
			message = e.getMessage();
		}
		MapTrace trace = new MapTrace(source, message, tracetype);
		String timestamp = trace.getTimestamp();
		String file = "lf" + timestamp + EXTENSION;
		this.writeRequestToFile(file, trace);
		tracetype.equals(TraceType.ERROR);
		if (updateManager != null){
			this.updateManager.fireTraceLog(source, "", message, TraceType.ERROR);
		}
	}
	
	/**
	 * Sends at most 50 stored trace files per run as one combined request. With onLogOf set, every
	 * run that sent traces starts another run. For example, 120 stored files take
	 * three sending runs and then a final run that finds nothing.
	 */
	protected void uploadTraces(final boolean onLogOf) {
		AsyncTask<Void, Void, Boolean> uploadRequest = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Takes the first 50 names ending in .trace from the app's file list; any
					// further files wait for a later run.
					_uploadFiles = readRequestsFromFile(NAME_LOG_DIR_TRACES, EXTENSION, 50);
					// Returning true ends a logoff chain, because nothing is left to send.
					if(_uploadFiles.size() == 0){
						return true;
					}
					
					// This check reads the current config value, while the request below carries
					// the code captured in the constructor.
					if(MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty()){
						Log.d("XL-MapTraceManager", "Empty application code");
						return true;
					}
					// One request collects the traces of every file in the batch, so the whole
					// batch costs a single send.
					TraceControl_LogRequest sendObj = _connection.getConnection().getTraceControlInterface().createLogRequest();
					sendObj.setApplicationCode(_applicationCode);
					sendObj.setDeviceCode(_deviceCode);
					for(String storedRequest : _uploadFiles) {
						TraceControl_LogRequest request = null;
						try {
							request = readRequestFromFile(storedRequest);
						} catch (Exception e) {
							e.printStackTrace();
							deleteFile(storedRequest);
						}

						// A file that could not be read yields null and adds nothing, but it is
						// still deleted with the rest after the send.
						if(request != null) {
							sendObj.getTraces().addAll(request.getTraces());
						}
					}

					// If send throws, control jumps to the catch before any deletion, so the batch
					// files stay on disk for the next run.
					sendObj.send();

					for(String storedRequest :_uploadFiles) {
						deleteFile(storedRequest);
					}
				} catch (Exception e) {
					Log.d("XL-MapTraceManager", String.valueOf(e.getMessage()));
					// Clearing the batch keeps removeAllTraces from deleting files that were not
					// sent. The failure is itself written as a new trace file, which a later run
					// picks up.
					_uploadFiles = null;
					logException(e, "MapTraceManager");
					return true;
				}
				// a run that sent traces is not done; another run follows on logoff
				return false;
			}
		
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(onLogOf && !result){ // on logoff, keep uploading until no trace files are left or a run fails
					uploadTraces(true);
				}
			}
		};
		// Starts the background run; this method returns at once, before any file is read.
		uploadRequest.execute();
	}
	
	/**
	 * Deletes only the names in the last batch listed by uploadTraces, not every trace file. If no
	 * batch was listed or the last run failed, nothing is removed.
	 */
	protected void removeAllTraces() {
		if(_uploadFiles != null) {
			for(String fileName : _uploadFiles) {
				File file = _context.getFileStreamPath(fileName);
				if (file != null){
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Deserializes one stored request. Any failure, such as a missing file, a corrupt stream or a
	 * different class, is swallowed and yields null.
	 */
	private TraceControl_LogRequest readRequestFromFile(String path){
			TraceControl_LogRequest request = null;
		try {
			
			FileInputStream fis = _context.openFileInput(path);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				request = (TraceControl_LogRequest)ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
		} catch (Exception e) { 
		}
		return request;
	}
	
	/**
	 * Only matching names count toward maxFiles, so 120 .trace files with maxFiles 50 give 50
	 * names, and other files are skipped.
	 */
	private ArrayList<String> readRequestsFromFile(String dirPath, String ext, int maxFiles) {
		ArrayList<String> files = new ArrayList<String>();
		String[] names = _context.fileList();
		
		int maxFileCount = 0;
		for(String name : names){
			if(maxFileCount < maxFiles){
				if(name.endsWith(ext)){
					maxFileCount = maxFileCount + 1;
					files.add(name);
				}
			}
		}
		return files;
	}

	/**
	 * Wraps a single trace in a request that carries the captured codes and stores it with Java
	 * serialization. MODE_PRIVATE replaces any file already at that path. An IOException is
	 * dropped, so a failed write loses that trace without notice.
	 */
	private void writeRequestToFile(String path, MapTrace trace) {
		try {
			TravelAlertConnection connection = _connection.getConnection();
			
			TraceControl_LogRequest sendObj = new TraceControl_LogRequest(connection);
			sendObj.setApplicationCode(_applicationCode);
			sendObj.setDeviceCode(_deviceCode);

			TraceControl_LogRequest.Trace temp = sendObj.new Trace();
			temp.setTraceSource(trace.getTraceSource());
			temp.setTraceText(trace.getTraceText());
			// A null trace code leaves the code unset on the stored trace.
			if(trace.getTraceCode() != null) {
				temp.setTraceCode(trace.getTraceCode());
			}
			// The stored timestamp is the write time, taken here rather than from the MapTrace.
			temp.setTraceTimestamp(new Date(), 0);
			temp.setTraceType(trace.getTraceType());

			sendObj.getTraces().add(temp);

			FileOutputStream fos = _context.openFileOutput(path, Context.MODE_PRIVATE);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(sendObj);
				oos.close();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Lists every name ending in ext, with no upper limit.
	 */
	private ArrayList<String> readRequestsFileNames(String dirPath, String ext) {
		ArrayList<String> files = new ArrayList<String>();
		String[] names = _context.fileList();
		for(String name : names){
			if(name.endsWith(ext)){
				files.add(name);
			}
		}
		return files;
	}

	/**
	 * Delete errors are printed, not thrown, so a cleanup loop continues past a file it cannot
	 * remove.
	 */
	public void deleteFile(String file) {
		try{
			File f = _context.getFileStreamPath(file);
			if (f != null){
				f.delete();
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Until this is called, traces go only to files and no listener is told.
	 */
	protected void setUpdateManager(MapUpdateManager updateManager) {
		this.updateManager = updateManager;
	}
	
    /**
     * Written by the upload's background thread and read by removeAllTraces on the caller's
     * thread.
     */
    private ArrayList<String> _uploadFiles;
    
    /**
     * Formats the current time in UTC and parses it back, which cuts the instant to whole seconds;
     * 12:00:05.789 becomes 12:00:05.000.
     */
    public static Date GetUTCdatetimeAsDate()
    {
        return StringDateToDate(GetUTCdatetimeAsString());
    }

    public static String GetUTCdatetimeAsString()
    {
        // A new formatter is built on each call, since SimpleDateFormat instances cannot safely be
        // shared between threads.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATEFORMAT);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = dateFormatter.format(new Date());
        return utcTime;
    }

    /**
     * Returns null when the string does not match DATEFORMAT, after printing the parse error.
     */
    public static Date StringDateToDate(String StrDate)
    {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);
        // Read as UTC, the zone GetUTCdatetimeAsString writes.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            dateToReturn = dateFormat.parse(StrDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return dateToReturn;
    }

}
