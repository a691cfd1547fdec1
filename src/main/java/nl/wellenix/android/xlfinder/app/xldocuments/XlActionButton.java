/*
 * A button that carries one configured action from a document form and carries it out when tapped.
 * Depending on that action it pages topics in a ViewPager, asks a host listener to save or close
 * the document, opens chat or document fragments, launches URL, mail, dial or calendar intents,
 * signs a user in or up by e-mail, Facebook or LinkedIn, or requests a password reset from the
 * backend. The host builds it with the document config and listeners, then calls setButtonAction
 * and the setters for input values, user properties, URL and flat button. These supply the state
 * that startAction and calculateFlatButtonModeCompletion read. Registration results come back
 * through onUserRegistrationFinished, which hides the listener's view again and either closes the
 * document or reports the failure.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressReply;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainUserAssociationsReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainUserAssociationsRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ResetUserPasswordRequest;
import nl.wellenix.TravelAlert.UserAssociationType;
import nl.wellenix.TravelAlert.UserPasswordMode;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObject;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.ChatFragment;
import nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the registration listener itself, so each XlRegisterUser it starts reports back to
 * onUserRegistrationFinished on this same button.
 */
public class XlActionButton extends Button implements XlRegisterUser.UserRegistrationListener {
    /**
     * Kept separately from getContext() and used to start the mail, dial and calendar intents.
     */
    private Context _context;

    /**
     * Callback pair for host-defined behaviour. buttonPressed fires at the start of every
     * startAction. customButtonActionRequest fires only when the property code starts with "app.",
     * ignoring case.
     */
    public interface CustomButtonActionListener {
        /**
         * Called before the action runs, after the property value has been written into the
         * document config.
         */
        void buttonPressed(XlActionButton xlActionButton);

        /**
         * Called after the action has run, or from the save callback for the two save-and-close
         * actions.
         */
        void customButtonActionRequest(XlActionButton xlActionButton);
    }

    /**
     * Implemented by the host that owns saving. The button only requests saves and never saves
     * itself.
     */
    public interface ButtonActionListener {
        /**
         * close and update are passed through unchanged. finished may be null, as it is for
         * SaveDocument and ValidateAndSaveDocument.
         */
        void saveDocumentRequested(boolean close, boolean update, validationDoneListener finished);
        /**
         * Requested after each GotoTopic or GoToTopicWithBackButton jump.
         */
        void documentCompletionTypesRefreshNeeded();
    }

    /**
     * Invoked by the host once save validation has finished. Neither implementation in this class
     * reads the validated flag, so its follow-up runs whether or not validation passed.
     */
    public interface validationDoneListener {
        void validationDone(boolean validated);
    }

    /**
     * Each action has a fixed integer code, grouped roughly by tens: 0-6 navigation, 10-17 save
     * and close, 20-23 device and service activation, 30-33 login, 40-42 account, 50-51 contact,
     * 60 calendar. The codes are unique, so fromInteger's branch order does not matter.
     */
    public enum ButtonAction {
        ActivateBlueTooth(21),
        ActivateGPS(20),
        ActivatePush(22),
        ActivateTwitter(23),
        CloseDocument(10),
        SaveDocument(11),
        SaveAndCloseDocument(12),
        SaveAndGotoTopic(13),
        PaymentAndSaveAndCloseDocument(14),
        PaymentAndSaveAndGotoTopic(15),
        ValidateAndSaveDocument(16),
        SaveAsyncAndCloseDocument(17),
        GotoDocument(2),
        GotoNextTopic(0),
        GotoPreviousTopic(1),
        GotoTopic(3),
        GoToTopicWithBackButton(4),
        GotoChat(5),
        GotoUrl(6),
        LoginEmail(30),
        LoginFacebook(31),
        LoginLinkedIn(33),
        RegisterEmail(40),
        ResetPassword(41),
        ResetProperties(42),
        MailTo(50),
        PhoneTo(51),
        AddToCalendar(60)
        ;

        /**
         * The code this constant is known by outside the enum; fromInteger maps it back.
         */
        private int _value;

        ButtonAction(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }

