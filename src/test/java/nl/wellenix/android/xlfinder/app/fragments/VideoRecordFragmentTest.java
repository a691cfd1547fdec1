package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A form's VIDEO input opens the recorder with the
 * form's limits; recording runs on the camera until the time limit stops it, and Save hands the
 * file back to the form. Its photo input gets the camera app's picture through the activity.
 * Android's part: camera and microphone granted, a QVGA camcorder profile, the preview surface
 * created.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordFragmentTest {

    @Test
    public void videoAndPhotoInputsHandWhatTheCameraTookToTheForm() throws Exception {
        AppHost host = new AppHost();
        TimeZone zone = TimeZone.getDefault();
        // a zone half an hour off: the counter shows elapsed time, not a time of day
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_QVGA,
                    ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_QVGA, 2, 2, 192000, 15, 320, 240, 3, 12200, 8000, 1));
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // the "General" folder's list, as a menu entry would open it; its form with a video input
            DocumentListFragment general = new DocumentListFragment();
            Bundle args = new Bundle();
            args.putString("FolderName", "General");
            general.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, general).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(container(main).getView(), "Club contacts") != null, Duration.ofSeconds(30)));
            RecyclerView rows = find(container(main).getView(), RecyclerView.class, null);
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(container(main).getView(), "Show your exercise") != null, Duration.ofSeconds(10)));
            click(host, row(container(main).getView(), "Show your exercise"));
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof XlDocumentFragment
                    && find(container(main).getView(), Button.class, "Record a video") != null, Duration.ofSeconds(30)));
            Fragment form = container(main);
            click(host, find(form.getView(), Button.class, "Record a video"));
            assertTrue(host.runUntil(() -> container(main) instanceof VideoRecordFragment, Duration.ofSeconds(10)));
            View recorder = container(main).getView();

            // the preview surface shows (permissions held); Android creates it, the camera opens and previews
            SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceview);
            assertEquals(View.VISIBLE, surface.getVisibility());
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            assertEquals(0, ShadowCamera.getLastOpenedCameraId());

            // record: the recorder takes the camera, the form's limits and a new file; the counter runs
            click(host, recorder.findViewById(R.id.camera_record));
            ShadowMediaRecorder media = shadowOf(mediaRecorder(container(main)));
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
            assertEquals(30000, media.getMaxDuration());
            assertEquals(5000000L, media.getMaxFileSize());
            String path = media.getOutputPath();
            assertTrue(path, new File(path).isFile() && new File(path).getName().startsWith("videocapture"));
            assertEquals(View.INVISIBLE, recorder.findViewById(R.id.camera_save).getVisibility());
            TextView counter = (TextView) recorder.findViewById(R.id.counter);
            assertTrue(counter.getText().toString(), host.runUntil(() -> "00:01 / 00:30".contentEquals(counter.getText()), Duration.ofSeconds(5)));

            // the time limit is reached: recording stops as by the stop button, Save shows
            media.getInfoListener().onInfo(mediaRecorder(container(main)), MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            assertEquals(ShadowMediaRecorder.STATE_INITIAL, media.getState());
            assertEquals(View.VISIBLE, recorder.findViewById(R.id.camera_save).getVisibility());

            // record again: the new recording goes to the same file; stop
            click(host, recorder.findViewById(R.id.camera_record));
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
            assertEquals(path, media.getOutputPath());
            click(host, recorder.findViewById(R.id.camera_record));

            // Save: back on the form, which holds the recorded file
            click(host, recorder.findViewById(R.id.camera_save));
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == form, Duration.ofSeconds(10)));
            main.getFragmentManager().executePendingTransactions();
            assertTrue(AppHost.describe(main), container(main) == form && find(form.getView(), TextView.class, new File(path).getName()) != null);

            // the photo input: the camera app's picture comes back to the activity, which hands it on to the form
            Button takePhoto = find(form.getView(), Button.class, "Take a photo");
            click(host, takePhoto);
            ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
            ImageView photo = (ImageView) ((ViewGroup) takePhoto.getParent()).getChildAt(0);
            assertTrue(photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() == picture);
        } finally {
            TimeZone.setDefault(zone);
            host.stop();
        }
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static MediaRecorder mediaRecorder(Fragment videoRecordFragment) throws Exception {
        Field field = VideoRecordFragment.class.getDeclaredField("_mediaRecorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(videoRecordFragment);
    }
}
