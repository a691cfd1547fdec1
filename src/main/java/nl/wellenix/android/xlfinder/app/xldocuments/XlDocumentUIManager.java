/*
 * Builds an interactive form from a stored XlDocument and carries it through input, checks and
 * saving. createDocumentLayout finds the document locally or asks XlDocumentManager to load it
 * once; buildDocument then resets all per-document state, turns each shown topic into a page, and
 * places the pages in a ViewPager or stacks them in the root. Every input registers an
 * InputDocumentValue in _inputDocumentValues, the shared map that visibility expressions, buttons,
 * validation, drafts and the save paths all read. Input changes go through onInputChanged, which
 * re-evaluates visibility and flat-button completion unless _populating marks a programmatic fill.
 * Saving validates first, then either sets folder document object values or adds an upload to the
 * outbox; a baseline snapshot of the values decides whether leaving must ask the user.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.DocumentElementLocation;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyLabelPosition;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.DocumentTopicBackgroundDisplayMode;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.DocumentTypeDirection;
import nl.wellenix.TravelAlert.DocumentTypeTopicHeaderViewMode;
import nl.wellenix.TravelAlert.ExpressionType;
import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObject;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocuments.InputDocumentUpload;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentDraftManager;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentLink;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.map.xldocuments.XlDrawingView;
import nl.wellenix.android.map.xldocuments.XlExpression;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.expressions.Expression;
import nl.wellenix.android.xlfinder.app.expressions.ExpressionCompare;
import nl.wellenix.android.xlfinder.app.fragments.VideoRecordFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFilesViewer;
import nl.wellenix.android.xlfinder.app.xlschedule.Project;
import nl.wellenix.android.xlfinder.app.xlschedule.TimeSlotRegion;

/**
 * Builds the views of a stored XlDocument and handles the input of input documents.
 * <ul>
 * <li>Each topic becomes a page. In a full screen layout with more than one topic the pages are
 * shown in a ViewPager, with a header as the document type's topic header view mode asks;
 * otherwise the topics are stacked.</li>
 * <li>Elements are placed in the header, body or footer part of their page. Begin/End elements
 * open and close columns, lists and blocks.</li>
 * <li>Every input property gets a control of its DocumentPropertyType. Its InputDocumentValue
 * (keyed by the property id) holds the control in the form that XlDocumentUploadManager,
 * XlDocumentDraftManager, XlDocumentObjectManager and ExpressionCompare read: an EditText for
 * STRING/TEXT/INTEGER/FLOAT, a TextView with the displayed date for DATE/TIME/DATETIME, a CheckBox
 * for BOOL, a SeekBar for RANGE, a list of CheckBoxes (ids = option ids) or a TextView (tag = the
 * chosen search item id) for MULTIPLESELECT, an XlDrawingView or ImageView for IMAGE, an
 * XlFileControl for FILE.</li>
 * <li>Visibility expressions of topics and elements are evaluated at creation and after every
 * change of an input.</li>
 * <li>Images are read from the XlImage-&lt;id&gt; files that the loaders store, or fetched from
 * the server's Documents service on a background thread.</li>
 * <li>Save buttons validate the input and add it to the outbox of XlDocumentUploadManager, or,
 * for an existing folder document object, set its values through XlDocumentObjectManager.
 * Drafts go through XlDocumentDraftManager.</li>
 * </ul>
 * Element and input settings that a property does not carry (lengths, string constraint,
 * select counts, rule code, colours...) are read from the element's style string, written as
 * "Key:Value;Key:Value" (keys are not case sensitive).
 */
public class XlDocumentUIManager {

    /**
     * Request code of the camera capture of an IMAGE property. 102 and 103 are used by
     * XlFileControl.
     */
    private static final int REQUEST_CODE_PHOTO = 104;

    /**
     * Topics with this type code hold configuration values (XlDocumentConfig) and are not shown.
     */
    private static final String CONFIGURATION_TOPIC_TYPE_CODE = "Configuration";

    /**
     * Formats of the dates as they are shown in the date and time fields. The upload, draft and
     * document object managers parse the field text with the same patterns.
     */
    private static final String DISPLAY_FORMAT_DATE = "dd MMMM yyyy";
    /**
     * Only hours and minutes are kept, so a TIME value shown in a field carries no seconds;
     * parsing text with this pattern yields a Date on the epoch day, as SimpleDateFormat fills
     * missing date fields that way.
     */
    private static final String DISPLAY_FORMAT_TIME = "HH:mm";
    /**
     * No Locale is given to SimpleDateFormat, so MMMM prints the full month name in the device
     * language: day 5 of the third month shows as "05", the month's full name and the four-digit
     * year.
     */
    private static final String DISPLAY_FORMAT_DATETIME = "dd MMMM yyyy HH:mm";

    /**
     * States of the document creation.
     */
    public enum state {
        /**
         * Value before createDocumentLayout has ever run.
         */
        DocumentNone,
        /**
         * Set at the very start of createDocumentLayout and kept while a document load is awaited.
         */
        DocumentCreationStarted,
        /**
         * Set once buildDocument has finished, and also when no document could be found or loaded,
         * so a host that waits for it is not left hanging.
         */
        DocumentCreationFinished,
        DocumentReload
    }

    /**
     * Informs the host that a lengthy task (e.g. setting the values of a document object) starts
     * or ends.
     */
    public interface UIManagerBusyListener {
        /**
         * Called from setDocumentObjectValues before the server call, only when
         * _showBusyScreenDuringDocumentSet is on, with the document_save_progress text.
         */
        void onShowBusyScreen(String text);
        /**
         * In this class it is called with false, once the answer to a set of document object
         * values arrives.
         */
        void onHideBusyScreen(boolean recreateDocument);
    }

    /**
     * Informs the host of the text input in a field; the field information is the property code.
     */
    public interface inputFieldKeyPressedListener {
        /**
         * Fired from afterTextChanged of the text inputs, but not while the manager fills them
         * itself (_populating), so fills from drafts or document objects do not look like typing.
         */
        void onkeyPressed(String fieldInformation);
    }

    /**
     * Called when the layout of the document is created, with the input values of the document.
     */
    public interface DocumentCreatedListener {
        /**
         * The live map is passed, not a copy: later input changes show through it until
         * buildDocument replaces the map for the next document.
         */
        void onDocumentCreated(ConcurrentHashMap<String, InputDocumentValue> startupValues);
    }

    /**
     * Called when the values of a folder document object are loaded into the document.
     */
    public interface DocumentLoadedListener {
        /**
         * Called after the answer on the folder document object, whether or not it could be read,
         * and also when starting the request throws.
         */
        void onDocumentLoaded(ConcurrentHashMap<String, InputDocumentValue> startupValues);
    }

    /**
     * Actions of the document (buttons) that the host handles.
     */
    public interface DocumentActionsListener {
        void setViewVisibility(int visible);
        /**
         * In this class it is called with false after a successful save that asked to close, and
         * when the user chooses to leave a changed input document through Back.
         */
        void onDocumentClosed(boolean documentPushedToStack);
        void onDocumentConfigChanged();
        void onUserRegistered(boolean registered, String documentId);
    }

    /**
     * Result of the dialog shown when an input document is left: leaveDocument is true when the
     * user chose to leave (with or without a draft), false when the dialog was cancelled.
     */
    public interface dialogDismissedListener {
        void onDialogDismissed(boolean leaveDocument);
    }

    /**
     * A value that the caller offers to the document: it is shown by InsertProperty elements,
     * replaces "$InsertProperty:key;" in texts and urls, and is used by visibility expressions.
     */
    public class insertProperty {
        /**
         * getInsertPropertyValue matches keys with equals, so case counts; when several entries
         * share a key, the one added last wins.
         */
        private String _key;
        private String _value;

        public insertProperty(String key, String value) {
            _key = key;
            _value = value;
        }

        public String getKey() {
            return _key;
        }

        public String getValue() {
            return _value;
        }
    }

    /**
     * The pages of the document. The original topics are all shown topics of the document in
     * their order; the document topics are those whose visibility expressions hold now.
     */
    public class fragmentPagerAdapter extends PagerAdapter {
        /**
         * The same list object as _shownTopics; it never changes after construction and is the
         * full ordered list that evaluateVisibility filters from.
         */
        private ArrayList<XlDocumentTopic> _originalDocumentTopics;
        /**
         * Starts as a copy, so setDocumentTopics can replace the visible list without touching the
         * original one.
         */
        private ArrayList<XlDocumentTopic> _documentTopics;
        /**
         * Page views keyed by topic id, built once per topic in buildDocument; the adapter only
         * moves them between containers and never creates them.
         */
        private HashMap<String, View> _pageViews;

        fragmentPagerAdapter(ArrayList<XlDocumentTopic> originalDocumentTopics, HashMap<String, View> pageViews) {
            _originalDocumentTopics = originalDocumentTopics;
            _documentTopics = new ArrayList<>(originalDocumentTopics);
            _pageViews = pageViews;
        }

        public ArrayList<XlDocumentTopic> getDocumentTopics() {
            return _documentTopics;
        }

        public ArrayList<XlDocumentTopic> getOriginalDocumentTopics() {
            return _originalDocumentTopics;
        }

        /**
         * evaluateVisibility passes a fresh list; notifyDataSetChanged makes the pager call
         * getItemPosition for each attached page to learn where it went.
         */
        void setDocumentTopics(ArrayList<XlDocumentTopic> documentTopics) {
            _documentTopics = documentTopics;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return _documentTopics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The objects handed to the pager are the page views themselves, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every shown topic has a page in the map: buildDocument builds all pages before the
            // adapter is made.
            View page = _pageViews.get(_documentTopics.get(position).getId());
            // A page dropped from the pager by a visibility change and shown again may still sit
            // in its old parent; a view can have only one parent, so it is detached first.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Lets the pager keep pages that stay visible at their new index and drop hidden ones:
         * with topics A, B, C and B hidden, A maps to 0, C to 1 and B's page gets POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            for (int i = 0; i < _documentTopics.size(); i++) {
                if (_pageViews.get(_documentTopics.get(i).getId()) == object) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the visible list, so it matches the pager position and not the
            // index in _shownTopics.
            return _documentTopics.get(position).getdocumentTopicName();
        }
    }

    /**
     * Both subexpressions of an AND node must hold.
     */
    private static class ExpressionAnd extends Expression {
        private ArrayList<Expression> _expressions;

        ExpressionAnd(ArrayList<Expression> expressions) {
            _expressions = expressions;
        }

