/*
 * Shows a location map image for the map code given in the intent and places one button on it for
 * each location message; tapping a button opens that message's document. The activity registers
 * with the shared organisation manager, asks it to load the map, and gets the segments back
 * through onLocationMapLoaded, of which only the first is drawn. Without a map code the activity
 * closes at once. The listener is removed as soon as a result arrives and again in onDestroy.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapMessage;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class LocalMapActivity extends Activity implements XlOrganisationObtainLocationMessagesListener {

    /**
     * The shared manager from the application class both loads maps and calls back registered
     * listeners.
     */
    XlOrganisationManager _xlOrganisationManager = XlFinderApp.getOrganisationManager();

    private ImageView _mapImage;
    private RelativeLayout _mapButtons;

    /**
     * Kept so the inner click listener can use the activity as the context of its Intent.
     */
    private Activity _activity = this;

    // TODO: Use to determine entered Geofence and current Beacon in range
    @SuppressWarnings("unused")
    private ArrayList<String> _geofenceCodes  = new ArrayList<>();
    @SuppressWarnings("unused")
    private String _beaconToRange = "";


    /// Represents the Xl Organisation Code
    private String _organisationCode = "XLB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_map);

        // Get components //
        _mapImage = (ImageView)findViewById(R.id.map_image);
        _mapButtons = (RelativeLayout)findViewById(R.id.map_buttons);

        String locationMapCode = "";

        // Get provided location map code
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("LocationMapCode")) {
            locationMapCode = getIntent().getExtras().getString("LocationMapCode");
        }

        // Check if valid code
        if(!locationMapCode.isEmpty()) {
            // The listener is registered before the load starts, so it is in place when the result
            // comes back through onLocationMapLoaded.
            _xlOrganisationManager.registerLocationMessagesListener(this);
            _xlOrganisationManager.loadLocationMap(locationMapCode, _organisationCode);
        } else {
            // No map code means nothing to show, so the activity closes.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.local_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here and not passed to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments) {

        // Unregisters as soon as any result arrives, including a null or empty one.
        _xlOrganisationManager.unregisterLocationMessagesListener(this);

        if(locationMapSegments != null && locationMapSegments.size() != 0) {

            try {
                float density = Resources.getSystem().getDisplayMetrics().density;

                // TODO: Support more than 1 segment
                LocationMapSegment locationMapSegment = locationMapSegments.get(0);

                // The segment's image bytes are decoded into a bitmap at their original pixel
                // size.
                Bitmap originalImage = BitmapFactory.decodeByteArray(locationMapSegment.getLocationMapSegmentImage(), 0, locationMapSegment.getLocationMapSegmentImage().length);

                // Scale factor from image to view. Example: a 2000 px wide image in a 1000 px wide
                // view gives 0.5; a 800x1500 image in a 1000x1000 view gives 1000/1500, about
                // 0.667; a 500x400 image in that view gives min(2.0, 2.5) = 2.0, so a small image
                // is enlarged.
                float imageRatio;
                if(originalImage.getWidth() > _mapImage.getWidth()) {
                    imageRatio = (float)_mapImage.getWidth()/originalImage.getWidth();
                } else if(originalImage.getHeight() > _mapImage.getHeight()) {
                    imageRatio = (float)_mapImage.getHeight()/originalImage.getHeight();
                } else {
                    imageRatio = Math.min((float)_mapImage.getWidth()/originalImage.getWidth(), (float)_mapImage.getHeight()/originalImage.getHeight());
                }

                // Filtering is turned on so the scaled image is smoothed.
                _mapImage.setImageBitmap(Bitmap.createScaledBitmap(originalImage, (int)(originalImage.getWidth() * imageRatio), (int)(originalImage.getHeight() * imageRatio), true));

                // Add a button for each location message
                for (final LocationMapMessage locationMapMessage :
                        locationMapSegment.getLocationMapMessages()) {
                    Button button = new Button(this);
                    button.setText("B");
                    // Each button carries its message's geofence code as its tag.
                    button.setTag(locationMapMessage.getGeofenceCode());

                    // The ratio is held here so the posted Runnable scales the message coordinates
                    // by the same factor as the image.
                    final float finalImageRatio = imageRatio;
                    // Posting delays the placement until the button has been laid out; before
                    // that, getWidth and getHeight return 0.
                    button.post(new Runnable() {
                        @Override
                        public void run() {


                            // Message coordinates are in original image pixels and are scaled like
                            // the image. Example: x = 400 with ratio 0.5 gives 200; a button 80 px
                            // wide gives a half width of 40, so leftMargin becomes 160 and the
                            // button is centred on the point.
                            int x = (int)(locationMapMessage.getLocationMessageX() * finalImageRatio);
                            int y = (int)(locationMapMessage.getLocationMessageY() * finalImageRatio);

                            int buttonHeight = button.getHeight() / 2;
                            int buttonWidth = button.getWidth() / 2;

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            int positionToUse = (x - buttonWidth);
                            // Clamped to 0 so a message near the left or top edge keeps its button
                            // inside the layout.
                            if(positionToUse < 0) positionToUse = 0;
                            params.leftMargin = positionToUse;

                            positionToUse = (y - buttonHeight);
                            if(positionToUse < 0) positionToUse = 0;
                            params.topMargin = positionToUse;

                            button.setLayoutParams(params);
                        }
                    });

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The document screen gets the organisation code, the message's
                            // document code and its name as title.
                            Intent locationMapDocument = new Intent(_activity, LocalMapDocumentActivity.class);

                            Bundle extras = new Bundle();

                            extras.putString("OrganisationCode", _organisationCode);
                            extras.putString("DocumentCode", locationMapMessage.getDocumentCode());
                            extras.putString("Title", locationMapMessage.getLocationMessageName());

                            locationMapDocument.putExtras(extras);

                            startActivity(locationMapDocument);
                        }
                    });

                    // Add to view
                    _mapButtons.addView(button);
                }

            } catch(Exception ex) {
                // An image that BitmapFactory cannot decode comes back as null, and the exception
                // that follows ends here with the same message as an empty result.
                ex.printStackTrace();
                Toast.makeText(this, R.string.local_map_loading_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shown for a null or empty segment list.
            Toast.makeText(this, R.string.local_map_loading_failed, Toast.LENGTH_SHORT).show();
        }
    }


    // TODO: Implement for received location messages
    @Override
    public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages) {

    }

    // TODO: Implement for received location messages
    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> locationMessages, ArrayList<Geofence> geofences) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here also covers an activity that is destroyed before any map result
        // arrives.
        _xlOrganisationManager.unregisterLocationMessagesListener(this);
        super.onDestroy();
    }
}
