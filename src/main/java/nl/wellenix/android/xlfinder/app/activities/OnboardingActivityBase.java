package nl.wellenix.android.xlfinder.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.TourFragment;

/**
 * Onboarding screen: shows the app tour in onboarding mode, so the screen closes with the tour.
 */
public class OnboardingActivityBase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The color bar is only wanted on API 19 and up.
        if (Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.colorbar).setVisibility(View.GONE);
        }

        // A recreated screen gets its tour back from the fragment manager.
        if (savedInstanceState == null) {
            TourFragment tourFragment = new TourFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("OnBoarding", true);
            tourFragment.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(R.id.container, tourFragment).commit();
        }
    }
}