        /**
         * Linear lookup from code to constant; for example 13 returns SaveAndGotoTopic and 7
         * returns null. Every current constant has a branch, so a new constant needs one here too
         * or its code maps to null. value must not be null, because equals is called on it. Each
         * int operand is boxed, so Integer.equals compares numeric values.
         */
        public static ButtonAction fromInteger(Integer value) {
            if (value.equals(ActivateBlueTooth.getValue())) {
                return ActivateBlueTooth;
            }
            if (value.equals(ActivateGPS.getValue())) {
                return ActivateGPS;
            }
            if (value.equals(ActivatePush.getValue())) {
                return ActivatePush;
            }
            if (value.equals(ActivateTwitter.getValue())) {
                return ActivateTwitter;
            }
            if (value.equals(CloseDocument.getValue())) {
                return CloseDocument;
            }
            if (value.equals(GotoDocument.getValue())) {
                return GotoDocument;
            }
            if (value.equals(GotoNextTopic.getValue())) {
                return GotoNextTopic;
            }
            if (value.equals(GotoPreviousTopic.getValue())) {
                return GotoPreviousTopic;
            }
            if (value.equals(LoginEmail.getValue())) {
                return LoginEmail;
            }
            if (value.equals(LoginFacebook.getValue())) {
                return LoginFacebook;
            }
            if (value.equals(LoginLinkedIn.getValue())) {
                return LoginLinkedIn;
            }
            if (value.equals(RegisterEmail.getValue())) {
                return RegisterEmail;
            }
            if (value.equals(SaveDocument.getValue())) {
                return SaveDocument;
            }
            if (value.equals(GotoTopic.getValue())) {
                return GotoTopic;
            }
            if (value.equals(SaveAndCloseDocument.getValue())) {
                return SaveAndCloseDocument;
            }
            if (value.equals(SaveAndGotoTopic.getValue())) {
                return SaveAndGotoTopic;
            }
            if (value.equals(SaveAsyncAndCloseDocument.getValue())) {
                return SaveAsyncAndCloseDocument;
            }
            if (value.equals(ResetPassword.getValue())) {
                return ResetPassword;
            }
            if (value.equals(GotoChat.getValue())) {
                return GotoChat;
            }
            if (value.equals(GoToTopicWithBackButton.getValue())) {
                return GoToTopicWithBackButton;
            }
            if (value.equals(GotoUrl.getValue())) {
                return GotoUrl;
            }
            if (value.equals(PaymentAndSaveAndCloseDocument.getValue())) {
                return PaymentAndSaveAndCloseDocument;
            }
            if (value.equals(PaymentAndSaveAndGotoTopic.getValue())) {
                return PaymentAndSaveAndGotoTopic;
            }
            if (value.equals(ValidateAndSaveDocument.getValue())) {
                return ValidateAndSaveDocument;
            }
            if (value.equals(PhoneTo.getValue())) {
                    return PhoneTo;
            }
            if (value.equals(MailTo.getValue())) {
                return MailTo;
            }
            if (value.equals(AddToCalendar.getValue())) {
                    return AddToCalendar;
            }
            if (value.equals(ResetProperties.getValue())) {
                return ResetProperties;
            }
            // Reached for any code without a constant; callers must handle the null.
            return null;
        }
    }

    /**
     * Pager whose current item the navigation actions move. gotoTopic requires its adapter to be
     * an XlDocumentUIManager.fragmentPagerAdapter.
     */
    private ViewPager _viewPager;
    /**
     * Receives the button's property code and value on every tap before the action runs.
     */
    private XlDocumentConfig _documentConfig;
    /**
     * Scanned by AddToCalendar, which matches entries on their configurationActionCode rather than
     * on the map key.
     */
    private HashMap<String, ConfigurationValue> _configurationValues;
    /**
     * Meaning depends on the action. "count" (any case) turns on relative topic jumps, and an
     * "app." prefix triggers the custom request. A code containing "FolderDocumentObjectId" makes
     * gotoDocument look up an object id, and for GotoChat it is the name the user id is stored
     * under. It must not be null, since startAction calls isEmpty on it.
     */
    private String _buttonPropertyCode;
    /**
     * Paired with the code. It holds a signed topic number such as "+2" for "count", the recipient
     * for MailTo, the number for PhoneTo, and a key into _userProperties for GotoChat and
     * gotoDocument.
     */
    private String _buttonPropertyValue;
    /**
     * Form inputs scanned by the e-mail login, registration and reset flows, which pick out
     * EditText fields by their string constraint. It must be set before those actions run.
     */
    private HashMap<String, InputDocumentValue> _inputDocumentValues;
    private ButtonAction _buttonAction;
    /**
     * Target folder for GotoDocument; an empty id makes gotoDocument do nothing.
     */
    private String _folderDocumentId;
    /**
     * Host callbacks for config changes, closing, registration results and showing or hiding a
     * view during logins. Every use is null-checked.
     */
    private XlDocumentUIManager.DocumentActionsListener _documentActionsListener;
    private ButtonActionListener _buttonActionListener;
    private CustomButtonActionListener _customButtonActionListener;
    /**
     * Lets the anonymous save callback pass the button on, since this inside that callback is the
     * listener object.
     */
    private XlActionButton _xlActionButton = this;
    /**
     * One drawable shared by setBackground and setButtonAction. Whichever of them sets a colour
     * last wins.
     */
    private GradientDrawable _gradientDrawable;
    private SimpleFacebook _simpleFacebook;
    /**
     * The registration listener handed to each XlRegisterUser, captured so anonymous callbacks can
     * reach it.
     */
    private XlRegisterUser.UserRegistrationListener _button = this;
    /**
     * Address for GotoUrl. It may hold one "$InsertProperty:name;" token, filled in from
     * _userProperties on each tap.
     */
    private String _url;
    /**
     * Values the chat, URL and document actions look up by key, and that every login or
     * registration passes into the new XlUser.
     */
    private HashMap<String, String> _userProperties;
    /**
     * Optional view holding the completion_mode_0, _1 and _2 children that
     * calculateFlatButtonModeCompletion toggles.
     */
    private View _flatButton;
    /**
     * Passed to onDocumentClosed when a CloseDocument button is tapped; defaults to false.
     */
    private boolean _extButton = false;
    private XlDocumentObject _documentObject;

