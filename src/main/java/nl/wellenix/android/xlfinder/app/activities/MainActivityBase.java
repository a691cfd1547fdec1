package nl.wellenix.android.xlfinder.app.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.NavigationDrawerItem;
import nl.wellenix.android.xlfinder.app.fragments.InfoFragment;
import nl.wellenix.android.xlfinder.app.fragments.NavigationDrawerFragmentBase;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;

/**
 * Main screen: a toolbar as action bar, the content container and a navigation drawer. The
 * subclass fills the drawer in createMenu and opens a screen per row in handleMenuClick.
 */
public abstract class MainActivityBase extends AppCompatActivity implements NavigationDrawerFragmentBase.NavigationDrawerCallbacks,
        XlDocumentFragment.FragmentInteractionListener, InfoFragment.OnFragmentInteractionListener {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Rows of the drawer, filled by createMenu.
     */
    protected ArrayList<NavigationDrawerItem> _items = new ArrayList<NavigationDrawerItem>();

    /**
     * Row that is selected when the screen opens. createMenu may change it.
     */
    protected int _currentSelectedPosition = 0;

    /**
     * Row whose screen is shown. -1 until the first selection, so that one always opens.
     */
    protected int _currentPosition = -1;

    private Toolbar _toolbar;
    private DrawerLayout _drawerLayout;
    private View _drawerView;
    private ListView _drawerListView;
    private ActionBarDrawerToggle _drawerToggle;
    private NavigationDrawerArrayAdapter _drawerAdapter;
    private Handler _handler;

    /**
     * Fills _items with the rows of the drawer.
     */
    public abstract void createMenu();

    /**
     * Opens the screen of the selected drawer row.
     */
    public abstract void handleMenuClick(int position, NavigationDrawerItem navigationItem);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        _toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(_toolbar);

        _drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ViewGroup drawerContainer = (ViewGroup) findViewById(R.id.navigation_drawer);
        _drawerView = getLayoutInflater().inflate(R.layout.fragment_navigation_drawer, drawerContainer, false);
        drawerContainer.addView(_drawerView);
        _drawerListView = (ListView) _drawerView.findViewById(R.id.listview);

        // The toggle shows the drawer icon in the toolbar and opens and closes the drawer.
        _drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, _toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        _drawerLayout.addDrawerListener(_drawerToggle);
        // With the drawer icon switched off the toolbar shows the up arrow, which goes back.
        DrawerArrowDrawable upArrow = new DrawerArrowDrawable(_toolbar.getContext());
        upArrow.setProgress(1f);
        _drawerToggle.setHomeAsUpIndicator(upArrow);
        _drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setActionBarArrowDependingOnFragmentsBackStack();
            }
        });

        _items = new ArrayList<NavigationDrawerItem>();
        createMenu();
        _drawerAdapter = new NavigationDrawerArrayAdapter(this, _items);
        _drawerListView.setAdapter(_drawerAdapter);
        _drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        showLoggedInUser();

        _handler = new messageHandler();

        if (savedInstanceState == null) {
            // First start: open the screen of the preselected row.
            selectItem(_currentSelectedPosition);
        } else {
            // The fragment manager restores the screen itself; only the selection is restored.
            _currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, -1);
            if (_currentPosition >= 0 && _currentPosition < _items.size()) {
                _drawerListView.setItemChecked(_currentPosition, true);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        _drawerToggle.syncState();
        setActionBarArrowDependingOnFragmentsBackStack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XlFinderApp.addHandler(_handler);
        // Document reads kept while offline are sent each time the main screen comes back.
        if (XlFinderApp.getMapLibraryManager() != null) {
            new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), this).processRegisterRead();
        }
    }

    @Override
    protected void onPause() {
        XlFinderApp.removeHandler(_handler);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, _currentPosition);
    }

    @Override
    public void onBackPressed() {
        if (_drawerLayout.isDrawerOpen(GravityCompat.START)) {
            _drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // A document on screen may handle back itself, for example to ask before input is lost.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof XlDocumentFragment && ((XlDocumentFragment) fragment).actionButtonBackHandled()) {
            return;
        }
        // The screen of a drawer row is the root: back there leaves the app instead of emptying
        // the container.
        if (getFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        // The screens are framework fragments: AppCompat's back handling pops only the support back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, NavigationDrawerItem navigationItem) {
        handleMenuClick(position, navigationItem);
    }

    public Toolbar getToolbar() {
        return _toolbar;
    }

    /**
     * What a document's controls start for a result on this activity (the camera, the Drive picker) comes back here: the
     * document shown in the container gets it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof XlDocumentFragment) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The documents and info pages shown in the container report to their host activity.
     */
    @Override
    public void onDocumentFragmentAttached(XlDocumentFragment parentFragment) {
        Log.d("XL-INFO", "MainActivity: document shown");
    }

    @Override
    public void onDocumentFragmentDetached() {
        Log.d("XL-INFO", "MainActivity: document closed");
    }

    @Override
    public void onSetActivityTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Checks the row, closes the drawer and opens the row's screen.
     */
    private void selectItem(int position) {
        if (position < 0 || position >= _items.size()) {
            return;
        }
        _drawerListView.setItemChecked(position, true);
        _drawerLayout.closeDrawer(GravityCompat.START);
        onNavigationDrawerItemSelected(position, _items.get(position));
    }

    /**
     * The screen of a drawer row is the only entry on the back stack. Deeper screens show the up
     * arrow instead of the drawer icon.
     */
    private void setActionBarArrowDependingOnFragmentsBackStack() {
        boolean isRootFragment = getFragmentManager().getBackStackEntryCount() <= 1;
        _drawerToggle.setDrawerIndicatorEnabled(isRootFragment);
    }

    /**
     * Shows the stored user in the drawer's header. Without one only the name and e-mail views
     * stay, empty.
     */
    private void showLoggedInUser() {
        TextView pretext = (TextView) _drawerView.findViewById(R.id.loggedin_pretext);
        TextView name = (TextView) _drawerView.findViewById(R.id.loggedin_name);
        TextView email = (TextView) _drawerView.findViewById(R.id.loggedin_email);
        SharedPreferences sp = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        if (sp.getString("UserName", "").isEmpty()) {
            pretext.setVisibility(View.GONE);
        } else {
            pretext.setVisibility(View.VISIBLE);
            name.setText(sp.getString("UserName", ""));
            email.setText(sp.getString("UserEmail", ""));
        }
    }

    /**
     * Rebuilds the drawer rows, for example after a log-on.
     */
    private void refreshMenu() {
        _items.clear();
        createMenu();
        _drawerAdapter.notifyDataSetChanged();
        if (_currentPosition >= 0 && _currentPosition < _items.size()) {
            _drawerListView.setItemChecked(_currentPosition, true);
        }
        showLoggedInUser();
    }

    /**
     * Messages of XlFinderApp while this screen is in front.
     */
    class messageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case XlFinderApp.MAPLIBRARYMANAGER_LOGIN_SUCCESSFULL:
                    Log.d("XL-INFO", "MainActivity: logged on");
                    refreshMenu();
                    break;
                case XlFinderApp.MAPLIBRARYMANAGER_LOGIN_FAILURE:
                    if (!XlFinderApp.isOnline()) {
                        Toast.makeText(getApplicationContext(), R.string.internet_required, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            super.handleMessage(message);
        }
    }

    /**
     * Rows of the drawer: section headers, separators, placeholders (title 0 and no text, shown
     * as an empty view) and items with icon and title.
     */
    private class NavigationDrawerArrayAdapter extends ArrayAdapter<NavigationDrawerItem> {
        private final Activity _context;
        private final ArrayList<NavigationDrawerItem> _drawerItems;

        public NavigationDrawerArrayAdapter(Activity context, ArrayList<NavigationDrawerItem> items) {
            super(context, R.layout.nav_drawer_item, items);
            _context = context;
            _drawerItems = items;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            NavigationDrawerItem i = _drawerItems.get(position);
            return !i.isHeader && !i.isSeparator && !(i.title == 0 && i.strTitle.isEmpty());
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = _context.getLayoutInflater();
            View rowView;
            NavigationDrawerItem i = _drawerItems.get(position);

            if (i.isSeparator) {
                rowView = new View(_context);
                rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin_small)));
                return rowView;
            }
            if (i.title == 0 && i.strTitle.isEmpty()) {
                return new View(_context);
            }

            if (i.isHeader) {
                rowView = inflater.inflate(R.layout.nav_drawer_header, parent, false);
                TextView textView = (TextView) rowView.findViewById(R.id.header_text);
                if (i.strTitle.isEmpty()) {
                    textView.setText(i.title);
                } else {
                    textView.setText(i.strTitle);
                }
            } else {
                rowView = inflater.inflate(R.layout.nav_drawer_item, parent, false);
                TextView txtTitle = (TextView) rowView.findViewById(R.id.item_text);
                if (i.title == 0) {
                    txtTitle.setText(i.strTitle);
                } else if (i.title.equals(R.string.loggedin_as)) {
                    txtTitle.setText(getResources().getText(i.title) + XlFinderApp.getUserCode());
                } else {
                    txtTitle.setText(i.title);
                }
                ImageView imageView = (ImageView) rowView.findViewById(R.id.item_image);
                if (i.image != 0) {
                    imageView.setImageResource(i.image);
                }
            }
            return rowView;
        }
    }
}
