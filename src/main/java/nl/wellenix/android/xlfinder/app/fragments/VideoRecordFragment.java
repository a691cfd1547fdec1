/*
 * Records a video with the legacy Camera and MediaRecorder APIs while showing a live preview on a
 * SurfaceView, then reports the output file's path to a listener. The SurfaceHolder callbacks own
 * the hardware: surfaceCreated opens the camera and starts the preview, and surfaceDestroyed stops
 * any take and releases the recorder and the camera. The record button toggles between two states.
 * To start, it stops the preview, unlocks the camera and runs prepareRecorder. To stop, it stops
 * and resets the recorder. While recording, a Handler-posted runnable advances a seconds counter
 * that is shown against the maximum duration. After the first take, _fileName holds the absolute
 * path of the file actually written, and the save button reports that path.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import nl.wellenix.android.xlfinder.R;

public class VideoRecordFragment extends Fragment implements SurfaceHolder.Callback {
    /**
     * Seconds, taken from the "MaxDuration" argument. When null, no duration limit is set on the
     * recorder and the display shows 00:00 as the maximum.
     */
    private Integer _maxDuration;
    /**
     * Taken from the "MaxLength" argument and multiplied by 1000 before being passed to
     * setMaxFileSize, which expects bytes.
     */
    private Long _maxLength;
    private Handler _progressHandler;
    /**
     * Holds the "FileName" argument, or is empty. prepareRecorder replaces it with the absolute
     * path of the output file.
     */
    private String _fileName;
    /**
     * Set when a take starts and cleared by the record, cancel or surface-destroyed paths. It
     * decides which branch the record button takes.
     */
    private boolean _isRecording;
    /**
     * Elapsed seconds of the current take. It is reset to 0 when recording starts and advanced
     * once per tick of updateProgressbarTask.
     */
    private Integer _counter;
    private Fragment _fragment;
    private RecordVideoListener _recordVideoListener;
    /**
     * Uses pattern mm:ss in UTC, so a millisecond count formatted as a date reads as minutes and
     * seconds with no zone offset. For example, 75 s becomes 75000 ms, which formats as "01:15".
     * Times of an hour or more wrap around, because hours are not shown.
     */
    private SimpleDateFormat _simpleDateFormat;

    public interface RecordVideoListener
    {
        /**
         * Called only from the save button, and always with recorded set to true.
         */
        public void onVideoRecorded(String fileName, boolean recorded);
    }

    public VideoRecordFragment()
    {
        previewRunning = false;
        _isRecording = false;
        // A Handler created without a Looper binds to the constructing thread's looper, so the
        // counter ticks run on that thread.
        _progressHandler = new Handler();
        _currentCameraId = 0;
        _counter = 0;
        _fileName = "";
        _fragment = this;
    }

    /**
     * Each run adds one second, redraws the text and re-posts itself 1000 ms later. The loop ends
     * only through removeCallbacks, or when an exception skips the re-post.
     */
    private Runnable updateProgressbarTask = new Runnable() {
        public void run() {
            try {
                _counter = _counter + 1;
                // The first tick is posted 1 ms after recording starts, so the display moves to
                // 00:01 almost immediately and then gains one second per tick.
                _txtCounter.setText(String.format(getResources().getString(R.string.video_time_display), _simpleDateFormat.format(_counter * 1000), _simpleDateFormat.format(_maxDuration != null ? _maxDuration * 1000 : 0)));
                _progressHandler.postDelayed(this, 1000);
            }
            catch (Exception e){}
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments are optional. A missing key leaves _maxDuration or _maxLength null and
        // _fileName empty.
        if (arguments != null) {
            if (arguments.containsKey("MaxDuration")) {
                _maxDuration = arguments.getInt("MaxDuration");
            }
            if (arguments.containsKey("MaxLength")) {
                _maxLength = arguments.getLong("MaxLength");
            }
            if (arguments.containsKey("FileName"))
            {
                _fileName = arguments.getString("FileName");
            }
        }
    }

    /**
     * Without a listener, the save button only pops the back stack.
     */
    public void setOnVideoRecorderListener(RecordVideoListener listener)
    {
        _recordVideoListener = listener;
    }

    private MediaRecorder _mediaRecorder;
    private SurfaceHolder _surfaceHolder;
    private SurfaceView _surfaceView;

    private Button _cameraCancel;
    private Button _cameraSave;
    private ImageButton _cameraChange;
    private ImageButton _cameraRecord;
    private View _rootView;
    private TextView _txtCounter;
    private SurfaceHolder _holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _rootView = inflater.inflate(R.layout.fragment_video_record, container, false);

        _surfaceView = ((SurfaceView) _rootView.findViewById(R.id.surfaceview));
        _cameraChange = ((ImageButton)_rootView.findViewById(R.id.camera_change));
        _cameraRecord = ((ImageButton)_rootView.findViewById(R.id.camera_record));
        _cameraCancel = ((Button)_rootView.findViewById((R.id.camera_cancel)));
        _cameraSave = ((Button)_rootView.findViewById((R.id.camera_save)));
        _txtCounter = ((TextView)_rootView.findViewById(R.id.counter));

        _simpleDateFormat = new SimpleDateFormat("mm:ss");
        _simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Before any take, _counter is 0. With MaxDuration 90, for example, this shows 00:00
        // against 01:30.
        _txtCounter.setText(String.format(getResources().getString(R.string.video_time_display), _simpleDateFormat.format(_counter * 1000), _simpleDateFormat.format(_maxDuration != null ? _maxDuration * 1000 : 0)));

        // Below API 23, permissions are granted at install time, so the surface is shown directly.
        // From API 23 on, the surface is made visible here only when both the camera and
        // microphone permissions are already held. Otherwise a request with code 1 is sent, and
        // its answer is handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)  && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                _surfaceView.setVisibility(View.VISIBLE);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},1);
            }
        } else {
            _surfaceView.setVisibility(View.VISIBLE);
        }

        _cameraCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // A running take is stopped without a reset, and the file written so far is never
                // reported to the listener.
                if (_isRecording)
                {
                    _isRecording = false;
                    _mediaRecorder.stop();
                }
                _progressHandler.removeCallbacks(updateProgressbarTask);
                getFragmentManager().popBackStack();
            }});

        _cameraChange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Releases the current camera before opening the other one. The id toggles between
                // 0 and 1 only. The new camera gets the same portrait settings as in
                // surfaceCreated and previews on the same holder.
                if (previewRunning) {
                    _camera.stopPreview();
                    previewRunning = false;
                }
                // swap the id of the camera to be used
                _camera.release();
                if (_currentCameraId == 0) {
                    _currentCameraId = 1;
                } else {
                    _currentCameraId = 0;
                }
                _camera = Camera.open(_currentCameraId);
                // set Camera parameters
                Camera.Parameters params = _camera.getParameters();
                params.set( "orientation", "portrait");
                _camera.setDisplayOrientation(90);
                _camera.setParameters(params);
                try {
                    _camera.setPreviewDisplay(_surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                _camera.startPreview();
                previewRunning = true;
            }});

        _cameraSave.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Before any take, this reports the unchanged argument value, which may be empty.
                if (_recordVideoListener != null)
                {
                    _recordVideoListener.onVideoRecorded(_fileName, true);
                }
                getFragmentManager().popBackStack();
            }});

        _cameraRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // stop can throw when called right after start, so it gets its own catch. The
                // reset that follows still returns the recorder to its idle state, so
                // prepareRecorder can configure it again for the next take.
                if (_isRecording)
                {
                    try {
                        _isRecording = false;
                        try
                        {
                            _mediaRecorder.stop();
                        }
                        catch (RuntimeException re)
                        {
                            // If stop is called right after start it will throw an error, catch this and throw it away
                            Log.d("XL-INFO video", re.toString());
                        }
                        _mediaRecorder.reset();
                        _progressHandler.removeCallbacks(updateProgressbarTask);
                        _cameraChange.setVisibility(View.VISIBLE);
                        _cameraSave.setVisibility(View.VISIBLE);
                        _cameraRecord.setImageResource(R.drawable.video_record_startover);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (_camera != null) {
                    _isRecording = true;
                    _counter = 0;
                    _cameraSave.setVisibility(View.INVISIBLE);
                    _cameraRecord.setImageResource(R.drawable.video_record_stop);
                    _progressHandler.postDelayed(updateProgressbarTask, 1);
                    _cameraChange.setVisibility(View.INVISIBLE);
                    _camera.stopPreview();
                    _camera.unlock();
                    prepareRecorder();
                }
            }});

        // This recorder is released and set to null in surfaceDestroyed, and surfaceCreated
        // creates a new one.
        _mediaRecorder = new MediaRecorder();
        _surfaceHolder = _surfaceView.getHolder();
        _surfaceHolder.addCallback(this);

        // Hide the action bar
        AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());
        android.support.v7.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
        actionBar.hide();

        return _rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2 //check if two permissions are granted
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    _surfaceView.setVisibility(View.VISIBLE);
                } else {
                    // When a permission is denied or the dialog is dismissed, the fragment closes
                    // only if another entry is on the back stack. Otherwise it stays, with the
                    // surface not made visible by this code.
                    if (getFragmentManager().getBackStackEntryCount()>1)
                        getFragmentManager().popBackStack();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void prepareRecorder()
    {
        // The calls follow the order MediaRecorder requires: camera and sources, then profile and
        // output file, then limits and preview, then prepare, then start.
        _mediaRecorder.setCamera(_camera);
        _mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        _mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        // Camera id 1 gets a 270° hint and any other id gets 90°, so the file plays in portrait
        // like the preview.
        if (_currentCameraId == 1) {
            _mediaRecorder.setOrientationHint(270);
        } else {
            _mediaRecorder.setOrientationHint(90);
        }
        // The QVGA profile for the current camera id sets the output format, encoders and frame
        // size in one call.
        _mediaRecorder.setProfile(CamcorderProfile.get(_currentCameraId, CamcorderProfile.QUALITY_QVGA));
        File file = null;
        try {
            // An empty name creates a "videocapture*.mp4" temp file on external storage. A path,
            // such as the one stored by the last recording, is used as is; a plain name is
            // resolved inside the app's files directory.
            if (_fileName.isEmpty())
            {
                file = File.createTempFile("videocapture", ".mp4",  Environment.getExternalStorageDirectory());
            }
            else
            {
                file = _fileName.contains(File.separator) ? new File(_fileName) : new File(getActivity().getFileStreamPath(_fileName).toString());
            }
            // ownerOnly set to false makes the file readable by everyone, not only the app.
            file.setReadable(true,false);
            // Storing the absolute path means every later take contains a separator, so it writes
            // to this same file again.
            _fileName = file.getAbsolutePath();
            _mediaRecorder.setOutputFile(_fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Limits are applied only when positive. For example, 90 becomes 90000 ms, and a MaxLength
        // of 500 becomes 500000 bytes.
        if (_maxDuration != null && _maxDuration > 0)
        {
            _mediaRecorder.setMaxDuration(_maxDuration * 1000);
        }
        if (_maxLength != null && _maxLength > 0)
        {
            _mediaRecorder.setMaxFileSize(_maxLength * 1000);
        }

        // When either limit is reached, the recorder stops itself. Clicking the record button then
        // runs the stop branch, so the counter, the buttons and _isRecording match the recorder.
        _mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                Log.d("XL-INFO", "Info listener");
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    _cameraRecord.callOnClick();
                }
            }
        });

        _mediaRecorder.setPreviewDisplay(_surfaceHolder.getSurface());
        try {
            // If prepare fails, _isRecording is still true, so callOnClick runs the stop branch.
            // The stop exception is caught there, the recorder is reset and the buttons are
            // restored.
            _mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            _cameraRecord.callOnClick();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            _cameraRecord.callOnClick();
            return;
        }
        _mediaRecorder.start();

    }

    private Camera _camera;
    /**
     * Lets the camera switch call stopPreview only when a preview is actually running.
     */
    private boolean previewRunning;
    /**
     * Kept across surface destruction, so surfaceCreated reopens the camera that was last
     * selected.
     */
    private int _currentCameraId;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed sets the recorder to null, so a surface created again, for example
        // after returning to the fragment, needs a new recorder.
        if (_mediaRecorder == null) {
            _mediaRecorder = new MediaRecorder();
        }
        try {

            _holder = holder;
            // open the camera
            _camera = Camera.open(_currentCameraId);
            // set Camera parameters
            Camera.Parameters params = _camera.getParameters();
            params.set( "orientation", "portrait");
            _camera.setDisplayOrientation(90);
            _camera.setParameters(params);

            // With a single camera there is nothing to switch to, so the switch button is hidden.
            if (Camera.getNumberOfCameras() == 1) {
                _cameraChange.setVisibility(View.INVISIBLE);
            }
            _camera.setPreviewDisplay(holder);

            _camera.startPreview();
            previewRunning = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * A running recording is stopped before the recorder is released, and the camera is released
     * last. The recorder is recreated in surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(_isRecording)
        {
            _mediaRecorder.stop();
            _isRecording=false;
        }
        // After release the old recorder cannot be reused, hence the null reference. A take
        // stopped here is not reported to the listener.
        _mediaRecorder.release();
        _mediaRecorder = null;
        _camera.release();
    }

}
