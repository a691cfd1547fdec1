/*
 * Shows one message thread as a chat screen, in one of three layouts. onCreate reads the fragment
 * arguments (thread id, title, speed-chat start time and duration) and reloads a per-thread cache
 * of items from a file. When the view is first built, updateThreadState sets the input and views:
 * a plain chat, or a speed chat that is waiting, open or closed. onStart asks the server for the
 * item count, loads the newest items and draws them, and after that it enables sending. From then
 * on a Handler poll compares the server count with the local one and loads new items, and reaching
 * the top of the scroll view pulls older items from the cache or the server. The shared ranges
 * (_threadItemStartCount, _threadItemsEndCount, _threadItemCount) and _latestMessageTime tie these
 * paths together, so onCreate must run before onCreateView.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;

import nl.wellenix.TravelAlert.DocumentElementLocation;
import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyLabelPosition;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xlthread.XlLoadItem;
import nl.wellenix.android.map.xlthread.XlThreadInfo;
import nl.wellenix.android.map.xlthread.XlThreadItem;
import nl.wellenix.android.map.xlthread.XlThreadManager;
import nl.wellenix.android.map.xlthread.XlThreadState;
import nl.wellenix.android.map.xlthread.XlThreadUserInfo;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.library.XlScrollView;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ChatFragment extends Fragment {

    /**
     * Prefix for the cache file name. The thread id is appended, so each thread has its own file:
     * thread "abc" is stored as "ChatMessages_abc".
     */
    private final String FILENAME_CHATMESSAGES = "ChatMessages_";
    /**
     * Chooses the item layout in addItems. In onStart, document and folder chats also have input
     * disabled when the map library state is Anonymous.
     */
    public enum ChatType {
        standard,
        folder,
        document
    }

    /**
     * Taken from the "PropertyValues" argument. onCreate loops over it, so the argument has to be
     * present or the loop throws a NullPointerException.
     */
    private ArrayList<XlDocumentPropertyValue> _documentPropertyValues;
    private EditText _chatMessage;
    private LinearLayout _chatMessages;
    /**
     * Stays empty unless a thread id property is found. onStart leaves the screen by popping the
     * back stack when it is still empty.
     */
    private String _threadId="";
    private Button _sendButton;
    /**
     * _leftUser and _righUser are filled by getUsersInfoStandard. Items are drawn only once both
     * are non-empty, and neither is reset between loads.
     */
    private String _leftUser="";
    private String _righUser="";
    private String _firstId="";
    /**
     * Item count last taken from the server. The poll loads items only when the server count
     * differs from this value.
     */
    private Long _threadItemCount=Long.valueOf(0);
    private XlThreadManager _threadManager;
    private View _rootView;
    /**
     * Only pollForNewMessages is posted to this handler, so removeCallbacks on it cancels exactly
     * the pending poll.
     */
    private Handler _progressHandler = new Handler();
    /**
     * Set the first time a poll is scheduled. onResume restarts polling only if it is true.
     */
    private boolean _pollStarted = false;
    /**
     * Cache of loaded items keyed by item number, kept in ascending order by the TreeMap. addItems
     * writes the whole map back to the file.
     */
    private TreeMap<Long, XlThreadItem> _threadItems = new TreeMap<Long, XlThreadItem>();
    private XlScrollView _scrollView;
    private ChatType _chatType = ChatType.standard;
    private LinearLayout _noChatLayout;
    private TextView _speedChatBeforeTxt;
    private TextView _speedChatAfterTxt;
    private TextView _counterTxt;
    /**
     * Start of the speed-chat window. When it is null the thread is a plain chat and the state is
     * Default.
     */
    private DateTime _matchSpeedTime;
    /**
     * Window length in minutes. When a start time exists, any value below 1 is replaced by 10.
     */
    private int _threadMaxDuration=0;
    private RelativeLayout _timerLayout;
    /**
     * Newest item create time seen, or the time of the last state change. startPollForNewMessages
     * uses it to pick the poll delay.
     */
    private Date _latestMessageTime;
    /**
     * Thread-user id of the current user. It is set only when obtainUserInfo returns the current
     * user's code, and postItem uses it as the author.
     */
    private String _threadUserId;
    /**
     * Becomes true if any item of the first batch has a user picture. Document items hide their
     * picture column while it is false.
     */
    private boolean _documentChatShowPicture = false;
    private boolean _readOnly = false;
    private XlDocumentManager _documentManager;
    private XlDocumentUIManager _documentUIManager;
    /**
     * Display density cut to an int (1.5 becomes 1, 2.625 becomes 2). It scales the dp paddings in
     * addItemStandard.
     */
    private int _density;
    private Activity _activity;
    /**
     * _threadItemStartCount and _threadItemsEndCount give the range of item numbers now drawn.
     * Older loads lower the start and newer loads raise the end.
     */
    private Long _threadItemStartCount;
    private Long _threadItemsEndCount;
    /**
     * Create time of the last date header appended at the bottom of a folder chat.
     */
    private Date _currentDateForChat;
    /**
     * Null until the first updateThreadState call, so that first call always runs
     * threadStateChanged.
     */
    private ThreadState _threadState;
    /**
     * Screen size in pixels. Messages narrower than half its width get a horizontal layout.
     */
    private Point _screenSize = new Point();

    /**
     * Default is a plain chat. The speed-chat states follow the window from _matchSpeedTime to
     * _matchSpeedTime plus _threadMaxDuration minutes.
     */
    private enum ThreadState {
        Default,
        SpeedChatWaiting,
        SpeedChatOpen,
        SpeedChatClosed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        _activity = getActivity();
        this.getActivity().getWindowManager().getDefaultDisplay().getSize(_screenSize);
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(),XlFinderApp.getOrganisationCode());
        _documentUIManager = new XlDocumentUIManager(_documentManager, this.getActivity().getApplicationContext(),XlFinderApp.getPostalCodes());

        _documentPropertyValues = (ArrayList<XlDocumentPropertyValue>)  this.getArguments().getSerializable("PropertyValues");
        _threadManager = new XlThreadManager(getActivity(), XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());

        _density = (int) Resources.getSystem().getDisplayMetrics().density;
        if (this.getArguments().containsKey("ChatType")) {
            _chatType = (ChatType) this.getArguments().getSerializable("ChatType");
        }
        // getBoolean gives false when "ReadOnly" is absent.
        _readOnly = this.getArguments().getBoolean("ReadOnly");

        // Properties are taken in list order, so a later thread-id or title property overwrites an
        // earlier one. The three thread-id codes all feed the same field.
        for (XlDocumentPropertyValue propertyValue : _documentPropertyValues) {
            if(propertyValue.getDocumentPropertyCode().equals("AdHocThreadId")){
                _threadId = propertyValue.getDocumentPropertyValue();
            } else if(propertyValue.getDocumentPropertyCode().equals("ThreadId")){
                _threadId = propertyValue.getDocumentPropertyValue();
            } else if(propertyValue.getDocumentPropertyCode().equals("SpeedThreadId")){
                _threadId = propertyValue.getDocumentPropertyValue();
            } else if(propertyValue.getDocumentPropertyCode().equals("CompanyName")){
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(propertyValue.getDocumentPropertyValue());
            } else if(propertyValue.getDocumentPropertyCode().equals("UserFamilyName")){
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(propertyValue.getDocumentPropertyValue());
            } else if(propertyValue.getDocumentPropertyCode().equals("ActionBarTitle")){
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(propertyValue.getDocumentPropertyValue());
            } else if(propertyValue.getDocumentPropertyCode().equals("ThreadMaximumDuration")){
                // A value that is not a number throws NumberFormatException, and nothing here
                // catches it.
                _threadMaxDuration = Integer.parseInt(propertyValue.getDocumentPropertyValue());
            } else if(propertyValue.getDocumentPropertyCode().equals("MatchSpeedTime") || propertyValue.getDocumentPropertyCode().equals("ThreadBeginTime")){
                // The pattern has a colon before the milliseconds and uses the device time zone.
                // On a parse failure _matchSpeedTime keeps its old value, which is null unless an
                // earlier property set it.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
                try {
                    _matchSpeedTime = new DateTime(dateFormat.parse(propertyValue.getDocumentPropertyValue()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the loop because the file name needs the final _threadId. Any read error
        // leaves the empty map in place.
        try {
            if(XlHelper.fileExist(FILENAME_CHATMESSAGES+_threadId,this.getActivity())) {
                _threadItems = (TreeMap<Long, XlThreadItem>) XlHelper.readFromFile(FILENAME_CHATMESSAGES+_threadId, this.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the state from the current time. With a start of 14:00 and 10 minutes, times
     * before 14:00 give SpeedChatWaiting, 14:00 to 14:10 give SpeedChatOpen, and later times give
     * SpeedChatClosed. ReadOnly forces Closed. While a start time exists, the state is checked
     * again every 10 seconds.
     */
    private void updateThreadState() {

        ThreadState oldState = _threadState;

        if(_matchSpeedTime != null) {
            if (_threadMaxDuration < 1) {
                _threadMaxDuration = 10;
            }
            if (new DateTime().isBefore(_matchSpeedTime)) {
                _threadState = ThreadState.SpeedChatWaiting;
            } else {
                if (new DateTime().isAfter(_matchSpeedTime.plusMinutes(_threadMaxDuration))) {
                    _threadState = ThreadState.SpeedChatClosed;
                } else {
                    _threadState = ThreadState.SpeedChatOpen;
                }
            }

            if(_readOnly) {
                _threadState = ThreadState.SpeedChatClosed;
            }

            if (isAdded()) {
                // Each run schedules the next one. The chain ends after a run that finds the
                // fragment no longer added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateThreadState();
                    }
                }, 10000);
            }

        }else{
            _threadState = ThreadState.Default;

        }
        // Views are touched only on a real change, so the 10-second recheck does not reset the
        // input or restart the poll.
        if(oldState == null || !oldState.equals(_threadState)){
            threadStateChanged();
        }
    }

    /**
     * Runs only from updateThreadState, after onCreateView has found every view it touches.
     */
    private void threadStateChanged() {
        switch (_threadState) {
            case Default:
                _scrollView.setVisibility(View.VISIBLE);
                _chatMessage.setEnabled(true);
                _sendButton.setEnabled(true);
                _noChatLayout.setVisibility(View.GONE);
                _speedChatBeforeTxt.setVisibility(View.GONE);
                _speedChatAfterTxt.setVisibility(View.GONE);
                // With _latestMessageTime set to now, the age is 0 seconds, so the first poll uses
                // the shortest delay of 3 seconds.
                _latestMessageTime = new Date();
                startPollForNewMessages();
                break;

            case SpeedChatWaiting:
                _scrollView.setVisibility(View.GONE);
                _chatMessage.setEnabled(false);
                _sendButton.setEnabled(false);
                _noChatLayout.setVisibility(View.VISIBLE);
                _speedChatBeforeTxt.setVisibility(View.VISIBLE);
                _speedChatAfterTxt.setVisibility(View.GONE);
                _sendButton.setVisibility(View.GONE);
                _latestMessageTime = new Date();

                // Formats the start time in the device locale and time zone for the "opens at"
                // text.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
                _speedChatBeforeTxt.setText(String.format(getResources().getString(R.string.chats_speedchat_closed_before), sdf.format(_matchSpeedTime.toDate())));

                break;

            // The scroll view's visibility is left as it was, and polling is not restarted here.
            case SpeedChatClosed:
                _chatMessage.setEnabled(false);
                _sendButton.setEnabled(false);
                _noChatLayout.setVisibility(View.GONE);
                _speedChatBeforeTxt.setVisibility(View.GONE);
                _speedChatAfterTxt.setVisibility(View.VISIBLE);
                _sendButton.setVisibility(View.GONE);

                break;

            case SpeedChatOpen:
                _scrollView.setVisibility(View.VISIBLE);
                _chatMessage.setEnabled(true);
                _sendButton.setEnabled(true);
                _sendButton.setVisibility(View.VISIBLE);
                _noChatLayout.setVisibility(View.GONE);
                _speedChatBeforeTxt.setVisibility(View.GONE);
                _speedChatAfterTxt.setVisibility(View.GONE);
                _latestMessageTime = new Date();
                startPollForNewMessages();
                // Starts the per-second countdown. It ends by calling updateThreadState, which
                // moves the state to Closed.
                updateSpeedChatTimer();
                break;
        }
    }

    /**
     * Shows the time left once a second. With an end of 14:10:00 and a current time of 14:07:35,
     * 145000 ms remain and "02:25" is shown. Once nothing is left it shows "00:00" and checks the
     * state again.
     */
    private void updateSpeedChatTimer() {
        _timerLayout.setVisibility(View.VISIBLE);

        DateTime endDateTime = _matchSpeedTime.plusMinutes(_threadMaxDuration);
        DateTime now = new DateTime();
        // Subtracting the current epoch millis from the end time leaves a DateTime whose millis
        // are the remaining duration.
        DateTime timeLeft = endDateTime.minus(now.getMillis());
        Long timeLeftInMillis = timeLeft.getMillis();


        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the local offset out of a duration formatted as a date. The mm field wraps at
        // 60, so 65 minutes left would show "05:00".
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = "00:00";
        if(timeLeftInMillis >0){
            text = dateFormat.format(timeLeftInMillis);
        }
        _counterTxt.setText(text);

        if(timeLeftInMillis >0 ){
            if(isAdded()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateSpeedChatTimer();

                    }
                }, 1000);
            }
        }else{
            updateThreadState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. Views are looked up and the state set up only on
        // the first inflate.
        if (_rootView == null) {
            _rootView = inflater.inflate(R.layout.fragment_chat, container, false);
            _chatMessage = (EditText) _rootView.findViewById(R.id.chat_message);
            _chatMessages = (LinearLayout) _rootView.findViewById(R.id.chat_messages);
            _sendButton = (Button) _rootView.findViewById(R.id.button_send);
            _scrollView = (XlScrollView) _rootView.findViewById(R.id.scrollview);

            _speedChatBeforeTxt = (TextView) _rootView.findViewById(R.id.speedchat_before);
            _speedChatAfterTxt = (TextView) _rootView.findViewById(R.id.speedchat_after);
            _counterTxt = (TextView) _rootView.findViewById(R.id.counter);
            _timerLayout = (RelativeLayout) _rootView.findViewById(R.id.timer_layout);
            _noChatLayout = (LinearLayout) _rootView.findViewById(R.id.no_chat);
            if(_chatType.equals(ChatType.folder)){
                _rootView.findViewById(R.id.folder_background).setVisibility(View.VISIBLE);
            }

            _scrollView.setScrollViewListener(new XlScrollView.XlScrollViewListener() {

                @Override
                public void onTopReached() {

                    // Items may be cached beyond what is on screen, so memory is checked before
                    // the server. Only the cached run that reaches the displayed start without a
                    // gap counts: cache 1..10 and 30..39 with start 40 gives 30.
                    Long min = _threadItemStartCount;
                    while (_threadItems.containsKey(min - 1)) {
                        min--;
                    }
                    final Long max = Collections.max(_threadItems.keySet());

                    if (_threadItemStartCount > 1) {

                        if(min < _threadItemStartCount){
                            //Load from memory

                            ArrayList<XlThreadItem> loadItems = new ArrayList<XlThreadItem>();
                            for (Long i = min; i < _threadItemStartCount; i++) {
                                loadItems.add(_threadItems.get(i));
                            }
                            _threadItemStartCount = min;
                            addItems(loadItems,true);

                        }else{
                            // Ask the server for up to 25 more. A start of 40 gives 15..39, and a
                            // start of 10 gives -15, which is raised to 1.
                            Long to = _threadItemStartCount - 1;
                            Long from = _threadItemStartCount - 25;
                            if (from < 1) {
                                from = Long.valueOf(1);
                            }
                            loadItems(from, to, true);
                        }
                    }
                }

                @Override
                public void onBottomReached() {

                }
            });

            // Must come after the lookups above, because threadStateChanged changes these views.
            updateThreadState();
        }

        return _rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the drawn messages, and the load below draws them again from the server.
        _chatMessages.removeAllViews();

        // Document and folder chats cannot be written in anonymously. Input is disabled and a
        // dialog that cannot be cancelled explains why, while loading goes on.
        if(!_chatType.equals(ChatType.standard) && XlFinderApp.getMapLibraryManager().getState().equals(MapLibraryState.Anonymous)){
            _chatMessage.setEnabled(false);
            _sendButton.setEnabled(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.chat_anonymous_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        if(_threadId.isEmpty()){
            getFragmentManager().popBackStack();
        }else {
            // Gets the item count first, so the newest items can be requested by number.
            _threadManager.obtainThreadInfo(_threadId, new XlThreadManager.ObtainThreadInfoListener() {
                @Override
                public void onThreadInfoObtained(XlThreadInfo thread) {
                    if (thread != null) {
                        _threadItemCount = thread.getThreadItemCount();
                        final Long to = thread.getThreadItemCount();
                        // Takes the last 25 items by number. A count of 100 gives 75 to 100. A
                        // count of 10 gives 0, which is raised to 1.
                        Long from = thread.getThreadItemCount() - (thread.getThreadItemCount() <= 25 ? thread.getThreadItemCount() : 25);
                        if (from < 1) {
                            from = Long.valueOf(1);
                        }
                        final Long finalFrom = from;
                        _threadManager.loadItems(_threadId, from, to, true, new XlThreadManager.LoadItemsListener() {
                            @Override
                            public void onItemsLoaded(XlLoadItem loadItem) {
                                // A non-empty batch sets the drawn range and last-read mark to
                                // this load. An empty thread sets both to 0.
                                if (loadItem != null && loadItem.getThreadItems().size()>0) {
                                    _threadItemStartCount = finalFrom;
                                    _threadItemsEndCount = to;
                                    // Standard chats must resolve the two user codes before
                                    // drawing. Document and folder chats only need the picture
                                    // flag.
                                    if (_chatType.equals(ChatType.standard)) {
                                        getUsersInfoStandard(loadItem.getThreadItems());
                                    } else {
                                        getUsersInfoDocumentFolder(loadItem.getThreadItems());
                                    }
                                    saveLastRead(to);
                                } else {
                                    _threadItemStartCount = Long.valueOf(0);
                                    _threadItemsEndCount = Long.valueOf(0);
                                    saveLastRead(Long.valueOf(0));
                                }

                                // Sending becomes possible only after this first load has
                                // returned, whether or not it had items.
                                _sendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postItem();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the pending poll is cancelled here, and a poll rescheduled while paused does not run;
        // onResume starts polling again. The state and timer re-checks stop on their own once
        // isAdded is false.
        _progressHandler.removeCallbacks(pollForNewMessages);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only if it had started before the pause.
        if(_pollStarted) {
            startPollForNewMessages();
        }
    }

    /**
     * Finds which user goes on the left (other) and the right (current). The first loop stops at
     * the first item that has no user code (its creator goes left) or the current user's code. The
     * second loop stops at an item from another user code, or at a code-less item from a different
     * creator. Codes still missing are fetched, and each callback draws once both codes exist. So
     * when both are fetched, only the later callback draws.
     */
    private void getUsersInfoStandard(final ArrayList<XlThreadItem> threadItems){

        String leftUserId = "";
        String rightUserId = "";

        for (XlThreadItem item : threadItems) {
            if(item.getUserCode() == null) {
                leftUserId = item.getThreadItemCreateUserId();
                break;
            }else if(item.getUserCode().equals(XlFinderApp.getMapLibraryManager().getUserCode())){
                rightUserId = item.getThreadItemCreateUserId();
                _righUser = item.getUserCode();
                break;
            }
        }

        for (XlThreadItem item : threadItems) {
            if(item.getUserCode() != null) {
                if (!item.getUserCode().equals(XlFinderApp.getMapLibraryManager().getUserCode())) {
                    leftUserId = item.getThreadItemCreateUserId();
                    _leftUser = item.getUserCode();
                    _firstId = item.getThreadItemCreateUserId();
                    break;
                }
            }else{
                if(!leftUserId.equals(item.getThreadItemCreateUserId())){
                    rightUserId = item.getThreadItemCreateUserId();
                    _firstId = item.getThreadItemCreateUserId();
                    break;
                }
            }
        }

        // No other user was found, so the current user's code fills the left side.
        if(leftUserId.isEmpty() ){
            _leftUser = XlFinderApp.getMapLibraryManager().getUserCode();
        }
        // No right user id was found, so "." makes _righUser non-empty and lets drawing go ahead.
        if(rightUserId.isEmpty() ){
            _righUser = ".";
        }

        if(!_leftUser.isEmpty() && !_righUser.isEmpty()){
            addItems(threadItems,false);

        }else {
            if(_leftUser.isEmpty()) {
                _threadManager.obtainUserInfo(leftUserId, new XlThreadManager.ObtainUserInfoListener() {
                    @Override
                    public void onUserInfoObtained(XlThreadUserInfo user) {
                        if (user != null) {
                            _leftUser = user.getUserCode();
                            if (_leftUser.equals(XlFinderApp.getMapLibraryManager().getUserCode())) {
                                _threadUserId = user.getThreadUserId();
                            }
                        }
                        if (!_leftUser.isEmpty() && !_righUser.isEmpty()) {
                            addItems(threadItems,false);
                        }
                    }
                });
            }

            if(_righUser.isEmpty()) {
                _threadManager.obtainUserInfo(rightUserId, new XlThreadManager.ObtainUserInfoListener() {
                    @Override
                    public void onUserInfoObtained(XlThreadUserInfo user) {
                        if (user != null) {
                            _righUser = user.getUserCode();
                            if (_righUser.equals(XlFinderApp.getMapLibraryManager().getUserCode())) {
                                _threadUserId = user.getThreadUserId();
                            }
                        }
                        if (!_leftUser.isEmpty() && !_righUser.isEmpty()) {
                            addItems(threadItems,false);
                        }
                    }
                });
            }
        }
    }

    /**
     * The flag is only ever set true here. One item with a picture in the first batch turns on
     * pictures for every item.
     */
    private void getUsersInfoDocumentFolder(final ArrayList<XlThreadItem> threadItems){

        for (XlThreadItem item : threadItems) {
            if(item.isUserHasPicture()) {
                _documentChatShowPicture = true;
            }
        }
        addItems(threadItems,false);
    }

    /**
     * Draws a batch and adds it to the cache. When reverse is false, items are appended to
     * _chatMessages in the order given, and the view scrolls to the bottom. When reverse is true,
     * they are built into tempLayout, which is inserted at the top.
     */
    private void addItems(ArrayList<XlThreadItem> threadItems, final Boolean reverse) {
        // Items that arrive after the fragment has been left are not drawn.
        if(!isAdded()) {
            return;
        }

        final LinearLayout tempLayout = new LinearLayout(getActivity());
        tempLayout.setOrientation(LinearLayout.VERTICAL);

        // Older items arrive ascending and are reversed here, then each one is inserted at the top
        // of tempLayout (in a folder chat just below its date header). That puts tempLayout back in
        // ascending order. Note that the reverse changes the caller's list in place.
        if(reverse){
            Collections.reverse(threadItems);
        }

        for (final XlThreadItem thread : threadItems) {
            // put replaces an item with the same number, so loading an item again refreshes its
            // cached copy.
            _threadItems.put(thread.getThreadItemNumber(), thread);

            if(_chatType.equals(ChatType.document)) {
                addItemDocument(thread, reverse, tempLayout);
            }else if(_chatType.equals(ChatType.folder)){
                addItemFolder(thread, reverse, tempLayout);
            }else{
                addItemStandard(thread, reverse, tempLayout);
            }
        }

        if(!reverse) {
            // Posted so that scrolling waits until the new views have been laid out.
            _scrollView.post(new Runnable() {
                public void run() {
                    _scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }else{
            // Measuring with unspecified sizes gives the block's natural height. After it is
            // inserted above the old content, scrolling down by that height keeps the view still:
            // 800 px of older messages puts the scroll at 800.
            tempLayout.measure(0, 0);

            _chatMessages.addView(tempLayout, 0);

            _scrollView.post(new Runnable() {
                public void run() {
                    _scrollView.scrollTo(0,0);
                    _scrollView.scrollTo(0, tempLayout.getMeasuredHeight());
                }
            });
        }

        // The whole cache is rewritten after every batch, and the poll timer is restarted with a
        // delay based on the newest message.
        XlHelper.writeToFile(FILENAME_CHATMESSAGES+_threadId, _threadItems, _activity);
        startPollForNewMessages();
    }

    /**
     * Other users' messages sit left, with wider right padding. The current user's messages sit
     * right, on the action bar color with white text. Paddings are 16, 8 and 48 dp scaled by
     * _density.
     */
    private void addItemStandard(final XlThreadItem thread, final Boolean reverse, LinearLayout tempLayout) {
        String currentUser = XlFinderApp.getMapLibraryManager().getUserCode();
        final LinearLayout threadlayout = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.chat_item_standard, null, false);
        if(!thread.getUserCode().equals(currentUser)){
            threadlayout.findViewById(R.id.main_chat_item).setPadding(16 * _density, 8 * _density, 48 * _density, 8 * _density);
            threadlayout.findViewById(R.id.arrow_left).setVisibility(View.VISIBLE);

        }else{
            threadlayout.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            threadlayout.findViewById(R.id.main_chat_item).setPadding(48 * _density, 8 * _density, 16 * _density, 8 * _density);
            threadlayout.findViewById(R.id.chat_layout).setBackgroundColor(getResources().getColor(R.color.action_bar_color));
            ((TextView)threadlayout.findViewById(R.id.chat_message)).setTextColor(getResources().getColor(R.color.white));
            threadlayout.setGravity(Gravity.RIGHT);
        }

        // Only TEXT properties are shown, and when there are several, the last one sets the
        // message.
        for (XlDocumentElement xlDocumentElement : thread.getDocumentElements()) {
            for (XlDocumentProperty documentProperty: xlDocumentElement.getdocumentProperties()) {
                if(documentProperty.getDocumentPropertyType().equals(DocumentPropertyType.TEXT)){
                    ((TextView)threadlayout.findViewById(R.id.chat_message)).setText(documentProperty.getdocumentPropertyValue().trim());
                }
            }
        }

        SimpleDateFormat sdf;
        // Today's items show only the time, and older ones show date and time.
        if(DateUtils.isToday(thread.getThreadItemCreateTime().getTime())){
            sdf = new SimpleDateFormat("HH:mm");
        }else{
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        }

        ((TextView)threadlayout.findViewById(R.id.chat_date)).setText(sdf.format(thread.getThreadItemCreateTime()));

        // The message is measured without limits. If it is narrower than half the screen, text and
        // time share one row. Otherwise the bubble gets weight 1.
        threadlayout.findViewById(R.id.chat_message).measure(0,0);
        if(threadlayout.findViewById(R.id.chat_message).getMeasuredWidth() < (_screenSize.x / 2)) {
            ((LinearLayout) (threadlayout.findViewById(R.id.chat_layout))).setOrientation(LinearLayout.HORIZONTAL);
            threadlayout.findViewById(R.id.chat_message).setPadding(0,0,0,0);

        }else{
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            threadlayout.findViewById(R.id.chat_layout).setLayoutParams(param);
        }

        // Tracks the newest create time, which sets the poll delay.
        if(_latestMessageTime == null || thread.getThreadItemCreateTime().getTime() > _latestMessageTime.getTime() ){
            _latestMessageTime =  thread.getThreadItemCreateTime();
        }

        if (reverse) {
            tempLayout.addView(threadlayout, 0);
        }else{
            _chatMessages.addView(threadlayout);
        }

    }

    /**
     * Shows the author's display name, the last TEXT value and the time. The picture column is
     * hidden when no item of the first batch had a picture.
     */
    private void addItemDocument(final XlThreadItem thread, final Boolean reverse, LinearLayout tempLayout) {
        final LinearLayout threadlayout = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.chat_item_document, null, false);

        SimpleDateFormat sdf;
        if(DateUtils.isToday(thread.getThreadItemCreateTime().getTime())){
            sdf = new SimpleDateFormat("HH:mm");
        }else{
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        }

        ((TextView)threadlayout.findViewById(R.id.chat_date)).setText(sdf.format(thread.getThreadItemCreateTime()));
        ((TextView)threadlayout.findViewById(R.id.title)).setText(thread.getUserDisplayName());

        for (XlDocumentElement xlDocumentElement : thread.getDocumentElements()) {
            for (XlDocumentProperty documentProperty: xlDocumentElement.getdocumentProperties()) {
                if(documentProperty.getDocumentPropertyType().equals(DocumentPropertyType.TEXT)){
                    ((TextView) threadlayout.findViewById(R.id.message)).setText(documentProperty.getdocumentPropertyValue().trim());
                }
            }
        }

        if(!_documentChatShowPicture){
            threadlayout.findViewById(R.id.chat_image).setVisibility(View.GONE);
        }else if(thread.isUserHasPicture()) {
            // The user picture is not loaded for document chats
        }
        if(reverse){
            tempLayout.addView(threadlayout,0);
        }else{

            _chatMessages.addView(threadlayout);
        }

    }

    /**
     * Draws folder items with an hour-based date header, using separate layouts for the current
     * user and for others.
     */
    private void addItemFolder(final XlThreadItem thread, final Boolean reverse, LinearLayout tempLayout) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        String currentUser = XlFinderApp.getMapLibraryManager().getUserCode();

        // A date header is added whenever the create time falls in a different hour from the
        // previous item, because the key pattern includes the hour. Items at 14:05 and 14:55 share
        // one header, and one at 15:01 starts a new one. Older items come newest first: each goes
        // just below the header at the top of tempLayout, whose tag holds that header's time, and
        // the header takes the time of the oldest item of its hour.
        Date previousDate = reverse ? (Date) tempLayout.getTag() : _currentDateForChat;
        if(previousDate == null || !sdf.format(previousDate).equals(sdf.format(thread.getThreadItemCreateTime()))){
            final LinearLayout threadlayoutDate = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.chat_item_folder_date, null, false);
            ((TextView)threadlayoutDate.findViewById(R.id.date)).setText(getDayString(thread.getThreadItemCreateTime()));
            if(reverse){
                tempLayout.setTag(thread.getThreadItemCreateTime());
                tempLayout.addView(threadlayoutDate,0);
            }else{
                _currentDateForChat = thread.getThreadItemCreateTime();
                _chatMessages.addView(threadlayoutDate);
            }
        }else if(reverse){
            ((TextView)tempLayout.getChildAt(0).findViewById(R.id.date)).setText(getDayString(thread.getThreadItemCreateTime()));
        }


        LinearLayout threadlayout;
        // User codes are compared without regard to case here, unlike in addItemStandard.
        if(!thread.getUserCode().toLowerCase().equals(currentUser.toLowerCase())) {
            threadlayout = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.chat_item_folder_left, null, false);
        }else{
            threadlayout = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.chat_item_folder_right, null, false);
        }
        SimpleDateFormat sdf1;
        if(DateUtils.isToday(thread.getThreadItemCreateTime().getTime())){
            sdf1 = new SimpleDateFormat("HH:mm");
        }else{
            sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        }


        ((TextView)threadlayout.findViewById(R.id.timestamp)).setText(sdf1.format(thread.getThreadItemCreateTime()));

        // Tapping an item shows or hides its timestamp.
        threadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.findViewById(R.id.timestamp).getVisibility() == View.VISIBLE) {
                    v.findViewById(R.id.timestamp).setVisibility(View.GONE);
                }else{
                    v.findViewById(R.id.timestamp).setVisibility(View.VISIBLE);
                }
            }
        });

        // The title is set only when the inflated layout has one.
        if(threadlayout.findViewById(R.id.title) != null) {
            ((TextView) threadlayout.findViewById(R.id.title)).setText(thread.getUserDisplayName());
        }



        for (XlDocumentElement xlDocumentElement : thread.getDocumentElements()) {
            for (XlDocumentProperty documentProperty: xlDocumentElement.getdocumentProperties()) {
                if(documentProperty.getDocumentPropertyType().equals(DocumentPropertyType.TEXT)){
                    ((TextView) threadlayout.findViewById(R.id.message)).setText(documentProperty.getdocumentPropertyValue().trim());
                }
            }
        }

        final ImageView thumbnail = (ImageView) threadlayout.findViewById(R.id.chat_image);

        // The picture is set only when the layout has an image view. Users with a picture get it
        // loaded by creator id, and others get the default icon cropped to a circle.
        if(threadlayout.findViewById(R.id.chat_image) != null) {
            if (thread.isUserHasPicture()) {

                _documentUIManager.addDocumentImageToImageView(getActivity(), thread.getThreadItemCreateUserId(), null, thumbnail, 0, null, "UserPictureId", 0, true);
            } else {
                thumbnail.setImageBitmap(XlHelper.getCircleBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_chat_default)));
            }
        }
        if(reverse){
            // Index 1 puts the item just below the header at index 0. The first item of each
            // reverse batch always adds that header, because the new tempLayout has no tag.
            tempLayout.addView(threadlayout,1);
        }else{

            _chatMessages.addView(threadlayout);
        }
    }

    /**
     * Posts the typed text as one text element. An empty field does nothing, but text that is only
     * spaces is sent. On success the field is cleared and a poll runs at once so the new item is
     * fetched. On failure a toast is shown.
     */
    private void postItem() {
        String message = _chatMessage.getText().toString();
        if(message.isEmpty()){
            return;
        }
        ArrayList<XlDocumentElement> documentElements = new ArrayList<XlDocumentElement>();
        ArrayList<XlDocumentProperty> properties = new ArrayList<XlDocumentProperty>();
        properties.add(new XlDocumentProperty("Text", "", "", DocumentPropertyCompletionMode.NONE, "", DocumentPropertyDisplayMode.INPUTOUTPUT, DocumentPropertyLabelPosition.LEFT, null, DocumentPropertyRequirementType.OPTIONAL, DocumentPropertyType.TEXT, message));
        documentElements.add(new XlDocumentElement(DocumentElementLocation.BODY, XlDocumentElementType.XlDocumentElementType_Text, "", properties,null));
        XlThreadItem newItem = new XlThreadItem(new java.util.Date(), _threadUserId, Long.valueOf(0), Long.valueOf(0), documentElements);
        _threadManager.postItem(_threadId, newItem, new XlThreadManager.PostItemListener() {@Override
            public void onItemPosted(boolean result, Long number) {
            if(result){
                _chatMessage.setText("");
                _progressHandler.removeCallbacks(pollForNewMessages);
                _progressHandler.post(pollForNewMessages);
            }else{
                Toast.makeText(_activity, R.string.chats_error_sending, Toast.LENGTH_SHORT).show();
            }
            }});
    }

    /**
     * Checks the server count for this thread. If it differs from _threadItemCount, the missing
     * items are loaded: local 40 and server 43 loads 41 to 43. If it is the same, the next poll is
     * scheduled with the usual adaptive delay. No state at all retries in 30 seconds. A poll that
     * runs while the fragment is not resumed does nothing and schedules nothing.
     */
    private Runnable pollForNewMessages = new Runnable() {
        @Override
        public void run() {
            if(!isResumed()) {
                return;
            }
            try {
                _threadManager.obtainThreadStates(new ArrayList<>(Collections.singletonList(_threadId)), new XlThreadManager.ObtainThreadStatesListener(){
                    @Override
                    public void onThreadStatesObtained(ArrayList<XlThreadState> threadStates) {
                        if(threadStates != null && threadStates.size() > 0) {
                            XlThreadState state = threadStates.get(0);
                            if (!state.getThreadItemCount().equals(_threadItemCount)) {
                                Long to = state.getThreadItemCount();
                                Long from = _threadItemCount +1;

                                if (from < 1) {
                                    from = Long.valueOf(1);
                                }
                                loadItems(from,to,false);
                            }else{
                                startPollForNewMessages();
                            }
                        }else {
                            _progressHandler.removeCallbacks(pollForNewMessages);
                            _progressHandler.postDelayed(pollForNewMessages, 30000);
                        }
                    }
                });

            } catch (Exception ex) {
                // Polling stops silently on errors
            }
        }
    };

    /**
     * Delay depends on the age of the newest message: over 4 hours gives 60 s, over 1 hour 30 s,
     * over 15 minutes 10 s, otherwise 3 s. A message 20 minutes old (1200 s) gives 10 s.
     */
    private void startPollForNewMessages(){

        int delay = 30000;

        Long now = new Date().getTime();
        Long latestMessage = _latestMessageTime.getTime();
        Long diffTime = (now-latestMessage)/1000;

        if(diffTime > 14400){//4 hours
            delay = 60000;
        }else if(diffTime > 3600){//1 hours
            delay = 30000;
        }else if(diffTime > 900){//15 minutes
            delay = 10000;
        }else{
            delay = 3000;
        }

        // A pending poll is replaced, so one chain of polls runs however often this is called.
        _pollStarted = true;
        _progressHandler.removeCallbacks(pollForNewMessages);
        _progressHandler.postDelayed(pollForNewMessages, delay);
    }

    /**
     * Loads items from finalFrom to _max and widens the drawn range to include them.
     * _threadItemCount is taken from the server response before drawing. An empty or failed load
     * retries the poll in 30 seconds.
     */
    private void loadItems(final Long finalFrom, final Long _max, final Boolean reverse) {
        _threadManager.loadItems(_threadId, finalFrom, _max, true,new XlThreadManager.LoadItemsListener() {
            @Override
            public void onItemsLoaded(XlLoadItem loadItem) {
                if(loadItem != null && loadItem.getThreadItems().size()>0) {
                    if (finalFrom < _threadItemStartCount) {
                        _threadItemStartCount = finalFrom;
                    }
                    if (_max > _threadItemsEndCount) {
                        _threadItemsEndCount = _max;
                    }

                    _threadItemCount = loadItem.getThreadItemCount();
                    addItems(loadItem.getThreadItems(),reverse);
                    // The last-read mark always records the highest item number drawn, even after
                    // loading older items.
                    saveLastRead(_threadItemsEndCount);
                }else{
                    _progressHandler.removeCallbacks(pollForNewMessages);
                    _progressHandler.postDelayed(pollForNewMessages, 30000);
                }
            }
        });
    }

    /**
     * Stores the last-read item number in the "ChatLastRead" preferences under the thread id.
     * Nothing is stored once the fragment is detached.
     */
    private void saveLastRead(long currentThreadmCount) {
        if(!isAdded()) {
            return;
        }
        SharedPreferences preferences = getActivity().getSharedPreferences("ChatLastRead", Context.MODE_PRIVATE);
        preferences.edit().putLong(_threadId, currentThreadmCount).apply();
    }

    /**
     * Builds a header label. Today, yesterday and the day before get a word plus the time. Older
     * dates get the full date and time. In Joda patterns k is the hour from 1 to 24 and x is the
     * week-based year.
     */
    private String getDayString(Date date) {
        DateTimeFormatter timeFormat = DateTimeFormat.forPattern("k:mm");
        DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd MMMM xxxx kk:mm");
        String returnValue;
        if(isToday(new DateTime(date))){
            returnValue = getResources().getString(R.string.general_today)+" "+timeFormat.print(new DateTime(date));
        }else if(isYesterday(new DateTime(date))){
            returnValue = getResources().getString(R.string.general_yesterday)+" "+timeFormat.print(new DateTime(date));
        }else if(isDayBeforeYesterday(new DateTime(date))){
            returnValue = getResources().getString(R.string.general_day_before_yesterday)+" "+timeFormat.print(new DateTime(date));
        }else{
            returnValue = dateFormat.print(new DateTime(date));
        }
        return returnValue;
    }

    private boolean isToday(DateTime date) {
        // Both sides are cut to the start of their day in the default zone, so any two times on
        // the same calendar day compare equal.
        return new DateTime().withTimeAtStartOfDay().equals(date.withTimeAtStartOfDay());
    }

    private boolean isYesterday(DateTime date) {
        // The same day comparison, shifted back by one day.
        return new DateTime().withTimeAtStartOfDay().minusDays(1).equals(date.withTimeAtStartOfDay());
    }

    private boolean isDayBeforeYesterday(DateTime date) {
        // The same day comparison, shifted back by two days.
        return new DateTime().withTimeAtStartOfDay().minusDays(2).equals(date.withTimeAtStartOfDay());
    }
}
