/*
 * Home screen where the user picks an organisation, either by typing its code or from a history
 * list, and then moves on to that organisation's own fragment. A typed code goes through three
 * asynchronous steps on the shared organisation manager: an online check, code validation and
 * reading the organisation, with this fragment as the listener each callback reaches. The listener
 * is registered in onResume and removed in onStop. onResume also renders a home document into the
 * info area and acts on the DocCode and OrgDocCode extras, the same keys the location-message
 * callback puts on the notification intent it posts. A Bluetooth-enable result builds a list of
 * region keys from the geofences, retrying on a timer while none are loaded.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.wellenix.android.map.MapGeofence;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManagerListener;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.LocalMapActivity;
import nl.wellenix.android.xlfinder.app.activities.MainActivityBase;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

@Deprecated()
public class HomeScreenFragment extends Fragment implements XlOrganisationManagerListener, XlOrganisationObtainLocationMessagesListener {
    private ListView _listOrganisations;
    private LinearLayout _infoRoot;
    private ImageButton _buttonAdd;
    private EditText _editAdd;
    /**
     * Counts delayed retries in CreateRegionList. Nothing here resets it, so after five retries
     * CreateRegionList stops retrying for the rest of the fragment's lifetime.
     */
    private int _obtainGeofencesCounter = 0;
    private Button _buttonLocalMapFound;
    /**
     * Receives the DocCode extra in onResume.
     */
    private String intentDocumentCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_screen, container, false);
        _infoRoot = (LinearLayout) rootView.findViewById(R.id.info_root);
        _listOrganisations = (ListView) rootView.findViewById(R.id.list_organisations);
        _buttonAdd = (ImageButton) rootView.findViewById(R.id.button_add);
        _editAdd = (EditText) rootView.findViewById(R.id.edit_add);

        _buttonLocalMapFound = (Button) rootView.findViewById(R.id.button_local_map);

        _buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String organisationCode = _editAdd.getText().toString();
                // Codes shorter than three characters are rejected locally without contacting the
                // manager; for example, "ab" only shows a toast.
                if (organisationCode.length() < 3) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.enter_valid_organisationcode, Toast.LENGTH_SHORT).show();
                } else {
                    getOrganisation(organisationCode);
                }
            }
        });

        _editAdd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key reports IME_NULL. Checking ACTION_DOWN makes one press
                // submit once rather than on both down and up, and returning true consumes the
                // event.
                if (actionId == EditorInfo.IME_NULL  && event.getAction()==KeyEvent.ACTION_DOWN) {
                    _buttonAdd.performClick();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Request code that onActivityResult uses to recognise the Bluetooth-enable result.
     */
    private static final int REQUEST_ENABLE_BT = 1234;

    private void connectToService() {
        CreateRegionList();
    }

    /**
     * Geofences may not be loaded yet. If the map is null or empty, the method schedules itself
     * again after 20000 ms and returns without writing anything. With the counter at 4 a fifth
     * retry is posted; at 5 it just returns.
     */
    public void CreateRegionList() {
        HashMap<String, MapGeofence> geofences = XlFinderApp.getMapLibraryManager().getGeofences();
        if (geofences == null || geofences.size() == 0) {
            if (_obtainGeofencesCounter < 5) {
                Log.d("XL-INFO", "NO GEOFENCES, TRY AGAIN in 20secs");
                _obtainGeofencesCounter++;
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CreateRegionList();

                    }
                }, 20000);
            }

            return;
        }

        // Key and value are the same string, so the map acts as a set: geofence keys "A.1" and
        // "A.2" both reduce to "A" and give one entry.
        HashMap<String, String> regions = new HashMap<>();

        for (Map.Entry<String, MapGeofence> geofence : geofences.entrySet()) {
            try {
                // Only the part before the first dot is kept. A key made only of dots splits to an
                // empty array, the index throws, and the catch skips that geofence.
                String key = geofence.getKey().toString().split("\\.")[0];
                regions.put(key, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Writes the deduplicated map under the name BeaconUUID, with the activity as context.
        XlHelper.writeToFile("BeaconUUID", regions, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without the map library manager nothing is rendered and the listener is not registered.
        // onStop checks the same condition, so register and unregister stay paired.
        if (XlFinderApp.getMapLibraryManager() == null)
            return;

        // Clears the organisation code on the shared document manager before the home document is
        // rendered.
        XlFinderApp.getDocumentManager(getActivity().getApplicationContext()).setOrganisationCode("");

        // Registered on every resume and removed in onStop, so validation and read callbacks only
        // reach a started fragment.
        XlFinderApp.getOrganisationManager().registerOrganisationListener(this);

        try {
            // Old document views are removed first so repeated resumes do not stack layouts. Any
            // exception is only printed, so the history list below is still shown.
            _infoRoot.removeAllViews();
            XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).createDocumentLayout(_infoRoot, getActivity(), "HomeScreen", "", 16, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showOrganisationHistory();

        // These are the extras the location-message notification puts on its intent.
        Bundle intentExtras = getActivity().getIntent().getExtras();
        String organisationCode = "";

        if (intentExtras != null) {
            if (intentExtras.containsKey("DocCode"))
                intentDocumentCode = intentExtras.getString("DocCode");

            if (intentExtras.containsKey("OrgDocCode"))
                organisationCode = intentExtras.getString("OrgDocCode");

            if (!organisationCode.isEmpty()) {
                getOrganisation(organisationCode);
            }
            // Replacing the extras with an empty bundle makes this a one-time action: a later
            // resume of the same activity does not look the organisation up again.
            getActivity().getIntent().replaceExtras(new Bundle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (XlFinderApp.getMapLibraryManager() == null)
            return;

        XlFinderApp.getOrganisationManager().unregisterOrganisationListener(this);
    }

    @Override
    public void onDestroyView() {
        // The web views inside the info root are released before the view hierarchy is destroyed;
        // onResume renders the home document again.
        XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).killDocumentWebviews(_infoRoot);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result builds the region list; any other result shows a toast.
                connectToService();
            } else {
                Toast.makeText(getActivity(), "Bluetooth not enabled", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class OrganisationListArrayAdapter extends ArrayAdapter<XlOrganisation> {
        /**
         * The list this adapter was built with; getView indexes it by row position.
         */
        private ArrayList<XlOrganisation> _items;
        private ImageView _organisationImage;
        private TextView _organisationName;
        private TextView _organisatinCategory;

        public OrganisationListArrayAdapter(Context context,
                                            ArrayList<XlOrganisation> items) {
            super(context, R.layout.listviewitem_organisation, items);
            this._items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowview = convertView;
            // Recycled rows are reused, so only a null convertView inflates a new row.
            if (rowview == null) {
                rowview = getActivity().getLayoutInflater().inflate(R.layout.listviewitem_organisation,
                        parent, false);
            }

            XlOrganisation xlOrganisation = _items.get(position);

            // The row's views are looked up on every call and stored in adapter fields, which
            // therefore point at the row built last.
            _organisationImage = (ImageView) rowview.findViewById(R.id.organisation_image);
            _organisationName = (TextView) rowview.findViewById(R.id.organisation_name);
            _organisatinCategory = (TextView) rowview.findViewById(R.id.organisatin_category);

            _organisationName.setText(xlOrganisation.getOrganisationName());
            // Every row gets the same fixed category text.
            _organisatinCategory.setText("ICT - Application Development");

            // The image is cleared when absent because a recycled row would otherwise keep the
            // previous organisation's picture.
            if (xlOrganisation.getOrganisationImage() != null)
                _organisationImage.setImageBitmap(BitmapFactory.decodeByteArray(xlOrganisation.getOrganisationImage(), 0, xlOrganisation.getOrganisationImage().length));
            else
                _organisationImage.setImageDrawable(null);
            return rowview;
        }
    }

    private void showOrganisationHistory() {
        ArrayList<XlOrganisation> organisationList = XlFinderApp.getOrganisationManager().getOrganisationHistory();
        // The adapter is rebuilt from the manager's history on every resume, so newly added
        // organisations appear.
        OrganisationListArrayAdapter organisationListArrayAdapter = new OrganisationListArrayAdapter(getActivity().getApplicationContext(), organisationList);
        _listOrganisations.setAdapter(organisationListArrayAdapter);

        _listOrganisations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager fragMan = getFragmentManager();
                FragmentTransaction fragTransaction = fragMan.beginTransaction();
                fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                // The history is fetched again at click time and indexed by the clicked position,
                // so this relies on it still being in the same order as the list the adapter
                // shows.
                OrganisationHomeFragment organisationHomeFragment = new OrganisationHomeFragment(XlFinderApp.getOrganisationManager().getOrganisationHistory().get(position));
                fragTransaction.replace(R.id.container, organisationHomeFragment);

                fragTransaction.addToBackStack("stack");
                fragTransaction.commit();
            }
        });
    }

    public void getOrganisation(String organisationCode) {
        // The keyboard is hidden first, so it is gone even when an offline or validation toast
        // follows.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        if (!XlFinderApp.isOnline()) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.internet_required, Toast.LENGTH_LONG).show();
            return;
        }

        // The answer arrives asynchronously in onOrganisationCodeValidityChecked.
        XlFinderApp.getOrganisationManager().validateOrganisationCode(organisationCode);
    }

    @Override
    public void onOrganisationCodeValidityChecked(String s, Boolean isValid) {
        // An invalid code ends the chain with a toast. A valid one moves on to reading the
        // organisation, which is answered in onOrganisationWithCodeReceived.
        if (!isValid) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.unknown_organisationcode, Toast.LENGTH_SHORT).show();
            return;
        }

        XlFinderApp.getOrganisationManager().readOrganisation(s);
    }

    @Override
    public void onOrganisationWithCodeReceived(XlOrganisation xlOrganisation) {
        // A null organisation means the read did not succeed.
        if (xlOrganisation == null) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.read_error, Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("XL-INFO", "CODE RECEVEIVED: " + xlOrganisation.getOrganisationName());

        // The history is updated before navigating, so the list is current when the user returns.
        XlFinderApp.getOrganisationManager().addOrganisationToHistory(xlOrganisation);

        OrganisationHomeFragment organisationHomeFragment = new OrganisationHomeFragment(xlOrganisation);

        FragmentManager fragMan = getFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragTransaction.replace(R.id.container, organisationHomeFragment);
        fragTransaction.addToBackStack("stack");
        // commitAllowingStateLoss lets the transaction proceed even if the callback arrives after
        // the activity has saved its state. The cost is that this change may be lost on restore.
        fragTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> xlLocationMessages) {
    }

    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> xlLocationMessages, ArrayList<Geofence> geofences) {
        // A null or empty list posts nothing and keeps the listener registered.
        if (xlLocationMessages == null || xlLocationMessages.size() == 0)
            return;

        // Every message with a map code shows the local-map button and replaces its click
        // listener, so the last such message decides which map opens.
        for (final XlLocationMessage xlLocationMessage : xlLocationMessages) {
            if (!xlLocationMessage.getLocationMapCode().isEmpty()) {
                _buttonLocalMapFound.setVisibility(View.VISIBLE);
                _buttonLocalMapFound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), LocalMapActivity.class);
                        intent.putExtra("LocationMapCode", xlLocationMessage.getLocationMapCode());
                        startActivity(intent);
                    }
                });
            }
        }

        // The notification describes only the first message.
        XlLocationMessage xlLocationMessage = xlLocationMessages.get(0);

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);

        // Creates an intent for the notification
        Intent notificationIntent = new Intent(getActivity(), nl.wellenix.android.xlfinder.app.activities.MainActivity.class);

        if (!xlLocationMessage.getDocumentCode().isEmpty())
            notificationIntent.putExtra("DocCode", xlLocationMessage.getDocumentCode());

        // These keys are the ones onResume reads from its activity's intent to open the
        // organisation and document.
        notificationIntent.putExtra("OrgDocCode", xlLocationMessage.getOrganisation().getOrganisationCode());

        // Creates the PendingIntent
        PendingIntent mPendingIntent =
                PendingIntent.getActivity(
                        getActivity(),
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );

        NotificationCompat.Builder builder;
        // From Android O a notification needs a channel. Channel "01" is created on each call,
        // which is allowed because creating an existing channel again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("01", getResources().getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new NotificationCompat.Builder(getActivity(), "01");
        } else
            builder = new NotificationCompat.Builder(getActivity());
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(xlLocationMessage.getOrganisation().getOrganisationName())
                .setContentText(xlLocationMessage.getLocationMessageName())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(mPendingIntent);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the message name and its description on separate lines.
        bigStyle.bigText(xlLocationMessage.getLocationMessageName() + "\n" + xlLocationMessage.getLocationMessageDescription());
        builder.setStyle(bigStyle);

        // The fixed notification id 1 means a new notification replaces the previous one instead
        // of adding another.
        notificationManager.notify(1, builder.build());
        // Unregistering after posting gives one notification per registration. No later location
        // messages reach this fragment until it is registered again.
        XlFinderApp.getOrganisationManager().unregisterLocationMessagesListener(this);
    }

    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> xlLocationMapSegments) {
    }
}