    /**
     * The context must be an Activity: the Facebook helper, the soft-input change and the fragment
     * transactions all cast it. _buttonAction is not set here, so setButtonAction must follow
     * before the button is used.
     */
    public XlActionButton(Context context, XlDocumentConfig documentConfig, HashMap<String, ConfigurationValue> configurationValues, String buttonPropertyCode, String buttonPropertyValue, ViewPager viewPager, String folderDocumentId, XlDocumentUIManager.DocumentActionsListener documentActionsListener, ButtonActionListener buttonActionListener, CustomButtonActionListener customButtonActionListener) {
        super(context);
        _context = context;
        _documentConfig = documentConfig;
        _configurationValues = configurationValues;
        _buttonPropertyCode = buttonPropertyCode;
        _buttonPropertyValue = buttonPropertyValue;
        _viewPager = viewPager;
        _folderDocumentId = folderDocumentId;
        _documentActionsListener = documentActionsListener;
        _buttonActionListener = buttonActionListener;
        _gradientDrawable = new GradientDrawable();
        // Fetched eagerly for every button, whatever its action, so a non-Activity context fails
        // at construction.
        _simpleFacebook = SimpleFacebook.getInstance((Activity) getContext());
        _customButtonActionListener = customButtonActionListener;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }

    public void setInputDocumentValues(HashMap<String, InputDocumentValue> inputDocumentValues) {
        _inputDocumentValues = inputDocumentValues;
    }

    public void setUserProperties(HashMap<String, String> userProperties) {
        _userProperties = userProperties;
    }

    public View getFlatButton() {
        return _flatButton;
    }

    public void setFlatButton(View flatButton) {
        _flatButton = flatButton;
    }

