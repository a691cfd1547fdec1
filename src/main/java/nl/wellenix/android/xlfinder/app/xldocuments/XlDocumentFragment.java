package nl.wellenix.android.xlfinder.app.xldocuments;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.FolderItemType;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObject;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.ChatFragment;
import nl.wellenix.android.xlfinder.app.fragments.MapsFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;
import nl.wellenix.android.xlfinder.app.xlschedule.Project;

/**
 *
 * The class XlDocumentFragment is used by Fragments to create document views.
 *
 * It implements:
 * <ul>
 * <li>{@link onXlDocumentManagerUpdateListener}</li>
 * <li>{@link XlDocumentUIManager.UIManagerBusyListener}</li>
 * <li>{@link XlActionButton.CustomButtonActionListener}</li>
 * <li>{@link XlDocumentUIManager.inputFieldKeyPressedListener}</li>
 * </ul>
 *
 *      It's used to avoid that the same code has to be created for each document type
 *
 * @see XlDocument
 * @see XlFolderDocument
 */
public class XlDocumentFragment extends Fragment implements onXlDocumentManagerUpdateListener,  XlDocumentUIManager.UIManagerBusyListener, XlActionButton.CustomButtonActionListener, XlDocumentUIManager.inputFieldKeyPressedListener {

    /**
     * Document manager that is used to import and to manage input of XlDocuments
     * @see XlDocument
     * @see XlDocumentManager
     */
    protected XlDocumentManager _documentManager;

    /**
     *  Document UI manager is used to manage the presentation of XlDocument and to handle user input.
     */
    protected XlDocumentUIManager _documentUIManager;

    /**
     * Reference to this fragment, used in fragment transactions.
     */
    protected Fragment _fragment = this;

    /**
     * Title for the action bar.
     */
    protected String _title;

    /**
     * XlDocument type that is shown by the Fragment
     */
    protected String _documentTypeCode;

    /**
     * Document code of document that should be shown.
     */
    protected String _documentCode;

    /**
     * Folder name from folder document that is shown
     */
    protected String _folderName;

    /**
     * Unique id of folder Id.
     */
    protected String _folderId = "";

    /**
     * Unique id of folder that is configured as target folder for new folder data.
     */
    protected String _targetFolderId = "";

    /**
     * Folder header code if available;
     */
    protected String _FolderHeaderDocumentCode = "";

    /**
     * Boolean creates option for the caller to prevent that the XlDocumentFragment is allowed to change the System Activity title.
     */
    protected boolean _setTitle = true;

    /**
     * XlDocument type that is shown in the Fragment. Used to for folders.
     */
    protected String _folderTypeCode;

    /**
     * Unique folder document object id if with the XlDocumentObject that should be used to show and edit the XlDocument
     */
    protected String _folderDocumentObjectId;

    /**
     * XlDocument view is added to LinearLayout _infoRoot;
     */
    protected LinearLayout _infoRoot;
    protected LinearLayout _mainRoot;
    protected RelativeLayout _mainView;

    /**
     * Map with substitution text that is used when creating input document views.
     */
    protected HashMap<String, String> _customText;

    /**
     *  _refreshButton is shown when the instance of this fragment is redundant because a new version of the same document exists.
     */
    protected Button _refreshButton;

    /**
     *  The XlDocumentObject that is used to view or input the current document.
     */
    protected XlDocumentObject _documentObject;

    /**
     * The Fragment can be called with a list of values that allows the Fragment to tailor the input form.
     */
    protected ArrayList<XlDocumentUIManager.insertProperty> _insertProperties = new ArrayList<>();

    /**
     * Location message that can point to the folder document to show.
     */
    protected XlLocationMessage _xlLocationMessage;

    /**
     * document that is shown in this Fragment. If _document != null the document that should be shown.
     */
    protected XlDocument _document;

    /**
     * Screen density
     */
    protected int _density;

    /**
     * Boolean is set when the XlDocument shown by this fragment. Prevent unnecessary reloads of existing documents
     */
    protected boolean _documentIsVisible = false;

    /**
     * Is set when the requester of the Fragment wants to bypass local data when querying folder data.
     */
    protected boolean _queryFoldersForceRefresh = false;

    /**
     * Sets the state of _documentSetWithoutAsking.
     * If true, the XlDocument is set without prompting user.
     * <br>
     * This is used in combination with the insertProperties to let documents behave differently.
     *
     * @see XlDocumentUIManager.setDocumentSetWithoutAsking
     */
    protected boolean _documentSetWithoutAsking = false;

    /**
     * RelativeLayout that can be used to cover the normal UI to display the loading status of a document.
     */
    protected RelativeLayout _mainBusy;
    protected TextView _busyText;

    /**
     * Listener of the host activity that is informed when this fragment is attached or detached.
     */
    protected FragmentInteractionListener _fragmentInteractionListener;

    /**
     * Folder document manager used to query folders, folder documents and document versions.
     *
     * @see XlFolderDocumentManager
     */
    protected XlFolderDocumentManager _folderDocumentManager;

    /**
     * The XlDocument list document that is shown by this Fragment
     *
     * @see XlFolderDocument
     */
    protected XlFolderDocument _folderDocument;

    /**
     * ID of the draft that has to be loaded.
     */
    protected String _draftId;

    /**
     * XlFolderDocument id that is shown. Empty if the shown document is not a list document;
     */
    protected String _folderDocumentId;

    /**
     * Request code for resolving a connection.
     */
    private final Integer RESOLVE_CONNECTION_REQUEST_CODE = 1;

    /**
     * Countdown timer that causes the current fragment to be popped of the backstack when _timer runs out;
     */
    protected Handler _countdownHandler;
    protected TextView _countdownTimer;
    protected int _timer = 0;

    /**
     * Indicates that XlDocumentFragment is called to show an advertisement and should behave differently.
     */
    protected boolean _showAdvertisement = false;


    /**
     * Is set to true is current document is a list document that has support for document chat
     */
    protected boolean _documentHasChat = false;

    /**
     * The Activity that calls the fragment, hidden or visible;
     */
    protected AppCompatActivity _activity;

