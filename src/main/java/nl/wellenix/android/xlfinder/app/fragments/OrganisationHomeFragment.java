package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Home of one organisation: its name as the title and its "HomeScreen" document.
 **/
@SuppressLint("ValidFragment")
public class OrganisationHomeFragment extends Fragment {
    private XlOrganisation _organisation;
    private LinearLayout _infoRoot;

    public OrganisationHomeFragment(){}

    public OrganisationHomeFragment(XlOrganisation organisation){
        this._organisation = organisation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across recreation, when Android builds the fragment with the empty constructor.
        if (_organisation == null && savedInstanceState != null) {
            _organisation = (XlOrganisation) savedInstanceState.getSerializable("Organisation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organisation_message, container, false);
        _infoRoot = (LinearLayout) view.findViewById(R.id.info_root);

        if (_organisation != null) {
            Log.d("XL-INFO", "Organisation home: " + _organisation.getOrganisationCode());

            if (getActivity() instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(_organisation.getOrganisationName());
                }
            }

            // The shared document manager reads this organisation's documents from now on; the
            // start screen sets it back to "" for the general ones.
            XlFinderApp.getDocumentManager(getActivity().getApplicationContext()).setOrganisationCode(_organisation.getOrganisationCode());

            // A failure is only logged; the screen then stays empty.
            try {
                XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).createDocumentLayout(_infoRoot, getActivity(), "HomeScreen", "", 16, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("Organisation", _organisation);
    }

    @Override
    public void onDestroyView() {
        // The web views inside the info root are released before the view hierarchy is destroyed.
        XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).killDocumentWebviews(_infoRoot);
        super.onDestroyView();
    }
}