    /**
     * Shows which completion state the topic this button jumps to is in. It acts only on a "count"
     * code, an attached flat button and the GotoTopic action. The value must start with a sign
     * followed by a number. For example, "+2" with currentTopicIndex 3 targets 5, and "-4" from 3
     * gives -1, which returns with nothing changed. Any first character other than '-' counts as
     * forward. An unsigned "2" leaves an empty number, which throws and is swallowed.
     */
    public void calculateFlatButtonModeCompletion(ConcurrentHashMap<String, InputDocumentValue> inputDocumentValues, int currentTopicIndex) {

        // _buttonAction must already be set; the flat-button check comes first, so buttons without
        // one never reach it.
        if (_buttonPropertyCode.toLowerCase().equals("count") && _flatButton != null && _buttonAction.equals(ButtonAction.GotoTopic)) {
            try {
                String direction = _buttonPropertyValue.substring(0,1);
                Integer topicCount = Integer.parseInt(_buttonPropertyValue.substring(1,_buttonPropertyValue.length()));

                if (direction.equals("-")) {
                    currentTopicIndex -= topicCount;
                } else {
                    currentTopicIndex += topicCount;
                }

                // Only the lower bound is checked here; the upper bound is left to
                // calculateCompletionMode.
                if (currentTopicIndex < 0) {
                    return;
                }

                // Now calculate the completion mode
                XlDocumentObjectManager dom = new XlDocumentObjectManager(getContext(), XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
                int completionMode = dom.calculateCompletionMode(inputDocumentValues, currentTopicIndex);

                // Hide/Display completion objects
                if (completionMode <=0) {
                    _flatButton.findViewById(R.id.completion_mode_0).setVisibility(View.VISIBLE);
                    _flatButton.findViewById(R.id.completion_mode_1).setVisibility(View.GONE);
                    _flatButton.findViewById(R.id.completion_mode_2).setVisibility(View.GONE);
                } else if (completionMode == 1){
                    _flatButton.findViewById(R.id.completion_mode_1).setVisibility(View.VISIBLE);
                    _flatButton.findViewById(R.id.completion_mode_0).setVisibility(View.GONE);
                    _flatButton.findViewById(R.id.completion_mode_2).setVisibility(View.GONE);

                } else if (completionMode == 2) {
                    _flatButton.findViewById(R.id.completion_mode_2).setVisibility(View.VISIBLE);
                    _flatButton.findViewById(R.id.completion_mode_0).setVisibility(View.GONE);
                    _flatButton.findViewById(R.id.completion_mode_1).setVisibility(View.GONE);

                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Runs one tap in a fixed order: write the property into the config, notify buttonPressed,
     * hide the soft keyboard, run the action, then send the custom request. The catch around the
     * action makes sure the closing custom request still runs when an action throws.
     */
    public void startAction() {

        // Every non-empty code is written, including "count" and "app." codes. The listener is
        // told afterwards so it sees the new value.
        if (!_buttonPropertyCode.isEmpty()) {
            _documentConfig.setFieldValueForField(_buttonPropertyCode, _buttonPropertyValue);
            if (_documentActionsListener != null) {
                _documentActionsListener.onDocumentConfigChanged();

            }
        }

        if (_customButtonActionListener != null) {
            _customButtonActionListener.buttonPressed(this);
        }

        try {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // ActivateBlueTooth, ActivateGPS, ActivatePush, ActivateTwitter and both Payment
            // actions have no case. For them a tap only runs the shared steps before and after
            // this switch.
            switch (_buttonAction) {
                case CloseDocument:
                    if (_documentActionsListener != null) {
                        _documentActionsListener.onDocumentClosed(_extButton);
                    }
                    break;
                // Same close and update flags as SaveAndCloseDocument, but with no callback, so no
                // custom request follows the save.
                case ValidateAndSaveDocument:
                    if (_buttonActionListener != null) {
                        _buttonActionListener.saveDocumentRequested(true, true, null);
                    }
                    break;
                // Saves but keeps the document open (close is false).
                case SaveDocument:
                    if (_buttonActionListener != null) {
                        _buttonActionListener.saveDocumentRequested(false, true, null);
                    }
                    break;
                // Both variants make the same request here. The custom request is sent from the
                // save callback instead of at the end of startAction, and the check at the end
                // skips these two actions so it is sent once.
                case SaveAndCloseDocument:
                case SaveAsyncAndCloseDocument:
                    if (_buttonActionListener != null) {
                        _buttonActionListener.saveDocumentRequested(true, true, new validationDoneListener() {
                            @Override
                            public void validationDone(boolean validated) {
                                if ((_customButtonActionListener != null) && (_buttonPropertyCode.toLowerCase().startsWith("app."))) {
                                    _customButtonActionListener.customButtonActionRequest(_xlActionButton);
                                }
                            }
                        });
                    }
                    break;
                // The topic jump waits for the host's save callback and runs whatever validated
                // says.
                case SaveAndGotoTopic:
                    if (_buttonActionListener != null) {
                        _buttonActionListener.saveDocumentRequested(true, true, new validationDoneListener() {
                            @Override
                            public void validationDone(boolean validated) {
                                gotoTopic();
                            }
                        });
                    }
                    break;
                case GotoDocument:
                    gotoDocument();
                    break;
                case GotoNextTopic:
                    // ViewPager clamps the index to its page range, so on the last topic this
                    // stays put.
                    _viewPager.setCurrentItem(_viewPager.getCurrentItem() + 1);
                    break;
                case GotoPreviousTopic:
                    // Clamped at 0 in the same way on the first topic.
                    _viewPager.setCurrentItem(_viewPager.getCurrentItem() - 1);
                    break;
                // GotoTopic and GoToTopicWithBackButton do the same work here. The refresh comes
                // after the jump so the completion types match the new page.
                case GotoTopic:
                    gotoTopic();
                    if (_buttonActionListener != null) {
                        _buttonActionListener.documentCompletionTypesRefreshNeeded();
                    }
                    break;
                case GoToTopicWithBackButton:
                    gotoTopic();
                    if (_buttonActionListener != null) {
                        _buttonActionListener.documentCompletionTypesRefreshNeeded();
                    }
                    break;
                // _buttonPropertyValue is a key into _userProperties whose value is stored under
                // the name in _buttonPropertyCode. For example, code "ChatUserId" with value
                // "OwnerId" and user properties {OwnerId=42} gives ChatUserId=42. If the key is
                // missing, nothing happens; _userProperties must be set.
                case GotoChat:
                    // Find the user id
                    if (_userProperties.containsKey(_buttonPropertyValue)) {
                        String userId = _userProperties.get(_buttonPropertyValue);
                        ArrayList<XlDocumentPropertyValue> documentPropertyValues = new ArrayList<XlDocumentPropertyValue>();
                        documentPropertyValues.add(new XlDocumentPropertyValue(_buttonPropertyCode, userId));
                        // The optional thread limits are copied only when present, under their own
                        // names.
                        if (_userProperties.containsKey("ThreadBeginTime")) {
                            documentPropertyValues.add(new XlDocumentPropertyValue("ThreadBeginTime", _userProperties.get("ThreadBeginTime")));

                        }
                        if (_userProperties.containsKey("ThreadMaximumDuration")) {
                            documentPropertyValues.add(new XlDocumentPropertyValue("ThreadMaximumDuration", _userProperties.get("ThreadMaximumDuration")));
                        }

                        Bundle bundle = new Bundle();
                        Fragment chatFragment = new ChatFragment();
                        bundle.putSerializable("PropertyValues", documentPropertyValues);
                        chatFragment.setArguments(bundle);
                        ((Activity) getContext()).getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, chatFragment).addToBackStack("stack").commit();
                    }

                    break;
                // Only the first token is read, and url.replace then swaps every identical copy of
                // it. For example, "x?u=$InsertProperty:UserId;" with UserId=7 opens "x?u=7". If
                // no ';' follows the marker, substring throws, the name stays empty and the URL
                // opens unchanged. A property that is missing replaces the token with an empty
                // string.
                case GotoUrl:
                    // Each tap fills in the current values: _url keeps its placeholders.
                    String url = _url;
                    // _url must not be null; an empty URL makes the tap do nothing.
                    if (!_url.isEmpty()) {
                        if (_url.contains("$InsertProperty:")) {
                            // Vervang property
                            int startposition = _url.indexOf("$InsertProperty:") + "$InsertProperty:".length();

                            int endposition = _url.indexOf(";", startposition);
                            String propertyName = "";
                            try {
                                propertyName = _url.substring(startposition, endposition);
                            } catch (Exception ex) {
                                // no property to replace
                            }
                            String propertyValue = "";
                            // The endposition test adds to the name check. A name is non-empty
                            // only when a ';' was found after the marker.
                            if ((!propertyName.isEmpty() && endposition > 1)) {
                                for (Map.Entry<String, String> inputDocumentValue : _userProperties.entrySet()) {
                                    if (inputDocumentValue.getKey().equals(propertyName)) {
                                        propertyValue = inputDocumentValue.getValue().toString();
                                        break;
                                    }
                                }
                            }
                            url = url.replace("$InsertProperty:" + propertyName + ";", propertyValue);


                        }


                        // If no app can view the URI, startActivity throws and the catch in
                        // startAction prints it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    }
                    break;
                case LoginEmail:
                    loginEmail();
                    break;
                case LoginFacebook:
                    loginFacebook();
                    break;
                case LoginLinkedIn:
                    loginLinkedIn();
                    break;
                case RegisterEmail:
                    registerEmail();
                    break;
                case ResetPassword:
                    // Checks connectivity before asking, so the confirmation only appears when a
                    // reset request could be sent.
                    if (XlFinderApp.isOnline()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder((getContext()));
                        builder.setTitle(R.string.reset_password_dialog_title);
                        builder.setMessage(R.string.reset_password_dialog_text);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request itself validates the e-mail field and runs off the
                                // UI thread.
                                resetPasswordRequest();
                            }
                        });

                        builder.setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }else {
                        Toast.makeText(getContext(), R.string.internet_required, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ResetProperties:
                    // The method is empty, so this action only runs the shared steps.
                    resetProperties();
                    break;
                case MailTo: MailTo();
                    break;
                case PhoneTo: PhoneTo();
                    break;
                case AddToCalendar: AddToCalendar();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every action except the two save-and-close variants sends the custom request here. Those
        // two send it from their save callback instead.
        if ((_buttonAction != ButtonAction.SaveAsyncAndCloseDocument) && (_buttonAction != ButtonAction.SaveAndCloseDocument)) {
            if ((_customButtonActionListener != null) && (_buttonPropertyCode.toLowerCase().startsWith("app."))) {
                _customButtonActionListener.customButtonActionRequest(this);
            }
        }
    }

    /**
     * The property value is the only recipient. ACTION_SENDTO with a bare "mailto:" URI limits the
     * choice to e-mail apps, and the address goes in EXTRA_EMAIL as a one-element array.
     */
    protected void MailTo() {
        String email = _buttonPropertyValue;
        String[] TO = {email};

        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);

            _context.startActivity(emailIntent);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The URI
     * is "tel: " (with a space) plus the property value.
     */
    protected void PhoneTo() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + _buttonPropertyValue));

           _context.startActivity(callIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a calendar event from configuration entries whose action codes are
     * CalendarItemStartDate, CalendarItemEndDate and CalendarItemTitle. A start and a title are
     * required; the end is optional. With duplicate codes the last one iterated wins, and HashMap
     * iteration order is unspecified.
     */
    protected void AddToCalendar() {
        String startDateTime = "";
        String endDateTime = "";
        String summary = "";

        for(ConfigurationValue configurationValue : _configurationValues.values()) {
            switch (configurationValue.configurationActionCode) {
                case "CalendarItemStartDate":
                    startDateTime = configurationValue.configurationFieldValue;
                    break;
                case "CalendarItemEndDate":
                    endDateTime = configurationValue.configurationFieldValue;
                    break;
                case "CalendarItemTitle":
                    summary = configurationValue.configurationFieldValue;
                    break;
            }
        }

        if (startDateTime.equals("") || summary.equals("")) {
            return;
        }

        // The pattern is year/month/day, a space, then hour:minute:second:millisecond, all
        // numeric. It is parsed in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS", new Locale("nl"));

        Date beginTime = null;
        Date endTime = null;
        // If the start parses but the end does not, beginTime is kept and endTime stays null. The
        // event is then created without an end time.
        try {
            beginTime = dateFormat.parse(startDateTime);
            if (StringUtils.isNotEmpty(endDateTime)) {
                endTime = dateFormat.parse(endDateTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (beginTime == null) {
            return;
        }

        // ACTION_INSERT opens the calendar app's editor pre-filled and busy and private; the user
        // still confirms. A missing handler throws into startAction's catch.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(Events.TITLE, summary)
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
                .putExtra(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);

        if (endTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTime());
        }

        _context.startActivity(intent);

    }

    protected void resetProperties() {
        
    }
    
    /**
     * Opens the folder's document form in place of the current content, with Back returning here.
     * When the code contains "FolderDocumentObjectId", the value is a key into _userProperties
     * whose value names the object to open. If the key is absent, only the folder id is passed.
     */
    protected void gotoDocument() {
        // _folderDocumentId must not be null; an empty id skips the whole method.
        if (!_folderDocumentId.isEmpty()) {
            Bundle bundle = new Bundle();
            String folderDocumentObjectId = "";
            if (_buttonPropertyCode.contains("FolderDocumentObjectId")) {
                for (Map.Entry<String, String> userProperty : _userProperties.entrySet()) {
                    if (userProperty.getKey().equals(_buttonPropertyValue)) {
                        folderDocumentObjectId = userProperty.getValue();
                    }
                }
            }

            bundle.putString("FolderDocumentId", _folderDocumentId);
            if (!folderDocumentObjectId.isEmpty()) {
                bundle.putString("FolderDocumentObjectId", folderDocumentObjectId);
            }

            Fragment xlDocumentFragment = new XlDocumentFragment();
            xlDocumentFragment.setArguments(bundle);

            ((Activity) getContext()).getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, xlDocumentFragment).addToBackStack("stack").commit();
        }
    }

    /**
     * Runs only for a "count" code. The number after the sign is an index into the original topic
     * list, and the pager moves by that topic's position i in the currently shown list. Shown
     * topics can be fewer than the originals. Both branches simplify: "-" moves to current minus i
     * and "+" to current plus i. For example, originals A,B,C,D with shown A,B,D: "+3" targets D
     * at position 2, so from page 0 it goes to 2.
     */
    protected void gotoTopic() {
        int currentIndex;
        int particularIndex;
        if (_buttonPropertyCode.toLowerCase().equals("count")) {
            particularIndex = Integer.parseInt(_buttonPropertyValue.substring(1,_buttonPropertyValue.length()));
            ArrayList<XlDocumentTopic> currentDocumentTopics = ((XlDocumentUIManager.fragmentPagerAdapter) _viewPager.getAdapter()).getDocumentTopics();
            // An index beyond the original list throws. In startAction that lands in its catch.
            String topicId = ((XlDocumentUIManager.fragmentPagerAdapter) _viewPager.getAdapter()).getOriginalDocumentTopics().get(particularIndex).getId();
            // Position of the target topic among the currently shown topics
            int i = 0;
            for(XlDocumentTopic documentTopic : currentDocumentTopics) {
                if (documentTopic.getId().equals(topicId)) {
                    break;
                }
                // If the topic is not shown, i ends up equal to the shown count, and the pager
                // clamps the result.
                i++;
            }
            if (_buttonPropertyValue.substring(0,1).equals("-")) {
                currentIndex = particularIndex - i;
                // The false argument makes the jump instant instead of animating through the pages
                // between.
                _viewPager.setCurrentItem(_viewPager.getCurrentItem() - particularIndex + currentIndex, false);
            } else {
                currentIndex = particularIndex - i;
                _viewPager.setCurrentItem(_viewPager.getCurrentItem() + particularIndex - currentIndex, false);
            }

        }
    }

    /**
     * Makes the listener's view visible while login runs. Cancel, exception and failure hide it
     * again; profile success or failure ends in onUserRegistrationFinished, which hides it too.
     */
    protected void loginFacebook() {
        if (_documentActionsListener != null) {
            _documentActionsListener.setViewVisibility(View.VISIBLE);
        }
        _simpleFacebook.login(new OnLoginListener() {
            @Override
            public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                // Asks for a 200x200 profile picture alongside id, names and e-mail.
                PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
                pictureAttributes.setHeight(200);
                pictureAttributes.setWidth(200);
                pictureAttributes.setType(PictureAttributes.PictureType.NORMAL);
                Profile.Properties properties = new Profile.Properties.Builder()
                        .add(Profile.Properties.ID)
                        .add(Profile.Properties.FIRST_NAME)
                        .add(Profile.Properties.LAST_NAME)
                        .add(Profile.Properties.PICTURE, pictureAttributes)
                        .add(Profile.Properties.EMAIL)
                        .build();

                _simpleFacebook.getProfile(properties, new OnProfileListener() {
                    @Override
                    public void onComplete(Profile profile) {
                        super.onComplete(profile);
                        // The Facebook profile id serves as the user code and, below, as the
                        // password. It is set before startRegistration is called.
                        XlRegisterUser.XlUser user = new XlRegisterUser.XlUser(profile.getId(), profile.getFirstName(), profile.getLastName(), profile.getEmail(), profile.getPicture(), _userProperties, UserAssociationType.FACEBOOK);
                        XlRegisterUser xlRegisterUser = new XlRegisterUser(getContext(), user, _button, XlFinderApp.getMapLibraryManager());
                        user.setUserPassword(profile.getId());
                        xlRegisterUser.startRegistration();
                    }

                    @Override
                    public void onFail(String reason) {
                        // A failed profile fetch is reported as a login failure through the same
                        // path as a failed registration.
                        onUserRegistrationFinished(false, getResources().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void onCancel() {
                if (_documentActionsListener != null) {
                    _documentActionsListener.setViewVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("XL-INFO", "onException");
                if (_documentActionsListener != null) {
                    _documentActionsListener.setViewVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String s) {
                if (_documentActionsListener != null) {
                    _documentActionsListener.setViewVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests basic-profile and e-mail scopes. The listener's view is shown only after
     * authorisation succeeds, and each later failure either hides it or ends in
     * onUserRegistrationFinished.
     */
    protected void loginLinkedIn() {
        LISessionManager.getInstance(getContext()).init((Activity) getContext(), Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                if (_documentActionsListener != null) {
                    _documentActionsListener.setViewVisibility(View.VISIBLE);
                }
                APIHelper apiHelper = APIHelper.getInstance(getContext());
                apiHelper.getRequest(getContext(), "https://api.linkedin.com/v1/people/~:(id,email-address,first-name,last-name,picture-urls::(original))", new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse apiResponse) {
                        Log.d("XL-INFO", "onApiSuccess: " + apiResponse.getStatusCode());
                        // Any status other than 200 is treated as a login failure.
                        if (apiResponse.getStatusCode() == 200) {
                            JSONObject jsonObject = apiResponse.getResponseDataAsJson();
                            try {
                                String pictureUrl = "";
                                // A missing pictureUrls object throws JSONException and ends as a
                                // login failure. A missing "values" field only leaves the picture
                                // empty.
                                if (jsonObject.getJSONObject("pictureUrls").has("values")) {
                                    pictureUrl = jsonObject.getJSONObject("pictureUrls").getString("values");
                                    // Reads the array as its JSON text and strips the two outer
                                    // characters on each side, plus every backslash. For example,
                                    // ["a\/b"] becomes a/b. Only a single-element array yields one
                                    // clean address.
                                    pictureUrl = pictureUrl.substring(2,pictureUrl.length() - 2).replace("\\","");
                                }
                                XlRegisterUser.XlUser user = new XlRegisterUser.XlUser(jsonObject.getString("id"), jsonObject.getString("firstName"), jsonObject.getString("lastName"), jsonObject.getString("emailAddress"), pictureUrl, _userProperties, UserAssociationType.LINKEDIN);
                                XlRegisterUser xlRegisterUser = new XlRegisterUser(getContext(), user, _button, XlFinderApp.getMapLibraryManager());
                                // As with Facebook, the LinkedIn id is also used as the password.
                                user.setUserPassword(jsonObject.getString("id"));
                                xlRegisterUser.startRegistration();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onUserRegistrationFinished(false, getResources().getString(R.string.login_failure));
                            }
                        } else {
                            onUserRegistrationFinished(false, getResources().getString(R.string.login_failure));
                        }
                    }

                    @Override
                    public void onApiError(LIApiError liApiError) {
                        Log.d("XL-INFO", "onApiError: " + liApiError.toString());
                        if (_documentActionsListener != null) {
                            _documentActionsListener.setViewVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onAuthError(LIAuthError liAuthError) {

                Log.d("XL-INFO", "onAuthError: " + liAuthError.toString());
                if (_documentActionsListener != null) {
                    _documentActionsListener.setViewVisibility(View.GONE);
                }


            }
        }, true);

    }

    /**
     * E-mail fields carry string constraint 5 and password fields 10. The first password field
     * read fills password and any later one fills password2. HashMap order decides which is first,
     * which does not matter when both agree. All three checks run and the last failing one sets
     * the message. For example, e-mail "abc" with matching password "123" reports the invalid
     * e-mail, not the short password.
     */
    protected void registerEmail() {
        String email = "";
        String password = "";
        String password2 = "";
        String printError = "";

        // String constraint 5 marks the e-mail field, 10 the password fields
        for (Map.Entry<String, InputDocumentValue> inputDocumentValue : _inputDocumentValues.entrySet()) {
            if (inputDocumentValue.getValue().getInputItem() instanceof EditText) {
                if (inputDocumentValue.getValue().getStringConstraint() == 5) {
                    email = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                } else if (inputDocumentValue.getValue().getStringConstraint() == 10) {
                    if (password.isEmpty()) {
                        password = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                    } else {
                        password2 = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                    }
                }
            }
        }

        if (password.length() < 6) {
            printError = getResources().getString(R.string.password_too_short);
        }
        if (!password.equals(password2)) {
            printError = getResources().getString(R.string.password_do_not_match);
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            printError = getResources().getString(R.string.inputform_not_valid_email);
        }

        if (!printError.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(printError);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            // Only valid input shows the listener's view; a validation error stays in the dialog
            // above.
            if (_documentActionsListener != null) {
                _documentActionsListener.setViewVisibility(View.VISIBLE);
            }
            // The e-mail doubles as the user code, names and picture are empty, and setRegisterNew
            // marks this as a new account.
            XlRegisterUser.XlUser user = new XlRegisterUser.XlUser(email, "", "", email, "", _userProperties, UserAssociationType.EMAILADDRESS);
            user.setUserPassword(password);
            user.setRegisterNew(true);
            XlRegisterUser xlRegisterUser = new XlRegisterUser(getContext(), user, _button, XlFinderApp.getMapLibraryManager());
            xlRegisterUser.startRegistration();
        }
    }

    /**
     * Same field scan as registerEmail, except that any later password field overwrites the
     * earlier one. A password under 6 characters returns silently with no message, and the e-mail
     * is not checked here.
     */
    protected void loginEmail() {
        String email = "";
        String password = "";

        for (Map.Entry<String, InputDocumentValue> inputDocumentValue : _inputDocumentValues.entrySet()) {
            if (inputDocumentValue.getValue().getInputItem() instanceof EditText) {
                if (inputDocumentValue.getValue().getStringConstraint() == 5) {
                    email = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                } else if (inputDocumentValue.getValue().getStringConstraint() == 10) {
                    password = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                }
            }
        }

        if (password.length() < 6) {
            return;
        }

        if (_documentActionsListener != null) {
            _documentActionsListener.setViewVisibility(View.VISIBLE);
        }

        // registerNew is left unset here, unlike registerEmail, so the user is treated as an
        // existing login.
        XlRegisterUser.XlUser user = new XlRegisterUser.XlUser(email, "", "", email, "", _userProperties, UserAssociationType.EMAILADDRESS);
        user.setUserPassword(password);
        XlRegisterUser xlRegisterUser = new XlRegisterUser(getContext(), user, _button, XlFinderApp.getMapLibraryManager());
        xlRegisterUser.startRegistration();
    }

    /**
     * Overload taking a colour code rather than a Drawable. The code is padded to six hex digits,
     * so 255 becomes "#0000ff", opaque blue. A code with alpha bits gives eight digits and is read
     * as ARGB, and -1 means fully transparent. Both arguments must be non-null, and the radius is
     * in pixels.
     */
    public void setBackground(Integer buttonBackgroundColor, Integer cornerRadius) {
        if (buttonBackgroundColor != -1) {
            _gradientDrawable.setColor(Color.parseColor("#" + StringUtils.leftPad(Integer.toHexString(buttonBackgroundColor), 6, "0")));
        } else {
            _gradientDrawable.setColor(Color.parseColor("#00000000"));
        }
        _gradientDrawable.setCornerRadius(cornerRadius);
        this.setBackground(_gradientDrawable);
    }

    public ButtonAction getButtonAction() {
        return _buttonAction;
    }

    /**
     * Facebook and LinkedIn buttons get their brand colours and white text. A later setBackground
     * call overwrites that colour, because both use the same drawable.
     */
    public void setButtonAction(ButtonAction buttonAction) {
        _buttonAction = buttonAction;

        if (_buttonAction.equals(ButtonAction.LoginFacebook)) {
            _gradientDrawable.setColor(Color.parseColor("#3B5998"));
            this.setTextColor(Color.WHITE);
        } if (_buttonAction.equals(ButtonAction.LoginLinkedIn)) {
            _gradientDrawable.setColor(Color.parseColor("#007BB5"));
            this.setTextColor(Color.WHITE);
        }
    }

    /**
     * Hides the listener's view on every outcome. Success closes the document with false. Failure
     * goes to the listener with the message, or, when there is no listener, to a generic
     * login-failure dialog that ignores the message text.
     */
    public void onUserRegistrationFinished(boolean registerSuccessful, String emailOrMessageText) {
        if (_documentActionsListener != null) {
            _documentActionsListener.setViewVisibility(View.GONE);
        }

        if (registerSuccessful) {
            if (_documentActionsListener != null) {
                _documentActionsListener.onDocumentClosed(false);
            }

        } else {
            if (_documentActionsListener != null) {
                _documentActionsListener.onUserRegistered(registerSuccessful, emailOrMessageText);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getResources().getString(R.string.login_failure));
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }
    }

    /**
     * Takes the e-mail from the constraint-5 field (the last one read wins) and shows a dialog if
     * it is empty or malformed. Otherwise an AsyncTask looks up the user code, refuses accounts
     * linked to Facebook or LinkedIn, and then asks the backend to reset the password.
     * onPostExecute shows the outcome as a toast on the UI thread.
     */
    protected void resetPasswordRequest() {
        String email = "";

        for (Map.Entry<String, InputDocumentValue> inputDocumentValue : _inputDocumentValues.entrySet()) {
            if (inputDocumentValue.getValue().getInputItem() instanceof EditText) {
                if (inputDocumentValue.getValue().getStringConstraint() == 5) {
                    email = ((EditText) inputDocumentValue.getValue().getInputItem()).getText().toString();
                }
            }
        }

        if ((email.isEmpty()) || (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.inputform_not_valid_email));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            final String finalEmail = email;
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {

                    // Stays empty when the lookup throws or returns no user code; the reset step
                    // below is then skipped.
                    String userCode = "";
                    try {
                        ApplicationControl_CheckUserEMailAddressRequest applicationControlCheckUserEMailAddressRequest = new ApplicationControl_CheckUserEMailAddressRequest(XlFinderApp.getMapLibraryManager().getConnection());
                        applicationControlCheckUserEMailAddressRequest.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
                        applicationControlCheckUserEMailAddressRequest.setUserEMailAddress(finalEmail);
                        ApplicationControl_CheckUserEMailAddressReply reply = applicationControlCheckUserEMailAddressRequest.send();
                        if (!reply.isNullUserCode()) {
                            userCode = reply.getUserCode();
                        }

                    } catch (XlException e) {
                        e.printStackTrace();
                    }

                    // Runs even with an empty user code. A failure here does not block the reset.
                    try {

                        ApplicationControl_ObtainUserAssociationsRequest applicationControl_obtainUserAssociationsRequest = new ApplicationControl_ObtainUserAssociationsRequest(XlFinderApp.getMapLibraryManager().getConnection());
                        applicationControl_obtainUserAssociationsRequest.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
                        applicationControl_obtainUserAssociationsRequest.setUserCode(userCode);
                        ApplicationControl_ObtainUserAssociationsReply applicationControl_obtainUserAssociationsReply = applicationControl_obtainUserAssociationsRequest.send();

                        // Users logged in through Facebook or LinkedIn have no password to reset
                        for (ApplicationControl_ObtainUserAssociationsReply.UserAssociation userAssociation : applicationControl_obtainUserAssociationsReply.getUserAssociations()) {
                            if ((userAssociation.getUserAssociationType().equals(UserAssociationType.FACEBOOK)) || (userAssociation.getUserAssociationType().equals(UserAssociationType.LINKEDIN))) {
                                return false;
                            }
                        }
                    } catch (XlException e) {
                        e.printStackTrace();
                    }

                    // true is returned only after the reset request is sent without throwing.
                    // Every other path returns false and shows the error toast.
                    if (!userCode.isEmpty()) {
                        try {
                            ApplicationControl_ResetUserPasswordRequest applicationControlResetUserPasswordRequest = new ApplicationControl_ResetUserPasswordRequest(XlFinderApp.getMapLibraryManager().getConnection());
                            applicationControlResetUserPasswordRequest.setUserCode(userCode);
                            applicationControlResetUserPasswordRequest.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
                            applicationControlResetUserPasswordRequest.setUserPasswordMode(UserPasswordMode.PLAINTEXT);
                            applicationControlResetUserPasswordRequest.send();
                            return true;
                        } catch (XlException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    if (result) {
                        // Uses the application context, because the task may finish after the
                        // button's screen has gone.
                        Toast.makeText(getContext().getApplicationContext(), R.string.password_reset_requested, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext().getApplicationContext(), R.string.password_change_error, Toast.LENGTH_SHORT).show();
                    }
                }

            }.execute();
        }
    }

    public HashMap<String, ConfigurationValue> getConfigurationValues() {
        return _configurationValues;
    }

    public String getButtonPropertyCode() {
        return _buttonPropertyCode;
    }

    public String getButtonPropertyValue() {
        return _buttonPropertyValue;
    }

    public String getFolderDocumentId() {
        return _folderDocumentId;
    }

    public XlDocumentObject getDocumentObject() {
        return _documentObject;
    }

    public void setDocumentObject(XlDocumentObject documentObject) {
        _documentObject = documentObject;
    }

    /**
     * Read only when a CloseDocument tap is passed to onDocumentClosed.
     */
    public void setExtButton(boolean extButton) { _extButton = extButton; }

    public HashMap<String, String> getUserProperties() { return _userProperties; }
}