    /**
     * Flag that indicates if the Activity should handle menu operation or not. Default is true.
     */
    protected boolean _enableMenu = true;

    /**
     *  protected boolean *_ShowBusyScreenDuringDocumentSet* indicates if a busy screen is used
     *  during document set. Default is the busy screen is not shown
     *
     *  @see XlDocumentUIManager.UIManagerBusyListener
     */
    protected boolean _ShowBusyScreenDuringDocumentSet = false;

    @Override
    /**
     * If the saved bundle contain information to create an input document via this Fragment, the document information is saved in the fragment.<br>
     *
     * If the document fragment wants to replace itself to show a document of another type, <br>
     * it is possible to set a TargetFolderId to be able to save data into a subfolder<br>
     *
     * If the fragment is shown for a limited time, the duration of the display is set.<br>
     *
     * Extract the values of the Bundle and set the state of the instance of this class
     * @param savedInstanceState Bundle that contains state of the object
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for code that runs in callbacks and anonymous classes; later calls still use
        // getActivity() directly.
        _activity = (AppCompatActivity) getActivity();
        Bundle inputBundle = getArguments();
        Project XlProject = null;

        // Without arguments every field keeps its declared default, and the String fields that
        // have no initializer stay null.
        if(inputBundle != null){
            try{
                if(inputBundle.containsKey("DocumentObject")){
                    _documentObject = (XlDocumentObject) inputBundle.getSerializable("DocumentObject");

                }
                // A missing string becomes "" so later code can call isEmpty() without a null
                // check. This only holds when the whole try block ran: a throw from any earlier
                // read leaves the remaining fields unset.
                _documentTypeCode = inputBundle.getString("DocumentTypeCode") == null ? "" : inputBundle.getString("DocumentTypeCode");
                _documentCode = inputBundle.getString("DocumentCode") == null ? "" : inputBundle.getString("DocumentCode");
                _folderName = inputBundle.getString("FolderName") == null ? "" : inputBundle.getString("FolderName");
                _folderTypeCode = inputBundle.getString("FolderTypeCode") == null ? "" : inputBundle.getString("FolderTypeCode");
                _folderDocumentObjectId = inputBundle.getString("FolderDocumentObjectId") == null ? "" : inputBundle.getString("FolderDocumentObjectId");
                _setTitle = inputBundle.containsKey("SetTitle") ? inputBundle.getBoolean("SetTitle") : true;
                _queryFoldersForceRefresh = inputBundle.containsKey("QueryFoldersForceRefresh") ? inputBundle.getBoolean("QueryFoldersForceRefresh") : false;
                _documentSetWithoutAsking = inputBundle.containsKey("DocumentSetWithoutAsking") ? inputBundle.getBoolean("DocumentSetWithoutAsking") : false;
                _documentHasChat = inputBundle.containsKey("DocumentChatAllowed") ? inputBundle.getBoolean("DocumentChatAllowed") : false;
                // An absent CustomText gives an empty map rather than null, so setCustomText below
                // is still called.
                _customText =(HashMap<String, String>)(inputBundle.containsKey("CustomText") ? inputBundle.getSerializable("CustomText") : new HashMap<String, String>());
                _ShowBusyScreenDuringDocumentSet = inputBundle.containsKey("ShowBusyScreenDuringDocumentSet") ? inputBundle.getBoolean("ShowBusyScreenDuringDocumentSet") : false;
                XlProject = (Project) (inputBundle.getSerializable("Project") == null ? null : inputBundle.getSerializable("Project"));
                _title = inputBundle.getString("Title") == null ? "" : inputBundle.getString("Title");
                _folderId = inputBundle.getString("FolderId") == null ? "" : inputBundle.getString("FolderId");
                _folderDocumentId = inputBundle.getString("FolderDocumentId") == null ? "" : inputBundle.getString("FolderDocumentId");
                _targetFolderId = inputBundle.getString("TargetFolderId") == null ? "" : inputBundle.getString("TargetFolderId");
                _draftId = inputBundle.getString("DraftId") == null ? "" : inputBundle.getString("DraftId");
                _timer = inputBundle.containsKey("Timer") ? inputBundle.getInt("Timer") : 0;
                _showAdvertisement = inputBundle.containsKey("Advertisement") ? inputBundle.getBoolean("Advertisement") : false;
                _enableMenu = inputBundle.containsKey("EnableMenu") ? inputBundle.getBoolean("EnableMenu") : true;

                // An advertisement never changes the action bar title, even when the caller passed
                // SetTitle=true.
                if(_showAdvertisement){
                    _setTitle = false;
                }

                _xlLocationMessage = (XlLocationMessage)inputBundle.getSerializable("LocationMessage");

                _document = (XlDocument)inputBundle.getSerializable("Document");
                _folderDocument = (XlFolderDocument)inputBundle.getSerializable("FolderDocument");
                // A passed FolderDocument wins over any FolderDocumentId argument read above.
                if(_folderDocument != null){
                    _folderDocumentId = _folderDocument.getFolderDocumentId();
                }

            } catch(Exception error){
                error.printStackTrace();
            }
        }

        // Each fragment instance owns its own document manager. Load results come back through
        // loadDocumentsReady on this fragment.
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        // listener that allows to be informed about the status of the document import
        _documentManager.registerLoadDocumentsListener(this);

        // The UI manager gets the application context. The activity itself is handed over later in
        // createDocumentLayout.
        _documentUIManager = new XlDocumentUIManager(_documentManager, getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());
        _documentUIManager.setUIManagerBusyListener(this);
        _documentUIManager.setCustomButtonActionListener(this);
        _documentUIManager.setInputFieldKeyListener(this);
        // These settings are applied before any createDocumentLayout call so the first layout
        // already uses them.
        _documentUIManager.setDocumentSetWithoutAsking(_documentSetWithoutAsking);
        _documentUIManager.setDocumentObject(_documentObject);
        // Needed by archiveDocument(); it is created here once per fragment instance.
        _documentArchiveManager = new XlDocumentArchiveManager(getActivity().getBaseContext(), _documentManager);

        if(_customText != null){
            _documentUIManager.setCustomText(_customText);
        }

        if(_ShowBusyScreenDuringDocumentSet){
            _documentUIManager.setShowBusyScreenDuringDocumentSet(true);
        }

        // The folder manager is shared by getFolderId, queryFolderDocuments and the version check
        // in showDocument, and each of them registers its own listener on it.
        _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);

        if (XlProject != null) {
            _documentUIManager.setXlProject(XlProject);
        }
    }

    @Override
    /**
     * Open the document
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Closes any keyboard left open by the previous screen before the document is shown.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

       // The cast truncates the density, so 1.5 becomes 1 and 2.625 becomes 2. Every "n * density"
       // pixel size in this class uses this rounded-down factor.
       _density = (int) Resources.getSystem().getDisplayMetrics().density;

        // The view tree is built only once per instance. A reattach with _mainView still set
        // reuses it and only marks the state DocumentReload. loadDocumentsReady clears _mainView
        // to force a full rebuild.
        if (_mainView == null) {
            XlDocument document;
            // set the layout pixel density
            int density = (int) Resources.getSystem().getDisplayMetrics().density;
            _countdownTimer = (TextView)getActivity().findViewById(R.id.countdown_timer);

            _mainRoot = new LinearLayout(_activity);
            _mainRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            _mainRoot.setOrientation(LinearLayout.VERTICAL);
            // Animates children being added, removed or changing visibility inside _mainRoot.
            _mainRoot.setLayoutTransition(new LayoutTransition());

            // create refresh layout button
            _refreshButton = new Button(_activity);
            _refreshButton.setVisibility(View.GONE);
            _refreshButton.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            _refreshButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_refresh, 0, 0, 0);

            // On a density of 2.0 this is 15 * 2 = 30 px between the icon and the text.
            _refreshButton.setCompoundDrawablePadding(15 * density);
            _refreshButton.setGravity(20);
            _refreshButton.setText(R.string.refesh_for_new_document);
            _refreshButton.setPadding(35 * density,8 * density, 35 * density, 8 * density);
            _refreshButton.setTextColor(Color.WHITE);
            _refreshButton.setBackgroundColor(Color.parseColor("#959595"));
            _mainRoot.addView(_refreshButton);

            // create the UI to give input about the document
            _infoRoot = new LinearLayout(_activity);
            _infoRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            _infoRoot.setOrientation(LinearLayout.VERTICAL);
            _mainRoot.addView(_infoRoot);

            _mainView = new RelativeLayout(_activity);

            _mainView.addView(_mainRoot);

            // add busy screen that contains the text of the busy
            _mainBusy = new RelativeLayout(_activity);
            _mainBusy.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // ARGB colour with alpha 0xf0 (240 of 255), an almost opaque black over the document.
            _mainBusy.setBackgroundColor(Color.parseColor("#f0000000"));
            _mainBusy.setGravity(Gravity.CENTER);
            // prevent user click to become active for all children inside the view
            _mainBusy.setOnClickListener(null);

            // With the build flag off the overlay never shows, because onShowBusyScreen checks the
            // same flag before making it visible.
            if(!BuildConfig.ShowDocumentLoadingScreen){
                _mainBusy.setVisibility(View.GONE);
            }

            _busyText = new TextView(_activity);
            LinearLayout.LayoutParams busyTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _busyText.setLayoutParams(busyTextParam);
            _busyText.setText( getResources().getString(R.string.document_load_progress)) ;
            _busyText.setGravity(Gravity.CENTER);
            _busyText.setPadding(16 * density, 0, 16 * density, 0);
            _busyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 );
            _busyText.setTextColor(Color.parseColor("#ffffff"));

            _mainBusy.addView(_busyText);

            // _mainBusy is added after _mainRoot so it is drawn on top of it in the
            // RelativeLayout.
            _mainView.addView(_mainBusy);


            // VersionNumber and OS are offered to the document as insert properties. A missing
            // package only costs these two values.
            try {
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                XlDocumentUIManager.insertProperty versionStringProperty = _documentUIManager.new insertProperty("VersionNumber", packageInfo.versionName);
                XlDocumentUIManager.insertProperty osProperty = _documentUIManager.new insertProperty("OS", "Android");
                _insertProperties.add(versionStringProperty);
                _insertProperties.add(osProperty);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A location message with a folder document id replaces the ids read from the
            // arguments.
            if(_xlLocationMessage != null && !_xlLocationMessage.getFolderDocumentId().isEmpty()){
                _folderDocumentId = _xlLocationMessage.getFolderDocumentId();
                _folderId = _xlLocationMessage.getFolderId();
            }

            if (_showAdvertisement) {
                // In advertisement mode the document id always comes from XlAdvertisements,
                // whatever id was passed in.
                _folderDocumentId = XlAdvertisements.getStartupAdvertisementDocumentId(_activity);
                XlDocument document1;
                document1 = _documentManager.getDocument(_folderDocumentId);

                if(document1 != null){

                    // Only advertisements request images sized to the screen.
                    _documentUIManager.setRequestImageWithScreenSize(true);
                    showDocument(null, document1);
                } else {
                    // No cached advertisement document: with _timer at 0 the first run decrements
                    // it to -1 and pops the back stack right away, so nothing is shown.
                    _timer = 0;
                    _countdownHandler = new Handler();
                    _countdownHandler.postDelayed(updateCountdownCounter, 0);
                }
            }
            else if (_document != null) {
                // A document passed in directly is shown as is, with no folder lookup.
                showDocument(null, _document);
            } else {
                if (_folderDocument != null) {
                    document = _documentManager.getDocument(_folderDocument.getFolderDocumentId());
                } else {
                    if (!_folderDocumentId.isEmpty()) {
                        document = _documentManager.getDocument(_folderDocumentId);
                    } else{
                        document = null;
                    }
                }

                if (document == null) {
                    // The document is not in the local store, so the folder is resolved first and
                    // the document is then looked up among that folder's documents.
                    getFolderId();
                } else {
                        // showDocument re-reads the document itself from _folderDocument or
                        // _folderDocumentId, so a null _folderDocument still works when
                        // _folderDocumentId is set.
                        showDocument(_folderDocument, null);
                }
            }

            // The chat menu is offered only when the caller allowed chat and did not disable the
            // menu.
            if(_documentHasChat && _enableMenu){
                setHasOptionsMenu(true);
            }

        } else{
            // The existing layout is reused; onStart turns this state into
            // DocumentCreationFinished.
            _documentUIManager.setDocumentState(XlDocumentUIManager.state.DocumentReload);
        }

        // always show for NON AdvertisementDocuments the ActionBar
        if(!_showAdvertisement && ((AppCompatActivity)getActivity()).getSupportActionBar() != null && !((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }

        return _mainView;
    }

    /**
     * Inflates the chat menu when the document supports chat.
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(_documentHasChat) {
            inflater.inflate(R.menu.menu_chat, menu);
            // mutate() gives this menu its own drawable state, so the colour filter does not tint
            // the same icon in other places it is used.
            for(int i = 0; i < menu.size(); i++){
                Drawable drawable = menu.getItem(i).getIcon();
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.actionbar_titlecolor), PorterDuff.Mode.SRC_ATOP);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    /**
     * Open the chat based on the document that is shown
     *
     * @param item MenuItem, only chat
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_chat) {
            // Chat threads are keyed by the folder document id, so without a folder document the
            // item falls through to the default handling.
            if(_folderDocument != null) {
                ArrayList<XlDocumentPropertyValue> properties = new ArrayList<>();
                Bundle bundeltjeIn = new Bundle();
                ChatFragment chatFragment = new ChatFragment();
                properties.add(new XlDocumentPropertyValue("ThreadId", _folderDocument.getFolderDocumentId()));
                properties.add(new XlDocumentPropertyValue("ActionBarTitle", (String) ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle()));
                bundeltjeIn.putSerializable("ChatType", ChatFragment.ChatType.document);
                bundeltjeIn.putSerializable("PropertyValues", properties);
                chatFragment.setArguments(bundeltjeIn);
                // Replaces the whole container and can be undone with Back.
                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, chatFragment).addToBackStack("stack").commit();

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart(){
        // if the document was reloaded, change state to indicate that document has been created
        if(_documentUIManager.getDocumentState().equals(XlDocumentUIManager.state.DocumentReload)) {
            // No new layout is created for a reused view, so the reload state is finished here,
            // before the fragment becomes visible.
            _documentUIManager.setDocumentState(XlDocumentUIManager.state.DocumentCreationFinished);
        }

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        _documentUIManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        _documentUIManager.pause();
    }

    @Override
    public void onDestroy() {
        // The UI manager is torn down before super.onDestroy().
        _documentUIManager.destroy();
        if (_countdownHandler != null) {
            _countdownHandler.removeCallbacks(updateCountdownCounter);
        }
        // request a garbage collection from the system
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * If folder id of document is not available <em>getFolderId</em> calls the XlFolderDocumentManager query to get the folder id(s) and original
     * list document where the document was added to.
     *
     * @see XlFolder
     * @see XlFolderDocument
     * @see XlFolderDocumentListener
     * @see XlFolderDocumentManager
     *
     */
    protected void getFolderId() {
        // This listener only reacts to the folder query. Document results are handled by the
        // listener that queryFolderDocuments registers.
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> xlFolders) {
                // Starts the search with no result, so null means no folder in the tree matched.
                XlFolder TopFolder = getDocumentFolder(xlFolders, null);
                if (TopFolder != null) {
                    queryFolderDocuments(TopFolder.getFolderId());
                } else {
                    // No matching folder: showDocument falls back to whatever ids the fields hold.
                    showDocument(null, null);
                }
            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> xlFolderDocuments, ArrayList<XlSearchProperty> xlSearchProperties) {

            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> xlFolderDocumentVersions) {

            }
        });

        // A known folder id skips the folder tree query and goes straight to that folder's
        // documents.
        if(_folderId != null && !_folderId.isEmpty()){
            queryFolderDocuments(_folderId);
        }
        else {
            _folderDocumentManager.queryFolders(new ArrayList<String>(), 999, _queryFoldersForceRefresh, false );
        }
    }

    /**
     * Calls the XlFolderDocumentManager to query the available document for this folder.
     *
     * @param TopFolderId the id of the top folder
     */
    private void queryFolderDocuments(String TopFolderId) {
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> xlFolders) {
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> xlFolderDocumentVersions) {

            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> xlFolderDocuments, ArrayList<XlSearchProperty> xlSearchProperties) {
                findDocumentToShow(xlFolderDocuments);
            }
        });

        ArrayList<String> parentFolder = new ArrayList<>();
        parentFolder.add(TopFolderId);
        // Only the one folder is queried; the results go to findDocumentToShow.
        _folderDocumentManager.queryDocuments(parentFolder, false);
    }

    /**
     * If the document folder is not available, get the folder id based on the possible document search conditions;
     */
    private XlFolder getDocumentFolder(ArrayList<XlFolder> aXlFolders, XlFolder result) {
        // The tree is walked depth first and every match overwrites result. The last match wins,
        // so a matching subfolder replaces its matching parent.
        for(XlFolder xlFolderCheck: aXlFolders){
            // Criteria in order of priority: folder name, then the folder document's folder, then
            // folder type code, then _folderId. _folderId is used only when _folderDocumentId is
            // also set.
            if(!_folderName.isEmpty()){
                if(xlFolderCheck.getFolderName().equals(_folderName))
                    result = xlFolderCheck;
            }
            else{
                if(_folderDocument != null){
                    if(_folderDocument.getFolderId().equals(xlFolderCheck.getFolderId())){
                        result = xlFolderCheck;
                    }
                }
                else if(!_folderTypeCode.isEmpty()){
                    if(xlFolderCheck.getFolderTypeCode().equals(_folderTypeCode)){
                        result = xlFolderCheck;
                    }
                }
                else{
                    if(!_folderId.isEmpty() && !_folderDocumentId.isEmpty()){
                        if(xlFolderCheck.getFolderId().equals(_folderId)){
                            result = xlFolderCheck;
                        }
                    }
                }
            }

            // Children are searched after their parent, with the current result passed down so a
            // miss below keeps it.
            if(xlFolderCheck.getFolders().size() > 0){
                result = getDocumentFolder(xlFolderCheck.getFolders(), result);
            }
        }
        return result;
    }

    /**
     * Find a folder document that has the same folder document id or the same document code or document type code.<br>
     * If multiple folder document matches are found, the folder documents language or locale is used to choose
     * the correct folder document.
     */
    private void findDocumentToShow(ArrayList<XlFolderDocument> aXlFolderDocuments){
        XlFolderDocument findDocument = null;
        // Prefix for localized document codes. If it returns "nl", a _documentCode "Help" also
        // matches a document code "nl-Help".
        String OSLanguage = XlFinderApp.getDocumentLanguage();

        for(XlFolderDocument xlFolderDocument : aXlFolderDocuments){
            // Any one of these matches: type code, localized code, plain code or folder document
            // id.
            if(xlFolderDocument.getDocumentTypeCode().equals(_documentTypeCode)
                    || xlFolderDocument.getDocumentCode().equals(OSLanguage + "-" + _documentCode)
                    || xlFolderDocument.getDocumentCode().equals(_documentCode)
                    || xlFolderDocument.getFolderDocumentId().equals(_folderDocumentId)){
                // prefer a document in the device language, otherwise keep the first match
                if(Locale.getDefault().getLanguage().isEmpty()
                        || (Locale.getDefault().getLanguage().equals(new Locale("nl").getLanguage()) && (xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.DUTCH)
                        || xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.DUTCHBELGIAN)))
                        || (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage()) && (xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISH)
                        || xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISHGB)
                        || xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISHUSA)))
                        || (Locale.getDefault().getLanguage().equals(new Locale("pt").getLanguage()) && (xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESE)
                        || xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESEBRAZILIAN)))
                        || (Locale.getDefault().getLanguage().equals(new Locale("fr").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.FRENCH))
                        || (Locale.getDefault().getLanguage().equals(new Locale("de").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.GERMAN))
                        || (Locale.getDefault().getLanguage().equals(new Locale("it").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.ITALIAN))
                        || (Locale.getDefault().getLanguage().equals(new Locale("ru").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.RUSSIAN))
                        || (Locale.getDefault().getLanguage().equals(new Locale("es").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.SPANISH))
                        || (Locale.getDefault().getLanguage().equals(new Locale("pl").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.POLISH))
                        || (Locale.getDefault().getLanguage().equals(new Locale("bg").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.BULGARIAN))
                        || (Locale.getDefault().getLanguage().equals(new Locale("ro").getLanguage()) && xlFolderDocument.getDocumentLanguage().equals(DocumentLanguage.ROMANIAN))
                        || findDocument == null){
                    // The first match is always taken. Each later match in the device language
                    // replaces it, so the last such match wins. Example: device "nl" and matches
                    // [ENGLISH, DUTCH, DUTCHBELGIAN] end on DUTCHBELGIAN. With an empty device
                    // language every match replaces the previous one.
                    findDocument = xlFolderDocument;
                }
            } else{
                // Documents that fail the criteria above can still be picked by id. Such a pick
                // ignores language and overwrites any earlier choice.
                if(_folderDocument != null){
                    if(_folderDocument.getFolderDocumentId().equals(xlFolderDocument.getFolderDocumentId())){
                        findDocument = xlFolderDocument;
                    }
                } else if(!_folderId.isEmpty() && !_folderDocumentId.isEmpty()){
                    if(xlFolderDocument.getFolderDocumentId().equals(_folderDocumentId)){
                        findDocument = xlFolderDocument;
                    }
                }
            }
        }


        if(findDocument != null){
            showDocument(findDocument, null);
        }
        else{
            // No match: the overlay is hidden first, and the busy text is switched to the save
            // message for later busy phases.
            _mainBusy.setVisibility(View.GONE);
            _busyText.setText( getResources().getString(R.string.document_save_progress)) ;
            showDocument(null, null);
        }
    }

    /**
     * Hook that is used to load the XlDocumentObject description of the XL input or viewer document.
     */
    protected void loadDocumentObject(){}

    protected  XlDocumentArchiveManager _documentArchiveManager;

    /**
     * Open the document using the document object description with possible configuration settings.
     *
     * @param folderDocument folder document to show, may be null
     * @param xlDocument document to show, may be null
     */
    public void showDocument(XlFolderDocument folderDocument, final XlDocument xlDocument) {
        // New data goes to the target folder when one was configured, otherwise to the folder
        // being shown.
        String TargetFolderid = _targetFolderId.isEmpty() ? _folderId : _targetFolderId;

        // A new Handler on every call. Later countdown posts and removals use this one.
        _countdownHandler = new Handler();
        XlDocument lDocument = xlDocument;

        // Lookup order: the xlDocument argument, then _folderDocument, then _folderDocumentId,
        // then the folderDocument argument. So the argument is used only when both fields are
        // empty.
        if (lDocument == null) {
            if (_folderDocument != null) {
                lDocument = _documentManager.getDocument(_folderDocument.getFolderDocumentId());

                // Only documents reached through the _folderDocument field are marked as read, not
                // the folderDocument argument.
                if(!_folderDocument.isFolderDocumentIsRead()){
                    _folderDocumentManager.registerItemread(_folderDocument.getFolderDocumentId(), FolderItemType.DOCUMENT);
                }
            }
            else {
                if (!_folderDocumentId.isEmpty()) {
                    lDocument = _documentManager.getDocument(_folderDocumentId);
                }
                else{
                    if(folderDocument != null){
                        lDocument = _documentManager.getDocument(folderDocument.getFolderDocumentId());
                    }
                }
            }
        }

        try {
            // The document is not avialable
            if (lDocument == null) {
                // Not in the store: it is downloaded, and loadDocumentsReady builds the layout.
                // This id falls back in a different order from the lookup above
                // (_folderDocumentId, then _folderDocument, then the argument, else "").
                loadDocument((!_folderDocumentId.isEmpty() ? _folderDocumentId : (_folderDocument != null ? _folderDocument.getFolderDocumentId() : (folderDocument != null ? folderDocument.getFolderDocumentId() : ""))));
            }
            else {
                // set the DocuentLoaded and DocumentCreated Listener
                _documentUIManager.setDocumentCreatedListener(new XlDocumentUIManager.DocumentCreatedListener() {
                    @Override
                    public void onDocumentCreated(ConcurrentHashMap<String, InputDocumentValue> someStartupValues) {
                        // Creation can finish after the fragment was removed, so UI work is
                        // skipped then.
                        if (isAdded()) {
                            // When a document object id is set, the busy screen stays until
                            // onDocumentLoaded fires.
                            if(_folderDocumentObjectId.isEmpty()){
                                onHideBusyScreen(false);
                            }

                            // A draft takes precedence. Restoring from the folder document id is
                            // done only for input documents.
                            if (!_draftId.isEmpty()) {
                                _documentUIManager.restoreInputFormFromDraftId(_draftId);
                            } else if (_documentUIManager.isInputDoc()) {
                                if(!_folderDocumentId.isEmpty()){
                                    _documentUIManager.restoreInputFormFromFolderDocumentId(_folderDocumentId);
                                }
                            }

                            // _countdownTimer comes from the activity layout. Without it no
                            // countdown runs and the fragment stays.
                            if(_countdownTimer != null){
                                _countdownTimer.setText(String.valueOf(_timer));
                                _countdownHandler.postDelayed(updateCountdownCounter, 1000 );
                            }
                            codeExecutionAfterDocumentCreation();
                        }
                    }
                });

                _documentUIManager.setDocumentLoadedListener(new XlDocumentUIManager.DocumentLoadedListener() {
                    @Override
                    public void onDocumentLoaded(ConcurrentHashMap<String, InputDocumentValue> someStartupValues) {
                        if (isAdded()) {
                            onHideBusyScreen(false);
                        }
                    }
                });

                // the DocumentActionListener is set specific for the current document
                setDocumentActionsListener();


                // Set before the layout is created, so a later loadDocumentsReady recreates the
                // fragment instead of building a second layout into _infoRoot.
                _documentIsVisible = true;
                // the document exist, create the layout
                _documentUIManager.createDocumentLayout(_infoRoot, getActivity(), lDocument.getFolderDocumentId(), TargetFolderid, 16, _insertProperties, true, _folderDocumentObjectId);

                // set title
                setTitle(lDocument);


                // Adds the route button when the document carries a route KML.
                checkForKML(lDocument);


                // Runs after the layout and title are set.
                loadDocumentObject();

                // reload the document when a newer version exists
                final XlDocument finalDocument = lDocument;
                _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
                    @Override
                    public void onQueryFoldersReady(ArrayList<XlFolder> xlFolders) { }

                    @Override
                    public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> xlFolderDocumentVersions) {
                        for (XlFolderDocumentVersion updatedFolderDocument : xlFolderDocumentVersions) {
                            // Every returned version that differs from the shown one starts a
                            // download, e.g. shown 3 and returned 4. Because _documentIsVisible is
                            // already true, the finished download recreates the fragment.
                            if(finalDocument.getDocumentVersionNumber() != updatedFolderDocument.getDocumentVersionNumber()){
                                loadDocument(finalDocument.getFolderDocumentId());
                            }
                        }
                    }

                    @Override
                    public void onQueryDocumentsReady(ArrayList<XlFolderDocument> xlFolderDocuments, ArrayList<XlSearchProperty> xlSearchProperties) { }
                });

                ArrayList<String> folderDocumentsByUser = new ArrayList<>();
                // Same id fallback as the loadDocument call above.
                folderDocumentsByUser.add(!_folderDocumentId.isEmpty() ? _folderDocumentId : (_folderDocument != null ? _folderDocument.getFolderDocumentId() : (folderDocument != null ? folderDocument.getFolderDocumentId() : "")));
                _folderDocumentManager.queryFolderDocumentVersions(folderDocumentsByUser);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Timer Task to update countdown timer
     * This task starts after the document is created
     * Hide the document view when the count drops below 0
     */
    protected Runnable updateCountdownCounter = new Runnable() {
        @Override
        public void run() {
            // Decremented before the check, so a start value of 5 shows 4…0 at one-second steps
            // and pops at -1, six seconds after creation.
            --_timer;
            int sec = _timer;
            try {
                if (sec >= 0) {
                    _countdownTimer.setText(String.valueOf(_timer));
                    // Each run reposts itself; any exception ends the countdown silently because
                    // no new post is made.
                    _countdownHandler.postDelayed(updateCountdownCounter, 1000);
                }
                else {
                    _countdownHandler.removeCallbacks(updateCountdownCounter);
                    // Pops whatever is on top of the activity's back stack at that moment.
                    getActivity().getFragmentManager().popBackStackImmediate();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Sets salient document management events listeners.
     */
    protected void setDocumentActionsListener(){
        // when the document is closed, this fragment is removed
        _documentUIManager.setDocumentActionsListener(new XlDocumentUIManager.DocumentActionsListener() {
            @Override
            public void setViewVisibility(int visible) {
            }

            @Override
            public void onDocumentClosed(boolean documentPushedToStack) {
                if (isAdded()) {
                    // hide the keyboard
                    if (null != _activity.getCurrentFocus()) {
                        InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(_activity.getCurrentFocus().getWindowToken(), 0);
                    }
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // state was saved, at the cost of that removal possibly not being restored.
                    getFragmentManager().beginTransaction().remove(_fragment).commitAllowingStateLoss();
                    // The last back stack entry is never popped here, so at least one entry stays.
                    if (getFragmentManager().getBackStackEntryCount() > 1) {
                        // pop the next UIFragment from the backstack
                        getFragmentManager().popBackStack();
                    }
                }
            }

            @Override
            public void onDocumentConfigChanged() {
            }

            @Override
            public void onUserRegistered(boolean registered, String documentId) {

            }
        });
    }

    /**
     * Use the folderDocumentId to load the document from the document store
     * @param folderDocumentId
     */
    protected void loadDocument(String folderDocumentId){
        ArrayList<String> documentFolders = new ArrayList<>();
        documentFolders.add(folderDocumentId);
        // Results arrive asynchronously in loadDocumentsReady.
        _documentManager.LoadDocuments(documentFolders, "", null, false, true);
    }

    /**
     * Set the title of the Activity that handles the document view.
     * @param aXlDocument
     */
    protected void setTitle(XlDocument aXlDocument){
        // An explicit _title always wins over the document name. A missing action bar throws, and
        // the exception is only logged.
        if(_setTitle) {
            try {
                if(!_title.isEmpty()){
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(_title);
                } else {
                    if (aXlDocument != null) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(aXlDocument.getDocumentName());
                    }
                }
            } catch (Exception ex){ex.printStackTrace();}
        }
    }

    /**
     *  Returns true when the shown document is an input document.
     */
    public boolean isInputDocument(){
        return _documentUIManager.isInputDoc();
    }

    /**
     *  Called by client logic when Activity's menu item is pressed and the rule is that user is prompted if a document should/can be closed.
     *
     * @param onDialogDismissedListener a listener to detect when the current dialog is dismissed or canceled
     */
    public void showInputDocOnLeaveOptions(XlDocumentUIManager.dialogDismissedListener onDialogDismissedListener){
        _documentUIManager.showInputDocOnLeaveOptions(onDialogDismissedListener);
    }

    @Override
    /**
     * Create busy screen task;
     *
     * _mainBusy is a relative layout is over the the _mainView
     */
    public void onShowBusyScreen(String aBusyText) {
            // aBusyText must not be null. An empty string keeps the current text, and the text it
            // replaces is kept in the tag for onHideBusyScreen.
            if(!aBusyText.isEmpty()) {
                _busyText.setTag(_busyText.getText());
                _busyText.setText(aBusyText);
            }

            // onPreExecute runs on the thread that calls execute, so this must be called from the
            // UI thread. The visibility change is posted to run after the current UI pass.
            new AsyncTask<Void ,Void ,Void>() {

                @Override
                protected void onPreExecute() {
                    _mainBusy.post(new Runnable() {
                        public void run() {
                            // The overlay is shown only when the build enables the loading screen.
                            if(BuildConfig.ShowDocumentLoadingScreen){
                                _mainBusy.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();

    }

    @Override
    /**
     * Restores the busy text. If recreateDocument is set the document is recreated,
     * otherwise the busy screen is hidden.
     */
    public void onHideBusyScreen(boolean recreateDocument) {
            // Restores the text saved by onShowBusyScreen, and clears the tag so it is restored
            // only once.
            if(_busyText.getTag() != null) {
                _busyText.setText((String) _busyText.getTag());
                _busyText.setTag(null);
            }

            // if after a busy task the document is recreated to get updated data
            // avoid recreation of the busy layer
            if(recreateDocument) {
                // Same lookup as onCreateView: _folderDocument first, then _folderDocumentId.
                XlDocument lDocument = _folderDocument != null ? _documentManager.getDocument(_folderDocument.getFolderDocumentId()) : (!_folderDocumentId.isEmpty() ? _documentManager.getDocument(_folderDocumentId) : null);
                if (lDocument == null) {
                    // Not cached: the old layout is cleared and the folder query path runs again.
                    _infoRoot.removeAllViews();
                    getFolderId();
                } else {
                    // When only _folderDocumentId is set and the document is cached, nothing is
                    // rebuilt and the overlay is left as it is.
                    if (_folderDocument != null) {
                        _infoRoot.removeAllViews();
                        showDocument(_folderDocument, null);
                    }
                }
            }
            else{
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        _mainBusy.post(new Runnable() {
                            public void run() {
                                // Hidden unconditionally, unlike showing, which checks the build
                                // flag.
                                _mainBusy.setVisibility(View.GONE);
                            }
                        });
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }
                }.execute();
            }
    }

    @Override
    /**
     * The document is imported to the document store.<br>
     * If the document is already visible the fragment is recreated, otherwise the document layout is created.
     */
    public void loadDocumentsReady(boolean validDocument, View v, ArrayList<String> documentIds) {
        // Same target folder fallback as showDocument.
        String TargetFolderid = _targetFolderId.isEmpty() ? _folderId : _targetFolderId;
        // if this screen is already visible and a new version is loaded
        // the new document is downloaded and this fragment is recreated
        // else proceed
        if (documentIds.size() > 0 && isAdded()) {
            // An empty id list or a fragment that is no longer added ignores the result.
            if(_documentIsVisible) {
                // detach/attach runs onDestroyView and onCreateView again. With _mainView null,
                // onCreateView builds a new layout from the stored document.
                try {
                    // force recreation of layout
                    _mainView = null;
                    // reattach fragment (discard current document create)
                    getFragmentManager().beginTransaction().detach(_fragment).attach(_fragment).commit();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                try {
                    // set the DocuentLoaded and DocumentCreated Listener
                    _documentUIManager.setDocumentCreatedListener(new XlDocumentUIManager.DocumentCreatedListener() {
                        @Override
                        public void onDocumentCreated(ConcurrentHashMap<String, InputDocumentValue> someStartupValues) {
                            // These listeners replace the ones set in showDocument, so on this
                            // path creation only hides the overlay.
                            _mainBusy.setVisibility(View.GONE);
                            _busyText.setText( getResources().getString(R.string.document_save_progress)) ;
                        }
                    });
                    _documentUIManager.setDocumentLoadedListener(new XlDocumentUIManager.DocumentLoadedListener() {
                        @Override
                        public void onDocumentLoaded(ConcurrentHashMap<String, InputDocumentValue> someStartupValues) {
                            _mainBusy.setVisibility(View.GONE);
                            _busyText.setText(getResources().getString(R.string.document_save_progress));
                        }
                    });
                    // Only the first loaded id is shown.
                    final XlDocument document = _documentManager.getDocument(documentIds.get(0));
                    _documentUIManager.createDocumentLayout(_infoRoot, getActivity(), documentIds.get(0), TargetFolderid, 16, _insertProperties, true, _folderDocumentObjectId);

                    // set title
                    setTitle(document);

                    // Same restore rule as in showDocument: a draft first, otherwise the folder
                    // document id for input documents.
                    if (!_draftId.isEmpty()) {
                        _documentUIManager.restoreInputFormFromDraftId(_draftId);
                    } else if (_documentUIManager.isInputDoc()) {
                        if (!_folderDocumentId.isEmpty()) {
                            _documentUIManager.restoreInputFormFromFolderDocumentId(_folderDocumentId);
                        }
                    }


                    if(_countdownTimer != null){
                        _countdownTimer.setText(String.valueOf(_timer));
                        _countdownHandler.postDelayed(updateCountdownCounter, 1000 );
                    }

                    checkForKML(document);

                    // With a document object id set, the overlay is hidden by the listeners above
                    // instead.
                    if(_folderDocumentObjectId.isEmpty()) {
                        onHideBusyScreen(false);
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Execute code after document creation.
     * Use only when initial loading is finished and you want to add dynamic event to a document
     */
    protected void codeExecutionAfterDocumentCreation(){
    }

    @Override
    public void loadDocumentsReady(boolean validDocument, View v, RecyclerView.ViewHolder documentContainer, ArrayList<String> folderDocumentIds){}

    @Override
    public void queryDocumentTypesReady(boolean updatedData){}

    @Override
    public void queryDocumentsReady(boolean updatedData){}

    @Override
    public void updateDocumentsReady(boolean updatedData){}

    @Override
    public void buttonPressed(XlActionButton customButtonPressed){}

    /**
     * inputFieldKeyPressedListener that indicates that a key was pressed.
     * @param fieldInformation
     */
    @Override
    public void onkeyPressed(String fieldInformation){

    }

    @Override
    /**
     * A user has pressed on a custom document action.
     * @param customButtonPressed the XlActionButton that was pressed
     */
    public void customButtonActionRequest(final XlActionButton customButtonPressed) {

    }

    /**
     * Checks if the KML element is available.
     * If available a floating action button is added, to open KML route instructions
     * @param document
     */
    protected void checkForKML(final XlDocument document){
        String KMLBase64String = "";
        for (XlDocumentTopic topic :document.getDocumentTopics()) {
            // Only "List" topics are searched. The property code is compared case-insensitively,
            // and the last "routekml" found wins.
            if(topic.getdocumentTopicTypeCode().equals("List")) {
                for (XlDocumentElement listElement : topic.getdocumentElements()) {
                    for (XlDocumentProperty element : listElement.getdocumentProperties()){
                        if(element.getdocumentPropertyCode().toLowerCase().equals("routekml")){
                            KMLBase64String = element.getdocumentPropertyValue();
                        }
                    }
                }
            }
        }

        // The button is added only when a route value was found.
        if(!KMLBase64String.isEmpty()){
            FloatingActionButton fab = new FloatingActionButton(_activity);
            fab.setBackgroundTintList(ColorStateList.valueOf(_activity.getResources().getColor(R.color.fab_color)));
            fab.setImageResource(R.drawable.iconfabpedestrian);

            RelativeLayout.LayoutParams fabParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 16 dp from the bottom and the right, using the truncated density (e.g. 32 px at
            // 2.0).
            fabParameters.setMargins(0, 0, _density * 16, _density * 16);
            fabParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fabParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Both right and end are set so the button is placed in both left-to-right and
            // right-to-left layouts.
            fabParameters.addRule(RelativeLayout.ALIGN_PARENT_END);

            _mainView.addView(fab, fabParameters);

            final String finalKMLBase64String = KMLBase64String;
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapsFragment mapsFragment = new MapsFragment();
                    Bundle bundleIn = new Bundle();
                    // The route value is handed over unchanged.
                    bundleIn.putString("KML", finalKMLBase64String);
                    bundleIn.putString("DocumentCode", document.getDocumentCode());
                    mapsFragment.setArguments(bundleIn);

                    getActivity().getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, mapsFragment).addToBackStack("stack").commit();
                }
            });
        }
    }

    /**
     * Is called when the Activity is closing the Document Fragment.
     * The DocumentUIManager can display a dialog message to prevent that life changes to input documents are lost.
     */
    public boolean actionButtonBackHandled(){
        return _documentUIManager.actionButtonBackHandled();
    }

    protected void archiveDocument(){
        // Requires _folderDocument to be set; the current version number is sent as a string.
        _documentArchiveManager.archiveDocument(_folderDocument.getFolderDocumentId(), String.valueOf(_folderDocument.getDocumentVersionNumber()), new XlDocumentArchiveManager.DocumentArchivedListener() {
            @Override
            public void onDocumentArchived(boolean isArchived) {
                if(isArchived && isAdded()){
                    // The callback thread is not assumed; UI work is moved to the UI thread.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the options menu so it reflects the archived state.
                            getActivity().invalidateOptionsMenu();
                            Toast.makeText(_activity, R.string.archive_successful, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UI manager sees the result before the default handling.
        _documentUIManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // when host activity attaches the fragment
    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        try {
            // The host activity must implement FragmentInteractionListener. Otherwise attaching
            // fails with a message naming the host.
            _fragmentInteractionListener = (FragmentInteractionListener) hostActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostActivity.toString()
                    + " must implement FragmentInteractionListener");
        }
        // The host learns of this fragment only after the cast has succeeded.
        _fragmentInteractionListener.onDocumentFragmentAttached(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _fragmentInteractionListener.onDocumentFragmentDetached();
    }

    @Override
    public void onDestroyView(){
        // Document WebViews are released while _infoRoot still holds them, before the view tree is
        // destroyed.
        _documentUIManager.killDocumentWebviews(_infoRoot);
        super.onDestroyView();
    }

    // Activity classes can implement the FragmentInteractionInterface pattern
    // to receive events
    public interface FragmentInteractionListener {
        /**
         * Called from onAttach with this fragment.
         */
        void onDocumentFragmentAttached(XlDocumentFragment  parentFragment);
        /**
         * Called from onDetach after super.onDetach().
         */
        void onDocumentFragmentDetached();
    }


}