        @Override
        public boolean Execute(ArrayList<insertProperty> programmedProperties, ConcurrentHashMap<String, InputDocumentValue> result) {
            // Stops at the first subexpression that does not hold; with no subexpressions the loop
            // never runs and the AND holds.
            for (Expression expression : _expressions) {
                if (!expression.Execute(programmedProperties, result)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * One of the subexpressions of an OR node must hold (an OR without subexpressions holds).
     */
    private static class ExpressionOr extends Expression {
        private ArrayList<Expression> _expressions;

        ExpressionOr(ArrayList<Expression> expressions) {
            _expressions = expressions;
        }

        @Override
        public boolean Execute(ArrayList<insertProperty> programmedProperties, ConcurrentHashMap<String, InputDocumentValue> result) {
            if (_expressions.isEmpty()) {
                return true;
            }
            // Stops at the first subexpression that holds.
            for (Expression expression : _expressions) {
                if (expression.Execute(programmedProperties, result)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The input of a VIDEO property: a recorded video file. toString gives its path, which is what
     * XlDocumentObjectManager sends as the value.
     */
    private static class XlVideoInput extends LinearLayout {
        /**
         * Empty rather than null, so toString never returns null and an unrecorded video reads as
         * an empty value.
         */
        private String _fileName = "";
        private TextView _fileNameText;

        XlVideoInput(Context context) {
            super(context);
            setOrientation(VERTICAL);
            _fileNameText = new TextView(context);
            addView(_fileNameText);
        }

        void setFileName(String fileName) {
            // Null clears the input; the text shows only the file's name, while toString keeps the
            // full path.
            _fileName = fileName == null ? "" : fileName;
            _fileNameText.setText(_fileName.isEmpty() ? "" : new File(_fileName).getName());
        }

        @Override
        public String toString() {
            return _fileName;
        }
    }

    /**
     * A view whose visibility follows a list of expressions.
     */
    private static class VisibilityItem {
        View view;
        ArrayList<Expression> expressions;

        VisibilityItem(View view, ArrayList<Expression> expressions) {
            this.view = view;
            this.expressions = expressions;
        }
    }

    //region Private_Fields
    private XlDocumentManager _documentManager;
    private Context _context;
    /**
     * Postal code to region, used by the postal code autocomplete and by fillFromPostalCode; when
     * null or empty, postal code fields are plain EditTexts.
     */
    private HashMap<String, TimeSlotRegion> _postalCodes;
    private Project _xlProject;
    private state _documentState = state.DocumentNone;

    private UIManagerBusyListener _uiManagerBusyListener;
    private XlActionButton.CustomButtonActionListener _customButtonActionListener;
    private inputFieldKeyPressedListener _inputFieldKeyListener;
    private DocumentCreatedListener _documentCreatedListener;
    private DocumentLoadedListener _documentLoadedListener;
    private DocumentActionsListener _documentActionsListener;

    private boolean _documentSetWithoutAsking = false;
    private boolean _showBusyScreenDuringDocumentSet = false;
    /**
     * Read when each image request starts, so a change applies only to images asked for after it.
     */
    private boolean _requestImageWithScreenSize = false;
    /**
     * setCustomText replaces null by an empty map, so getCustomText can look keys up directly.
     */
    private HashMap<String, String> _customText = new HashMap<>();
    private XlDocumentObject _documentObject;

    /**
     * The document that is shown and where it was asked for.
     */
    private Activity _activity;
    private LinearLayout _rootLayout;
    private XlDocument _document;
    /**
     * These three are normalised to empty strings by createDocumentLayout, so the later isEmpty
     * checks need no null tests.
     */
    private String _documentCode = "";
    private String _folderId = "";
    private String _folderDocumentObjectId = "";
    /**
     * Pixels: createDocumentLayout converts the dp argument once through dp().
     */
    private int _padding;
    private boolean _fullScreen = true;
    /**
     * Rebuilt on each createDocumentLayout from the caller's list plus ProjectId and TimeSlotId,
     * so entries of an earlier document do not carry over.
     */
    private ArrayList<insertProperty> _insertProperties = new ArrayList<>();

    /**
     * The inputs of the document, keyed by the id of their property.
     */
    private ConcurrentHashMap<String, InputDocumentValue> _inputDocumentValues = new ConcurrentHashMap<>();
    /**
     * The values of the inputs as they were after creation, restore or save; a difference means
     * the user changed the form.
     */
    private HashMap<String, String> _baselineValues = new HashMap<>();
    /**
     * Empty when the form is not tied to a draft; set by the restore methods and cleared after a
     * successful post.
     */
    private String _draftId = "";

    /**
     * Topics shown as pages, in document order, without configuration and List topics. Input page
     * positions (getViewPagerPosition) index this list, not the adapter's visible list.
     */
    private ArrayList<XlDocumentTopic> _shownTopics = new ArrayList<>();
    private HashMap<String, View> _topicViews = new HashMap<>();
    /**
     * Topic id to its compiled visibility expressions; an empty list leaves the topic visible.
     */
    private HashMap<String, ArrayList<Expression>> _topicExpressions = new HashMap<>();
    private ArrayList<VisibilityItem> _visibilityItems = new ArrayList<>();
    private ViewPager _viewPager;
    private fragmentPagerAdapter _pagerAdapter;
    private View _topicHeader;
    /**
     * Pager positions pushed by GoToTopicWithBackButton clicks and popped by
     * actionButtonBackHandled, last in first out.
     */
    private ArrayList<Integer> _topicHistory = new ArrayList<>();

    /**
     * Flat buttons with the index of the topic each one was created on; refreshFlatButtons passes
     * that index to calculateFlatButtonModeCompletion.
     */
    private ArrayList<XlActionButton> _flatButtons = new ArrayList<>();
    private HashMap<XlActionButton, Integer> _buttonTopicIndex = new HashMap<>();
    /**
     * Kept so resume, pause and destroy can reach the map controls, file controls and audio
     * players of the document.
     */
    private ArrayList<XlGoogleMapsControl> _mapControls = new ArrayList<>();
    private ArrayList<XlFileControl> _fileControls = new ArrayList<>();
    private ArrayList<MediaPlayer> _mediaPlayers = new ArrayList<>();
    private XlDocumentConfig _documentConfig;

    /**
     * The ImageView that waits for a camera capture.
     */
    private ImageView _pendingPhotoView;
    /**
     * The image each ImageView waits for, so a view reused for another image (list rows) does not
     * get a late answer for its previous one.
     */
    private final WeakHashMap<ImageView, String> _pendingImages = new WeakHashMap<>();

    /**
     * Set while the manager itself fills the inputs, so that no key events are reported.
     */
    private boolean _populating = false;
    /**
     * Foreground colour of the topic whose views are being built, null for the default.
     */
    private Integer _topicForegroundColor;
    /**
     * Bound to the main looper, so image results from background threads and deferred listener
     * work run on the UI thread.
     */
    private Handler _mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Organisation, folder and code of each document asked for by createDocumentLayout.
     */
    private HashSet<String> _requestedDocuments = new HashSet<>();
    //endregion

    public XlDocumentUIManager(XlDocumentManager documentManager, Context context, HashMap<String, TimeSlotRegion> postalCodes) {
        _documentManager = documentManager;
        _context = context;
        _postalCodes = postalCodes;
    }

    //region Settings
    public void setUIManagerBusyListener(UIManagerBusyListener uiManagerBusyListener) {
        _uiManagerBusyListener = uiManagerBusyListener;
    }

    public void setCustomButtonActionListener(XlActionButton.CustomButtonActionListener customButtonActionListener) {
        _customButtonActionListener = customButtonActionListener;
    }

    public void setInputFieldKeyListener(inputFieldKeyPressedListener inputFieldKeyListener) {
        _inputFieldKeyListener = inputFieldKeyListener;
    }

    /**
     * When set, the values of a document object are saved without asking the user first.
     */
    public void setDocumentSetWithoutAsking(boolean documentSetWithoutAsking) {
        _documentSetWithoutAsking = documentSetWithoutAsking;
    }

    /**
     * Values that are put in the inputs when the document is created.
     */
    public void setDocumentObject(XlDocumentObject documentObject) {
        _documentObject = documentObject;
    }

    /**
     * Texts that replace the form messages, keyed by the name of their string resource (e.g.
     * "inputform_save_message").
     */
    public void setCustomText(HashMap<String, String> customText) {
        _customText = customText == null ? new HashMap<String, String>() : customText;
    }

    public void setShowBusyScreenDuringDocumentSet(boolean showBusyScreenDuringDocumentSet) {
        _showBusyScreenDuringDocumentSet = showBusyScreenDuringDocumentSet;
    }

    /**
     * The project the document is shown for; its ids are offered to the document as the insert
     * properties "ProjectId" and "TimeSlotId".
     */
    public void setXlProject(Project xlProject) {
        _xlProject = xlProject;
    }

    /**
     * When set, images are scaled to the width of the screen.
     */
    public void setRequestImageWithScreenSize(boolean requestImageWithScreenSize) {
        _requestImageWithScreenSize = requestImageWithScreenSize;
    }

    public void setDocumentCreatedListener(DocumentCreatedListener documentCreatedListener) {
        _documentCreatedListener = documentCreatedListener;
    }

    public void setDocumentLoadedListener(DocumentLoadedListener documentLoadedListener) {
        _documentLoadedListener = documentLoadedListener;
    }

    public void setDocumentActionsListener(DocumentActionsListener documentActionsListener) {
        _documentActionsListener = documentActionsListener;
    }

    public state getDocumentState() {
        return _documentState;
    }

    public void setDocumentState(state documentState) {
        // createDocumentLayout overwrites whatever is set here at its start.
        _documentState = documentState;
    }
    //endregion

    //region Document_Creation
    /**
     * Creates the layout of a document in full screen form (see the overload with fullScreen).
     */
    public void createDocumentLayout(LinearLayout root, Activity activity, String documentCode, String folderId, int padding, ArrayList<insertProperty> insertProperties) {
        // No folder document object id is given, so no object values are fetched for this layout.
        createDocumentLayout(root, activity, documentCode, folderId, padding, insertProperties, true, "");
    }

    public void createDocumentLayout(LinearLayout root, Activity activity, String documentCode, String folderId, int padding, ArrayList<insertProperty> insertProperties, boolean fullScreen) {
        createDocumentLayout(root, activity, documentCode, folderId, padding, insertProperties, fullScreen, "");
    }

    /**
     * Creates the layout of a document in root.
     *
     * @param root                   the layout the document is added to
     * @param activity               the activity that shows the document
     * @param documentCode           the document code or folder document id of the stored document;
     *                               a document that is not stored yet is loaded first
     * @param folderId               the folder of the document; input is saved into this folder
     * @param padding                padding around the page content in dp
     * @param insertProperties       values offered to the document, may be null
     * @param fullScreen             true: the document fills root, pages scroll and several topics
     *                               are shown in a pager; false: the document takes its natural
     *                               height and its topics are stacked
     * @param folderDocumentObjectId the folder document object whose values are shown and edited,
     *                               empty for none
     */
    public void createDocumentLayout(LinearLayout root, Activity activity, String documentCode, String folderId, int padding, ArrayList<insertProperty> insertProperties, boolean fullScreen, String folderDocumentObjectId) {
        // Set first, so a host that polls getDocumentState sees creation under way even while a
        // load is awaited.
        _documentState = state.DocumentCreationStarted;
        _activity = activity;
        _rootLayout = root;
        _documentCode = documentCode == null ? "" : documentCode;
        _folderId = folderId == null ? "" : folderId;
        _folderDocumentObjectId = folderDocumentObjectId == null ? "" : folderDocumentObjectId;
        _padding = dp(padding);
        _fullScreen = fullScreen;
        // The caller's list is copied, so later changes to it do not reach this document.
        _insertProperties = new ArrayList<>();
        if (insertProperties != null) {
            _insertProperties.addAll(insertProperties);
        }
        // The project values are added last; as getInsertPropertyValue keeps the last match, they
        // win over caller entries with the same key.
        if (_xlProject != null) {
            _insertProperties.add(new insertProperty("ProjectId", _xlProject.getProjectId()));
            _insertProperties.add(new insertProperty("TimeSlotId", _xlProject.getTimeSlotId()));
        }

        XlDocument document = findLocalDocument(_documentCode, _folderId);
        // getDocument falls back to the copy stored without organisation, which may be another
        // organisation's: the chosen organisation's own is asked for first.
        String organisationCode = _documentManager.getOrganisationCode();
        // Example: organisation ABC, folder F, code D. When D was found by its bare code, the key
        // "FABC-D" is probed, and null there means the organisation's own copy is not stored, so a
        // load is asked for although a copy exists. When the code equals the found document's
        // folder document id, the match was by id and no probe is done.
        boolean ownCopyMissing = document != null && !organisationCode.isEmpty() && !_documentCode.equals(document.getFolderDocumentId())
                && _documentManager.getDocument(_folderId + organisationCode + "-" + _documentCode) == null;
        // A document is asked for once: the answer reaches the callers' load listeners, which
        // create the layout again.
        if ((document == null || ownCopyMissing) && !_documentCode.isEmpty()
                && _requestedDocuments.add(organisationCode + "/" + _folderId + "/" + _documentCode)) {
            loadDocument(_documentCode, _folderId);
        } else if (document != null) {
            buildDocument(document);
        } else {
            Log.d("XL-INFO", "[XlDocumentUIManager] no document to show");
            _documentState = state.DocumentCreationFinished;
        }
    }

    /**
     * A document is stored under its code (within its folder) or under its folder document id.
     */
    private XlDocument findLocalDocument(String documentCode, String folderId) {
        // An empty code never matches; returning early keeps both lookups from being tried with an
        // empty key.
        if (documentCode.isEmpty()) {
            return null;
        }
        // First the code within the folder, then the code alone, which also finds a document
        // stored under its folder document id.
        XlDocument document = _documentManager.getDocument(documentCode, folderId);
        if (document == null) {
            document = _documentManager.getDocument(documentCode);
        }
        return document;
    }

    /**
     * Loads a document that is not stored yet and creates its layout when it arrives.
     */
    private void loadDocument(final String documentCode, final String folderId) {
        // Captured now, so the answer can tell whether this root is still the one being filled.
        final LinearLayout root = _rootLayout;
        // Started after the load listeners that may have called here have run, as registering
        // during that loop would end it.
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestDocument(root, documentCode, folderId);
            }
        });
    }

    /**
     * The listener is registered before LoadDocuments is called, so it is in place whenever the
     * answer comes.
     */
    private void requestDocument(final LinearLayout root, final String documentCode, final String folderId) {
        _documentManager.registerLoadDocumentsListener(new onXlDocumentManagerUpdateListener() {
            @Override
            public void loadDocumentsReady(boolean success, View clickedView, ArrayList<String> documentCodes) {
                // The manager reports loads to every registered listener; an answer without this
                // code is left alone and this listener stays registered for its own answer.
                if (documentCodes == null || !documentCodes.contains(documentCode)) {
                    return;
                }
                // The anonymous listener refers to itself through this, which the posted Runnable
                // needs to unregister it.
                final onXlDocumentManagerUpdateListener listener = this;
                // Unregistered after the manager has finished calling its listeners, as removing
                // a listener during that loop would end it.
                _mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _documentManager.unregisterDocumentManagerListener(listener);
                    }
                });
                // Another document may have been asked for in the meantime.
                if (root != _rootLayout) {
                    return;
                }
                // Looked up again in the same order as before the load: code within the folder,
                // then code alone.
                XlDocument document = findLocalDocument(documentCode, folderId);
                if (document != null) {
                    buildDocument(document);
                } else {
                    Log.d("XL-INFO", "[XlDocumentUIManager] document " + documentCode + " could not be loaded");
                    _documentState = state.DocumentCreationFinished;
                }
            }

            @Override
            public void loadDocumentsReady(boolean success, View clickedView, android.support.v7.widget.RecyclerView.ViewHolder rvh, ArrayList<String> documentCodes) {
            }

            @Override
            public void updateDocumentsReady(boolean success) {
            }

            @Override
            public void queryDocumentsReady(boolean success) {
            }

            @Override
            public void queryDocumentTypesReady(boolean success) {
            }
        });
        // A single code is asked for; the answer is matched on that code in loadDocumentsReady.
        ArrayList<String> documentCodes = new ArrayList<>();
        documentCodes.add(documentCode);
        _documentManager.LoadDocuments(documentCodes, folderId);
    }

    /**
     * Builds the views of the document in the root layout.
     */
    private void buildDocument(XlDocument document) {
        // Only per-document state is reset here; views are added to _rootLayout without removing
        // any that are already in it.
        _document = document;
        _inputDocumentValues = new ConcurrentHashMap<>();
        _baselineValues = new HashMap<>();
        _draftId = "";
        _shownTopics = new ArrayList<>();
        _topicViews = new HashMap<>();
        _topicExpressions = new HashMap<>();
        _visibilityItems = new ArrayList<>();
        _viewPager = null;
        _pagerAdapter = null;
        _topicHeader = null;
        _topicHistory = new ArrayList<>();
        _flatButtons = new ArrayList<>();
        _buttonTopicIndex = new HashMap<>();
        _mapControls = new ArrayList<>();
        _fileControls = new ArrayList<>();
        _pendingPhotoView = null;

        try {
            // The app-wide configuration is shared between documents; a fresh one bound to the
            // application context is used only when getting it throws.
            _documentConfig = XlFinderApp.getDocumentConfig();
        } catch (Exception ex) {
            _documentConfig = new XlDocumentConfig(_activity.getApplicationContext());
        }

        // Kept on for the whole build, so the listeners the inputs register, and the fill by
        // applyDocumentObject, report no key events and run no visibility updates.
        _populating = true;
        try {
            if (document.getDocumentTopics() != null) {
                for (XlDocumentTopic topic : document.getDocumentTopics()) {
                    // Configuration topics feed the document configuration and get no page.
                    if (CONFIGURATION_TOPIC_TYPE_CODE.equalsIgnoreCase(topic.getdocumentTopicTypeCode())) {
                        _documentConfig.addDocumentTopicConfig(topic);
                    } else if (!"List".equals(topic.getdocumentTopicTypeCode())) {
                        // A "List" topic is what the document lists show of it (subtitle, image, route).
                        _shownTopics.add(topic);
                    }
                }
            }

            // A pager is used only in full screen with two or more topics; a single topic, or a
            // layout that is not full screen, is stacked.
            boolean usePager = _fullScreen && _shownTopics.size() > 1;
            DocumentTypeTopicHeaderViewMode headerViewMode = document.getDocumentTypeTopicHeaderViewMode() == null ? DocumentTypeTopicHeaderViewMode.TEXT : document.getDocumentTypeTopicHeaderViewMode();
            if (usePager) {
                // Created before the pages, as the buttons on them get the pager.
                _viewPager = new ViewPager(_activity);
                // A ViewPager needs an id to save and restore its state; generateViewId gives one
                // that does not clash with ids from layouts.
                _viewPager.setId(View.generateViewId());
            }

            for (int i = 0; i < _shownTopics.size(); i++) {
                XlDocumentTopic topic = _shownTopics.get(i);
                // Topic names are printed inside the pages only when several topics are stacked in
                // TEXT mode; in a pager the header shows the name instead.
                boolean showTopicName = !usePager && _shownTopics.size() > 1 && headerViewMode.equals(DocumentTypeTopicHeaderViewMode.TEXT);
                View page = buildTopicView(topic, i, _fullScreen, showTopicName);
                _topicViews.put(topic.getId(), page);
                _topicExpressions.put(topic.getId(), toExpressions(topic.getVisibilityExpressions()));
            }

            if (usePager) {
                // All pages stay attached, so the inputs of every page can be read and checked.
                _viewPager.setOffscreenPageLimit(_shownTopics.size());
                // The adapter gets _shownTopics itself as its original list and the same map of
                // page views.
                _pagerAdapter = new fragmentPagerAdapter(_shownTopics, _topicViews);
                _viewPager.setAdapter(_pagerAdapter);
                _viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Both depend on the current page: the header marks it, and flat buttons
                        // show completion relative to it.
                        updateTopicHeader();
                        refreshFlatButtons();
                    }
                });

                // Null for header modes without a view; then only the pager is added to the root.
                _topicHeader = createTopicHeader(headerViewMode);
                if (_topicHeader != null) {
                    _rootLayout.addView(_topicHeader);
                }
                // Zero height with weight 1 lets the pager fill all height the header leaves.
                _rootLayout.addView(_viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                for (XlDocumentTopic topic : _shownTopics) {
                    View page = _topicViews.get(topic.getId());
                    // In full screen each stacked page shares the height by weight; otherwise
                    // pages take their natural height.
                    if (_fullScreen) {
                        _rootLayout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                    } else {
                        _rootLayout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            // A document object given by the host fills the inputs while _populating is still on.
            if (_documentObject != null && _documentObject.getDocumentPropertyValues() != null) {
                applyDocumentObject(_documentObject, _folderDocumentObjectId);
            }
        } catch (Exception ex) {
            // Any failure during the build is logged, and visibility, header, baseline and the
            // created listener still run on the views made so far.
            ex.printStackTrace();
        } finally {
            _populating = false;
        }

        // Order matters: visibility reads the filled inputs, the header then reflects the visible
        // topics, and the baseline is taken last so initial and object values count as unchanged.
        evaluateVisibility();
        updateTopicHeader();
        captureBaseline();

        // Asked for after the baseline; its answer applies the values and takes a new baseline
        // itself.
        if (!_folderDocumentObjectId.isEmpty()) {
            loadDocumentObjectValues(_folderDocumentObjectId);
        }

        // The state is finished before the listener is called, so the listener sees
        // DocumentCreationFinished.
        _documentState = state.DocumentCreationFinished;
        if (_documentCreatedListener != null) {
            _documentCreatedListener.onDocumentCreated(_inputDocumentValues);
        }
    }

    /**
     * A page: the header elements, the body elements (scrolling in a full screen layout), the
     * footer elements.
     */
    private View buildTopicView(XlDocumentTopic topic, int topicIndex, boolean scrolling, boolean showTopicName) {
        LinearLayout page = new LinearLayout(_activity);
        page.setOrientation(LinearLayout.VERTICAL);

        // Kept in a field for the length of this call, so newTextView colours every text of the
        // topic; it is reset to null at the end.
        _topicForegroundColor = topic.getDocumentTopicForegroundColor() == null ? null : colorFromLong(topic.getDocumentTopicForegroundColor());
        setTopicBackground(page, topic);

        // Header and footer get side padding only, the body gets padding on all sides.
        LinearLayout headerArea = newVerticalLayout();
        LinearLayout bodyArea = newVerticalLayout();
        LinearLayout footerArea = newVerticalLayout();
        headerArea.setPadding(_padding, 0, _padding, 0);
        bodyArea.setPadding(_padding, _padding, _padding, _padding);
        footerArea.setPadding(_padding, 0, _padding, 0);

        if (showTopicName && topic.getdocumentTopicName() != null && !topic.getdocumentTopicName().isEmpty()) {
            TextView topicName = newTextView(topic.getdocumentTopicName(), 18);
            topicName.setTypeface(null, Typeface.BOLD);
            bodyArea.addView(topicName);
        }

        // Each part keeps its own stack of open containers (columns, lists, blocks).
        HashMap<DocumentElementLocation, ArrayList<ViewGroup>> containerStacks = new HashMap<>();
        if (topic.getdocumentElements() != null) {
            for (XlDocumentElement element : topic.getdocumentElements()) {
                // Elements without a location go to the body.
                DocumentElementLocation location = element.getDocumentElementLocation() == null ? DocumentElementLocation.BODY : element.getDocumentElementLocation();
                ArrayList<ViewGroup> stack = containerStacks.get(location);
                if (stack == null) {
                    stack = new ArrayList<>();
                    // Each stack starts with its part's own area at the bottom; the Begin,
                    // ColumnBreak and End cases only change entries above it, so the area is never
                    // popped.
                    stack.add(location.equals(DocumentElementLocation.HEADER) ? headerArea : (location.equals(DocumentElementLocation.FOOTER) ? footerArea : bodyArea));
                    containerStacks.put(location, stack);
                }
                // A failing element is skipped and logged; the rest of the topic still builds.
                try {
                    addElement(element, topicIndex, stack);
                } catch (Exception ex) {
                    Log.d("XL-INFO", "[XlDocumentUIManager] element not shown: " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }

        // Links come after all elements, at the end of the body.
        addTopicLinks(topic, bodyArea);

        page.addView(headerArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // setFillViewport lets a short body stretch to the page height inside the scroll view.
        if (scrolling) {
            ScrollView scrollView = new ScrollView(_activity);
            scrollView.setFillViewport(true);
            scrollView.addView(bodyArea, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
            page.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            page.addView(bodyArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        page.addView(footerArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Reset, so texts built outside a topic use the default colour.
        _topicForegroundColor = null;
        return page;
    }

    /**
     * The background colour and image of a topic; the display mode sets how much of it shows:
     * OPAQUE all, SEMITRANSPARENT half, TRANSPARENT nothing.
     */
    private void setTopicBackground(final LinearLayout page, XlDocumentTopic topic) {
        // Alpha of the background colour and image: 0 hides them, 128 shows half, 255 all.
        final int alpha;
        if (DocumentTopicBackgroundDisplayMode.TRANSPARENT.equals(topic.getDocumentTopicBackgroundDisplayMode())) {
            alpha = 0;
        } else if (DocumentTopicBackgroundDisplayMode.SEMITRANSPARENT.equals(topic.getDocumentTopicBackgroundDisplayMode())) {
            alpha = 128;
        } else {
            alpha = 255;
        }

        if (topic.getDocumentTopicBackgroundColor() != null) {
            int color = colorFromLong(topic.getDocumentTopicBackgroundColor());
            // The colour keeps its red, green and blue, and the display mode's alpha replaces its
            // own: SEMITRANSPARENT with 0xFF2040 gives argb(128, 0xFF, 0x20, 0x40).
            page.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }

        String imageId = topic.getDocumentTopicBackGroundImageId();
        // A transparent topic does not fetch its image at all.
        if (imageId != null && !imageId.isEmpty() && alpha > 0) {
            // The image is loaded into an unattached ImageView and then used as the page
            // background.
            final ImageView loader = new ImageView(_activity) {
                @Override
                public void setImageBitmap(Bitmap bm) {
                    super.setImageBitmap(bm);
                    // The image loader calls this only with a decoded bitmap; the null check keeps
                    // the colour background for any other caller.
                    if (bm != null) {
                        BitmapDrawable background = new BitmapDrawable(page.getResources(), bm);
                        background.setAlpha(alpha);
                        page.setBackground(background);
                    }
                }
            };
            // No progress bar, width limit or container; the id type makes the image a stored one,
            // read from or written to its XlImage file.
            addDocumentImageToImageView(_activity, imageId, null, loader, 0, null, "DocumentTopicBackgroundImageId", 0, false);
        }
    }

    /**
     * Adds the view of one element to the container on top of the stack, or opens or closes a
     * container.
     */
    private void addElement(XlDocumentElement element, int topicIndex, ArrayList<ViewGroup> stack) {
        // The element goes into the innermost open container of its part.
        ViewGroup container = stack.get(stack.size() - 1);
        HashMap<String, String> styles = parseStyles(element.getDocumentElementStyles());
        ArrayList<XlDocumentProperty> properties = element.getdocumentProperties() == null ? new ArrayList<XlDocumentProperty>() : element.getdocumentProperties();
        XlDocumentElementType elementType = element.getdocumentElementType();
        // An element without a type is ignored.
        if (elementType == null) {
            return;
        }

        View view = null;
        switch (elementType) {
            // Opens a horizontal row with its first column and pushes the column, so the next
            // elements land in it; visibility applies to the whole row.
            case XlDocumentElementType_BeginColumns: {
                LinearLayout columns = new LinearLayout(_activity);
                columns.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(columns, matchWidth());
                LinearLayout column = newVerticalLayout();
                columns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                stack.add(column);
                registerVisibility(columns, element.getVisibilityExpressions());
                return;
            }
            case XlDocumentElementType_ColumnBreak: {
                // A break acts only when the top container is a column of a row (its parent is
                // horizontal); elsewhere it is ignored.
                if (stack.size() > 1 && container.getParent() instanceof LinearLayout && ((LinearLayout) container.getParent()).getOrientation() == LinearLayout.HORIZONTAL) {
                    LinearLayout columns = (LinearLayout) container.getParent();
                    LinearLayout column = newVerticalLayout();
                    column.setPadding(dp(8), 0, 0, 0);
                    columns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    // The new column replaces the old one on the stack instead of being pushed, so
                    // one End closes the whole row however many breaks it had.
                    stack.set(stack.size() - 1, column);
                }
                return;
            }
            case XlDocumentElementType_BeginList: {
                LinearLayout list = newVerticalLayout();
                // The left indent marks the list's items.
                list.setPadding(dp(16), 0, 0, 0);
                container.addView(list, matchWidth());
                stack.add(list);
                registerVisibility(list, element.getVisibilityExpressions());
                return;
            }
            case XlDocumentElementType_BeginBlock: {
                LinearLayout block = newVerticalLayout();
                GradientDrawable border = new GradientDrawable();
                border.setStroke(dp(1), _activity.getResources().getColor(R.color.divider));
                border.setCornerRadius(dp(4));
                // The border keeps its stroke; a BackgroundColor style only adds a fill.
                if (styles.containsKey("backgroundcolor")) {
                    border.setColor(parseColor(styles.get("backgroundcolor"), Color.TRANSPARENT));
                }
                block.setBackground(border);
                block.setPadding(dp(8), dp(8), dp(8), dp(8));
                LinearLayout.LayoutParams params = matchWidth();
                params.setMargins(0, dp(4), 0, dp(4));
                container.addView(block, params);
                stack.add(block);
                registerVisibility(block, element.getVisibilityExpressions());
                return;
            }
            // The End types are interchangeable: any of them pops the top container, and an
            // unmatched End finds only the part's area and is ignored.
            case XlDocumentElementType_EndColumns:
            case XlDocumentElementType_EndList:
            case XlDocumentElementType_EndBlock:
                if (stack.size() > 1) {
                    stack.remove(stack.size() - 1);
                }
                return;
            case XlDocumentElementType_Header: {
                // Header text also takes $InsertProperty values and the text styles, on top of the
                // 20 sp bold default.
                TextView header = newTextView(substitute(propertyValue(properties, "Text")), 20);
                header.setTypeface(null, Typeface.BOLD);
                applyTextStyles(header, styles);
                view = header;
                break;
            }
            case XlDocumentElementType_Text:
                view = createTextView(properties, styles);
                break;
            case XlDocumentElementType_Image:
                view = createImageView(properties, styles);
                break;
            case XlDocumentElementType_Spacer: {
                View spacer = new View(_activity);
                // Height from the Height property, else from the style, in dp; 16 when neither
                // parses. "24.7" gives 24 dp, as parseInt cuts the fraction.
                spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(parseInt(firstNonEmpty(propertyValue(properties, "Height"), styles.get("height")), 16))));
                view = spacer;
                break;
            }
            case XlDocumentElementType_Line: {
                View line = new View(_activity);
                line.setBackgroundColor(parseColor(styles.get("color"), _activity.getResources().getColor(R.color.divider)));
                // At least one pixel, so a height that rounds to 0 still draws a line.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(parseInt(styles.get("height"), 1))));
                params.setMargins(0, dp(8), 0, dp(8));
                line.setLayoutParams(params);
                view = line;
                break;
            }
            case XlDocumentElementType_Url:
                view = createUrlView(properties, styles);
                break;
            case XlDocumentElementType_Audio:
                view = createAudioView(properties);
                break;
            case XlDocumentElementType_Video:
                view = createVideoView(properties);
                break;
            case XlDocumentElementType_YouTubeVideo:
                view = createYouTubeView(properties);
                break;
            case XlDocumentElementType_Html:
                view = createHtmlView(properties);
                break;
            case XlDocumentElementType_InputProperty:
                view = createInputElement(element, properties, styles, topicIndex, false);
                break;
            case XlDocumentElementType_InsertProperty:
                view = createInputElement(element, properties, styles, topicIndex, true);
                break;
            case XlDocumentElementType_OutputProperty:
                view = createOutputView(properties, styles);
                break;
            case XlDocumentElementType_FileLink:
                view = createFileLinkView(properties);
                break;
            case XlDocumentElementType_Button:
                view = createButtonView(element, properties, styles, topicIndex);
                break;
            case XlDocumentElementType_Map:
                view = createMapView(properties);
                break;
            // The element is logged and no view or visibility is registered for it.
            default:
                // Graphs and other element types have no view on this device.
                Log.d("XL-INFO", "[XlDocumentUIManager] element type not shown: " + elementType);
                return;
        }

        // Views that set no layout params fill the width; visibility is registered on the
        // element's outer view.
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(matchWidth());
            }
            container.addView(view);
            registerVisibility(view, element.getVisibilityExpressions());
        }
    }

    /**
     * The links of a topic to other documents; a link opens its document.
     */
    private void addTopicLinks(XlDocumentTopic topic, LinearLayout bodyArea) {
        if (topic.getDocumentLinks() == null) {
            return;
        }
        for (final XlDocumentLink link : topic.getDocumentLinks()) {
            TextView linkView;
            // Dynamic links are buttons; any other mode shows them as underlined link-coloured
            // text.
            if (XlDocumentTopic.DocumentTopicLinksDisplayMode.Dynamic.equals(topic.getDocumentTopicLinksDisplayMode())) {
                linkView = new Button(_activity);
                linkView.setText(link.getDocumentLinkName());
            } else {
                linkView = newTextView(link.getDocumentLinkName(), 16);
                linkView.setTextColor(Color.parseColor("#1565C0"));
                linkView.setPaintFlags(linkView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                linkView.setPadding(0, dp(8), 0, dp(8));
            }
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLinkedDocument(link);
                }
            });
            bodyArea.addView(linkView, matchWidth());
        }
    }

    private void openLinkedDocument(XlDocumentLink link) {
        // Without the container view the fragment cannot be placed, so a tap does nothing.
        if (_activity == null || _activity.findViewById(R.id.container) == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A folder document id is only put in when present; the code and folder are put in as
        // empty strings when missing.
        if (link.getFolderDocumentId() != null && !link.getFolderDocumentId().isEmpty()) {
            bundle.putString("FolderDocumentId", link.getFolderDocumentId());
        }
        bundle.putString("DocumentCode", link.getDocumentCode() == null ? "" : link.getDocumentCode());
        bundle.putString("FolderId", link.getFolderId() == null ? "" : link.getFolderId());
        nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment fragment = new nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment();
        fragment.setArguments(bundle);
        // Added to the back stack, so Back returns to this document.
        _activity.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, fragment).addToBackStack("stack").commit();
    }

    /**
     * The header above the pager: the name of the current topic (TEXT), a bullet per topic
     * (BULLETS) or a button per topic (BUTTONS, ACTIONBUTTONS).
     */
    private View createTopicHeader(DocumentTypeTopicHeaderViewMode headerViewMode) {
        // The views are empty here; updateTopicHeader fills them with the current topics.
        switch (headerViewMode) {
            case TEXT: {
                TextView title = newTextView("", 18);
                title.setTypeface(null, Typeface.BOLD);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setPadding(_padding, dp(8), _padding, dp(8));
                return title;
            }
            case BULLETS: {
                LinearLayout bullets = new LinearLayout(_activity);
                bullets.setOrientation(LinearLayout.HORIZONTAL);
                bullets.setGravity(Gravity.CENTER_HORIZONTAL);
                bullets.setPadding(0, dp(8), 0, dp(8));
                return bullets;
            }
            case BUTTONS:
            case ACTIONBUTTONS: {
                HorizontalScrollView scrollView = new HorizontalScrollView(_activity);
                LinearLayout buttons = new LinearLayout(_activity);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                scrollView.addView(buttons);
                return scrollView;
            }
            // Other header modes get no header view.
            default:
                return null;
        }
    }

    /**
     * Shows the current topic in the header.
     */
    private void updateTopicHeader() {
        if (_topicHeader == null || _viewPager == null || _pagerAdapter == null) {
            return;
        }
        // Uses the visible topics, so hidden topics get no button or bullet and the positions
        // match the pager.
        final ArrayList<XlDocumentTopic> topics = _pagerAdapter.getDocumentTopics();
        int current = _viewPager.getCurrentItem();
        // The header mode is told by the view class: TextView for TEXT, HorizontalScrollView for
        // the button modes, LinearLayout for the bullets.
        if (_topicHeader instanceof TextView) {
            ((TextView) _topicHeader).setText(current < topics.size() ? topics.get(current).getdocumentTopicName() : "");
        } else if (_topicHeader instanceof HorizontalScrollView) {
            LinearLayout buttons = (LinearLayout) ((HorizontalScrollView) _topicHeader).getChildAt(0);
            // The buttons are rebuilt on every call, as the visible topics may have changed.
            buttons.removeAllViews();
            for (int i = 0; i < topics.size(); i++) {
                final int position = i;
                Button button = new Button(_activity);
                button.setText(topics.get(i).getdocumentTopicName());
                // The button of the current topic is disabled to mark it.
                button.setEnabled(i != current);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _viewPager.setCurrentItem(position);
                    }
                });
                buttons.addView(button);
            }
        } else if (_topicHeader instanceof LinearLayout) {
            LinearLayout bullets = (LinearLayout) _topicHeader;
            bullets.removeAllViews();
            for (int i = 0; i < topics.size(); i++) {
                View bullet = new View(_activity);
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                // Dark for the current topic, light for the others.
                dot.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
                bullet.setBackground(dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.setMargins(dp(4), 0, dp(4), 0);
                bullets.addView(bullet, params);
            }
        }
    }
    //endregion

    //region Element_Views
    private View createTextView(ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles) {
        String text = substitute(propertyValue(properties, "Text"));
        TextView textView = newTextView("", 16);
        // Text with both angle brackets is taken as HTML; LinkMovementMethod makes its links
        // tappable. Plain text containing both, such as "a < b > c", also goes this way.
        if (text.contains("<") && text.contains(">")) {
            textView.setText(Html.fromHtml(text));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Auto-linking follows the build flag and applies only to plain text.
            if (BuildConfig.Autolink) {
                textView.setAutoLinkMask(Linkify.ALL);
            }
            textView.setText(text);
        }
        applyTextStyles(textView, styles);
        LinearLayout.LayoutParams params = matchWidth();
        params.setMargins(0, dp(4), 0, dp(4));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * An image element: the image of its ElementId; a tap opens its Url, or else the image in
     * full size.
     */
    private View createImageView(ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles) {
        final String elementId = propertyValue(properties, "ElementId");
        final String url = substitute(propertyValue(properties, "Url"));
        // An image element without an ElementId shows nothing.
        if (elementId.isEmpty()) {
            return null;
        }
        FrameLayout frame = new FrameLayout(_activity);
        ImageView imageView = new ImageView(_activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(_activity);
        progressBar.setIndeterminate(true);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        boolean circle = "circle".equalsIgnoreCase(styles.get("image"));
        // Width limit 0 here; _requestImageWithScreenSize may still scale the image to the screen
        // width.
        addDocumentImageToImageView(_activity, elementId, progressBar, imageView, 0, null, "DocumentElementId", 0, circle);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Url wins over the full-size view; it was taken with $InsertProperty values
                // filled in when the view was built.
                if (!url.isEmpty()) {
                    openUrl(url);
                } else if (_activity != null && _activity.findViewById(R.id.container) != null) {
                    XlDocumentPhotoFragment photoFragment = new XlDocumentPhotoFragment(_activity, XlDocumentUIManager.this, elementId);
                    _activity.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, photoFragment).addToBackStack("stack").commit();
                }
            }
        });
        LinearLayout.LayoutParams params = matchWidth();
        params.setMargins(0, dp(4), 0, dp(4));
        frame.setLayoutParams(params);
        return frame;
    }

