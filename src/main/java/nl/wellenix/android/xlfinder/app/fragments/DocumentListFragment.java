/*
 * Shows a scrollable list of folder documents or document objects, with toolbar search, tag
 * filters, folder chat, mark-all-read and paging. onCreate reads the Bundle arguments into fields.
 * onCreateView builds the views once and starts one of three loads: the objects of one folder,
 * objects by rule, or the document chain getFolderId → queryFolder → queryFolderDocuments →
 * processNews. Each folder-manager query is preceded by registering the listener that handles its
 * answer, so the order of those two calls inside a method matters. Paging state (_skipRowCount,
 * _maxRowCount, _AdsAdded) and the flags _forceRefresh and _doRefreshOnBackButtonWithoutUiUpdate
 * are shared by the callbacks, the click handlers and requestRefresh. Filter choices and the
 * document type id are kept in a SharedPreferences file named after the folder type code and
 * folder names.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.FolderDocumentSortDirection;
import nl.wellenix.TravelAlert.FolderDocumentSortOrder;
import nl.wellenix.TravelAlert.FolderTypeListImageFormat;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocumentobjects.XlFolderDocumentObject;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.adapters.DocumentListArrayAdapter;
import nl.wellenix.android.xlfinder.app.adapters.DocumentListObjectArrayAdapter;
import nl.wellenix.android.xlfinder.app.data.DocumentListItem;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlAdvertisements;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlDocumentTag;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlQueryDocumentTagsListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

import org.apache.commons.lang3.SerializationUtils;

public class DocumentListFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    protected Activity _activity;
    protected View _rootView;
    /**
     * Folder type code that getDocumentFolder matches folders on. It is cleared when a FolderId or
     * FolderName argument arrives, unless a FolderTypeCode argument is also given, because that
     * key is read after them.
     */
    protected String _folderTypeCode = "News";
    protected String _activityTitle = "Nieuws";  //Used for ActionbarTitle
    protected HashMap<String, String> _customText = new HashMap<String, String>(); //Holds all possible texts with labels for custom text
    /**
     * getDocumentFolder matches on this only when the type code and the name list are both empty.
     * queryFolderDocumentObjects uses it in preference to the first entry of _folderId.
     */
    protected String _suppliedFolderId = ""; //FolderId is used instead of FolderTypeCode
    /**
     * Ids of the folders matched by getDocumentFolder, without duplicates. The first entry is the
     * one used for folder objects, the chat thread, mark-all-read and the document query in
     * createFilters.
     */
    protected ArrayList<String> _folderId = new ArrayList<String>();
    /**
     * Names from the comma-separated FolderName argument, so "A,B" gives ["A","B"]. An index here
     * matches the same index in _folderDocumentChatAllowed.
     */
    protected ArrayList<String> _folderName = new ArrayList<String>();
    /**
     * The folder names joined with no separator, so "A,B" gives "AB". It becomes part of the
     * preferences file name and of _uniqueCode.
     */
    protected String _folderUnifiedfName = "";
    /**
     * One flag per entry of _folderName. onCreate fills it with false and getDocumentFolder sets a
     * flag by the name's index.
     */
    protected ArrayList<Boolean> _folderDocumentChatAllowed = new ArrayList<Boolean>();
    /**
     * Filled only in name mode by getDocumentFolder. The document click handler reads it to decide
     * whether to pass DocumentChatAllowed.
     */
    private ArrayList<String> _chatAllowedFolderIds = new ArrayList<String>(); //Folder ids whose documents allow chat
    /**
     * Header document id of the last matching folder met during the tree walk. When it is
     * non-empty and _showHeaderDocument holds, processNews shows that document in the info_root
     * area.
     */
    protected String _FolderHeaderDocumentId = "";

    protected String _documentObjectFields = "";
    protected String _ruleCode = "";
    protected String _notAvailableErrorMessage = "";
    protected boolean _allowObjectDelete = false;
    protected boolean _queryFolderObjects = false;
    protected boolean _showHeaderDocument = true;
    protected boolean _showRefreshMenu = true;
    /**
     * Sent as the refresh flag on folder, document and object queries. Swipe refresh,
     * requestRefresh and a search of more than two characters set it, and it is reset once
     * documents arrive.
     */
    protected boolean _forceRefresh = false;
    /**
     * Page size for each document query, and the step onMoreAsked adds to _skipRowCount.
     */
    protected Integer _maxRowCount = 20;
    /**
     * Rows the next document query skips. Zero or below means a first load that replaces the
     * adapter and resets _AdsAdded. Above zero means a page appended to the existing adapter.
     * Search and closing the search set it to -1.
     */
    protected Integer _skipRowCount = 0;
    protected Integer _currentRowEnd = 0;
    /**
     * Count of advertisement rows inserted since the last first load. onMoreAsked adds it to
     * _skipRowCount before comparing with the number of items shown.
     */
    protected Integer _AdsAdded = 0;
    protected boolean _showSearchBar = true;
    /**
     * When set, coming back to this fragment with its view already built triggers
     * requestRefresh(true) in onCreateView.
     */
    protected boolean _doRefreshOnBackButton = false;
    /**
     * Set when a document is opened and marked read. The refresh that runs on return reaches
     * processNews, which drops that one result and clears the flag, so the list keeps its scroll
     * position and state.
     */
    protected boolean _doRefreshOnBackButtonWithoutUiUpdate = false;
    /**
     * Remembers an active search, so the search bar and the close item are shown again on return,
     * on resume and whenever the menu is rebuilt.
     */
    protected boolean _enableSearchBarOnBackButton = false;
    protected boolean _showListViewAds = false;
    /**
     * Passed to the document adapter. onCreate also turns the header document off when this is
     * set.
     */
    protected boolean _showInfoIcon = false;
    /**
     * Shows the chat menu item. When the list comes back with no folders and no documents, the
     * fragment opens the folder chat instead.
     */
    protected boolean _folderHasChat = false;
    /**
     * In type-code and any-folder modes, every document opened from the list is told that chat is
     * allowed.
     */
    protected boolean _documentHasChat = false;
    protected boolean _allowLoadMore = true;
    protected boolean _showListViewImage = true;
    protected boolean _includeStatistics = false;
    /**
     * Tags offered in the filter dialog, sorted by name. A non-empty list shows the filter menu
     * item.
     */
    protected ArrayList<XlDocumentTag> _filterTags = new ArrayList<XlDocumentTag>();
    /**
     * Document languages sent with every document query. They are chosen from the device language
     * in onCreate and stay empty for a language not listed there.
     */
    protected ArrayList<DocumentLanguage> _languages = new ArrayList<DocumentLanguage>();
    protected FolderDocumentSortOrder _documentSortMode = FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME; //default order
    /**
     * Checked state for each entry of _filterTags, at the same index. It is also the array the
     * filter dialog shows as its checked items.
     */
    protected boolean[] _filter;
    /**
     * Tag name from the FilterTag argument. While it is non-empty, the first document query goes
     * through loadSetWithTagOnStartup, which clears it.
     */
    protected String _requestedFilterTag = "";
    /**
     * Document type id wrapped in braces, read from and saved to preferences. It is the prefix of
     * the per-filter preference keys, e.g. "{abc}" gives the keys "{abc}0", "{abc}1" and so on.
     */
    protected String _folderDocumentTypeId = "";
    protected FolderTypeListImageFormat _folderTypeListImageFormat = FolderTypeListImageFormat.RECTANGLE; //Default value

    protected DocumentListFragment _this;
    protected ArrayList<XlDocumentPropertyValue> _documentPropertyValues;

    protected ListView _listview;
    protected SuperRecyclerView _recyclerViewObjects;
    protected LinearLayout _dataLayout;
    protected LinearLayout _loadingLayout;
    protected LinearLayout _searchView;
    protected EditText _searchText;
    protected ImageView _searchDelete;
    protected TextWatcher _textWatcher;
    protected LinearLayout _infoRoot;
    protected TextView _newsNotAvailable;
    protected LinearLayout _newsNotAvailableLayout;
    protected SharedPreferences _sharedPreferences;
    protected XlDocumentManager _documentManager;
    protected XlDocumentUIManager _documentUIManager;
    protected XlDocumentObjectManager _documentObjectManager;
    protected XlFileManager _xlFileManager;
    protected XlFolderDocumentManager _folderDocumentManager;
    /**
     * Passed unchanged to the object adapter. It stays null when no ObjectListLevel argument is
     * supplied.
     */
    protected Integer _objectListLevel;
    protected Menu _myMenu;
    protected MenuItem _actionSearch;
    protected MenuItem _actionClose;
    protected MenuItem _actionFilter;
    /**
     * Ids of the selected tags passed to queryDocuments. It stays null until a saved filter, a
     * requested tag or the filter dialog fills it.
     */
    protected ArrayList<String> _filtertagIds;
    /**
     * Size of the last non-empty document page. The mark-all-read item is shown only when this is
     * above zero.
     */
    protected Integer _amountOfDocuments = 0;
    /**
     * Key used to ask XlFinderApp whether this list needs a refresh; it is built once in onCreate.
     */
    protected String _uniqueCode = "";
    protected boolean _refreshViewImmediately = false;
    protected Toolbar _toolbar;

    /**
     * Copies the Bundle arguments into fields and picks the document languages. It runs before
     * onCreateView, which relies on the mode fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("XL-INFO", "[DocumentListFragment] onCreate");
        super.onCreate(savedInstanceState);

        _this = this;

        //Read supplied arguments
        Bundle arguments = getArguments();

        // Each key overrides its default only when present. Later keys can undo earlier ones:
        // EnableOptionsMenu is read after QueryByRule and QueryFolderObjects, so when given it
        // decides _showRefreshMenu.
        if (arguments != null) {
            if (arguments.containsKey("Title")) {
                _activityTitle = arguments.getString("Title");
            }
            if (arguments.containsKey("ObjectListLevel")) {
                _objectListLevel = arguments.getInt("ObjectListLevel");
            }
            if (arguments.containsKey("FilterTag")) {
                _requestedFilterTag = arguments.getString("FilterTag");
            }
            if (arguments.containsKey("ShowRefreshMenu")) {
                _showRefreshMenu = arguments.getBoolean("ShowRefreshMenu");
            }
            if (arguments.containsKey("ShowInfoIcon")) {
                _showInfoIcon = arguments.getBoolean("ShowInfoIcon");
            }
            if (arguments.containsKey("AllowLoadMore")) {
                _allowLoadMore = arguments.getBoolean("AllowLoadMore");
            }
            if (arguments.containsKey("ShowListViewImage")) {
                _showListViewImage = arguments.getBoolean("ShowListViewImage");
            }
            if (arguments.containsKey("IncludeStatistics")) {
                _includeStatistics = arguments.getBoolean("IncludeStatistics");
            }
            if (arguments.containsKey("RefreshViewImmediately")) {
                _refreshViewImmediately = arguments.getBoolean("RefreshViewImmediately");
            }
            if (arguments.containsKey("ShowSearchBar")) {
                _showSearchBar = arguments.getBoolean("ShowSearchBar");
            }
            if (arguments.containsKey("RefreshOnBackButton")) {
                _doRefreshOnBackButton = arguments.getBoolean("RefreshOnBackButton");
            }
            // Unlike the other keys, CustomText replaces the map even when it is absent, with a
            // new empty map.
            _customText = (arguments.containsKey("CustomText") ? (HashMap<String, String>) arguments.getSerializable("CustomText") : new HashMap<String, String>());
            if (arguments.containsKey("MaxRowCount")) {
                _maxRowCount = arguments.getInt("MaxRowCount");
            }
            if (arguments.containsKey("SkipRowCount")) {
                _skipRowCount = arguments.getInt("SkipRowCount");
            }
            if (arguments.containsKey("DocumentSortMode")) {
                _documentSortMode = (FolderDocumentSortOrder) arguments.getSerializable("DocumentSortMode");
            }
            if (arguments.containsKey("ShowHeaderDocument")) {
                _showHeaderDocument = arguments.getBoolean("ShowHeaderDocument");
            }
            // A known folder id switches getDocumentFolder to id mode, unless FolderName or
            // FolderTypeCode, both read later, switch the mode again.
            if (arguments.containsKey("FolderId")) {
                _suppliedFolderId = arguments.getString("FolderId");
                _folderId = new ArrayList<String>();
                _folderTypeCode = ""; //Reset as we now know the folderId, no need for FolderTyoeCode or FolderName
            }
            if (arguments.containsKey("FolderName")) {
                // split(",") keeps spaces, so "A, B" yields "A" and " B". getDocumentFolder
                // compares names exactly.
                _folderName = new ArrayList<String>(Arrays.asList(arguments.getString("FolderName").split(",")));
                for (String folder: _folderName) {
                    _folderDocumentChatAllowed.add(false);
                    _folderUnifiedfName += folder;
                }

                _folderTypeCode = ""; //Reset as we now know the folder name, no need for FolderTyoeCode
            }
            if (arguments.containsKey("AllowObjectDelete")) {
                _allowObjectDelete = arguments.getBoolean("AllowObjectDelete");
            }
            // Read after FolderId and FolderName, so an explicit type code wins over the resets
            // above.
            if (arguments.containsKey("FolderTypeCode")) {
                _folderTypeCode = arguments.getString("FolderTypeCode");
            }
            if (arguments.containsKey("NoResultsErrorMessage")) {
                _notAvailableErrorMessage = arguments.getString("NoResultsErrorMessage");
            }
            // Rule mode and object mode both hide the refresh menu, unless EnableOptionsMenu, read
            // last, turns it on again.
            if (arguments.containsKey("QueryByRule")) {
                _ruleCode = arguments.getString("QueryByRule");
                _showRefreshMenu = false;
            }
            if (arguments.containsKey("PropertyValues")) {
                _documentPropertyValues = (ArrayList<XlDocumentPropertyValue>) arguments.getSerializable("PropertyValues");

            }
            if (arguments.containsKey("QueryFolderObjects")) {
                _queryFolderObjects = arguments.getBoolean("QueryFolderObjects");
                _showRefreshMenu = false;
            }
            if (arguments.containsKey("DocumentObjectFields")) {
                _documentObjectFields = arguments.getString("DocumentObjectFields");
            }
            if (arguments.containsKey("EnableOptionsMenu")) {
                _showRefreshMenu = arguments.getBoolean("EnableOptionsMenu");
            }
        }

        // The lists are appended in their toString form. With only the default type code this
        // gives "" + "[]" + "News" + "[]" + "" + "" = "[]News[]". _folderId is always empty at
        // this point, so it adds "[]".
        _uniqueCode = _suppliedFolderId + _folderId + _folderTypeCode + _folderName + _folderUnifiedfName + _ruleCode;

        // Whether advertisement rows are inserted into the document list in processNews.
        _showListViewAds = XlAdvertisements.areThereListViewAdvertisments(getActivity());
        // One preferences file per list. The default type code gives "News". FolderName "A,B" with
        // no type code gives "AB".
        _sharedPreferences = getActivity().getSharedPreferences(_folderTypeCode + _folderUnifiedfName, Context.MODE_PRIVATE);

        // The info icon and the header document exclude each other. The icon wins even if
        // ShowHeaderDocument was passed as true.
        if(_showInfoIcon) _showHeaderDocument = false;

        // Maps the device language to the document languages used in every query. For example "en"
        // adds three English variants, and a language not listed here leaves _languages empty.
        if (!Locale.getDefault().getLanguage().isEmpty()) {
            if (Locale.getDefault().getLanguage().equals("nl")) {
                _languages.add(DocumentLanguage.DUTCH);
                _languages.add(DocumentLanguage.DUTCHBELGIAN);
            }
            else if (Locale.getDefault().getLanguage().equals("en")) {
                _languages.add(DocumentLanguage.ENGLISH);
                _languages.add(DocumentLanguage.ENGLISHGB);
                _languages.add(DocumentLanguage.ENGLISHUSA);
            }
            else if (Locale.getDefault().getLanguage().equals("pt")) {
                _languages.add(DocumentLanguage.PORTUGUESE);
                _languages.add(DocumentLanguage.PORTUGUESEBRAZILIAN);
            }
            else if (Locale.getDefault().getLanguage().equals("fr")) {
                _languages.add(DocumentLanguage.FRENCH);
            }
            else if (Locale.getDefault().getLanguage().equals("de")) {
                _languages.add(DocumentLanguage.GERMAN);
            }
            else if (Locale.getDefault().getLanguage().equals("it")) {
                _languages.add(DocumentLanguage.ITALIAN);
            }
            else if (Locale.getDefault().getLanguage().equals("ru")) {
                _languages.add(DocumentLanguage.RUSSIAN);
            }
            else if (Locale.getDefault().getLanguage().equals("es")) {
                _languages.add(DocumentLanguage.SPANISH);
            }
            else if (Locale.getDefault().getLanguage().equals("pl")) {
                _languages.add(DocumentLanguage.POLISH);
            }
            else if (Locale.getDefault().getLanguage().equals("bg")) {
                _languages.add(DocumentLanguage.BULGARIAN);
            }
            else if (Locale.getDefault().getLanguage().equals("ro")) {
                _languages.add(DocumentLanguage.ROMANIAN);
            }
        }
    }

    /**
     * Loads the layout. Can be overridden to load a custom initial view.
     * By default the fragment_news_items layout is loaded.
     *
     * @param inflater The layout inflater.
     * @param container The views container.
     * @return The inflated root view.
     */
    protected View loadLayout(LayoutInflater inflater, ViewGroup container){
        Log.d("XL-INFO", "[DocumentListFragment] load layout");
        return inflater.inflate(R.layout.fragment_news_items, container, false);
    }

    /**
     * Builds the view tree only on the first call and returns the cached _rootView after that. A
     * fresh build starts the load for the current mode, and a return from the back stack only
     * refreshes when a back-button flag asks for it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("XL-INFO", "[DocumentListFragment] onCreateView");

        // The cast assumes the host activity is MainActivity. The toolbar is shared by every
        // fragment in that activity, which is why search views are found and removed by tag.
        _toolbar = ((MainActivity)getActivity()).getToolbar();

        // Check if the view already has been inflated
        if (_rootView == null) {
            // Reached only on the first build. When the fragment comes back from the back stack,
            // the cached _rootView is kept and only the else branch below runs.
            _activity = getActivity();

            // Managers are created once per built view, and every later query in this fragment
            // goes through these instances.
            _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);
            _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
            _documentUIManager = new XlDocumentUIManager(_documentManager, getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());
            _documentObjectManager = new XlDocumentObjectManager(_activity, XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());

            // Load layout..
            _rootView = loadLayout(inflater, container);

            // Views the load paths switch between: loading, data, not-available message and the
            // recycler list. The ListView is only ever hidden.
            _infoRoot = (LinearLayout) _rootView.findViewById(R.id.info_root);
            _listview = (ListView) _rootView.findViewById(R.id.listview);
            _dataLayout = (LinearLayout) _rootView.findViewById(R.id.data);
            _loadingLayout = (LinearLayout) _rootView.findViewById(R.id.loading);
            _newsNotAvailable = (TextView) _rootView.findViewById(R.id.no_news_message);
            _newsNotAvailableLayout = (LinearLayout) _rootView.findViewById(R.id.no_news_messages);
            _recyclerViewObjects = (SuperRecyclerView) _rootView.findViewById(R.id.recyclerview_swipe);

            // The search bar lives in the shared toolbar, not in this fragment's layout.
            _searchView =  (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.search_view, null);
            _searchText = (EditText) _searchView.findViewById(R.id.search_text);
            _searchDelete = (ImageView) _searchView.findViewById(R.id.search_delete);
            // Inflating with a null parent drops the root's layout attributes, so the width and
            // height are set here before it goes into the toolbar.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _searchView.setLayoutParams(lp);

            // Tints the delete icon, the text and the underline of the search field with the title
            // color so they stand out on the toolbar.
            _searchDelete.setColorFilter((getResources().getColor(R.color.actionbar_titlecolor)));
            _searchText.setTextColor(getResources().getColor(R.color.actionbar_titlecolor));
            _searchText.getBackground().setColorFilter(getResources().getColor(R.color.actionbar_titlecolor), PorterDuff.Mode.SRC_ATOP);

            _searchDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires the text watcher with length 0, which reloads the
                    // unfiltered list.
                    _searchText.setText("");
                    _enableSearchBarOnBackButton = false;
                }
            });

            // Remove a previously added search view from the toolbar
            for(int i = 0; i < _toolbar.getChildCount(); i++) {
                View v = _toolbar.getChildAt(i);
                if(v.getTag() != null) {
                    Object tag = v.getTag();
                    if ( tag.equals("SearchView") ) {
                        _toolbar.removeView(v);
                    }
                }
            }

            // Runs a query on every text change while the fragment is added. Text longer than two
            // characters searches with a forced refresh, and shorter text reloads the unfiltered
            // list.
            _textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isAdded()) {
                        // For example, typing "ams" queries with "ams", and deleting back to "am"
                        // queries with an empty filter.
                        if(s.length() > 2) {
                            _forceRefresh = true;
                            // -1 makes processNews treat the answer as a first load, so the
                            // adapter is replaced and not appended to.
                            _skipRowCount = -1;
                            _enableSearchBarOnBackButton = true;
                            Log.d("XL-INFO", "[DocumentListFragment] onTextChanged (1) queryFolder()");
                            queryFolder(_searchText.getText().toString());
                        } else if(s.length() <= 2){
                            _forceRefresh = false;
                            _skipRowCount = -1;
                            _enableSearchBarOnBackButton = false;
                            Log.d("XL-INFO", "[DocumentListFragment] onTextChanged (2) queryFolder()");
                            queryFolder("");
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) { }
            };

            _searchText.addTextChangedListener(_textWatcher);

            // Added once per fresh view build. The loop above removes tagged leftovers from
            // earlier instances that share the same toolbar.
            _toolbar.addView(_searchView);

            // Chooses the load path: objects of one folder, objects by rule, or the folder tree
            // followed by its documents. requestRefresh makes the same choice.
            if (_queryFolderObjects) {
                queryFolderDocumentObjects();
            }
            else if (!_ruleCode.isEmpty()) {
                queryFolderObjectsByRule();
            }
            else {
                // The folder tree query starts on its own thread. processNews hops to the main
                // thread before it touches any view.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getFolderId();
                    }
                }).start();
            }

            // The toolbar menu is taken over only when there is something to show. Clearing it
            // first removes items left by the previous screen.
            if (_showRefreshMenu || (_showSearchBar && !_queryFolderObjects)) {
                _toolbar.getMenu().clear();
                _toolbar.setOnMenuItemClickListener(this);
                setHasOptionsMenu(true);
            }
        }
        else {
            if (_recyclerViewObjects.getAdapter() != null && (_recyclerViewObjects.getAdapter() instanceof DocumentListArrayAdapter)) {
                //Get a reference to the Adapter and remove the loadview
                ((DocumentListArrayAdapter) _recyclerViewObjects.getAdapter()).removeLoadView();
            }

            // Either flag asks for a forced refresh on return. For the silent flag, processNews
            // later discards the answer.
            if ((_doRefreshOnBackButton || _doRefreshOnBackButtonWithoutUiUpdate)) {
                Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (6)");
                requestRefresh(true);
            }
        }

        // Reopens the search bar if a search was active when this screen was left.
        if(_enableSearchBarOnBackButton) {
            handleSearchView(false, false);
        }

        // An empty title leaves the action bar title as it was.
        if (!_activityTitle.isEmpty())
        {
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            actionBar.setTitle(_activityTitle); //Use supplied title
        }

        return _rootView;
    }

    /**
     * Refresh the view.
     * @param force Whether a refresh should be forced.
     */
    public void requestRefresh(boolean force) {
        Log.d("XL-INFO", "[DocumentListFragment] requestRefresh with force: " + force);

        // The same three-way choice as in onCreateView, except that getFolderId runs on the
        // calling thread here.
        _forceRefresh = force;
        if (_queryFolderObjects) {
            queryFolderDocumentObjects();
        }
        else if (!_ruleCode.isEmpty()) {
            queryFolderObjectsByRule();
        }
        else {
            getFolderId();
        }
    }

    /**
     * Queries the whole folder tree, collects the matching ids into _folderId through
     * getDocumentFolder, and then loads the documents. When no folder matches, no document query
     * is started and the view keeps whatever it showed before.
     */
    protected void getFolderId () {
        Log.d("XL-INFO", "[DocumentListFragment] getFolderId");
        //Retrieve a folder with all its Folders (and Subfolders)
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                // The walk starts at the top-level folders with no parent.
                getDocumentFolder(folders, null);
                if (_folderId.size() > 0) {
                    Log.d("XL-INFO", "[DocumentListFragment] onQueryFoldersReady queryFolder()");
                    queryFolder(""); //Get the Documents of the folder
                }
            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> newsDocuments, ArrayList<XlSearchProperty> searchProperties) {
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

            }
        });

        // The empty id list asks for all folders. Cached data is accepted here, since the force
        // flag is false.
        _folderDocumentManager.queryFolders(new ArrayList<String>(), 999, false, _includeStatistics);
    }

    /**
     * Re-queries the matched folders and hands them, with the search text, to
     * queryFolderDocuments. It always allows the saved-filter path.
     */
    protected void queryFolder(final String filterValue) {
        Log.d("XL-INFO", "[DocumentListFragment] queryFolder");
        //Retrieve a folder with all its Folders (and Subfolders)
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                // The folders arrive in the order the manager returns them. queryFolderDocuments
                // takes its sort settings from the first one.
                queryFolderDocuments(folders, filterValue, true);
            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> newsDocuments, ArrayList<XlSearchProperty> searchProperties) {
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

            }
        });

        // Uses _forceRefresh, so a search or a swipe refresh also bypasses cached folder data.
        _folderDocumentManager.queryFolders(_folderId, 2, _forceRefresh, _includeStatistics);
    }

    /**
     * Registers the listener that filters and renders received documents, then starts one of three
     * loads: saved filters, a requested tag, or a direct document query. The first two end by
     * calling this method again with allowSavedFilters false, which sends the second pass to the
     * direct query.
     */
    protected void queryFolderDocuments(final ArrayList<XlFolder> folders, final  String filterValue, final boolean allowSavedFilters) {
        Log.d("XL-INFO", "[DocumentListFragment] queryFolderDocuments...");
        Log.d("XL-INFO", "[DocumentListFragment] Language: " + Locale.getDefault().getLanguage());

        // Callbacks can arrive after the fragment has left its activity. Without this check the
        // preference and resource calls below would run with no activity.
        if (isAdded()) {
            Log.d("XL-INFO", "[DocumentListFragment] queryFolderDocuments: RegisterFolderManagerListener");
            _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
                @Override
                public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                }

                @Override
                public void onQueryDocumentsReady(ArrayList<XlFolderDocument> newsDocuments, ArrayList<XlSearchProperty> searchProperties) {
                    Log.d("XL-INFO", "[DocumentListFragment] queryFolderDocuments.onQueryDocumentsReady received documents: " + newsDocuments.size());
                    // Cleared on arrival, so later paging and refreshes use cached data unless
                    // something forces them again.
                    _forceRefresh = false; //Reset forcing now we received the result

                    ArrayList<XlFolderDocument> filteredDocuments = new ArrayList<XlFolderDocument>();

                    for (XlFolderDocument arrayListItem : newsDocuments) {
                        // The size before this item lets the failsafe below add the item when no
                        // language branch did. Each received document therefore ends up in
                        // filteredDocuments exactly once, in its received order.
                        int currentListSize = filteredDocuments.size();
                        if (Locale.getDefault().getLanguage().isEmpty()) { //No language set
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("nl") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.DUTCH) || arrayListItem.getDocumentLanguage().equals(DocumentLanguage.DUTCHBELGIAN)) { //Dutch match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("en") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.ENGLISH) || arrayListItem.getDocumentLanguage().equals(DocumentLanguage.ENGLISHGB) || arrayListItem.getDocumentLanguage().equals(DocumentLanguage.ENGLISHUSA)) { //English match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("pt") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESE) || arrayListItem.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESEBRAZILIAN)) { //Portuguese match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("fr") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.FRENCH)) { //French match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("de") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.GERMAN)) { //German match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("it") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.ITALIAN)) { //Italian match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("ru") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.RUSSIAN)) { //Russian match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("es") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.SPANISH)) { //Spanish match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("pl") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.POLISH)) { //Polish match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("bg") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.BULGARIAN)) { //Bulgarian match
                            filteredDocuments.add(arrayListItem);
                        } else if (Locale.getDefault().getLanguage().equals("ro") && arrayListItem.getDocumentLanguage().equals(DocumentLanguage.ROMANIAN)) { //Romanian match
                            filteredDocuments.add(arrayListItem);
                        }

                        if (filteredDocuments.size() == currentListSize) { //Failsafe when there is no local match
                            filteredDocuments.add(arrayListItem);
                        }
                    }

                    // createFilters registers its own listener and starts a second query. This
                    // page is rendered right away by processNews and does not wait for the
                    // filters.
                    if (searchProperties.size() > 0) {
                        createFilters();
                    }
                    processNews(folders, filteredDocuments);
                }

                @Override
                public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

                }
            });

            // A type id saved by an earlier filter lookup. It allows the saved tag choices to be
            // applied to the very first query.
            _folderDocumentTypeId = _sharedPreferences.getString("FolderDocumentTypeId", "");
            //Check for a valid FolderDocumentTypeId and filter to avoid multiple screen queries on startup
            if(!_folderDocumentTypeId.isEmpty() && _requestedFilterTag.isEmpty() && filterValue.isEmpty() && allowSavedFilters) {
                    // Taken only with a stored type id, no requested tag, no search text and
                    // allowSavedFilters true. The saved-filter path calls back with false, so it
                    // runs once per load.
                    loadSetWithSavedFiltersOnStartup(folders);
            }
            else {
                //Filter for supplied tag (text) to avoid multiple screen queries on startup
                if(_requestedFilterTag.isEmpty()) {
                    // With no folders the order falls back to publish time, ascending. Otherwise
                    // the first folder's own sort order and direction are used.
                    if (folders.size() == 0) {
                        _folderDocumentManager.queryDocuments(filterValue, _folderId, _languages, FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME, FolderDocumentSortDirection.ASCENDING, _maxRowCount, _skipRowCount, _forceRefresh, true, _filtertagIds);
                    }
                    else {
                        _folderDocumentManager.queryDocuments(filterValue, _folderId, _languages, folders.get(0).getFolderDocumentSortOrder(), folders.get(0).getFolderDocumentSortDirection(), _maxRowCount, _skipRowCount, _forceRefresh, true, _filtertagIds);
                    }
                }
                else {
                    // Resolves the requested tag name to tag ids before the real query runs.
                    loadSetWithTagOnStartup(folders, filterValue);
                }
            }
        }
    }

    /**
     * Loads the objects of a single folder. The supplied id takes precedence over the first
     * matched id, and an empty id starts no query.
     */
    protected void queryFolderDocumentObjects() {
        Log.d("XL-INFO", "[DocumentListFragment] queryFolderDocumentObjects");
        String folderId = "";

        // In object mode onCreateView calls this before any folder walk, so _folderId is not
        // filled by this fragment at that point.
        if (_suppliedFolderId.isEmpty()) {
            folderId = _folderId.get(0);
        }
        else {
            folderId = _suppliedFolderId;
        }

        // With an empty folder id nothing is queried, and the view stays as it was.
        if (!folderId.isEmpty()) {
            _documentObjectManager.queryDocumentObjects(folderId, _forceRefresh, new XlDocumentObjectManager.FolderDocumentControlQueryListener() {
                @Override
                public void onDocumentObjectsQueried(ArrayList<XlFolderDocumentObject> folderDocumentObjects) {
                    if(isAdded()) {
                        processDocumentObjects(folderDocumentObjects);
                    }
                }
            });
        }
    }

    /**
     * Loads objects selected by _ruleCode and the optional PropertyValues argument. The result
     * goes to the same renderer as folder objects.
     */
    protected void queryFolderObjectsByRule() {
        Log.d("XL-INFO", "[DocumentListFragment] queryFolderObjectsByRule");
        _documentObjectManager.queryDocumentObjectsByRule(_ruleCode, _forceRefresh, _documentPropertyValues, new XlDocumentObjectManager.FolderDocumentControlListenerQueryByRule() {
            @Override
            public void onDocumentObjectsQueried(ArrayList<XlFolderDocumentObject> folderDocumentObjects) {
                processDocumentObjects(folderDocumentObjects);
            }
        });
    }

    /**
     * Walks the folder tree depth-first and adds matching folder ids to _folderId. It also records
     * list image format, chat permissions and the header document id. One mode is used for every
     * folder, by precedence: type code, then names, then supplied id, otherwise the folders
     * already in _folderId.
     */
    protected void getDocumentFolder(ArrayList<XlFolder> folders, XlFolder parentFolder) {
        Log.d("XL-INFO", "[DocumentListFragment] getDocumentFolder");
        // Later matches overwrite _folderTypeListImageFormat and _FolderHeaderDocumentId, so the
        // last matching folder in walk order decides them.
        for (XlFolder xlFolder : folders) {    //Searching for the FolderTypeId that matches the requested class

            // The type-code test wins over the other modes as long as the code is non-empty.
            if (!_folderTypeCode.isEmpty()) { //searching on class
                if (xlFolder.getFolderTypeCode().equals(_folderTypeCode)) {
                    // The contains check keeps ids unique when the tree is walked again on a
                    // refresh. The header id below is still updated for repeated matches.
                    if (!_folderId.contains(xlFolder.getFolderId())) {
                        _folderId.add(xlFolder.getFolderId());
                        _folderTypeListImageFormat = xlFolder.getFolderTypeListImageFormat();

                        if (xlFolder.isFolderTypePublicThreadsAllowed()) {
                            _folderHasChat = true;
                            // Rebuilding the options menu lets onCreateOptionsMenu show the chat
                            // item now that _folderHasChat is set.
                            if (getActivity() != null) getActivity().invalidateOptionsMenu(); //Call OnCreateOptionsMenu again
                        }
                        if (xlFolder.isFolderTypeDocumentThreadsAllowed()) {
                            _documentHasChat = true;
                        }
                    }
                    _FolderHeaderDocumentId = xlFolder.getFolderHeaderDocumentId();
                }
            }
            else if (_folderName.size() > 0) { //searching on name
                if (_folderName.contains(xlFolder.getFolderName())) {
                    if (!_folderId.contains(xlFolder.getFolderId())) {
                        // The position of the name in the FolderName argument, which is also its
                        // index in _folderDocumentChatAllowed.
                        int index = _folderName.indexOf(xlFolder.getFolderName());

                        _folderId.add(xlFolder.getFolderId());
                        _folderTypeListImageFormat = xlFolder.getFolderTypeListImageFormat();

                        if (xlFolder.isFolderTypePublicThreadsAllowed()) {
                            if (_folderName.size() == 1) { //Can only have chat when one folder is supplied, otherwise folderid is unknown
                                _folderHasChat = true;
                                if (getActivity() != null) getActivity().invalidateOptionsMenu(); //Call OnCreateOptionsMenu again
                            }
                        }
                        if (xlFolder.isFolderTypeDocumentThreadsAllowed()) {
                            // Chat is recorded per folder id here, so a document opened later gets
                            // chat only when its own folder allows it.
                            _folderDocumentChatAllowed.set(index, true);
                            _chatAllowedFolderIds.add(xlFolder.getFolderId());
                        }
                    }
                    _FolderHeaderDocumentId = xlFolder.getFolderHeaderDocumentId();
                }
            }
            else if (!_suppliedFolderId.isEmpty()) { //searching on supplied folderId
                // Only the folder with the supplied id matches. Its header id is recorded the
                // first time it is added.
                if (xlFolder.getFolderId().equals(_suppliedFolderId)) {
                    if (!_folderId.contains(_suppliedFolderId)) {
                        _folderId.add(_suppliedFolderId);
                        _FolderHeaderDocumentId = xlFolder.getFolderHeaderDocumentId();
                    }
                }
            }
            else { //searching on any folder
                // Adds no ids. It only refreshes the properties of folders already in _folderId,
                // for example after a refresh from the back stack.
                if (_folderId.contains(xlFolder.getFolderId())) {
                    _folderTypeListImageFormat = xlFolder.getFolderTypeListImageFormat();

                    if (xlFolder.isFolderTypePublicThreadsAllowed()) {
                        _folderHasChat = true;
                        if (getActivity() != null) getActivity().invalidateOptionsMenu(); //Call OnCreateOptionsMenu again
                    }
                    if (xlFolder.isFolderTypeDocumentThreadsAllowed()) {
                        _documentHasChat = true;
                    }

                    _FolderHeaderDocumentId = xlFolder.getFolderHeaderDocumentId();
                }
            }

            // Subfolders are searched with the same rules, so matches can sit at any depth.
            if (xlFolder.getFolders().size() > 0) { //Folder has subfolders
                getDocumentFolder(xlFolder.getFolders(), parentFolder);
            }
        }
    }

    /**
     * Renders folder objects in the recycler with the object adapter, wires item clicks and swipe
     * refresh, and shows the not-available message when there are no objects.
     */
    protected void processDocumentObjects(final ArrayList<XlFolderDocumentObject> folderDocumentObjects) {
        Log.d("XL-INFO", "[DocumentListFragment] processDocumentObjects");
        // The ListView is never used for objects. The swipe spinner stops now that an answer has
        // come in.
        _listview.setVisibility(View.GONE);
        _recyclerViewObjects.setRefreshing(false);

        // A null or empty result shows the not-available layout, with the custom message when one
        // was supplied.
        if (folderDocumentObjects != null && folderDocumentObjects.size() > 0) {
            _recyclerViewObjects.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
            _recyclerViewObjects.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            _recyclerViewObjects.setLayoutManager(linearLayoutManager);

            // Define adapter
            _recyclerViewObjects.setAdapter(new DocumentListObjectArrayAdapter(_activity, folderDocumentObjects, _documentObjectFields, _allowObjectDelete, _objectListLevel, _folderTypeListImageFormat, new DocumentListObjectArrayAdapter.ItemClickListener() {
                @Override
                public void onItemClick(Integer position) {
                    // Opens the tapped object as a document, passing its document id, its object
                    // id and, if known, the first matched folder id.
                    XlDocumentFragment document = new XlDocumentFragment();
                    Bundle args = new Bundle();
                    args.putString("FolderDocumentId", folderDocumentObjects.get(position).getFolderDocumentId());
                    args.putString("FolderDocumentObjectId", folderDocumentObjects.get(position).getFolderDocumentObjectId());
                    if (_folderId.size() > 0) {
                        args.putString("FolderId", _folderId.get(0));
                    }
                    document.setArguments(args);
                    getFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, document)
                            .addToBackStack("stack")
                            .commit();
                }
            }));

            // Swipe refresh re-runs the object query with a forced refresh. In any other mode it
            // does nothing here.
            _recyclerViewObjects.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.d("XL-INFO", "[DocumentListFragment] FORCE REFRESH");
                    _forceRefresh = true;

                    if (_queryFolderObjects) {
                        queryFolderDocumentObjects();
                    }
                    else if (!_ruleCode.isEmpty()) {
                        queryFolderObjectsByRule();
                    }
                }
            });

            //Refresh the view when opened again and need refresh was received
            if (XlFinderApp.isFolderRefreshNeeded(_uniqueCode) || _refreshViewImmediately) {
                // Cleared before refreshing, so the pass through this method that follows the
                // refresh is not triggered again by this flag.
                _refreshViewImmediately = false;
                // Posted to the UI thread because the refresh spinner is a view, and the answer
                // that got here may come from another thread.
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _recyclerViewObjects.setRefreshing(true);
                        _skipRowCount = 0;
                        Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (7)");
                        requestRefresh(true);
                    }
                });
            }
        } else {
            // Shown in place of the data layout. The loading layout is left as it is in this
            // branch.
            _dataLayout.setVisibility(View.GONE);
            _newsNotAvailableLayout.setVisibility(View.VISIBLE);
            if (!_notAvailableErrorMessage.isEmpty()) {
                _newsNotAvailable.setText(_notAvailableErrorMessage);
            }
        }
    }

    /**
     * Builds the rows for the recycler: subfolders, documents and advertisement slots. It then
     * shows the header document and either opens a single document, appends a page, replaces the
     * adapter, or shows the empty state.
     */
    protected void processNews(final ArrayList<XlFolder> folders, final ArrayList<XlFolderDocument> xlFolderDocuments) {
        Log.d("XL-INFO", "[DocumentListFragment] processNews");
        // Cached answers come back at once on getFolderId's own thread; the views are touched on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processNews(folders, xlFolderDocuments);
                }
            });
            return;
        }
        // After the hop to the main thread the fragment may already have been detached.
        if (!isAdded()) return;

        // The answer to the silent refresh that followed opening a document is dropped once. The
        // flag is cleared so the next answer is shown.
        if (_doRefreshOnBackButtonWithoutUiUpdate) {
            _doRefreshOnBackButtonWithoutUiUpdate = false;
            return;
        }

        // Stops the swipe spinner.
        _recyclerViewObjects.setRefreshing(false);
        final ArrayList<DocumentListItem> files = new ArrayList<DocumentListItem>();

        // Only the subfolders of the first folder become rows. For example, a tree with folders F1
        // and F2 lists only F1's children.
        if (folders.size() > 0 && folders.get(0).getFolders().size() > 0) {
            if (BuildConfig.ShowListviewHeaders) files.add(new DocumentListItem(null, null, true, getResources().getString(R.string.header_news_folders), false)); //Add header item

            for (XlFolder folder : folders.get(0).getFolders()) { //only show folders of the first (main) folder
                files.add(new DocumentListItem(folder, null, false, "", false));
            }
        }

        // An empty page leaves _amountOfDocuments at its previous value.
        if (xlFolderDocuments.size() > 0) {
            _amountOfDocuments = xlFolderDocuments.size();
            if (BuildConfig.ShowListviewHeaders && this.getResources() != null) files.add(new DocumentListItem(null, null, true, getResources().getString(R.string.header_news_documents), false)); //Add header item
            if (_skipRowCount <= 0) _AdsAdded = 0; //A first load starts a new list
            // An ad follows the documents at counter 3 and 8. The counter then wraps from 9 to 4.
            // For 20 documents this puts ads after documents 3, 8, 13 and 18, giving 24 rows.
            int adItemLocation = 1; //First location

            for (XlFolderDocument xlFolderDocument : xlFolderDocuments) { //Add Normal documents
                files.add(new DocumentListItem(null, xlFolderDocument, false, "", false));

                //Determine if an advertisement is needed.
                if (_showListViewAds && (adItemLocation == 3 || adItemLocation == 8)) {
                    // An ad row is a document with only the ad document id filled in, flagged as
                    // an ad by the last DocumentListItem argument.
                    String documentId = XlAdvertisements.getListviewAdvertisementDocumentId(getActivity());
                    XlFolderDocument xlFolderDocumentAd = new XlFolderDocument("", null, "", "", null, null, 0, "", null, 0, null, documentId, false, "");
                    files.add(new DocumentListItem(null, xlFolderDocumentAd, false, "", true));
                    _AdsAdded++; //Ad has been added, increase the position of the next item
                }

                adItemLocation++;
                // Starting again at 4 puts five documents between ads after the first two. The
                // counter restarts at 1 on every page, while _AdsAdded keeps counting across
                // pages.
                if (adItemLocation == 9) { //Wrap around so the next ad follows after five more items
                    adItemLocation = 4;
                }
            }
        }

        //Try to render the header document (if requested)
        if (!_FolderHeaderDocumentId.isEmpty() && _showHeaderDocument) {
            // The header document is its own fragment, placed into info_root and not on the back
            // stack. Any failure is printed and the list still renders.
            try {
                Bundle args = new Bundle();
                args.putString("FolderDocumentId", _FolderHeaderDocumentId);
                args.putBoolean("SetTitle", false);
                args.putBoolean("EnableMenu", false);

                XlDocumentFragment document = new XlDocumentFragment();
                document.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.info_root, document).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Hide loading layout, show data layout
        _loadingLayout.setVisibility(View.GONE);
        // From here on the data layout is visible, whichever branch follows.
        _dataLayout.setVisibility(View.VISIBLE);

        //Automatically open document if There is no folder and only one document
        if (folders.size() > 0 && folders.get(0).getFolders().size() == 0 && files.size() == 1 && BuildConfig.ShouldAutoRenderSingleDocument) {
            // files.size() == 1 can only hold with list headers switched off, since a document
            // header always comes with at least one document. Posting delays the fragment swap
            // until the list view has been laid out.
            _listview.post(new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().popBackStackImmediate("stack", FragmentManager.POP_BACK_STACK_INCLUSIVE); //Remove current DocumentListFragment (no need of that if there is only 1 item)

                    XlDocumentFragment document = new XlDocumentFragment();
                    XlFolderDocument xlFolderDocument = SerializationUtils.clone(files.get(0)._xlFolderDocument); //Pass a copy of the document
                    Bundle args = new Bundle();
                    args.putSerializable("FolderDocument", xlFolderDocument);
                    document.setArguments(args);
                    getFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.container, document)
                            .addToBackStack("stack")
                            .commit();
                }
            });
        } else {
            // With no rows at all, the else branch at the end shows the empty state or the chat.
            if (files.size() > 0) {
                if (_skipRowCount > 0) { //Load more
                    ((DocumentListArrayAdapter)_recyclerViewObjects.getAdapter()).addAll(files); //Append next items to existing list
                }
                else { //First load
                    // Posted so the visibility change runs after the current layout pass on the
                    // main thread.
                    _dataLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        _dataLayout.setVisibility(View.VISIBLE);
                        _newsNotAvailableLayout.setVisibility(View.GONE);
                    }
                });

                // A first load builds a new adapter, which drops any earlier pages. The isAdded
                // check covers the fragment leaving before the post runs.
                _listview.post(new Runnable() {
                    @Override
                    public void run() {
                    if (isAdded()) {
                        _listview.setVisibility(View.GONE);
                        _recyclerViewObjects.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
                        _recyclerViewObjects.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        _recyclerViewObjects.setLayoutManager(linearLayoutManager);
                        // Fixed size tells the RecyclerView that adapter changes do not change its
                        // own size, so it can skip a full re-layout.
                        _recyclerViewObjects.getRecyclerView().setHasFixedSize(true);

                        // Define adapter
                        _recyclerViewObjects.setAdapter(new DocumentListArrayAdapter(_activity, files, XlFinderApp.getOrganisationCode(), _folderTypeListImageFormat, _showInfoIcon, new DocumentListArrayAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(Integer position) {
                            _enableSearchBarOnBackButton = _enableSearchBarOnBackButton;

                            // Header rows ignore taps.
                            if (!files.get(position)._isViewHeader) {
                                // A row carries either a document or a folder, so a row with no
                                // document is treated as a folder.
                                if (files.get(position)._xlFolderDocument != null)  { //Click on document
                                    XlDocumentFragment document = new XlDocumentFragment();
                                    Bundle args = new Bundle();

                                    // In name mode, chat permission is looked up per folder by the
                                    // document's folder id.
                                    if (_folderName.size() > 0) { //Search on name
                                        // In name mode, chat permission is looked up through the
                                        // folder id of the tapped document.
                                        for (final String id : _folderId) {
                                            if (id.equals(files.get(position)._xlFolderDocument.getFolderId())) { //Search for the folderId which is the same
                                                if (_chatAllowedFolderIds.contains(id)) {
                                                    args.putBoolean("DocumentChatAllowed", true);
                                                }
                                            }
                                        }

                                    }
                                    else if (_documentHasChat) {
                                        // In the other modes one folder-wide flag decides chat for
                                        // every document.
                                        args.putBoolean("DocumentChatAllowed", true);
                                    }

                                    XlFolderDocument xlFolderDocument = SerializationUtils.clone(files.get(position)._xlFolderDocument); //Pass a copy of the document
                                    args.putSerializable("FolderDocument", xlFolderDocument);

                                    // Custom texts are passed on only when there are any.
                                    if (_customText.size() > 0) {
                                        args.putSerializable("CustomText", _customText);
                                    }
                                    document.setArguments(args);
                                    getFragmentManager()
                                            .beginTransaction()
                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                            .replace(R.id.container, document)
                                            .addToBackStack("stack")
                                            .commit();

                                    //Set document to read and refresh the other views (do the silent refresh when back button is pressed)
                                    if (!files.get(position)._xlFolderDocument.isFolderDocumentIsRead()) {
                                        // The row is marked read locally at once, and the folder
                                        // type code is queued for an unread-count update. The
                                        // return to this list then refreshes silently, because of
                                        // the two fields set below.
                                        files.get(position)._xlFolderDocument.setFolderDocumentIsRead(true);
                                        XlFinderApp.addFolderTypeCodeToUpdateUnread(_folderTypeCode);
                                        (_recyclerViewObjects.getAdapter()).notifyDataSetChanged(); //update view
                                        // The silent refresh on return reloads the first page.
                                        // processNews drops its answer, so the list keeps the page
                                        // it shows.
                                        _skipRowCount = 0;
                                        _doRefreshOnBackButtonWithoutUiUpdate = true;
                                    }
                                }
                                else {
                                    // A folder row opens a new list of the same class in folder-id
                                    // mode. Only the image, search, statistics and custom-text
                                    // settings are carried over; the rest start from defaults.
                                    DocumentListFragment listView = new DocumentListFragment();
                                    Bundle args = new Bundle();
                                    // Passing FolderId resets the default type code in the child's
                                    // onCreate, so the child matches the folder by id.
                                    args.putString("FolderId", files.get(position)._xlFolder.getFolderId());
                                    args.putString("Title", files.get(position)._xlFolder.getFolderName());
                                    args.putBoolean("ShowListViewImage", _showListViewImage);
                                    args.putBoolean("ShowSearchBar", _showSearchBar);
                                    args.putBoolean("IncludeStatistics", _includeStatistics);
                                    if (_customText.size() > 0) {
                                        args.putSerializable("CustomText", _customText);
                                    }
                                    listView.setArguments(args);
                                    getFragmentManager()
                                            .beginTransaction()
                                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                            .replace(R.id.container, listView)
                                            .addToBackStack("stack")
                                            .commit();
                                }
                            }
                        }
                    }));

                        (_recyclerViewObjects.getAdapter()).notifyDataSetChanged();
                        ((DocumentListArrayAdapter) _recyclerViewObjects.getAdapter()).setShowListViewImage(_showListViewImage);
                        //Listen to refresh events
                        _recyclerViewObjects.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            // Pulling down reloads from the first page with a forced refresh.
                            @Override
                            public void onRefresh() {
                                _skipRowCount = 0;
                                Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (1)");
                                requestRefresh(true);
                            }
                        });

                        //Listen to loadmore events
                        if (_allowLoadMore) {
                        // The trailing 1 is the item threshold for onMoreAsked.
                        _recyclerViewObjects.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                // Example with 20 rows per page and list headers off: the first
                                // page shows 20 documents and 4 ads, 24 items. _skipRowCount
                                // becomes 20, and 20 + 4 equals 24, so the next page is asked for.
                                // A short page of 15 documents has 3 ads, 18 items; 20 + 3 is not
                                // 18, so loading stops.
                                _skipRowCount = _skipRowCount + _maxRowCount;
                                if (overallItemsCount == (_skipRowCount + _AdsAdded)) { //The next maxRowCount are loaded
                                    Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (2)");
                                    requestRefresh(true);
                                } else {
                                    // Stops the load-more spinner; _skipRowCount keeps its
                                    // increased value.
                                    _recyclerViewObjects.hideMoreProgress(); //Nothing more to load
                                }
                            }
                        }, 1);
                        }
                    }
                    }
                });
                }
            }
            else { //There are no folders, nor documents
                // An empty folder that has chat opens the folder chat, popping this list first.
                if (_folderHasChat) {
                    _dataLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            gotoChatFragment(true);
                        }
                    });
                }

                // The not-available layout is shown in every empty case, including after the jump
                // to chat.
                _dataLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        _dataLayout.setVisibility(View.GONE);
                        _newsNotAvailableLayout.setVisibility(View.VISIBLE);
                        if (!_notAvailableErrorMessage.isEmpty()) {
                            _newsNotAvailable.setText(_notAvailableErrorMessage);
                        }
                    }
                });
            }
        }
        // Rebuilds the menu so the mark-all-read item and the filter item follow the newest
        // _amountOfDocuments and _filterTags.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Finds the tags that can filter this folder. It runs a document query that returns the search
     * properties, takes the tag ids and document type id from them, looks up the tags of that
     * type, and keeps the ones that appear in the properties.
     */
    protected void createFilters() {
        Log.d("XL-INFO", "[DocumentListFragment] createFilters: RegisterFolderManagerListener");
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> newsDocuments, ArrayList<XlSearchProperty> searchProperties) {
                Log.d("XL-INFO", "[DocumentListFragment] createFilters.onQueryDocumentsReady received documents: " + newsDocuments.size());
                // The check covers both a detached fragment and an answer that carries no search
                // properties.
                if (isAdded() && searchProperties != null) {
                    //Read all Tag properties
                    final ArrayList<String> tagIds = new ArrayList<String>();
                    for (final XlSearchProperty searchProperty : searchProperties) {
                        // Each documenttagid property adds one tag id. The documenttypeid property
                        // gives the type id, which is saved for the next startup.
                        if (searchProperty.getSearchPropertyCode().equals("documenttagid")) {
                            tagIds.add(searchProperty.getSearchPropertyValue());
                        }
                        if (searchProperty.getSearchPropertyCode().equals("documenttypeid")) {
                            // Wrapped in braces here, which is the form the saved key and the tag
                            // lookup use.
                            _folderDocumentTypeId = "{" + searchProperty.getSearchPropertyValue() + "}";
                            _sharedPreferences.edit().putString("FolderDocumentTypeId", _folderDocumentTypeId).apply();
                        }
                    }

                    // Tags are looked up only when both a type id and at least one tag id are
                    // known. Otherwise the saved type id is removed, so the next startup skips the
                    // saved-filter path.
                    if (!_folderDocumentTypeId.isEmpty() && tagIds.size() > 0) { //FolderDocumentTypeId is not known, so we cannot query the unique tags when this is not known
                        _folderDocumentManager.queryDocumentTags("", _folderDocumentTypeId, new XlQueryDocumentTagsListener() {
                            @Override
                            public void onDocumentTagsQueried(final ArrayList<XlDocumentTag> xlDocumentTags) {
                                if (isAdded()) {
                                    // A new list replaces the old one, so tags from an earlier
                                    // lookup do not stay.
                                    _filterTags = new ArrayList<XlDocumentTag>();
                                    for (XlDocumentTag xlDocumentTag : xlDocumentTags) {
                                        for (String tagId : tagIds) { //When tag properties are present
                                            // Tags whose name contains "filter:" are never
                                            // offered. Ids are compared with braces added to the
                                            // property value.
                                            if (!xlDocumentTag.getDocumentTagName().contains("filter:")) {
                                                if (xlDocumentTag.getDocumentTagId().equals("{" + tagId + "}")) {
                                                    _filterTags.add(xlDocumentTag);
                                                }
                                            }
                                        }
                                    }
                                    // Sorted by name so that the positional preference keys below
                                    // point at the same tags on each load, as long as the tag set
                                    // is unchanged.
                                    Collections.sort(_filterTags, new Comparator<XlDocumentTag>() {
                                        @Override
                                        public int compare(XlDocumentTag filter1, XlDocumentTag filter2) {
                                            return filter1.getDocumentTagName().compareTo(filter2.getDocumentTagName());
                                        }
                                    });

                                    if (_filterTags.size() > 0) {
                                        // Saved choices are positional: the key is the type id
                                        // followed by the index, e.g. "{abc}2" for the third tag
                                        // in name order.
                                        _filter = new boolean[_filterTags.size()];

                                        for (int i = 0; i < _filter.length; i++) {
                                            _filter[i] = _sharedPreferences.getBoolean(_folderDocumentTypeId + i, false);
                                        }
                                        // Shows the filter item now that _filterTags is filled.
                                        getActivity().invalidateOptionsMenu();
                                    }
                                }
                            }
                        });
                    } else {
                        // Forgetting the type id keeps queryFolderDocuments from taking the
                        // saved-filter path with stale data.
                        _folderDocumentTypeId = "";
                        _sharedPreferences.edit().remove("FolderDocumentTypeId").apply();
                    }
                }
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

            }
        });

        Log.d("XL-INFO", "[DocumentListFragment] createFilters: QueryDocuments");
        // Filter and tag arguments are empty and no refresh is forced. The query is used for its
        // search properties.
        _folderDocumentManager.queryDocuments("", _folderId, _languages, _documentSortMode, FolderDocumentSortDirection.ASCENDING, 0, -1, false, true, null);
    }

    /**
     * Turns _requestedFilterTag into tag ids. It first finds the document type id through a
     * document query, then looks up the tags of that type and reruns queryFolderDocuments with
     * those ids.
     */
    protected void loadSetWithTagOnStartup(final ArrayList<XlFolder> folders, final String filterValue) {
        Log.d("XL-INFO", "[DocumentListFragment] loadSetWithTagOnStartup");
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
            }

            @Override
            public void onQueryDocumentsReady(final ArrayList<XlFolderDocument> newsDocuments, final ArrayList<XlSearchProperty> searchProperties) {
                Log.d("XL-INFO", "[DocumentListFragment] loadSetWithTagOnStartup.onQueryDocumentsReady received documents: " + newsDocuments.size());
                // Without search properties there is no type id, and the requested tag is left
                // unresolved.
                if (searchProperties == null) return;

                for (final XlSearchProperty searchProperty : searchProperties) {
                    if (searchProperty.getSearchPropertyCode().equals("documenttypeid")) {
                        _folderDocumentTypeId = "{" + searchProperty.getSearchPropertyValue() + "}";
                        _sharedPreferences.edit().putString("FolderDocumentTypeId", _folderDocumentTypeId).apply();
                    }
                }

                // A type id stored by an earlier run also passes this check when this answer
                // carries none.
                if (!_folderDocumentTypeId.isEmpty()) { //FolderDocumentTypeId is not known, so we cannot query the unique tags when this is not known
                    _folderDocumentManager.queryDocumentTags("", _folderDocumentTypeId, new XlQueryDocumentTagsListener() {
                        @Override
                        public void onDocumentTagsQueried(final ArrayList<XlDocumentTag> xlDocumentTags) {
                            if (isAdded()) {
                                // Every tag whose name equals the requested name exactly is
                                // selected, so duplicate names select each of their ids.
                                _filtertagIds = new ArrayList<String>();
                                for (XlDocumentTag xlDocumentTag : xlDocumentTags) {
                                    if (xlDocumentTag.getDocumentTagName().equals(_requestedFilterTag)) {
                                        _filtertagIds.add(xlDocumentTag.getDocumentTagId());
                                    }
                                }

                                // Cleared before the rerun. Together with allowSavedFilters false,
                                // this sends queryFolderDocuments straight to the real query.
                                _requestedFilterTag = ""; //Reset the filter by text when done
                                queryFolderDocuments(folders, filterValue, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

            }
        });

        // The same property-only query as in createFilters. The filter is known only after the tag
        // lookup.
        _folderDocumentManager.queryDocuments("", _folderId, _languages, _documentSortMode, FolderDocumentSortDirection.ASCENDING, 0, -1, false, true, null); //Filter is not known yet
    }

    /**
     * Applies the tag choices saved under the stored type id before the first real query. It
     * rebuilds _filterTags and _filter the same way createFilters does, then collects the ids of
     * the checked tags.
     */
    protected void loadSetWithSavedFiltersOnStartup(final ArrayList<XlFolder> folders) {
        Log.d("XL-INFO", "[DocumentListFragment] loadSetWithSavedFiltersOnStartup");

        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
            }

            @Override
            public void onQueryDocumentsReady(final ArrayList<XlFolderDocument> newsDocuments, final ArrayList<XlSearchProperty> searchProperties) {
                Log.d("XL-INFO", "[DocumentListFragment] loadSetWithSavedFiltersOnStartup.onQueryDocumentsReady received documents: " + newsDocuments.size());
                // Callers reach this only with a stored type id, so the check mainly covers it
                // being cleared in the meantime.
                if (!_folderDocumentTypeId.isEmpty()) { //FolderDocumentTypeId is not known, so we cannot query the unique tags when this is not known
                //Read all Tag properties
                final ArrayList<String> tagIds = new ArrayList<String>();
                for (final XlSearchProperty searchProperty : searchProperties) {
                    if (searchProperty.getSearchPropertyCode().equals("documenttagid")) {
                        tagIds.add(searchProperty.getSearchPropertyValue());
                    }
                }

                    _folderDocumentManager.queryDocumentTags("", _folderDocumentTypeId, new XlQueryDocumentTagsListener() {
                        @Override
                        public void onDocumentTagsQueried(final ArrayList<XlDocumentTag> xlDocumentTags) {
                        // A null tag list stops here, and no query follows in that case.
                        if (isAdded() && xlDocumentTags != null) {
                            _filterTags = new ArrayList<XlDocumentTag>();
                            _filtertagIds = new ArrayList<String>();
                            for (XlDocumentTag xlDocumentTag : xlDocumentTags) {
                                for (String tagId : tagIds) { //When tag properties are present
                                    if (!xlDocumentTag.getDocumentTagName().contains("filter:")) {
                                        if (xlDocumentTag.getDocumentTagId().equals("{" + tagId + "}")) {
                                            _filterTags.add(xlDocumentTag);
                                        }
                                    }
                                }
                            }

                                Collections.sort(_filterTags, new Comparator<XlDocumentTag>() {
                                    @Override
                                    public int compare(XlDocumentTag filter1, XlDocumentTag filter2) {
                                        return filter1.getDocumentTagName().compareTo(filter2.getDocumentTagName());
                                    }
                                });

                                // Always rebuilt here, even when it is empty, so its length
                                // matches _filterTags.
                                _filter = new boolean[_filterTags.size()];

                                for (int i = 0; i < _filter.length; i++) {
                                    _filter[i] = _sharedPreferences.getBoolean(_folderDocumentTypeId + i, false);
                                }

                                // For example, with tags [A, B, C] and only key "{abc}1" true,
                                // only B's id is sent.
                                for (int i = 0; i < _filter.length; i++) {
                                    if (_filter[i] == true) {
                                        _filtertagIds.add(_filterTags.get(i).getDocumentTagId());
                                    }
                                }

                            // Empty search text and allowSavedFilters false, so this run ends in
                            // the direct document query.
                            queryFolderDocuments(folders, "", false);
                        }
                        }
                    });
                }
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {

            }
        });

        // Property-only query, used to learn which tags this folder carries.
        _folderDocumentManager.queryDocuments("", _folderId, _languages, _documentSortMode, FolderDocumentSortDirection.ASCENDING, 0, -1, false, true, null); //Filter is not known yet
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the search bar back when the fragment becomes active again with a search in
        // progress.
        if (_enableSearchBarOnBackButton) {
            handleSearchView(false, false);
        }
    }

    @Override
    public void onPause() { //happens when the view is closed by showing a next activity
        super.onPause();
        // Hides the search bar and keyboard while another screen covers this one. The list itself
        // is not reloaded.
        handleSearchView(true, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("XL-INFO", "[DocumentListFragment] onCreateOptionsMenu");
        // The menu is inflated again on each invalidateOptionsMenu, so it is cleared first.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        _actionSearch = menu.findItem(R.id.action_search);
        _actionClose = menu.findItem(R.id.action_close);
        _actionFilter = menu.findItem(R.id.action_filter);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            // mutate() gives this menu its own drawable state, so the tint does not spread to
            // other users of the same icon resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.actionbar_titlecolor), PorterDuff.Mode.SRC_ATOP);
        }

        // Visibility order: search is hidden when the search bar is off, and swapped for the close
        // item while a search is active.
        if (!_showSearchBar) {
            _actionSearch.setVisible(false);
        }

        if (_enableSearchBarOnBackButton) {
            _actionSearch.setVisible(false);
            _actionClose.setVisible(true);
        }

        MenuItem chatItem = menu.findItem(R.id.action_chat);
        // Chat, filter and mark-all-read appear only when data loaded earlier has switched them
        // on.
        if(_folderHasChat) {
            chatItem.setVisible(true);
        }

        if (_filterTags.size() > 0) {
            _actionFilter.setVisible(true);
        }

        MenuItem markAllRead = menu.findItem(R.id.action_markallread);
        // Shown only when the build shows unread markers and the last non-empty page held
        // documents.
        if(BuildConfig.ShowUnreadMarker && _amountOfDocuments > 0) {
            try {
                markAllRead.setTitle(_folderId.get(0));
            } catch(Exception ignored){

            }
            markAllRead.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("XL-INFO", "[DocumentListFragment] onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }


    //region Helper methods
    /**
     * Marks all the documents in the current folder as read.
     */
    private void markAllRead() {
        Log.d("XL-INFO", "[DocumentListFragment] markAllRead");
        // Marks the first matched folder only. With no matched folder nothing happens.
        if (_folderId.size() > 0) {
            _folderDocumentManager.registerAllItemsRead(_folderId.get(0), new XlFolderDocumentManager.DocumentControlAllItemsReadListener() {
                @Override
                public void onAllItemsRead() {
                    if(isAdded()) {
                        Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (4)");
                    }
                    // After the server confirms, the list reloads from its first page with a
                    // forced refresh, so the read markers update.
                    _skipRowCount = 0; //Reload from the first page
                    requestRefresh(true);
                }
            });
        }
    }

    /**
     * Shows an alert dialog with filter content.
     */
    private void showFilter() {
        Log.d("XL-INFO", "[DocumentListFragment] showFilter");
        // Dialog labels come from _filterTags in the same order as _filter, so index which matches
        // both arrays.
        ArrayList<CharSequence> filterNames = new ArrayList<CharSequence>();
        for(XlDocumentTag filterItem: _filterTags) {
            filterNames.add(filterItem.getDocumentTagName());
        }
        new AlertDialog.Builder(getActivity()).setMultiChoiceItems(filterNames.toArray(new CharSequence[filterNames.size()]), _filter, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Each toggle is saved at once under the positional key, before OK is pressed.
                _filter[which] = isChecked;
                _sharedPreferences.edit().putBoolean(_folderDocumentTypeId + which, isChecked).apply();
            }
        }).setTitle(R.string.documentlist_filter_title).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Rebuilt from all checked entries, replacing any ids set by a requested tag or by
                // saved filters.
                _filtertagIds = new ArrayList<String>();

                for (int i = 0; i < _filter.length; i++) {
                    if (_filter[i] == true) {
                        _filtertagIds.add(_filterTags.get(i).getDocumentTagId());
                    }
                }
                _skipRowCount = 0; //The filtered list starts at its first page
                Log.d("XL-INFO", "[DocumentListFragment] requestRefresh() (5)");
                // No forced refresh. Only the tag ids and the first-page skip change.
                requestRefresh(false);
            }
        }).show();
    }

    /**
     * Opens the folder chat for the first matched folder. When popBackStack is true, this list is
     * popped first, so Back skips it.
     */
    protected void gotoChatFragment(boolean popBackStack) {
        Log.d("XL-INFO", "[DocumentListFragment] goToChatFragment");
        if(popBackStack) {
            getFragmentManager().popBackStackImmediate("stack", FragmentManager.POP_BACK_STACK_INCLUSIVE); //Remove current DocumentListFragment
        }

        ArrayList<XlDocumentPropertyValue> propertyValues = new ArrayList<XlDocumentPropertyValue>();
        Bundle args = new Bundle();
        ChatFragment chat = new ChatFragment();
        // The thread id is the first matched folder id, and the action bar title carries over to
        // the chat.
        propertyValues.add(new XlDocumentPropertyValue("ThreadId", _folderId.get(0)));
        propertyValues.add(new XlDocumentPropertyValue("ActionBarTitle", _activityTitle));

        args.putSerializable("PropertyValues", propertyValues);
        args.putSerializable("ChatType", ChatFragment.ChatType.folder); //For Folder chat
        chat.setArguments(args);

        getFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.container, chat)
                .addToBackStack("stack")
                .commit();
    }

    /**
     * Hides or shows the tagged search views in the shared toolbar, swaps the search and close
     * items, and moves the keyboard. With refreshList it also reloads the unfiltered list as a
     * first load.
     */
    public void handleSearchView(boolean hide, boolean refreshList) {
        Log.d("XL-INFO", "[DocumentListFragment] handleSearchView");
        // Hiding also clears _enableSearchBarOnBackButton, so a later return does not reopen the
        // bar.
        if (hide) {
            InputMethodManager inputManger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //Hide keyboard
            _enableSearchBarOnBackButton = false; //Disable vars etc..

            // hide search view (input)
            if(_toolbar != null) {
                for(int i = 0; i < _toolbar.getChildCount(); i++) {
                    View v = _toolbar.getChildAt(i);
                    if(v.getTag() != null) {
                        Object tag = v.getTag();
                        if(tag.equals("SearchView")) {
                            v.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (_actionSearch != null) {
                _actionSearch.setVisible(true);
            }
            if (_actionClose != null) {
                _actionClose.setVisible(false);
            }
        } else { //Open
            // show search view (input)
            if(_toolbar != null) {
                for (int i = 0; i < _toolbar.getChildCount(); i++) {
                    View v = _toolbar.getChildAt(i);
                    if (v.getTag() != null) {
                        Object tag = v.getTag();
                        if (tag.equals("SearchView")) {
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Opening gives the search field focus and forces the keyboard up.
            _searchText.requestFocus();
            _actionSearch.setVisible(false);
            _actionClose.setVisible(true);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); //Open Keyboard
        }

        // -1 makes processNews rebuild the adapter, so the list drops the search results.
        if (refreshList) {
            _skipRowCount = -1; //must be reset
            Log.d("XL-INFO", "[DocumentListFragment] handleSearchView queryFolder()");
            queryFolder("");
        }
    }

    @Override
    public void onDetach() {
        // Hides the search bar and keyboard when the fragment leaves its activity.
        handleSearchView(true, false);
        super.onDetach();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.d("XL-INFO", "[DocumentListFragment] onMenuItemClick");

        // Shared toolbar clicks reach this fragment even while another screen shows. In that case
        // the click is passed on to the activity.
        if (!isVisible()) {
            // A later screen is shown: the items are its own, as in the last branch.
            return getActivity() != null && getActivity().onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        }
        else if (item.getItemId() == R.id.action_search) {
            // Search and close map to handleSearchView. Only close reloads the list.
            handleSearchView(false, false);
            return true;
        }
        else if (item.getItemId() == R.id.action_close) {
            handleSearchView(true, true);
            return true;
        }
        else if (item.getItemId() == R.id.action_chat) {
            gotoChatFragment(false);
            return true;
        }
        else if (item.getItemId() == R.id.action_filter) {
            showFilter();
            return true;
        }
        else if (item.getItemId() == R.id.action_markallread) {

            // Asks for confirmation before marking everything read. Only OK calls markAllRead.
            new android.app.AlertDialog.Builder(getActivity())
                    .setMessage(R.string.documentlist_markallitemsread)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            markAllRead();
                        }
                    })
                    .setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        else {
            // The toolbar's click listener stays with this fragment while later screens show their
            // own items in it, so other items go on to the activity, which hands them to those screens.
            return getActivity() != null && getActivity().onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        }
    }
    //endregion
}
