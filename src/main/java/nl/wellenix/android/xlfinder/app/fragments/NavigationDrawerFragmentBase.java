/*
 * Builds a navigation drawer list of fixed-position slots and reports each selection to the host
 * activity. It also keeps the action bar's drawer toggle in step with the drawer and the fragment
 * back stack. onCreate builds the item list and selects the stored position, and onCreateView
 * wraps that list in the adapter. The host must then call setUp to attach the DrawerLayout and
 * create the toggle, which the back-stack listener, configuration handler and options-menu handler
 * all use. While the fragment is resumed, a broadcast carrying an organisation rebuilds the list
 * through UpdateMenu, and the selected position survives instance-state saves.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.FinderOrganisation;
import nl.wellenix.android.xlfinder.app.data.NavigationDrawerItem;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
@Deprecated
public class NavigationDrawerFragmentBase extends Fragment
{

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference that tracks whether the user has manually opened the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Organisation received by the TabsLoaded broadcast; until one arrives it is null and
     * createMenu fills its three feature slots with blanks.
     */
    private FinderOrganisation _finderOrganisation;
    /**
     * Index into _items, defaulting to 2 and reset to 2 by UpdateMenu; in the dedicated layout
     * that is the news slot, in the other layout the second section entry.
     */
    public int mCurrentSelectedPosition = 2;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Adapter over _items; UpdateMenu replaces it because it swaps in a whole new list object
     * rather than clearing the old one.
     */
    private NavigationDrawerArrayAdapter _mppaNavBar;
    /**
     * Host activity, cast in onAttach and cleared in onDetach, so selections made while detached
     * notify no one.
     */
    private NavigationDrawerCallbacks mCallbacks;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    private Fragment _fragment = this;

    /**
     * The preference defaults to true, so unless false was stored explicitly the drawer counts as
     * learned and setUp does not open it by itself.
     */
    private boolean mUserLearnedDrawer;
    /**
     * Set when onCreate restored state, which stops setUp from auto-opening the drawer after a
     * recreation.
     */
    private boolean mFromSavedInstanceState;
    private View mRootView;


    /**
     * Ordered drawer entries whose indexes carry meaning for the host; blank entries keep every
     * slot at a fixed index.
     */
    public ArrayList<NavigationDrawerItem> _items;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(null);
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, true);
        _items = new ArrayList<NavigationDrawerItem>();

        // The list must be built before selectItem below, which reads the entry at the selected
        // position.
        createMenu();
        //get saved position
        if (savedInstanceState != null)
        {
            // A restored position must still lie inside the list, because selectItem passes
            // _items.get(position) to the callbacks.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        //detect that the backstack changed, usefull for fragment hierachies
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // Every back-stack change recomputes the toggle indicator, so setUp must have
                // created mDrawerToggle before the stack changes.
                setActionBarArrowDependingOnFragmentsBackStack();
            }
        });
        // At this point the list view and drawer layout are still null, so only the host callback
        // set in onAttach runs, telling the activity the initial selection.
        selectItem(mCurrentSelectedPosition);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // The receiver exists only between onResume and onPause, so organisation broadcasts sent
        // while paused are not seen.
        IntentFilter filter = new IntentFilter("TabsLoaded");
        filter.setPriority(2);
        getActivity().registerReceiver(TabsLoaded, filter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getActivity().unregisterReceiver(TabsLoaded);
    }

    private BroadcastReceiver TabsLoaded = new BroadcastReceiver()
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A failure before UpdateMenu, such as missing extras or an extra of another type,
                // is printed and leaves the old menu in place.
                _finderOrganisation = (FinderOrganisation)intent.getExtras().getSerializable("FinderOrganisation");
                UpdateMenu();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    };

    public void UpdateMenu()
    {
        // A fresh list is built because the old adapter still holds the old one; the new adapter
        // is bound to the list view, which onCreateView must already have created.
        _items = new ArrayList<NavigationDrawerItem>();
        createMenu();
        // The position resets to the default slot, but neither the checked row nor the host is
        // updated here.
        mCurrentSelectedPosition = 2;
        _mppaNavBar = new NavigationDrawerArrayAdapter(_fragment.getActivity(), _items);
        mDrawerListView.setAdapter(_mppaNavBar);
        _mppaNavBar.notifyDataSetChanged();
    }

    /**
     * Appends to _items without clearing it, so callers start from an empty list. Blank entries
     * (title 0, image 0) hold the places of absent features, so the dedicated layout always yields
     * 8 entries and the other layout 7.
     */
    public void createMenu()
    {
        //first item depends on whether a user is logged in
        if (XlFinderApp.getUserCode().equals(""))
        {
            _items.add(new NavigationDrawerItem(0, 0, false));
        } else
        {
            _items.add(new NavigationDrawerItem(R.string.loggedin_as, R.drawable.icon_info, false));
        }

        if (XlFinderApp.isDedicatedApp())
        {
            // Dedicated layout order: 1 home, 2 news, 3 files, 4 notice board, 5 map, 6 login, 7
            // info.
            _items.add(new NavigationDrawerItem(R.string.home, R.drawable.iconhome, false));

            if (_finderOrganisation != null)
            {
                if (_finderOrganisation.hasNews())
                    _items.add(new NavigationDrawerItem(R.string.tab_news, R.drawable.icon_news, false));
                else
                    _items.add(new NavigationDrawerItem(0, 0, false));


                if (_finderOrganisation.hasFiles())
                    _items.add(new NavigationDrawerItem(R.string.tab_files, R.drawable.icon_files, false));
                else
                    _items.add(new NavigationDrawerItem(0, 0, false));


                if (_finderOrganisation.hasNoticeBoard())
                    _items.add(new NavigationDrawerItem(R.string.tab_noticeboard, R.drawable.icon_noticeboard, false));
                else
                    _items.add(new NavigationDrawerItem(0, 0, false));
            } else
            {
                _items.add(new NavigationDrawerItem(0, 0, false));
                _items.add(new NavigationDrawerItem(0, 0, false));
                _items.add(new NavigationDrawerItem(0, 0, false));
            }


            // The map slot depends on a string resource compared with the text true; any other
            // value gives a blank.
            if (getResources().getString(R.string.organisation_has_map).equals("true"))
            {
                _items.add(new NavigationDrawerItem(R.string.title_section2, R.drawable.icon_location, false));
            } else
            {
                _items.add(new NavigationDrawerItem(0, 0, false));
            }

            // The login entry appears only when no user code is set, the reverse of slot 0.
            if (!XlFinderApp.getUserCode().equals(""))
            {
                _items.add(new NavigationDrawerItem(0, 0, false));
            } else
            {
                _items.add(new NavigationDrawerItem(R.string.title_login, R.drawable.iconlogin, false));
            }

            _items.add(new NavigationDrawerItem(R.string.title_section5, R.drawable.icon_info, false));
        } else
        {
            // Other layout order: 1 to 4 sections, 5 login or blank, 6 info.
            _items.add(new NavigationDrawerItem(R.string.title_section1, R.drawable.icon_find, false));
            _items.add(new NavigationDrawerItem(R.string.title_section2, R.drawable.icon_messages, false));
            _items.add(new NavigationDrawerItem(R.string.title_section3, R.drawable.icon_messages, false));
            _items.add(new NavigationDrawerItem(R.string.title_section4, R.drawable.icon_messages, false));
            if (!XlFinderApp.getUserCode().equals(""))
            {
                _items.add(new NavigationDrawerItem(0, 0, false));
            } else
            {
                _items.add(new NavigationDrawerItem(R.string.title_login, R.drawable.iconlogin, false));
            }
            _items.add(new NavigationDrawerItem(R.string.title_section5, R.drawable.icon_info, false));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Options-menu participation lets onOptionsItemSelected receive the home button presses.
        setHasOptionsMenu(true);
    }


    /**
     * Shows the drawer indicator only when at most one entry is on the back stack.
     */
    private void setActionBarArrowDependingOnFragmentsBackStack()
    {
        // Example: with 0 or 1 entries the drawer icon shows; with 2 the toggle gives way to the
        // up arrow handled in onOptionsItemSelected.
        int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
        boolean isRootFragment = backStackEntryCount <= 1;
        mDrawerToggle.setDrawerIndicatorEnabled(isRootFragment);
    }

    private void showGlobalContextActionBar()
    {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    private ActionBar getActionBar()
    {
        // Uses the framework action bar of the activity, so the host must provide one.
        return getActivity().getActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ListView) mRootView.findViewById(R.id.listview);
        // Clicks report the row index directly, which equals the index in _items, blank rows
        // included.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectItem(position);
            }
        });

        // _items was filled in onCreate, which runs before this method.
        _mppaNavBar = new NavigationDrawerArrayAdapter(getActivity(), _items);
        mDrawerListView.setAdapter(_mppaNavBar);
        // Restores the visual check for the saved or default position.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        TextView pretext = (TextView) mRootView.findViewById(R.id.loggedin_pretext);
        TextView name = (TextView) mRootView.findViewById(R.id.loggedin_name);
        TextView email = (TextView) mRootView.findViewById(R.id.loggedin_email);
        SharedPreferences sp = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        // An empty stored name hides only the pretext view; the name and email views keep their
        // layout content.
        if (sp.getString("UserName", "").isEmpty())
        {
            pretext.setVisibility(View.GONE);
        } else
        {
            name.setText(sp.getString("UserName", ""));
            email.setText(sp.getString("UserEmail", ""));
        }

        return mRootView;
    }


    public boolean isDrawerOpen()
    {
        // Returns false until setUp has supplied the drawer layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }


    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        //set view for this navigation drawer
        mFragmentContainerView = getActivity().findViewById(fragmentId);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // enable the app icon as the drawer toggle
        ActionBar aab = getActionBar();
        // Makes the home icon the button the toggle reacts to in onOptionsItemSelected.
        aab.setDisplayHomeAsUpEnabled(true);
        aab.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                // The keyboard is hidden before the isAdded check, using the drawer view's own
                // context, so this still happens after the fragment is removed.
                InputMethodManager imm = (InputMethodManager) drawerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = drawerView.getRootView().findFocus();
                if (focus != null)
                {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }

                // The steps below need getActivity, which is null once the fragment is no longer
                // added.
                if (!isAdded())
                {
                    return;
                }

                setActionBarArrowDependingOnFragmentsBackStack();
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);

                if (!isAdded())
                {
                    return;
                }

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getActivity().getCurrentFocus();
                if (focus != null)
                {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }

                if (!mUserLearnedDrawer)
                {
                    // The user manually opened the drawer; store this flag to prevent auto-showing the navigation drawer automatically in the future.
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState)
        {
            // The drawer opens on its own only on a start that was not restored and where the
            // preference says not learned.
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posting runs this after the pending layout pass, so the toggle reads the
                // drawer's restored open or closed state.
                mDrawerToggle.syncState();
            }
        });

        // Without this listener the toggle hears no open or close events and the overrides above
        // never run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void selectItem(int position)
    {
        // Order: record the position, check the row, close the drawer, then notify; each view step
        // is skipped while its object is still null.
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null)
        {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null)
        {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null)
        {
            // Passes the entry itself, so the host also receives blank entries with title 0.
            mCallbacks.onNavigationDrawerItemSelected(position, _items.get(position));
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e)
        {
            // Replaces the cast failure with one whose message names the required interface.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through the same key.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Let the drawer toggle handle the item while the drawer indicator is shown.
        if (mDrawerToggle.isDrawerIndicatorEnabled() && mDrawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }


        // handle arrow press
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                // Executing the pop at once makes the count read next reflect it; the back-stack
                // listener also runs on this change.
                getFragmentManager().popBackStack();
                getFragmentManager().executePendingTransactions();

                // show the drawer indicator again once the back stack is empty
                int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
                // Example: popping from 1 entry to 0 re-enables the indicator here, and the
                // listener does the same for any count up to 1.
                if (backStackEntryCount < 1)
                {
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks
    {

        /**
         * Receives the index and its entry; what an index means depends on which layout createMenu
         * built.
         */
        void onNavigationDrawerItemSelected(int position, NavigationDrawerItem title);
    }

    /**
     * Rows are inflated fresh on each call from the entry fields; the recycled view argument is
     * not reused.
     */
    public class NavigationDrawerArrayAdapter extends ArrayAdapter<NavigationDrawerItem>
    {
        private final Activity context;
        private final ArrayList items;

        public NavigationDrawerArrayAdapter(Activity context, ArrayList items)
        {
            super(context, R.layout.nav_drawer_header, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = null;
            NavigationDrawerItem i = (NavigationDrawerItem) items.get(position);
            // An entry with neither a resource title nor a text title renders as an empty plain
            // View, which is how blank slots vanish from sight.
            if (i.title == 0 && i.strTitle.isEmpty())
            {
                return new View(context);
            }

            if (i.isHeader)
            {
                rowView = inflater.inflate(R.layout.nav_drawer_header, null, true);
                TextView textView = (TextView) rowView.findViewById(R.id.header_text);
                // Header text prefers the literal title when present, otherwise the resource.
                if (i.strTitle.isEmpty())
                {
                    textView.setText(i.title);
                } else
                {
                    textView.setText(i.strTitle);
                }
            } else
            {
                rowView = inflater.inflate(R.layout.nav_drawer_item, null, true);
                TextView txtTitle = (TextView) rowView.findViewById(R.id.item_text);
                // A zero resource id falls back to the literal title; the logged-in entry appends
                // the current user code to its resource text.
                if (i.title == 0)
                {
                    txtTitle.setText(i.strTitle);
                } else if (i.title.equals(R.string.loggedin_as))
                {
                    txtTitle.setText(getResources().getText(i.title) + XlFinderApp.getUserCode());
                } else
                {
                    txtTitle.setText(i.title);
                }
                ImageView imageView = (ImageView) rowView.findViewById(R.id.item_image);
                imageView.setImageResource(i.image);
            }

            return rowView;
        }


    }
}
