/*
 * Main screen built on MainActivityBase: it fills the navigation drawer with its entries and swaps
 * fragments into the container when one is chosen. On creation it reads the stored organisation
 * object and shows its name as the app title. createMenu fills the inherited _items list, and
 * handleMenuClick switches on the positions in that list, so the two must be kept in step.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.NavigationDrawerItem;
import nl.wellenix.android.xlfinder.app.fragments.DocumentListFragment;
import nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class MainActivity extends MainActivityBase {
// -------------------------------------------------------------------------------------------------------------------//
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        // Any failure, such as a null result or an object of another type from readFromFile, is
        // printed and leaves the title as the layout set it.
        try {
            XlOrganisation organisation = (XlOrganisation) XlFinderApp.readFromFile("Organisation");
            TextView appTitle = (TextView) this.findViewById(R.id.app_title);
            appTitle.setText(organisation.getOrganisationName());
        } catch ( Exception x) {
            x.printStackTrace();
        }
	}
// -------------------------------------------------------------------------------------------------------------------//
    @Override
    public void createMenu(){
        // The positions added here are the ones handleMenuClick switches on: 0 is daily
        // activities, 1 is news and 4 is info. Entries at 2, 3 and 5 have no case there, so
        // choosing them shows no new fragment.
        _currentSelectedPosition = 0;
        _items.add(new NavigationDrawerItem(R.string.main_menu_daily_activities, R.drawable.icon_menu_bicycle, false));
        _items.add(new NavigationDrawerItem(R.string.main_menu_news, R.drawable.icon_news, false));
        _items.add(new NavigationDrawerItem(0, 0, false, true));
        _items.add(new NavigationDrawerItem(R.string.main_menu_general, R.drawable.menu_item_default, true));
        _items.add(new NavigationDrawerItem(R.string.main_menu_info, R.drawable.icon_info, false));
        _items.add(new NavigationDrawerItem(0, 0, false, true));
    }

    @Override
    public void handleMenuClick(int position, NavigationDrawerItem navigationItem) {
        // Clicks on header items and on the position already shown are ignored.
        if(!navigationItem.isHeader && _currentPosition != position) {
            _currentPosition = position;
            FragmentManager fragmentManager = getFragmentManager();
            DocumentListFragment fragment = new DocumentListFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putString("FolderTypeCode", "Exercises");
                    bundle.putString("Title", this.getResources().getString(R.string.main_menu_daily_activities));
                    bundle.putBoolean("ShowSearchBar", false);
                    fragment.setArguments(bundle);

                    // Popping everything up to and including the entry named stack before adding a
                    // new one keeps at most one drawer fragment on the back stack. Back therefore
                    // goes straight to what was shown before the first drawer choice.
                    fragmentManager.popBackStackImmediate("stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, fragment)
                            .addToBackStack("stack")
                            .commit();
                    break;
                case 1:
                    bundle.putString("FolderTypeCode", "News");
                    bundle.putString("Title", this.getResources().getString(R.string.main_menu_news));
                    bundle.putBoolean("ShowSearchBar", false);
                    fragment.setArguments(bundle);

                    fragmentManager.popBackStackImmediate("stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, fragment)
                            .addToBackStack("stack")
                            .commit();
                    break;
                // The info entry shows a single document of type AppAbout from the Root folder
                // rather than a folder list.
                case 4:
                    fragmentManager.popBackStackImmediate("stack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    XlDocumentFragment documentFragment = new XlDocumentFragment();
                    Bundle argumentBundle = new Bundle();
                    argumentBundle.putString("DocumentTypeCode", "AppAbout");
                    argumentBundle.putString("FolderName", "Root");
                    documentFragment.setArguments(argumentBundle);

                    this.getFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, documentFragment)
                            .addToBackStack("stack")
                            .commit();
                    break;
            }
        }
    }
}