    private View createUrlView(ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles) {
        // Without Text the address itself is shown.
        final String url = substitute(propertyValue(properties, "Url"));
        String text = substitute(propertyValue(properties, "Text"));
        TextView urlView = newTextView(text.isEmpty() ? url : text, 16);
        urlView.setTextColor(Color.parseColor("#1565C0"));
        urlView.setPaintFlags(urlView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        applyTextStyles(urlView, styles);
        urlView.setPadding(0, dp(8), 0, dp(8));
        urlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(url);
            }
        });
        return urlView;
    }

    private void openUrl(String url) {
        // Null or empty addresses, or no activity, make a tap do nothing.
        if (url == null || url.isEmpty() || _activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            _activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.d("XL-INFO", "[XlDocumentUIManager] no app for " + url);
        }
    }

    /**
     * The address of a media file or image on the server's Documents service.
     */
    private String getDocumentsServiceUrl(String idType, String id) {
        MapLibraryManager mapLibraryManager = XlFinderApp.getMapLibraryManager();
        // Null until the library is connected; callers that get null do not fetch.
        if (mapLibraryManager == null || mapLibraryManager.getConnection() == null) {
            return null;
        }
        // The host address comes from the library's connection; the kind of id is the query key,
        // as in "DocumentElementId=" followed by the id.
        return "http://" + mapLibraryManager.getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&" + idType + "=" + id;
    }

    /**
     * An audio element: a play button that plays the stored XlMedia-&lt;id&gt; file, or else
     * streams it from the server.
     */
    private View createAudioView(ArrayList<XlDocumentProperty> properties) {
        final String elementId = propertyValue(properties, "ElementId");
        if (elementId.isEmpty()) {
            return null;
        }
        final Button playButton = new Button(_activity);
        playButton.setText(getCustomText("inputform_play", R.string.inputform_play));
        playButton.setOnClickListener(new View.OnClickListener() {
            // One player per button: a button controls only its own player, while _mediaPlayers
            // lets pause and destroy reach all of them.
            private MediaPlayer _mediaPlayer;

            @Override
            public void onClick(View v) {
                try {
                    // A tap while playing stops and releases, so the button toggles.
                    if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
                        _mediaPlayer.stop();
                        _mediaPlayer.release();
                        _mediaPlayers.remove(_mediaPlayer);
                        _mediaPlayer = null;
                        return;
                    }
                    // A finished or not yet prepared player is released before a new one is made.
                    if (_mediaPlayer != null) {
                        _mediaPlayer.release();
                        _mediaPlayers.remove(_mediaPlayer);
                    }
                    _mediaPlayer = new MediaPlayer();
                    _mediaPlayers.add(_mediaPlayer);
                    // A stored copy plays from the file; otherwise the Documents service address
                    // is used.
                    File media = _activity.getFileStreamPath("XlMedia-" + elementId);
                    if (media.exists()) {
                        _mediaPlayer.setDataSource(media.getAbsolutePath());
                    } else {
                        _mediaPlayer.setDataSource(getDocumentsServiceUrl("DocumentElementAudioId", elementId));
                    }
                    _mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    // prepareAsync keeps the UI thread free; playback starts in onPrepared.
                    _mediaPlayer.prepareAsync();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A player that failed to set up is released and forgotten, so the next tap
                    // starts afresh.
                    if (_mediaPlayer != null) {
                        _mediaPlayer.release();
                        _mediaPlayers.remove(_mediaPlayer);
                        _mediaPlayer = null;
                    }
                }
            }
        });
        return playButton;
    }

    /**
     * A video element: a play button that opens the video in a player app.
     */
    private View createVideoView(ArrayList<XlDocumentProperty> properties) {
        final String elementId = propertyValue(properties, "ElementId");
        if (elementId.isEmpty()) {
            return null;
        }
        Button playButton = new Button(_activity);
        playButton.setText(getCustomText("inputform_play", R.string.inputform_play));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is made at the tap, so a library connected after the document was
                // built is used.
                String url = getDocumentsServiceUrl("DocumentElementVideoId", elementId);
                if (url == null) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The video type lets the system offer a video player for the stream.
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    _activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.d("XL-INFO", "[XlDocumentUIManager] no video player");
                }
            }
        });
        return playButton;
    }

    /**
     * A YouTube element: the embedded player of the video in a web view. The video is given by a
     * Url property, or by its video id in ElementId.
     */
    private View createYouTubeView(ArrayList<XlDocumentProperty> properties) {
        String url = substitute(propertyValue(properties, "Url"));
        if (url.isEmpty()) {
            // ElementId first, then VideoId, when no Url is given.
            String videoId = firstNonEmpty(propertyValue(properties, "ElementId"), propertyValue(properties, "VideoId"));
            if (videoId.isEmpty()) {
                return null;
            }
            url = "https://www.youtube.com/embed/" + videoId;
        }
        WebView webView = new WebView(_activity);
        // The embedded player page needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // A fixed height, as a web view has no natural height before its page loads.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(220)));
        return webView;
    }

    private View createHtmlView(ArrayList<XlDocumentProperty> properties) {
        // Html first, then Text, both with $InsertProperty values filled in.
        String html = substitute(firstNonEmpty(propertyValue(properties, "Html"), propertyValue(properties, "Text")));
        if (html.isEmpty()) {
            return null;
        }
        WebView webView = new WebView(_activity);
        // No base URL is given, so relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return webView;
    }

    /**
     * An output property: the name and the value of each property.
     */
    private View createOutputView(ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles) {
        LinearLayout layout = newVerticalLayout();
        for (XlDocumentProperty property : properties) {
            String name = property.getDocumentPropertyName() == null ? "" : property.getDocumentPropertyName();
            // The value, else the default value, with $InsertProperty values filled in.
            String value = substitute(firstNonEmpty(property.getdocumentPropertyValue(), property.getDocumentPropertyDefaultValue()));
            // The name is shown unless it is empty or the label position is NONE; a null label
            // position still shows it.
            if (!name.isEmpty() && !DocumentPropertyLabelPosition.NONE.equals(property.getDocumentPropertyLabelPosition())) {
                TextView label = newTextView(name, 14);
                label.setTypeface(null, Typeface.BOLD);
                layout.addView(label);
            }
            TextView valueView = newTextView(value, 16);
            applyTextStyles(valueView, styles);
            layout.addView(valueView);
        }
        return layout;
    }

    /**
     * A file link: the row of the file (FileId in FolderId), that downloads and opens it.
     */
    private View createFileLinkView(ArrayList<XlDocumentProperty> properties) {
        String fileId = propertyValue(properties, "FileId");
        String folderId = propertyValue(properties, "FolderId");
        if (fileId.isEmpty()) {
            return null;
        }
        LinearLayout layout = newVerticalLayout();
        // When the file manager or viewer cannot be made, the FileName property is shown as plain
        // text instead.
        try {
            XlFileManager fileManager = new XlFileManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);
            XlFilesViewer filesViewer = new XlFilesViewer(_activity, this, fileManager);
            filesViewer.addSingleFileToLayout(layout, fileId, folderId, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            layout.addView(newTextView(propertyValue(properties, "FileName"), 16));
        }
        return layout;
    }

    /**
     * A map of the element's LocationDescription and/or Latitude and Longitude.
     */
    private View createMapView(ArrayList<XlDocumentProperty> properties) {
        try {
            XlGoogleMapsControl mapsControl = new XlGoogleMapsControl(_activity, _activity, properties);
            String latitude = propertyValue(properties, "Latitude");
            String longitude = propertyValue(properties, "Longitude");
            // Coordinates are set only when both are given; a text that is not a number ends in
            // the catch and the map is left out.
            if (!latitude.isEmpty() && !longitude.isEmpty()) {
                mapsControl.setLatitude(Double.valueOf(latitude));
                mapsControl.setLongitude(Double.valueOf(longitude));
            }
            _mapControls.add(mapsControl);
            return mapsControl;
        } catch (Exception ex) {
            // The element is left out and the document still builds.
            Log.d("XL-INFO", "[XlDocumentUIManager] map not shown: " + ex.getMessage());
            return null;
        }
    }

    /**
     * A document button. Its properties: Text (label), ButtonAction (XlActionButton.ButtonAction
     * code), Url, FolderDocumentId (the document GotoDocument opens); any other property is the
     * button's own property code and value (e.g. "count" = "+1" for GotoTopic, a configuration
     * field, an e-mail address or phone number). A GotoTopic button of a document that is completed
     * per topic, or with the style Flat, is shown as a flat button with the completion of its
     * target topic.
     */
    private View createButtonView(XlDocumentElement element, ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles, final int topicIndex) {
        String text = "";
        String action = "";
        String url = "";
        String folderDocumentId = "";
        String buttonPropertyCode = "";
        String buttonPropertyValue = "";
        // Properties other than the four known codes are the button's own; when there are several,
        // the last one wins.
        for (XlDocumentProperty property : properties) {
            String code = property.getdocumentPropertyCode() == null ? "" : property.getdocumentPropertyCode();
            String value = property.getdocumentPropertyValue() == null ? "" : property.getdocumentPropertyValue();
            if (code.equals("Text")) {
                text = value;
            } else if (code.equals("ButtonAction")) {
                action = value;
            } else if (code.equals("Url")) {
                url = value;
            } else if (code.equals("FolderDocumentId")) {
                folderDocumentId = value;
            } else {
                buttonPropertyCode = code;
                buttonPropertyValue = value;
            }
        }
        // Without a Text property the first property's name is the label.
        if (text.isEmpty() && !properties.isEmpty()) {
            text = properties.get(0).getDocumentPropertyName() == null ? "" : properties.get(0).getDocumentPropertyName();
        }

        XlActionButton.ButtonAction buttonAction = null;
        try {
            // The action is a number; non-numeric text throws and is caught, and a null action
            // means no button is shown.
            buttonAction = XlActionButton.ButtonAction.fromInteger(Integer.valueOf(action.trim()));
        } catch (Exception ex) {
            Log.d("XL-INFO", "[XlDocumentUIManager] button without a known action: " + action);
        }
        if (buttonAction == null) {
            return null;
        }

        // The button gets the pager made in buildDocument before the pages, or null in a stacked
        // layout, and the shared configuration values.
        final XlActionButton button = new XlActionButton(_activity, _documentConfig, _documentConfig.getConfigurationValues(), buttonPropertyCode, buttonPropertyValue,
                _viewPager, folderDocumentId, _documentActionsListener, _buttonActionListener, _customButtonActionListener);
        button.setText(substitute(text));
        // The button puts the $InsertProperty values in at the tap, so the URL can take the input of that moment.
        button.setUrl(url);
        button.setButtonAction(buttonAction);
        button.setDocumentObject(_documentObject);
        // The colour is masked to 0xRRGGBB: "#FF336699" parses to 0xFF336699 and gives 0x336699; a
        // CornerRadius style without a colour passes -1 with the radius.
        if (styles.containsKey("backgroundcolor") || styles.containsKey("cornerradius")) {
            // XlActionButton takes the colour as 0xRRGGBB, and -1 for none.
            button.setBackground(styles.containsKey("backgroundcolor") ? parseColor(styles.get("backgroundcolor"), Color.TRANSPARENT) & 0xFFFFFF : -1, dp(parseInt(styles.get("cornerradius"), 0)));
        }
        if (styles.containsKey("textcolor")) {
            button.setTextColor(parseColor(styles.get("textcolor"), Color.BLACK));
        }
        // Remembered for refreshFlatButtons, which passes the index on to the completion
        // calculation.
        _buttonTopicIndex.put(button, topicIndex);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page is pushed before the button moves the pager, so Back can return
                // to it.
                if (button.getButtonAction() == XlActionButton.ButtonAction.GoToTopicWithBackButton && _viewPager != null) {
                    _topicHistory.add(_viewPager.getCurrentItem());
                }
                // The button reads the form as it is at the moment of the click.
                button.setInputDocumentValues(new HashMap<String, InputDocumentValue>(_inputDocumentValues));
                // The user properties are also gathered at the click, so they include the latest
                // input.
                button.setUserProperties(getUserProperties());
                button.startAction();
            }
        };

        // Flat: the Flat style, or a GotoTopic button with a count property in a document
        // completed per topic.
        boolean flat = styles.containsKey("flat") || (buttonAction == XlActionButton.ButtonAction.GotoTopic && "count".equalsIgnoreCase(buttonPropertyCode)
                && DocumentTypeCompletionMode.TOPIC.equals(_document.getDocumentTypeCompletionMode()));
        if (flat) {
            // The XlActionButton itself is not added to the layout: the inflated flat view shows
            // its text, forwards clicks to it and is handed to it to show completion.
            View flatButton = View.inflate(_activity, R.layout.flat_button, null);
            ((TextView) flatButton.findViewById(R.id.flat_button_text)).setText(button.getText());
            flatButton.setOnClickListener(clickListener);
            button.setFlatButton(flatButton);
            _flatButtons.add(button);
            LinearLayout.LayoutParams params = matchWidth();
            params.setMargins(0, dp(2), 0, dp(2));
            flatButton.setLayoutParams(params);
            return flatButton;
        }
        button.setOnClickListener(clickListener);
        return button;
    }

    /**
     * Values a button uses for chats, urls, documents and the registration of a user: the insert
     * properties, the values of the document object and the current input, by property code.
     */
    private HashMap<String, String> getUserProperties() {
        // Later sources override earlier ones with the same key: insert properties, then the
        // document object's values, then the current non-empty inputs.
        HashMap<String, String> userProperties = new HashMap<>();
        for (insertProperty property : _insertProperties) {
            if (property.getKey() != null && property.getValue() != null) {
                userProperties.put(property.getKey(), property.getValue());
            }
        }
        if (_documentObject != null && _documentObject.getDocumentPropertyValues() != null) {
            for (XlDocumentPropertyValue value : _documentObject.getDocumentPropertyValues()) {
                if (value.getDocumentPropertyCode() != null && value.getDocumentPropertyValue() != null) {
                    userProperties.put(value.getDocumentPropertyCode(), value.getDocumentPropertyValue());
                }
            }
        }
        XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
        for (InputDocumentValue inputDocumentValue : _inputDocumentValues.values()) {
            // Images and files are left out; inputs without a property are skipped.
            if (inputDocumentValue.getDocumentProperty() == null || inputDocumentValue.getDocumentProperty().getDocumentPropertyType() == DocumentPropertyType.IMAGE
                    || inputDocumentValue.getDocumentProperty().getDocumentPropertyType() == DocumentPropertyType.FILE) {
                continue;
            }
            XlDocumentPropertyValue value = documentObjectManager.getValueFromInputDocumentItem(inputDocumentValue);
            // Empty inputs do not override values from the insert properties or the document
            // object.
            if (value != null && value.getDocumentPropertyValue() != null && !value.getDocumentPropertyValue().isEmpty()) {
                userProperties.put(value.getDocumentPropertyCode(), value.getDocumentPropertyValue());
            }
        }
        return userProperties;
    }

    /**
     * Recalculates the completion marks of the flat buttons.
     */
    private void refreshFlatButtons() {
        for (XlActionButton button : _flatButtons) {
            Integer topicIndex = _buttonTopicIndex.get(button);
            // A button without a recorded topic is calculated against topic 0.
            button.calculateFlatButtonModeCompletion(_inputDocumentValues, topicIndex == null ? 0 : topicIndex);
        }
    }

    /**
     * The save requests of the document's buttons.
     */
    private XlActionButton.ButtonActionListener _buttonActionListener = new XlActionButton.ButtonActionListener() {
        @Override
        public void saveDocumentRequested(boolean close, boolean update, XlActionButton.validationDoneListener finished) {
            // saveDocument validates first; when the input is not valid it returns without calling
            // finished.
            saveDocument(close, update, finished);
        }

        @Override
        public void documentCompletionTypesRefreshNeeded() {
            // Lets a button ask for the completion marks after it changed something.
            refreshFlatButtons();
        }
    };
    //endregion

    //region Input_Views
    /**
     * The inputs of an input (or insert) property element: one labelled control per property.
     * Insert properties show the value that the caller offers under the property code.
     */
    private View createInputElement(XlDocumentElement element, ArrayList<XlDocumentProperty> properties, HashMap<String, String> styles, int topicIndex, boolean insert) {
        LinearLayout elementLayout = newVerticalLayout();
        // Each property of the element gets its own labelled control; null controls are skipped.
        for (XlDocumentProperty property : properties) {
            View inputView = createInputView(element, property, styles, topicIndex, insert);
            if (inputView != null) {
                elementLayout.addView(inputView);
            }
        }
        LinearLayout.LayoutParams params = matchWidth();
        params.setMargins(0, dp(4), 0, dp(4));
        elementLayout.setLayoutParams(params);
        return elementLayout;
    }

    private View createInputView(XlDocumentElement element, final XlDocumentProperty property, HashMap<String, String> styles, int topicIndex, boolean insert) {
        // A property without a type becomes a STRING text input.
        DocumentPropertyType type = property.getDocumentPropertyType() == null ? DocumentPropertyType.STRING : property.getDocumentPropertyType();
        DocumentPropertyDisplayMode displayMode = property.getDocumentPropertyDisplayMode() == null ? DocumentPropertyDisplayMode.INPUTOUTPUT : property.getDocumentPropertyDisplayMode();
        // Editable only in INPUTOUTPUT mode, a missing mode counting as INPUTOUTPUT, and never for
        // insert elements.
        boolean enabled = !insert && displayMode.equals(DocumentPropertyDisplayMode.INPUTOUTPUT);
        String name = property.getDocumentPropertyName() == null ? "" : property.getDocumentPropertyName();

        final InputDocumentValue inputDocumentValue = new InputDocumentValue();
        inputDocumentValue.setDocumentElement(element);
        inputDocumentValue.setDocumentProperty(property);
        inputDocumentValue.setViewPagerPosition(topicIndex);
        inputDocumentValue.setMandatory(DocumentPropertyRequirementType.MANDATORY.equals(property.getDocumentPropertyRequirementType()));
        // These limits come from the element's styles, so all properties of one element share
        // them; 0 means no limit.
        inputDocumentValue.setMaxLength(parseInt(styles.get("maxlength"), 0));
        inputDocumentValue.setMinLength(parseInt(styles.get("minlength"), 0));
        inputDocumentValue.setStringConstraint(parseInt(styles.get("stringconstraint"), 0));
        inputDocumentValue.setMinSelectCount(parseInt(styles.get("minselectcount"), 0));
        inputDocumentValue.setMaxSelectCount(parseInt(styles.get("maxselectcount"), 0));
        inputDocumentValue.setImageAsCircle("circle".equalsIgnoreCase(styles.get("image")));

        String initialValue;
        if (insert) {
            // A property with code Insert takes its key from its value: code Insert with value
            // City reads the insert property City. Otherwise the code is the key, and the caller's
            // value wins over the property's own.
            String key = property.getdocumentPropertyCode();
            if ("Insert".equals(key)) {
                key = property.getdocumentPropertyValue();
            }
            initialValue = firstNonEmpty(getInsertPropertyValue(key), substitute(firstNonEmpty(property.getdocumentPropertyValue(), property.getDocumentPropertyDefaultValue())));
        } else {
            initialValue = substitute(firstNonEmpty(property.getdocumentPropertyValue(), property.getDocumentPropertyDefaultValue()));
        }

        LinearLayout container = new LinearLayout(_activity);
        DocumentPropertyLabelPosition labelPosition = property.getDocumentPropertyLabelPosition() == null ? DocumentPropertyLabelPosition.TOP : property.getDocumentPropertyLabelPosition();
        // BOOL stays vertical, as its label is the check box text itself.
        container.setOrientation(labelPosition.equals(DocumentPropertyLabelPosition.LEFT) && type != DocumentPropertyType.BOOL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (labelPosition.equals(DocumentPropertyLabelPosition.LEFT)) {
            container.setGravity(Gravity.CENTER_VERTICAL);
        }

        // No separate label for NONE, BOOL or an empty name.
        if (!labelPosition.equals(DocumentPropertyLabelPosition.NONE) && type != DocumentPropertyType.BOOL && !name.isEmpty()) {
            TextView label = newTextView(inputDocumentValue.isMandatory() ? name + " *" : name, 14);
            label.setTypeface(null, Typeface.BOLD);
            if (container.getOrientation() == LinearLayout.HORIZONTAL) {
                label.setPadding(0, 0, dp(8), 0);
                // Label weight 1 and control weight 2 give the label a third of the row.
                container.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            } else {
                container.addView(label);
            }
        }

        View control;
        switch (type) {
            case BOOL:
                control = createBoolInput(inputDocumentValue, name, initialValue);
                break;
            case RANGE:
                control = createRangeInput(inputDocumentValue, styles, initialValue);
                break;
            case MULTIPLESELECT:
                control = createMultipleSelectInput(inputDocumentValue, property, styles, initialValue);
                break;
            case DATE:
            case TIME:
            case DATETIME:
                control = createDateInput(inputDocumentValue, type, initialValue);
                break;
            case IMAGE:
                control = createImageInput(inputDocumentValue, styles, enabled);
                break;
            case FILE:
                control = createFileInput(inputDocumentValue, styles);
                break;
            case VIDEO:
                control = createVideoInput(inputDocumentValue, styles, enabled);
                break;
            default:
                control = createTextInput(inputDocumentValue, property, type, initialValue);
                break;
        }
        // Called after the control is made, as setInputEnabled works on its input item.
        setInputEnabled(inputDocumentValue, enabled);

        if (container.getOrientation() == LinearLayout.HORIZONTAL) {
            container.addView(control, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
        } else {
            container.addView(control, matchWidth());
        }

        // The info line goes under the whole labelled control, and the outer layout then takes its
        // place as the element view.
        String infoText = property.getDocumentPropertyInfoText();
        if (infoText != null && !infoText.isEmpty()) {
            TextView info = newTextView(infoText, 12);
            info.setTextColor(_activity.getResources().getColor(R.color.text_secondary));
            LinearLayout outer = newVerticalLayout();
            outer.addView(container, matchWidth());
            outer.addView(info);
            container = outer;
        }

        // HIDDEN inputs are laid out but not shown; validateInput still checks them.
        if (displayMode.equals(DocumentPropertyDisplayMode.HIDDEN)) {
            container.setVisibility(View.GONE);
        }
        // The element view is where isShown starts walking up the view tree.
        inputDocumentValue.setElementView(container);
        // Keyed by property id: a property id met twice replaces the earlier input in the map,
        // while both views stay in the layout.
        _inputDocumentValues.put(property.getId(), inputDocumentValue);
        return container;
    }

    /**
     * STRING, TEXT, INTEGER and FLOAT: an EditText. String constraint 5 is an e-mail address, 10 a
     * password. A postal code field offers the known postal codes and fills City, Street,
     * Municipality and Province of the form.
     */
    private View createTextInput(final InputDocumentValue inputDocumentValue, final XlDocumentProperty property, DocumentPropertyType type, String initialValue) {
        final EditText editText;
        // The autocomplete field is used only when postal codes are known and the property code is
        // PostalCode in any case.
        if (_postalCodes != null && !_postalCodes.isEmpty() && "PostalCode".equalsIgnoreCase(property.getdocumentPropertyCode())) {
            AutoCompleteTextView autoComplete = new AutoCompleteTextView(_activity);
            ArrayList<String> postalCodes = new ArrayList<>(_postalCodes.keySet());
            Collections.sort(postalCodes);
            autoComplete.setAdapter(new ArrayAdapter<String>(_activity, android.R.layout.simple_dropdown_item_1line, postalCodes));
            // Suggestions appear from the first typed character, sorted as strings.
            autoComplete.setThreshold(1);
            editText = autoComplete;
        } else {
            editText = new EditText(_activity);
        }

        int inputType;
        switch (type) {
            case INTEGER:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case FLOAT:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                editText.setMinLines(3);
                editText.setGravity(Gravity.TOP | Gravity.START);
                break;
            default:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
        }
        // The string constraint replaces the type's input type entirely, so an INTEGER with
        // constraint 5 gets the e-mail keyboard.
        if (inputDocumentValue.getStringConstraint() == 5) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        } else if (inputDocumentValue.getStringConstraint() == 10) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        editText.setInputType(inputType);
        // Typing past the limit is blocked by the filter; text set in code is cut by it as well.
        if (inputDocumentValue.getMaxLength() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputDocumentValue.getMaxLength())});
        }
        if (property.getDocumentPropertyHint() != null && !property.getDocumentPropertyHint().isEmpty()) {
            editText.setHint(property.getDocumentPropertyHint());
        }
        // Set before the watcher is added, so the initial text fires nothing.
        editText.setText(initialValue);
        inputDocumentValue.setInputItem(editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change clears an error shown by validateInput.
                editText.setError(null);
                if (!_populating && _inputFieldKeyListener != null) {
                    _inputFieldKeyListener.onkeyPressed(property.getdocumentPropertyCode());
                }
                // This runs even while populating, so a restored postal code also fills empty
                // address fields.
                if (_postalCodes != null && "PostalCode".equalsIgnoreCase(property.getdocumentPropertyCode())) {
                    fillFromPostalCode(s.toString());
                }
                // onInputChanged does nothing while populating, so fills only update visibility
                // once afterwards.
                onInputChanged();
            }
        });
        return editText;
    }

    /**
     * Puts the region of a known postal code in the City, Street, Municipality and Province
     * fields of the form.
     */
    private void fillFromPostalCode(String postalCode) {
        // The trimmed text first, then its upper case form: " 1234ab " finds the key "1234AB".
        TimeSlotRegion region = _postalCodes.get(postalCode.trim());
        if (region == null) {
            region = _postalCodes.get(postalCode.trim().toUpperCase(Locale.ROOT));
        }
        if (region == null) {
            return;
        }
        HashMap<String, String> regionValues = new HashMap<>();
        regionValues.put("city", region.getRegionCity());
        regionValues.put("street", region.getRegionStreet());
        regionValues.put("municipality", region.getRegionMunicipality());
        regionValues.put("province", region.getRegionProvince());
        for (InputDocumentValue inputDocumentValue : _inputDocumentValues.values()) {
            // Only text inputs can take a region part.
            if (inputDocumentValue.getDocumentProperty() == null || !(inputDocumentValue.getInputItem() instanceof EditText)) {
                continue;
            }
            // The property code in lower case picks the region part, so City and CITY both match.
            String value = regionValues.get(inputDocumentValue.getDocumentProperty().getdocumentPropertyCode().toLowerCase(Locale.ROOT));
            EditText editText = (EditText) inputDocumentValue.getInputItem();
            // Only empty fields are filled, so typed values are kept; setText there runs those
            // fields' own watchers.
            if (value != null && editText.getText().toString().isEmpty()) {
                editText.setText(value);
            }
        }
    }

    private View createBoolInput(InputDocumentValue inputDocumentValue, String name, String initialValue) {
        CheckBox checkBox = new CheckBox(_activity);
        checkBox.setText(inputDocumentValue.isMandatory() && !name.isEmpty() ? name + " *" : name);
        // Boolean.parseBoolean checks the box only for "true" in any case; "1" or "yes" leave it
        // unchecked.
        checkBox.setChecked(Boolean.parseBoolean(initialValue.trim()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onInputChanged();
            }
        });
        inputDocumentValue.setInputItem(checkBox);
        return checkBox;
    }

    /**
     * RANGE: a SeekBar from 0 to the style's Max (default 10) with its value beside it.
     */
    private View createRangeInput(InputDocumentValue inputDocumentValue, HashMap<String, String> styles, String initialValue) {
        LinearLayout layout = new LinearLayout(_activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final SeekBar seekBar = new SeekBar(_activity);
        // Max from the style, default 10; "7.9" gives 7 through parseInt.
        seekBar.setMax(parseInt(styles.get("max"), 10));
        // SeekBar keeps the progress within 0 and max, so a value above max shows as max.
        seekBar.setProgress(parseInt(initialValue, 0));
        final TextView valueText = newTextView(String.valueOf(seekBar.getProgress()), 16);
        valueText.setMinWidth(dp(32));
        valueText.setGravity(Gravity.CENTER);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress));
                // Runs for changes from code too; onInputChanged skips them while populating.
                onInputChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(valueText);
        // The SeekBar, not the row with its value text, is the input item that readers see.
        inputDocumentValue.setInputItem(seekBar);
        return layout;
    }

    /**
     * MULTIPLESELECT. With a RuleCode style: a field that shows the chosen search item of the rule
     * (its id in the tag), chosen in a search dialog. Otherwise: a check box per option; the
     * options are the property value "id:label;id:label" (an option without id gets its number),
     * and the ids of the checked boxes are the value. With MaxSelectCount 1 the boxes act as radio
     * buttons. The default value (ids) is checked when the build allows defaults for multiple
     * selects.
     */
    private View createMultipleSelectInput(final InputDocumentValue inputDocumentValue, XlDocumentProperty property, HashMap<String, String> styles, String initialValue) {
        final String ruleCode = styles.get("rulecode");
        if (ruleCode != null && !ruleCode.isEmpty()) {
            final TextView selectView = newTextView(getCustomText("inputform_choose", R.string.inputform_choose), 16);
            selectView.setPadding(0, dp(8), 0, dp(8));
            // The rule code goes in a keyed tag, next to the chosen id in the plain tag.
            selectView.setTag(nl.wellenix.android.R.id.input_rulecode, ruleCode);
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectView.isEnabled()) {
                        showSearchItemDialog(selectView, ruleCode);
                    }
                }
            });
            inputDocumentValue.setInputItem(selectView);
            return selectView;
        }

        LinearLayout layout = newVerticalLayout();
        final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        LinkedHashMap<Integer, String> options = parseOptions(property.getdocumentPropertyValue());
        ArrayList<String> defaults = new ArrayList<>();
        // The default is a comma separated list of ids: "2, 5" checks the options with ids 2 and
        // 5.
        if (BuildConfig.MultiSelectSetDefault && property.getDocumentPropertyDefaultValue() != null) {
            for (String id : property.getDocumentPropertyDefaultValue().split(",")) {
                defaults.add(id.trim());
            }
        }
        // A maximum of 1 makes checking one box uncheck the others.
        final boolean single = inputDocumentValue.getMaxSelectCount() == 1;
        for (Map.Entry<Integer, String> option : options.entrySet()) {
            final CheckBox checkBox = new CheckBox(_activity);
            checkBox.setId(option.getKey());
            checkBox.setText(option.getValue());
            checkBox.setChecked(defaults.contains(String.valueOf(option.getKey())));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the others calls this listener for each of them with false, which
                    // reaches the extra listeners and onInputChanged too.
                    if (isChecked && single) {
                        for (CheckBox other : checkBoxes) {
                            if (other != buttonView && other.isChecked()) {
                                other.setChecked(false);
                            }
                        }
                    }
                    // Listeners that others put on the InputDocumentValue hear every change, the
                    // unchecks made here included.
                    for (CompoundButton.OnCheckedChangeListener listener : inputDocumentValue.getOnCheckedChangeListeners().values()) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    onInputChanged();
                }
            });
            checkBoxes.add(checkBox);
            layout.addView(checkBox);
        }
        // The list of check boxes is the input item; setInputEnabled and validateInput recognise
        // this form by its ArrayList type.
        inputDocumentValue.setInputItem(checkBoxes);
        return layout;
    }

    /**
     * "id:label;id:label" (also "id=label", separated by ";", "|" or new lines).
     */
    private LinkedHashMap<Integer, String> parseOptions(String optionsText) {
        LinkedHashMap<Integer, String> options = new LinkedHashMap<>();
        if (optionsText == null) {
            return options;
        }
        // Numbering counts every non-empty option, ids or not: in "5:A;B;C", B gets 2 and C gets
        // 3, as the number advanced for A as well.
        int number = 1;
        for (String option : optionsText.split("[;|\\n]")) {
            option = option.trim();
            if (option.isEmpty()) {
                continue;
            }
            int separator = option.indexOf(':');
            if (separator < 0) {
                // A colon is looked for before an equals sign.
                separator = option.indexOf('=');
            }
            Integer id = null;
            String label = option;
            // A separator at the first position or a prefix that is not a number leaves the whole
            // text, separator included, as the label and gives the option its number.
            if (separator > 0) {
                try {
                    id = Integer.valueOf(option.substring(0, separator).trim());
                    label = option.substring(separator + 1).trim();
                } catch (NumberFormatException ex) {
                    id = null;
                }
            }
            if (id == null) {
                id = number;
            }
            // A later option with the same id replaces the label but keeps the position of the
            // first, as LinkedHashMap keeps insertion order on put.
            options.put(id, label);
            number++;
        }
        return options;
    }

    /**
     * Lets the user search the items of a rule and choose one: the id goes into the tag of the
     * field, the name into its text.
     */
    private void showSearchItemDialog(final TextView selectView, final String ruleCode) {
        final LinearLayout layout = newVerticalLayout();
        layout.setPadding(_padding, _padding, _padding, 0);
        final EditText searchText = new EditText(_activity);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(searchText, matchWidth());
        final LinearLayout itemsLayout = newVerticalLayout();
        ScrollView scrollView = new ScrollView(_activity);
        scrollView.addView(itemsLayout);
        // A fixed height keeps the dialog steady while the result list changes.
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(240)));

        final AlertDialog dialog = new AlertDialog.Builder(_activity)
                .setTitle(getCustomText("inputform_choose", R.string.inputform_choose))
                .setView(layout)
                .setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create();

        final XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
        final XlDocumentObjectManager.FolderDocumentControlQuerySearchItemsByRule itemsListener = new XlDocumentObjectManager.FolderDocumentControlQuerySearchItemsByRule() {
            @Override
            public void onSearchItemsByRuleQueried(LinkedHashMap<String, String> searchItems) {
                // Each answer replaces the whole list; null leaves it empty.
                itemsLayout.removeAllViews();
                if (searchItems == null) {
                    return;
                }
                for (final Map.Entry<String, String> item : searchItems.entrySet()) {
                    TextView itemView = newTextView(item.getValue(), 16);
                    itemView.setPadding(0, dp(12), 0, dp(12));
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing an item also fires onInputChanged after the dialog is
                            // dismissed.
                            selectView.setTag(item.getKey());
                            selectView.setText(item.getValue());
                            dialog.dismiss();
                            onInputChanged();
                        }
                    });
                    itemsLayout.addView(itemView, matchWidth());
                }
            }
        };
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change of the search text asks again with the full text.
                documentObjectManager.querySearchItemsByRule(s.toString(), ruleCode, itemsListener);
            }
        });
        // An empty query fills the list before anything is typed.
        documentObjectManager.querySearchItemsByRule("", ruleCode, itemsListener);
        dialog.show();
    }

    /**
     * DATE, TIME, DATETIME: a field with the chosen date, time or both in the display format;
     * a tap opens the date picker and/or the time picker.
     */
    private View createDateInput(InputDocumentValue inputDocumentValue, final DocumentPropertyType type, String initialValue) {
        final TextView dateView = newTextView("", 16);
        dateView.setPadding(0, dp(8), 0, dp(8));
        dateView.setHint(getCustomText("inputform_choose", R.string.inputform_choose));
        // The initial value is in the server's form and is shown in the display form.
        Date initialDate = parseWireDate(initialValue);
        if (initialDate != null) {
            dateView.setText(new SimpleDateFormat(getDisplayFormat(type)).format(initialDate));
        }
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateView.isEnabled()) {
                    return;
                }
                // The picker opens on the shown value, parsed back with the same display pattern,
                // or else on the current date and time.
                final Calendar calendar = Calendar.getInstance();
                try {
                    if (!dateView.getText().toString().isEmpty()) {
                        calendar.setTime(new SimpleDateFormat(getDisplayFormat(type)).parse(dateView.getText().toString()));
                    }
                } catch (ParseException ex) {
                    // the current date is offered
                }
                // TIME goes straight to the time picker; DATE and DATETIME start with the date
                // picker.
                if (type == DocumentPropertyType.TIME) {
                    showTimePicker(dateView, type, calendar);
                    return;
                }
                new DatePickerDialog(_activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date changes; the time of day already in the calendar stays.
                        calendar.set(year, month, dayOfMonth);
                        if (type == DocumentPropertyType.DATETIME) {
                            showTimePicker(dateView, type, calendar);
                        } else {
                            dateView.setText(new SimpleDateFormat(getDisplayFormat(type)).format(calendar.getTime()));
                            onInputChanged();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        inputDocumentValue.setInputItem(dateView);
        return dateView;
    }

    private void showTimePicker(final TextView dateView, final DocumentPropertyType type, final Calendar calendar) {
        TimePickerFragment timePickerFragment = new TimePickerFragment(new TimePickerFragment.TimeSetListener() {
            @Override
            public void ontTimeSet(Date date) {
                Calendar time = Calendar.getInstance();
                time.setTime(date);
                // Only hour and minute come from the picker; the calendar's seconds stay as they
                // were.
                calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                dateView.setText(new SimpleDateFormat(getDisplayFormat(type)).format(calendar.getTime()));
                onInputChanged();
            }
        });
        // Shown through the activity's fragment manager.
        timePickerFragment.show(_activity.getFragmentManager(), "timePicker");
    }

    private static String getDisplayFormat(DocumentPropertyType type) {
        if (type == DocumentPropertyType.DATE) {
            return DISPLAY_FORMAT_DATE;
        } else if (type == DocumentPropertyType.TIME) {
            return DISPLAY_FORMAT_TIME;
        }
        // DATETIME and any other type use the full pattern.
        return DISPLAY_FORMAT_DATETIME;
    }

    /**
     * A date as the server writes it (yyyy/MM/dd HH:mm:ss:SSS, yyyy/MM/dd HH:mm, yyyy/MM/dd,
     * HH:mm:ss:SSS or HH:mm); "now" is the current time. Null when empty or not a date.
     */
    private static Date parseWireDate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        // "now" in any case stands for the current time.
        if (value.equalsIgnoreCase("now")) {
            return new Date();
        }
        // Tried from most to least precise: parse reads from the start and ignores trailing text,
        // so a date-only pattern tried first would cut the time off a full value.
        String[] formats = {"yyyy/MM/dd HH:mm:ss:SSS", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "HH:mm:ss:SSS", "HH:mm"};
        for (String format : formats) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                // Not lenient: an impossible field such as month 13 fails instead of rolling into
                // the next year.
                dateFormat.setLenient(false);
                return dateFormat.parse(value);
            } catch (ParseException ex) {
                // next format
            }
        }
        return null;
    }

    /**
     * IMAGE. With the style Drawing (or Signature): a drawing pad with a clear button. Otherwise:
     * an image taken with the camera.
     */
    private View createImageInput(InputDocumentValue inputDocumentValue, HashMap<String, String> styles, boolean enabled) {
        LinearLayout layout = newVerticalLayout();
        // A Drawing or Signature style key, with any value, makes a drawing pad.
        if (styles.containsKey("drawing") || styles.containsKey("signature")) {
            final XlDrawingView drawingView = new XlDrawingView(_activity);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), _activity.getResources().getColor(R.color.divider));
            drawingView.setBackground(border);
            // The pad's height comes from the Height style in dp, default 200.
            layout.addView(drawingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(parseInt(styles.get("height"), 200))));
            if (enabled) {
                Button clearButton = new Button(_activity);
                clearButton.setText(getCustomText("inputform_clear_drawing", R.string.inputform_clear_drawing));
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawingView.setBitmap(null);
                        onInputChanged();
                    }
                });
                layout.addView(clearButton);
            }
            inputDocumentValue.setInputItem(drawingView);
            return layout;
        }

        final ImageView imageView = new ImageView(_activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only Circle and Square are recorded in the tag; onActivityResult checks for Circle.
        String imageForm = styles.get("image");
        if (imageForm != null && (imageForm.equalsIgnoreCase("circle") || imageForm.equalsIgnoreCase("square"))) {
            imageView.setTag(imageForm.equalsIgnoreCase("circle") ? "Circle" : "Square");
        }
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (enabled) {
            Button photoButton = new Button(_activity);
            photoButton.setText(getCustomText("inputform_take_photo", R.string.inputform_take_photo));
            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One capture can be pending at a time; the view is remembered so the result
                    // reaches it.
                    _pendingPhotoView = imageView;
                    try {
                        // Started on the activity, so the host forwards the result to
                        // onActivityResult.
                        _activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_PHOTO);
                    } catch (ActivityNotFoundException ex) {
                        // No camera app: nothing waits for a result.
                        _pendingPhotoView = null;
                        Log.d("XL-INFO", "[XlDocumentUIManager] no camera app");
                    }
                }
            });
            layout.addView(photoButton);
        }
        inputDocumentValue.setInputItem(imageView);
        return layout;
    }

    /**
     * FILE: a file control; the style MaxLength is the limit in kilobytes, Extensions the allowed
     * extensions.
     */
    private View createFileInput(InputDocumentValue inputDocumentValue, HashMap<String, String> styles) {
        // The MaxLength style as a long, 0 when it is missing.
        XlFileControl fileControl = new XlFileControl(_activity, _activity, (long) parseInt(styles.get("maxlength"), 0), styles.containsKey("extensions") ? styles.get("extensions") : "");
        // Kept so onActivityResult can offer results to every file control.
        _fileControls.add(fileControl);
        inputDocumentValue.setInputItem(fileControl);
        return fileControl;
    }

    /**
     * VIDEO: a video recorded with the camera (VideoRecordFragment); the styles MaxDuration
     * (seconds) and MaxLength (kilobytes) limit it.
     */
    private View createVideoInput(InputDocumentValue inputDocumentValue, final HashMap<String, String> styles, boolean enabled) {
        final XlVideoInput videoInput = new XlVideoInput(_activity);
        if (enabled) {
            Button recordButton = new Button(_activity);
            recordButton.setText(getCustomText("inputform_record_video", R.string.inputform_record_video));
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_activity == null || _activity.findViewById(R.id.container) == null) {
                        return;
                    }
                    VideoRecordFragment videoRecordFragment = new VideoRecordFragment();
                    Bundle arguments = new Bundle();
                    // Maximum duration in seconds, default 60.
                    arguments.putInt("MaxDuration", parseInt(styles.get("maxduration"), 60));
                    if (styles.containsKey("maxlength")) {
                        arguments.putLong("MaxLength", parseInt(styles.get("maxlength"), 0));
                    }
                    videoRecordFragment.setArguments(arguments);
                    videoRecordFragment.setOnVideoRecorderListener(new VideoRecordFragment.RecordVideoListener() {
                        @Override
                        public void onVideoRecorded(String fileName, boolean recorded) {
                            // A cancelled recording keeps the previous file.
                            if (recorded) {
                                videoInput.setFileName(fileName);
                                onInputChanged();
                            }
                        }
                    });
                    // The recorder replaces the document in the container and Back returns to it.
                    _activity.getFragmentManager().beginTransaction().replace(R.id.container, videoRecordFragment).addToBackStack("stack").commit();
                }
            });
            // Index 0 puts the button above the file name.
            videoInput.addView(recordButton, 0);
        }
        inputDocumentValue.setInputItem(videoInput);
        return videoInput;
    }

    private void setInputEnabled(InputDocumentValue inputDocumentValue, boolean enabled) {
        Object inputItem = inputDocumentValue.getInputItem();
        // The check box list of a multiple select is enabled or disabled box by box.
        if (inputItem instanceof ArrayList) {
            for (Object item : (ArrayList) inputItem) {
                if (item instanceof View) {
                    ((View) item).setEnabled(enabled);
                }
            }
        } else if (inputItem instanceof XlDrawingView) {
            ((XlDrawingView) inputItem).setEnabled(enabled);
            // A listener that returns true consumes every touch before the view's own handling, so
            // a disabled pad takes no strokes.
            if (!enabled) {
                ((XlDrawingView) inputItem).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        return true;
                    }
                });
            }
        } else if (inputItem instanceof View) {
            ((View) inputItem).setEnabled(enabled);
        }
    }

    /**
     * After any change of an input: visibility and completion follow the new values.
     */
    private void onInputChanged() {
        // Skipped during programmatic fills; the filling code updates visibility and completion
        // once afterwards.
        if (_populating) {
            return;
        }
        evaluateVisibility();
        refreshFlatButtons();
    }
    //endregion

    //region Visibility
    private ArrayList<Expression> toExpressions(ArrayList<XlExpression> xlExpressions) {
        ArrayList<Expression> expressions = new ArrayList<>();
        if (xlExpressions == null) {
            return expressions;
        }
        for (XlExpression xlExpression : xlExpressions) {
            // Unusable comparisons are dropped, so they neither hide nor show anything.
            Expression expression = toExpression(xlExpression);
            if (expression != null) {
                expressions.add(expression);
            }
        }
        return expressions;
    }

    private Expression toExpression(XlExpression xlExpression) {
        // AND and OR nodes are built from their subexpressions recursively.
        if (ExpressionType.AND.equals(xlExpression.getExpressionType())) {
            return new ExpressionAnd(toExpressions(xlExpression.getExpressions()));
        }
        if (ExpressionType.OR.equals(xlExpression.getExpressionType())) {
            return new ExpressionOr(toExpressions(xlExpression.getExpressions()));
        }
        // A comparison needs a property to compare.
        if (xlExpression.getExpressionPropertyCode() == null || xlExpression.getExpressionOperator() == null) {
            return null;
        }
        return new ExpressionCompare(xlExpression);
    }

    private void registerVisibility(View view, ArrayList<XlExpression> xlExpressions) {
        ArrayList<Expression> expressions = toExpressions(xlExpressions);
        // Views without usable expressions are not registered, so evaluateVisibility never hides
        // them.
        if (!expressions.isEmpty()) {
            _visibilityItems.add(new VisibilityItem(view, expressions));
        }
    }

    /**
     * All expressions must hold; an expression that cannot be evaluated does not hold.
     */
    private boolean evaluate(ArrayList<Expression> expressions) {
        for (Expression expression : expressions) {
            try {
                // The live map is passed, so comparisons see the current input.
                if (!expression.Execute(_insertProperties, _inputDocumentValues)) {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the elements and topics whose visibility expressions hold and hides the others.
     */
    private void evaluateVisibility() {
        for (VisibilityItem item : _visibilityItems) {
            // Hidden elements are GONE, so they take no space.
            item.view.setVisibility(evaluate(item.expressions) ? View.VISIBLE : View.GONE);
        }

        if (_pagerAdapter != null) {
            ArrayList<XlDocumentTopic> visibleTopics = new ArrayList<>();
            for (XlDocumentTopic topic : _shownTopics) {
                ArrayList<Expression> expressions = _topicExpressions.get(topic.getId());
                // A topic stays when it has no compiled expressions or all of them hold.
                if (expressions == null || evaluate(expressions)) {
                    visibleTopics.add(topic);
                }
            }
            // ArrayList.equals compares element by element, so the adapter is only told when the
            // visible topics change, not on every keystroke.
            if (!visibleTopics.equals(_pagerAdapter.getDocumentTopics())) {
                _pagerAdapter.setDocumentTopics(visibleTopics);
                updateTopicHeader();
            }
        } else {
            for (XlDocumentTopic topic : _shownTopics) {
                ArrayList<Expression> expressions = _topicExpressions.get(topic.getId());
                View page = _topicViews.get(topic.getId());
                // Without a pager only topics with expressions are touched; the others keep their
                // visibility.
                if (page != null && expressions != null && !expressions.isEmpty()) {
                    page.setVisibility(evaluate(expressions) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    //endregion

    //region Input_Handling
    private XlDocumentObjectManager getDocumentObjectManager() {
        MapLibraryManager mapLibraryManager = XlFinderApp.getMapLibraryManager();
        // A new manager per call, bound to the activity when there is one, else to the
        // constructor's context.
        return new XlDocumentObjectManager(_activity != null ? _activity : _context, mapLibraryManager == null ? null : mapLibraryManager.getMapLibService(), _documentManager.getOrganisationCode() == null ? "" : _documentManager.getOrganisationCode());
    }

    private XlDocumentDraftManager getDocumentDraftManager() {
        MapLibraryManager mapLibraryManager = XlFinderApp.getMapLibraryManager();
        return new XlDocumentDraftManager(_activity != null ? _activity : _context, mapLibraryManager == null ? null : mapLibraryManager.getMapLibService(), _documentManager.getOrganisationCode() == null ? "" : _documentManager.getOrganisationCode());
    }

    /**
     * The current values of the inputs as text, by property id.
     */
    private HashMap<String, String> getCurrentValues() {
        HashMap<String, String> values = new HashMap<>();
        XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
        for (Map.Entry<String, InputDocumentValue> entry : _inputDocumentValues.entrySet()) {
            if (entry.getValue().getDocumentProperty() == null) {
                continue;
            }
            XlDocumentPropertyValue value = documentObjectManager.getValueFromInputDocumentItem(entry.getValue());
            // Null and missing values both become empty, so a field cleared back to nothing
            // matches an empty baseline.
            values.put(entry.getKey(), value == null || value.getDocumentPropertyValue() == null ? "" : value.getDocumentPropertyValue());
        }
        return values;
    }

    private void captureBaseline() {
        _baselineValues = getCurrentValues();
    }

    private boolean hasInputChanged() {
        // Compares values by property id: typing "a" and deleting it again gives equal maps, so
        // leaving asks nothing.
        return !getCurrentValues().equals(_baselineValues);
    }

    /**
     * Puts the values of a document object in the inputs with the same property codes. A FILE
     * input gets the values of its code and of its code plus ".name".
     */
    private void applyDocumentObject(XlDocumentObject documentObject, String folderDocumentObjectId) {
        if (documentObject.getDocumentPropertyValues() == null) {
            return;
        }
        // The previous flag is restored rather than cleared, as buildDocument calls this while it
        // is already populating.
        boolean populating = _populating;
        _populating = true;
        try {
            XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
            for (InputDocumentValue inputDocumentValue : _inputDocumentValues.values()) {
                XlDocumentProperty property = inputDocumentValue.getDocumentProperty();
                if (property == null || property.getdocumentPropertyCode() == null) {
                    continue;
                }
                // A FILE input with code Photo takes both the Photo and Photo.name values.
                if (inputDocumentValue.getInputItem() instanceof XlFileControl) {
                    ArrayList<XlDocumentPropertyValue> fileValues = new ArrayList<>();
                    for (XlDocumentPropertyValue value : documentObject.getDocumentPropertyValues()) {
                        if (property.getdocumentPropertyCode().equals(value.getDocumentPropertyCode()) || (property.getdocumentPropertyCode() + ".name").equals(value.getDocumentPropertyCode())) {
                            fileValues.add(value);
                        }
                    }
                    if (!fileValues.isEmpty()) {
                        ((XlFileControl) inputDocumentValue.getInputItem()).setFile(folderDocumentObjectId, fileValues);
                    }
                    continue;
                }
                // Every matching value is applied in turn, so the last one with the code stays.
                for (XlDocumentPropertyValue value : documentObject.getDocumentPropertyValues()) {
                    if (property.getdocumentPropertyCode().equals(value.getDocumentPropertyCode()) && value.getDocumentPropertyValue() != null) {
                        documentObjectManager.setValueInInputDocumentItem(inputDocumentValue, value);
                    }
                }
            }
        } finally {
            _populating = populating;
        }
    }

    /**
     * Reads the values of the folder document object and puts them in the inputs.
     */
    private void loadDocumentObjectValues(final String folderDocumentObjectId) {
        // Captured to tell, when the answer comes, whether the document was replaced.
        final XlDocument document = _document;
        try {
            getDocumentObjectManager().getFolderDocumentValues(folderDocumentObjectId, new XlDocumentObjectManager.FolderDocumentControlListenerGet() {
                @Override
                public void onFolderDocumentGet(XlDocumentObject xlDocumentObject) {
                    // The document may have been replaced in the meantime.
                    if (document != _document) {
                        return;
                    }
                    // Only an answer without an error message is applied; it replaces the document
                    // object that buttons and user properties use.
                    if (xlDocumentObject != null && xlDocumentObject.getErrorMessage().isEmpty()) {
                        _documentObject = xlDocumentObject;
                        applyDocumentObject(xlDocumentObject, folderDocumentObjectId);
                        evaluateVisibility();
                        refreshFlatButtons();
                        captureBaseline();
                    } else if (xlDocumentObject != null) {
                        Log.d("XL-INFO", "[XlDocumentUIManager] document object not read: " + xlDocumentObject.getErrorMessage());
                    }
                    // Called whether or not the values were applied.
                    if (_documentLoadedListener != null) {
                        _documentLoadedListener.onDocumentLoaded(_inputDocumentValues);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (_documentLoadedListener != null) {
                _documentLoadedListener.onDocumentLoaded(_inputDocumentValues);
            }
        }
    }

    /**
     * Fills the inputs from a draft; saving the form as a draft afterwards updates this draft, and
     * sending it removes the draft.
     */
    public void restoreInputFormFromDraftId(String draftId) {
        if (draftId == null || _document == null) {
            return;
        }
        _draftId = draftId;
        // The fill fires no key events or visibility updates; those run once after it.
        _populating = true;
        try {
            getDocumentDraftManager().restoreInputFormFromDraftId(_inputDocumentValues, draftId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            _populating = false;
        }
        evaluateVisibility();
        refreshFlatButtons();
        captureBaseline();
    }

    /**
     * Fills the inputs from the draft of this folder document, if there is one.
     */
    public void restoreInputFormFromFolderDocumentId(String folderDocumentId) {
        if (folderDocumentId == null || _document == null) {
            return;
        }
        _populating = true;
        try {
            XlDocumentDraftManager draftManager = getDocumentDraftManager();
            // The draft id is taken when there is a draft, so a later draft save updates it.
            if (draftManager.getDocumentDraftByFolderDocumentId(folderDocumentId) != null) {
                _draftId = draftManager.getDocumentDraftByFolderDocumentId(folderDocumentId).getDraftId();
            }
            draftManager.restoreInputFormFromFolderDocumentId(_inputDocumentValues, folderDocumentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            _populating = false;
        }
        evaluateVisibility();
        refreshFlatButtons();
        captureBaseline();
    }

    /**
     * True when the shown document is an input document.
     */
    public boolean isInputDoc() {
        if (_document == null) {
            return false;
        }
        // A document type direction decides on its own.
        if (_document.getDocumentTypeDirection() != null) {
            return _document.getDocumentTypeDirection().equals(DocumentTypeDirection.INPUT);
        }
        // Without a direction, an InputProperty element whose property display mode is set to
        // INPUTOUTPUT makes it an input document.
        for (InputDocumentValue inputDocumentValue : _inputDocumentValues.values()) {
            if (inputDocumentValue.getDocumentProperty() != null && inputDocumentValue.getDocumentElement() != null
                    && inputDocumentValue.getDocumentElement().getdocumentElementType() == XlDocumentElementType.XlDocumentElementType_InputProperty
                    && DocumentPropertyDisplayMode.INPUTOUTPUT.equals(inputDocumentValue.getDocumentProperty().getDocumentPropertyDisplayMode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the input: mandatory values, lengths, e-mail addresses and select counts of the
     * visible inputs. The first fault is shown and its page is opened.
     */
    private boolean validateInput() {
        XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
        String firstFault = null;
        int firstFaultPage = -1;

        // Sorted by page, so the first problem reported is on the earliest page; inputs on one
        // page keep the map's order.
        ArrayList<InputDocumentValue> inputs = new ArrayList<>(_inputDocumentValues.values());
        Collections.sort(inputs, new Comparator<InputDocumentValue>() {
            @Override
            public int compare(InputDocumentValue lhs, InputDocumentValue rhs) {
                return lhs.getViewPagerPosition() - rhs.getViewPagerPosition();
            }
        });

        for (InputDocumentValue inputDocumentValue : inputs) {
            XlDocumentProperty property = inputDocumentValue.getDocumentProperty();
            if (property == null) {
                continue;
            }
            // HIDDEN inputs are checked even though their views are hidden, as isShown is only
            // asked for the other modes.
            DocumentPropertyDisplayMode displayMode = property.getDocumentPropertyDisplayMode() == null ? DocumentPropertyDisplayMode.INPUTOUTPUT : property.getDocumentPropertyDisplayMode();
            if (displayMode.equals(DocumentPropertyDisplayMode.OUTPUT)) {
                continue;
            }
            // Inputs hidden by their visibility expressions are not asked for.
            if (!displayMode.equals(DocumentPropertyDisplayMode.HIDDEN) && !isShown(inputDocumentValue)) {
                continue;
            }

            XlDocumentPropertyValue value = documentObjectManager.getValueFromInputDocumentItem(inputDocumentValue);
            // Values are trimmed, so spaces alone count as empty.
            String text = value == null || value.getDocumentPropertyValue() == null ? "" : value.getDocumentPropertyValue().trim();
            String fault = null;
            // A mandatory check box must be checked.
            if (text.isEmpty() || (property.getDocumentPropertyType() == DocumentPropertyType.BOOL && text.equals("false"))) {
                // An empty optional input is not checked further.
                if (inputDocumentValue.isMandatory()) {
                    fault = _activity.getString(R.string.mandatory_field);
                }
            } else {
                DocumentPropertyType type = property.getDocumentPropertyType();
                boolean textType = type == DocumentPropertyType.STRING || type == DocumentPropertyType.TEXT;
                // Minimum length for text types only: MinLength 3 with "ab" fails.
                if (textType && inputDocumentValue.getMinLength() > 0 && text.length() < inputDocumentValue.getMinLength()) {
                    fault = String.format(getCustomText("inputform_too_short", R.string.inputform_too_short), inputDocumentValue.getMinLength());
                } else if (textType && inputDocumentValue.getStringConstraint() == 5 && !android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    fault = _activity.getString(R.string.inputform_not_valid_email);
                } else if (type == DocumentPropertyType.MULTIPLESELECT && inputDocumentValue.getInputItem() instanceof ArrayList) {
                    // The ids are counted by commas: "1,4,7" counts 3. A rule field is not an
                    // ArrayList, so it is not counted.
                    int count = text.split(",").length;
                    if (inputDocumentValue.getMinSelectCount() > 0 && count < inputDocumentValue.getMinSelectCount()) {
                        fault = String.format(getCustomText("inputform_select_at_least", R.string.inputform_select_at_least), inputDocumentValue.getMinSelectCount());
                    } else if (inputDocumentValue.getMaxSelectCount() > 0 && count > inputDocumentValue.getMaxSelectCount()) {
                        fault = String.format(getCustomText("inputform_select_at_most", R.string.inputform_select_at_most), inputDocumentValue.getMaxSelectCount());
                    }
                }
            }
            if (fault != null) {
                // Text inputs also show the message on the field; the watcher clears it on the
                // next change.
                if (inputDocumentValue.getInputItem() instanceof EditText) {
                    ((EditText) inputDocumentValue.getInputItem()).setError(fault);
                }
                // Only the first problem is reported, with the property's name, or its code when
                // the name is empty.
                if (firstFault == null) {
                    String name = property.getDocumentPropertyName() == null || property.getDocumentPropertyName().isEmpty() ? property.getdocumentPropertyCode() : property.getDocumentPropertyName();
                    firstFault = name + ": " + fault;
                    firstFaultPage = inputDocumentValue.getViewPagerPosition();
                }
            }
        }

        if (firstFault != null) {
            // The stored position indexes _shownTopics; it is mapped to the pager position in the
            // visible list, so hidden topics before it do not shift it.
            if (_viewPager != null && _pagerAdapter != null && firstFaultPage >= 0 && firstFaultPage < _shownTopics.size()) {
                int position = _pagerAdapter.getDocumentTopics().indexOf(_shownTopics.get(firstFaultPage));
                if (position >= 0) {
                    _viewPager.setCurrentItem(position);
                }
            }
            showMessage(getCustomText("inputform_not_complete", R.string.inputform_not_complete) + "\n" + firstFault);
            return false;
        }
        return true;
    }

    /**
     * An input is shown when neither its view nor one of its containers is hidden (a hidden page
     * of the pager is not a container of its inputs, so its inputs count as shown).
     */
    private boolean isShown(InputDocumentValue inputDocumentValue) {
        View view = inputDocumentValue.getElementView();
        // Walks up from the element view; every container up to the pager or the view root must be
        // VISIBLE.
        while (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            // Stops at the pager, as its pages' attachment says nothing about visibility rules.
            if (view == _viewPager || !(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
        }
        // In a pager an input is shown when its topic is among the visible topics.
        if (_pagerAdapter != null) {
            int page = inputDocumentValue.getViewPagerPosition();
            if (page >= 0 && page < _shownTopics.size()) {
                return _pagerAdapter.getDocumentTopics().contains(_shownTopics.get(page));
            }
        }
        return true;
    }

    /**
     * Saves the input: the values of an edited document object are set, any other input is added
     * to the outbox and sent (a failed upload stays in the outbox).
     */
    private void saveDocument(final boolean close, boolean update, final XlActionButton.validationDoneListener finished) {
        if (_document == null || _activity == null) {
            return;
        }
        // validateInput already showed the problem and opened its page.
        if (!validateInput()) {
            return;
        }
        // An update applies only with a folder document object; otherwise an update button posts
        // like a plain save.
        if (update && !_folderDocumentObjectId.isEmpty()) {
            if (_documentSetWithoutAsking) {
                setDocumentObjectValues(close, finished);
            } else {
                new AlertDialog.Builder(_activity)
                        .setMessage(getCustomText("inputform_set_question", R.string.inputform_set_question))
                        .setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setDocumentObjectValues(close, finished);
                            }
                        })
                        .setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Answering no leaves finished uncalled and the input unsaved.
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            postDocument(close, finished);
        }
    }

    private void postDocument(boolean close, XlActionButton.validationDoneListener finished) {
        try {
            // When the library manager is null, the next line throws and the catch shows the error
            // message.
            MapLibraryManager mapLibraryManager = XlFinderApp.getMapLibraryManager();
            XlDocumentUploadManager.setMapLibraryService(mapLibraryManager.getMapLibService());

            // A fresh random id for each save identifies this upload.
            InputDocumentUpload inputDocumentUpload = new InputDocumentUpload(_document.getDocumentName(), _inputDocumentValues,
                    _document.getFolderDocumentId(), _document.getDocumentVersionNumber(), UUID.randomUUID().toString());
            // The folder given to createDocumentLayout wins over the document's own folder.
            inputDocumentUpload.setActiveFolderId(!_folderId.isEmpty() ? _folderId : (_document.getFolderId() == null ? "" : _document.getFolderId()));
            inputDocumentUpload.setOrganisationCode(_documentManager.getOrganisationCode() == null ? "" : _documentManager.getOrganisationCode());
            inputDocumentUpload.setInputDate(new Date());
            // The position is added only when the library has one.
            XlGeoCoordinateM location = mapLibraryManager.getCurrentLocation();
            if (location != null) {
                inputDocumentUpload.setDocumentLatitude(location.getLatitude());
                inputDocumentUpload.setDocumentLongitude(location.getLongitude());
            }

            // Added to the outbox; the upload itself is left to XlDocumentUploadManager.
            XlDocumentUploadManager.addInputDocumentToOutbox(inputDocumentUpload);
            Log.d("XL-INFO", "[XlDocumentUIManager] input of " + _document.getFolderDocumentId() + " added to the outbox");
        } catch (Exception ex) {
            ex.printStackTrace();
            showMessage(_activity.getString(R.string.error_occured));
            // On failure the draft and the baseline stay, so the form still counts as changed.
            return;
        }

        // A posted form no longer needs its draft; a failure to remove it is only logged.
        if (!_draftId.isEmpty()) {
            try {
                getDocumentDraftManager().removeDocumentDraft(_draftId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            _draftId = "";
        }
        // Taken after the post, so leaving now asks nothing.
        captureBaseline();
        Toast.makeText(_activity.getApplicationContext(), getCustomText("inputform_save_message", R.string.inputform_save_message), Toast.LENGTH_LONG).show();

        if (finished != null) {
            finished.validationDone(true);
        }
        if (close && _documentActionsListener != null) {
            _documentActionsListener.onDocumentClosed(false);
        }
    }

    /**
     * Sets the values of the edited folder document object on the server.
     */
    private void setDocumentObjectValues(final boolean close, final XlActionButton.validationDoneListener finished) {
        final ArrayList<XlDocumentPropertyValue> values = collectPropertyValues();
        // Null when a file could not be read; the message was shown and nothing is sent.
        if (values == null) {
            return;
        }
        // The version of the loaded object, sent with the values; null when no object was loaded.
        final Long versionNumber = _documentObject == null ? null : _documentObject.getVersionNumber();
        final String folderDocumentObjectId = _folderDocumentObjectId;

        // Both show and hide depend on the same flag, so they stay paired.
        if (_showBusyScreenDuringDocumentSet && _uiManagerBusyListener != null) {
            _uiManagerBusyListener.onShowBusyScreen(_activity.getString(R.string.document_save_progress));
        }
        getDocumentObjectManager().setFolderDocumentObjectValues(folderDocumentObjectId, _document.getFolderDocumentId(), null, new XlDocumentObject(versionNumber, values),
                new XlDocumentObjectManager.FolderDocumentControlListenerSet() {
                    @Override
                    public void onFolderDocumentSet(boolean success, String message) {
                        if (_showBusyScreenDuringDocumentSet && _uiManagerBusyListener != null) {
                            _uiManagerBusyListener.onHideBusyScreen(false);
                        }
                        if (success) {
                            // The server raised the version of the object.
                            _documentObject = new XlDocumentObject(versionNumber == null ? null : versionNumber + 1, values);
                            captureBaseline();
                            if (_activity != null) {
                                Toast.makeText(_activity.getApplicationContext(), getCustomText("inputform_set_message", R.string.inputform_set_message), Toast.LENGTH_LONG).show();
                            }
                            if (finished != null) {
                                finished.validationDone(true);
                            }
                            if (close && _documentActionsListener != null) {
                                _documentActionsListener.onDocumentClosed(false);
                            }
                        } else {
                            // On failure the baseline stays, so Back still asks before leaving.
                            showMessage(String.format(getCustomText("inputform_set_failed", R.string.inputform_set_failed), message));
                        }
                    }
                });
    }

    /**
     * The values of the inputs as property values; a file is sent as its contents (hex) with its
     * name under the property code plus ".name".
     */
    private ArrayList<XlDocumentPropertyValue> collectPropertyValues() {
        ArrayList<XlDocumentPropertyValue> values = new ArrayList<>();
        XlDocumentObjectManager documentObjectManager = getDocumentObjectManager();
        for (InputDocumentValue inputDocumentValue : _inputDocumentValues.values()) {
            XlDocumentProperty property = inputDocumentValue.getDocumentProperty();
            // Insert properties are not sent.
            if (property == null || "Insert".equals(property.getdocumentPropertyCode())) {
                continue;
            }
            if (inputDocumentValue.getInputItem() instanceof XlFileControl) {
                String fileName = ((XlFileControl) inputDocumentValue.getInputItem()).getFileName();
                String contents = "";
                String name = "";
                // An empty file control still sends both values, empty.
                if (fileName != null && !fileName.isEmpty()) {
                    try {
                        // The whole file is read into memory and turned into hex text.
                        contents = XlConversion.byteArrayToHex(readBytes(new FileInputStream(fileName)));
                        name = new File(fileName).getName();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        showMessage(_activity.getString(R.string.error_occured));
                        return null;
                    }
                }
                // The contents go under the code, the file's name under the code plus ".name".
                values.add(new XlDocumentPropertyValue(property.getdocumentPropertyCode(), contents));
                values.add(new XlDocumentPropertyValue(property.getdocumentPropertyCode() + ".name", name));
                continue;
            }
            XlDocumentPropertyValue value = documentObjectManager.getValueFromInputDocumentItem(inputDocumentValue);
            if (value != null) {
                values.add(value);
                // Extra values that the manager read from the input follow its main value.
                if (value.getAdditionalPropertyValues() != null) {
                    values.addAll(value.getAdditionalPropertyValues());
                }
            }
        }
        return values;
    }

    /**
     * Saves the input as a draft (the restored draft is updated).
     */
    private void saveAsDraft() {
        if (_document == null) {
            return;
        }
        try {
            getDocumentDraftManager().saveDocumentAsDraft(_document.getFolderDocumentId(), new Date(), _folderId, _document.getDocumentName(), _inputDocumentValues, _draftId);
            // Taken after the draft is saved, so leaving right after asks nothing.
            captureBaseline();
            Toast.makeText(_activity.getApplicationContext(), getCustomText("inputform_draft_saved", R.string.inputform_draft_saved), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks whether the input document may be left: leave, save as draft and leave (when the build
     * allows drafts), or stay.
     */
    public void showInputDocOnLeaveOptions(final dialogDismissedListener onDialogDismissedListener) {
        if (_activity == null) {
            // Without an activity no dialog can show, so leaving is allowed.
            if (onDialogDismissedListener != null) {
                onDialogDismissedListener.onDialogDismissed(true);
            }
            return;
        }
        // A one-element array, so the anonymous listeners can set it; a cancel after a button was
        // pressed then reports nothing.
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity)
                .setMessage(getCustomText("inputform_leave_question", R.string.inputform_leave_question))
                .setPositiveButton(getCustomText("inputform_leave", R.string.inputform_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        // Leaving accepts the current input as unchanged.
                        captureBaseline();
                        if (onDialogDismissedListener != null) {
                            onDialogDismissedListener.onDialogDismissed(true);
                        }
                    }
                })
                .setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (onDialogDismissedListener != null) {
                            onDialogDismissedListener.onDialogDismissed(false);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!answered[0] && onDialogDismissedListener != null) {
                            onDialogDismissedListener.onDialogDismissed(false);
                        }
                    }
                });
        // The draft choice is offered only when the build allows drafts.
        if (BuildConfig.AllowDocumentDrafts) {
            builder.setNeutralButton(getCustomText("inputform_save_draft", R.string.inputform_save_draft), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answered[0] = true;
                    saveAsDraft();
                    if (onDialogDismissedListener != null) {
                        onDialogDismissedListener.onDialogDismissed(true);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Back pressed: returns to the topic a "go to topic with back button" button came from, or
     * asks before an input document with changed input is left. Returns true when handled here.
     */
    public boolean actionButtonBackHandled() {
        if (_viewPager != null && !_topicHistory.isEmpty()) {
            // remove by index returns the stored position.
            int previous = _topicHistory.remove(_topicHistory.size() - 1);
            _viewPager.setCurrentItem(previous);
            return true;
        }
        // Only a changed input document asks; an unchanged one lets Back go on.
        if (_document != null && _activity != null && isInputDoc() && hasInputChanged()) {
            final Activity activity = _activity;
            showInputDocOnLeaveOptions(new dialogDismissedListener() {
                @Override
                public void onDialogDismissed(boolean leaveDocument) {
                    if (!leaveDocument) {
                        return;
                    }
                    // Without an actions listener the activity's own Back runs; the baseline was
                    // taken on leaving or saving, so a new call here finds no change and returns
                    // false.
                    if (_documentActionsListener != null) {
                        _documentActionsListener.onDocumentClosed(false);
                    } else {
                        activity.onBackPressed();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Results of the camera capture and of the file pickers of the document.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHOTO) {
            // ACTION_IMAGE_CAPTURE without an output file returns a small bitmap in the data
            // extra.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && _pendingPhotoView != null) {
                Object photo = data.getExtras().get("data");
                if (photo instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) photo;
                    // The Circle tag set by createImageInput makes the photo round.
                    if ("Circle".equals(_pendingPhotoView.getTag())) {
                        bitmap = XlHelper.getCircleBitmap(bitmap);
                    }
                    _pendingPhotoView.setImageBitmap(bitmap);
                    onInputChanged();
                }
            }
            // Cleared whatever the result, so a cancelled capture frees the view.
            _pendingPhotoView = null;
            return;
        }
        for (XlFileControl fileControl : _fileControls) {
            // Only the control that asked has a connection; the others have nothing to do.
            try {
                fileControl.onActivityResult(requestCode, resultCode, data);
            } catch (Exception ex) {
                // not this control's request
            }
        }
    }
    //endregion

    //region Images
    public void addDocumentImageToImageView(Activity activity, String imageId, ProgressBar progressBar, ImageView imageView, int maxWidth, View containerView, String idType, int placeholderResId, boolean asCircle) {
        // No scaling target: width and height 0.
        addDocumentImageToImageView(activity, imageId, progressBar, imageView, maxWidth, containerView, idType, placeholderResId, asCircle, 0, 0);
    }

    /**
     * Shows an image of the server's Documents service in an ImageView. A document image
     * (DocumentElementId, DocumentTopicBackgroundImageId) is read from its XlImage-&lt;id&gt; file
     * when it was stored, else it is fetched and stored; other images (e.g. UserPictureId) are
     * fetched. Without an ImageView the image is only fetched and stored.
     *
     * @param activity         the activity of the image view
     * @param imageId          the id of the image
     * @param progressBar      shown while the image loads, may be null
     * @param imageView        the view, may be null
     * @param maxWidth         the largest width in pixels, 0 or less for no limit
     * @param containerView    a view that is made visible when the image is shown, may be null
     * @param idType           the kind of id, the key of the Documents service (DocumentElementId...)
     * @param placeholderResId a drawable shown until the image is there, 0 for none
     * @param asCircle         the image is cut to a circle
     * @param width            the width to scale the image to, 0 for none
     * @param height           the height to scale the image to, 0 to keep the proportions
     */
    public void addDocumentImageToImageView(final Activity activity, final String imageId, final ProgressBar progressBar, final ImageView imageView, final int maxWidth, final View containerView,
                                            final String idType, int placeholderResId, final boolean asCircle, final int width, final int height) {
        if (imageId == null || imageId.isEmpty()) {
            return;
        }
        if (imageView != null) {
            if (placeholderResId != 0) {
                imageView.setImageResource(placeholderResId);
            }
            // Records the newest id this view waits for; an earlier request for the same view
            // finds another id when it ends and is dropped.
            synchronized (_pendingImages) {
                _pendingImages.put(imageView, imageId);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The application context is used, so the thread does not hold the activity.
        final Context context = activity != null ? activity.getApplicationContext() : _context;
        final String kind = idType == null || idType.isEmpty() ? "DocumentElementId" : idType;
        final String url = getDocumentsServiceUrl(kind, imageId);
        // Read on the calling thread before the work moves off it.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Captured now, so the setting at request time applies.
        final boolean screenSize = _requestImageWithScreenSize;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] bytes = null;
                    boolean stored = kind.equals("DocumentElementId") || kind.equals("DocumentTopicBackgroundImageId");
                    File file = context.getFileStreamPath("XlImage-" + imageId);
                    // An empty file counts as missing and is fetched again.
                    if (stored && file.exists() && file.length() > 0) {
                        bytes = readBytes(new FileInputStream(file));
                    }
                    // Without a connection the address is null and nothing is fetched.
                    if (bytes == null && url != null) {
                        bytes = download(url);
                        // Only the document image kinds are stored; others are fetched each time.
                        if (bytes != null && stored) {
                            FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.write(bytes);
                            outputStream.close();
                        }
                    }
                    if (bytes != null && imageView != null) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            // Target width: an explicit width, else maxWidth when the image is
                            // wider, else the screen width when asked, else none. A 1200 by 800
                            // image with maxWidth 600 becomes 600 by 400.
                            int targetWidth = width > 0 ? width : (maxWidth > 0 && bitmap.getWidth() > maxWidth ? maxWidth : (screenSize ? screenWidth : 0));
                            if (targetWidth > 0) {
                                // The multiplication is done in long, so large images do not
                                // overflow int; the result is at least 1.
                                int targetHeight = height > 0 ? height : Math.max(1, (int) ((long) bitmap.getHeight() * targetWidth / Math.max(1, bitmap.getWidth())));
                                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                            }
                            if (asCircle) {
                                bitmap = XlHelper.getCircleBitmap(bitmap);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("XL-INFO", "[XlDocumentUIManager] image " + imageId + " not loaded: " + ex.getMessage());
                }

                final Bitmap finalBitmap = bitmap;
                // Views are only touched on the main thread.
                _mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (imageView == null) {
                            return;
                        }
                        synchronized (_pendingImages) {
                            // A view now waiting for another image, or cleared by destroy, ignores
                            // this answer.
                            if (!imageId.equals(_pendingImages.get(imageView))) {
                                return;
                            }
                            _pendingImages.remove(imageView);
                        }
                        // A failed load leaves the placeholder in place and the container as it
                        // was.
                        if (finalBitmap != null) {
                            imageView.setImageBitmap(finalBitmap);
                            if (containerView != null) {
                                containerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The body of a GET, null when the server does not answer 200.
     */
    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Time-outs keep a dead server from holding the image thread without end.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any answer other than 200 gives null, and the caller falls back to nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readBytes(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readBytes(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads in 32 KB chunks until the end of the stream.
            byte[] buffer = new byte[1024 * 32];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toByteArray();
        } finally {
            // The stream is closed in every case, so callers pass a fresh stream and do not close
            // it themselves.
            inputStream.close();
        }
    }
    //endregion

    //region Activity_Methods
    /**
     * Stops and releases the web views (HTML and video elements) in a document layout.
     */
    public void killDocumentWebviews(LinearLayout root) {
        killWebviews(root);
    }

    private void killWebviews(View view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.stopLoading();
            // Loading about:blank stops media and scripts before the view is destroyed.
            webView.loadUrl("about:blank");
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited from last to first, as removing a web view shifts the later
            // indexes.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                killWebviews(group.getChildAt(i));
            }
        }
    }

    public void resume() {
        // Map views follow the host's lifecycle.
        for (XlGoogleMapsControl mapsControl : _mapControls) {
            mapsControl.resume();
        }
    }

    public void pause() {
        for (XlGoogleMapsControl mapsControl : _mapControls) {
            mapsControl.pause();
        }
        // Players already released throw, which is caught.
        for (MediaPlayer mediaPlayer : _mediaPlayers) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception ex) {
                // already released
            }
        }
    }

    public void destroy() {
        for (XlGoogleMapsControl mapsControl : _mapControls) {
            mapsControl.destroy();
        }
        _mapControls.clear();
        // Players already released by their button throw, which is caught.
        for (MediaPlayer mediaPlayer : _mediaPlayers) {
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
                // already released
            }
        }
        _mediaPlayers.clear();
        // Clearing makes images still loading drop their answers.
        synchronized (_pendingImages) {
            _pendingImages.clear();
        }
        _pendingPhotoView = null;
    }
    //endregion

    //region Helpers
    private int dp(int value) {
        Context context = _activity != null ? _activity : _context;
        // 16 dp on a density 2.0 screen gives 32 px; the fraction is cut off.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private LinearLayout newVerticalLayout() {
        LinearLayout layout = new LinearLayout(_activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private TextView newTextView(String text, int textSizeSp) {
        TextView textView = new TextView(_activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Texts built inside a topic take its foreground colour.
        if (_topicForegroundColor != null) {
            textView.setTextColor(_topicForegroundColor);
        }
        return textView;
    }

    /**
     * Styles of a text: TextSize (sp), TextColor, Bold, Italic, Alignment (left, center, right).
     */
    private void applyTextStyles(TextView textView, HashMap<String, String> styles) {
        if (styles.containsKey("textsize")) {
            // A size that does not parse gives 16 sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseInt(styles.get("textsize"), 16));
        }
        if (styles.containsKey("textcolor")) {
            textView.setTextColor(parseColor(styles.get("textcolor"), textView.getCurrentTextColor()));
        }
        // A bare Bold key counts as true; only "false" in any case turns it off.
        boolean bold = styles.containsKey("bold") && !"false".equalsIgnoreCase(styles.get("bold"));
        boolean italic = styles.containsKey("italic") && !"false".equalsIgnoreCase(styles.get("italic"));
        if (bold || italic) {
            textView.setTypeface(null, bold && italic ? Typeface.BOLD_ITALIC : (bold ? Typeface.BOLD : Typeface.ITALIC));
        }
        String alignment = styles.get("alignment");
        if ("center".equalsIgnoreCase(alignment)) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equalsIgnoreCase(alignment)) {
            textView.setGravity(Gravity.END);
        }
    }

    /**
     * "Key:Value;Key:Value" (or Key=Value) into a map with lower case keys; a key without value
     * maps to "true".
     */
    private static HashMap<String, String> parseStyles(String styles) {
        HashMap<String, String> result = new HashMap<>();
        if (styles == null) {
            return result;
        }
        for (String style : styles.split(";")) {
            style = style.trim();
            if (style.isEmpty()) {
                continue;
            }
            // A colon is looked for before an equals sign: "TextColor:#FF0000; Bold; MaxLength=20"
            // gives textcolor #FF0000, bold true and maxlength 20.
            int separator = style.indexOf(':');
            if (separator < 0) {
                separator = style.indexOf('=');
            }
            if (separator < 0) {
                result.put(style.toLowerCase(Locale.ROOT), "true");
            } else {
                // Only the key is lowered; the value keeps its case and everything after the first
                // separator, colons included.
                result.put(style.substring(0, separator).trim().toLowerCase(Locale.ROOT), style.substring(separator + 1).trim());
            }
        }
        return result;
    }

    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Parsed as a double, so "12.7" gives 12 and "1e2" gives 100; the cast keeps values
            // beyond the int range at its limits.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * "#RRGGBB", "#AARRGGBB" or a number (0xRRGGBB as the server sends colours).
     */
    private static int parseColor(String value, int defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        value = value.trim();
        try {
            if (value.startsWith("#")) {
                // Color.parseColor takes #RRGGBB and #AARRGGBB forms; anything else it rejects
                // gives the default.
                return Color.parseColor(value);
            }
            // "16711680" is 0xFF0000, which colorFromLong makes opaque red.
            return colorFromLong(Long.parseLong(value));
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    private static int colorFromLong(long value) {
        // Values up to 0xFFFFFF get full alpha, so 0 becomes opaque black; larger values are taken
        // as ARGB, so 0x80FF0000 keeps alpha 0x80.
        if (value <= 0xFFFFFFL) {
            return (int) (0xFF000000L | value);
        }
        return (int) value;
    }

    private static String propertyValue(ArrayList<XlDocumentProperty> properties, String code) {
        String result = "";
        // The last property with the code wins; the result is empty, not null, when none matches.
        for (XlDocumentProperty property : properties) {
            if (code.equals(property.getdocumentPropertyCode()) && property.getdocumentPropertyValue() != null) {
                result = property.getdocumentPropertyValue();
            }
        }
        return result;
    }

    private static String firstNonEmpty(String first, String second) {
        if (first != null && !first.isEmpty()) {
            return first;
        }
        return second == null ? "" : second;
    }

    private String getInsertPropertyValue(String key) {
        String result = "";
        if (key == null) {
            return result;
        }
        // The last entry with the key wins.
        for (insertProperty property : _insertProperties) {
            if (key.equals(property.getKey()) && property.getValue() != null) {
                result = property.getValue();
            }
        }
        return result;
    }

    /**
     * Replaces every "$InsertProperty:key;" by the value of that insert property.
     */
    private String substitute(String text) {
        if (text == null) {
            return "";
        }
        String marker = "$InsertProperty:";
        // With City set to Lyon, "In $InsertProperty:City; now" becomes "In Lyon now"; an unknown
        // key becomes empty.
        int start = text.indexOf(marker);
        while (start >= 0) {
            int end = text.indexOf(";", start + marker.length());
            if (end < 0) {
                break;
            }
            String key = text.substring(start + marker.length(), end);
            String value = getInsertPropertyValue(key);
            text = text.substring(0, start) + value + text.substring(end + 1);
            // The search goes on after the inserted value, so a value that contains the marker is
            // not expanded again; a marker without a closing ";" ends the scan.
            start = text.indexOf(marker, start + value.length());
        }
        return text;
    }

    /**
     * A form message: the caller's custom text for this key, else the string resource.
     */
    private String getCustomText(String key, int resId) {
        // A custom text set to null falls back to the resource.
        if (_customText != null && _customText.containsKey(key) && _customText.get(key) != null) {
            return _customText.get(key);
        }
        Context context = _activity != null ? _activity : _context;
        return context.getString(resId);
    }

    private void showMessage(String message) {
        // Without an activity no dialog can show and the message is dropped.
        if (_activity == null) {
            return;
        }
        new AlertDialog.Builder(_activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    //endregion
}
