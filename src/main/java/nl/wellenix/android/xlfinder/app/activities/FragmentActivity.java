/*
 * Hosts a single fragment chosen by the "Fragment" string extra of the starting intent, after
 * setting up the toolbar and color bar. Only "AppTour" is acted on: it shows the tour fragment
 * with its onboarding flag set.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.TourFragment;

/*
 * Activity to start fragments
 * */
public class FragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fragment);

        // The toolbar becomes the action bar only when the layout provides one.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Color bar is only shown on Android 4.4+ //
        if(Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.colorbar).setVisibility(View.GONE);
        }

        // Starts as an empty string so a missing extra needs no null check below.
        String fragment = "";

        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("Fragment")) {
            fragment = ((String)(getIntent().getExtras().get("Fragment")));
        }

        // Any other value, or none at all, leaves the container empty.
        if (fragment.equals("AppTour")) {

            TourFragment tourFragment = new TourFragment();

            // Argument: OnBoarding
            Bundle arguments = new Bundle();
            arguments.putBoolean("OnBoarding", true);
            tourFragment.setArguments(arguments);

            // replace swaps out whatever the container holds, so it keeps a single tour fragment
            // on screen.
            getFragmentManager().beginTransaction().replace(R.id.container, tourFragment).commit();
        } else if(fragment.isEmpty()) {

        }
    }
}
