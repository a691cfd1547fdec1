package nl.wellenix.android.xlfinder.app.xldocuments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import nl.wellenix.TravelAlert.ApplicationControl_ActivateUserRequest;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressReply;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.TravelAlert.ApplicationControl_RegisterAnonymousUserReply;
import nl.wellenix.TravelAlert.ApplicationControl_RegisterAnonymousUserRequest;
import nl.wellenix.TravelAlert.DeviceType;
import nl.wellenix.TravelAlert.UserAssociationType;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Registers a user from a document form (e-mail, Facebook or LinkedIn) and logs the user on.
 * <ul>
 * <li>E-mail log-on: the address is resolved to its user code, and the library logs on with that
 * code and the password; the code is what the app keeps, as the log-on screens do.</li>
 * <li>E-mail registration: the address must not be known yet. The anonymous user of this device
 * (or, without one, a newly registered anonymous user) is activated as an account with the password
 * and the user data as properties, then the library logs on with it.</li>
 * <li>Facebook and LinkedIn: the password is the profile id. A known address logs on at once, an
 * unknown one is registered first as above.</li>
 * </ul>
 * The result always ends in {@link UserRegistrationListener#onUserRegistrationFinished}, on the
 * main thread.
 */
public class XlRegisterUser implements MapUpdateHandler {

    public interface UserRegistrationListener {
        /**
         * @param registerSuccessful true when the user is registered (if asked) and logged on
         * @param emailOrMessageText the e-mail address on success, else the text of the failure
         */
        void onUserRegistrationFinished(boolean registerSuccessful, String emailOrMessageText);
    }

    /**
     * The user to register or log on, as a sign-in service or the form gave it.
     */
    public static class XlUser {
        private String _id;
        private String _firstName;
        private String _lastName;
        private String _email;
        private String _pictureUrl;
        private HashMap<String, String> _customProperties;
        private UserAssociationType _userAssociationType;
        private String _userPassword = "";
        private boolean _registerNew = false;

        public XlUser(String id, String firstName, String lastName, String email, String pictureUrl, HashMap<String, String> customProperties, UserAssociationType userAssociationType) {
            _id = id == null ? "" : id;
            _firstName = firstName == null ? "" : firstName;
            _lastName = lastName == null ? "" : lastName;
            _email = email == null ? "" : email.trim();
            _pictureUrl = pictureUrl == null ? "" : pictureUrl;
            _customProperties = customProperties;
            _userAssociationType = userAssociationType == null ? UserAssociationType.EMAILADDRESS : userAssociationType;
        }

        public void setUserPassword(String userPassword) {
            _userPassword = userPassword == null ? "" : userPassword;
        }

        /**
         * Set for the e-mail registration form: the address must be new.
         */
        public void setRegisterNew(boolean registerNew) {
            _registerNew = registerNew;
        }
    }

    /**
     * Minimum password length, the same rule as the log-on screens.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 6;

    private Context _context;
    private XlUser _user;
    private UserRegistrationListener _userRegistrationListener;
    private MapLibraryManager _mapLibraryManager;
    private String _userCode;

    /**
     * Set while this object waits for the log-off that comes before the account log-on, so that a
     * log-off of another flow is not taken for it.
     */
    private boolean _waitingForLogoff = false;
    private boolean _finished = false;

    public XlRegisterUser(Context context, XlUser user, UserRegistrationListener userRegistrationListener, MapLibraryManager mapLibraryManager) {
        _context = context;
        _user = user;
        _userRegistrationListener = userRegistrationListener;
        _mapLibraryManager = mapLibraryManager;
    }

    /**
     * Starts the registration and log-on; must be called on the main thread.
     */
    public void startRegistration() {
        if (_mapLibraryManager == null || !XlFinderApp.isOnline()) {
            finish(false, _context.getString(R.string.internet_required));
            return;
        }

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(_user._email).matches()) {
            finish(false, _context.getString(R.string.inputform_not_valid_email));
            return;
        }

        // The password of a Facebook or LinkedIn user is the profile id, so only a typed password
        // is held to the length rule.
        if (_user._userAssociationType.equals(UserAssociationType.EMAILADDRESS) && _user._userPassword.length() < MINIMUM_PASSWORD_LENGTH) {
            finish(false, _context.getString(R.string.password_too_short));
            return;
        }

        final String anonymousUserCode = _mapLibraryManager.getState().equals(MapLibraryState.Anonymous) ? _mapLibraryManager.getUserCode() : null;
        final String applicationCode = _mapLibraryManager.getApplicationCode();
        final String deviceCode = _mapLibraryManager.getDeviceIdentifier();

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    String userCode = findUserCode(applicationCode);

                    if (userCode != null) {
                        // Known address: a new e-mail registration is refused, a Facebook or
                        // LinkedIn user just logs on.
                        if (_user._registerNew) {
                            return _context.getString(R.string.register_email_in_use);
                        }
                        _userCode = userCode;
                        return null;
                    }
                    // An unknown address logs on only after a registration.
                    if (!_user._registerNew && _user._userAssociationType.equals(UserAssociationType.EMAILADDRESS)) {
                        return _context.getString(R.string.login_failure);
                    }

                    String newUserCode = anonymousUserCode;
                    if (newUserCode == null || newUserCode.isEmpty()) {
                        newUserCode = registerAnonymousUser(applicationCode, deviceCode);
                    }
                    activateUser(applicationCode, deviceCode, newUserCode);
                    _userCode = newUserCode;
                    return null;
                } catch (XlException e) {
                    Log.d("XL-INFO", "Registration failed: " + e.getExceptionCode() + " " + e.getExceptionText());
                    return e.getExceptionText() == null || e.getExceptionText().isEmpty() ? _context.getString(R.string.login_failure) : e.getExceptionText();
                }
            }

            @Override
            protected void onPostExecute(String failure) {
                super.onPostExecute(failure);
                if (failure != null) {
                    finish(false, failure);
                } else {
                    logon();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The user code of the e-mail address, or null when no user has it.
     */
    private String findUserCode(String applicationCode) throws XlException {
        ApplicationControl_CheckUserEMailAddressRequest request = new ApplicationControl_CheckUserEMailAddressRequest(_mapLibraryManager.getConnection());
        request.setApplicationCode(applicationCode);
        request.setUserEMailAddress(_user._email);
        ApplicationControl_CheckUserEMailAddressReply reply = request.send();
        if (reply.isNullUserCode() || reply.getUserCode().isEmpty()) {
            return null;
        }
        return reply.getUserCode();
    }

    /**
     * A new anonymous user for this device, whose code then becomes the account.
     */
    private String registerAnonymousUser(String applicationCode, String deviceCode) throws XlException {
        ApplicationControl_RegisterAnonymousUserRequest request = new ApplicationControl_RegisterAnonymousUserRequest(_mapLibraryManager.getConnection());
        request.setApplicationCode(applicationCode);
        request.setDeviceType(DeviceType.ANDROIDPHONE);
        request.setDeviceCode(deviceCode);
        request.setDeviceModelName(Build.MODEL);
        ApplicationControl_RegisterAnonymousUserReply reply = request.send();
        return reply.getUserCode();
    }

    /**
     * Activates the user code as an account with the password; the user data goes along as
     * properties (empty values are left out, as the library does for its log-on).
     */
    private void activateUser(String applicationCode, String deviceCode, String userCode) throws XlException {
        ApplicationControl_ActivateUserRequest request = new ApplicationControl_ActivateUserRequest(_mapLibraryManager.getConnection());
        request.setApplicationCode(applicationCode);
        request.setUserCode(userCode);
        request.setUserPassword(_user._userPassword);
        request.setDeviceType(DeviceType.ANDROIDPHONE);
        request.setDeviceCode(deviceCode);
        request.setDeviceModelName(Build.MODEL);

        HashMap<String, String> properties = new HashMap<>();
        if (_user._customProperties != null) {
            properties.putAll(_user._customProperties);
        }
        properties.put("UserEMailAddress", _user._email);
        properties.put("UserFirstName", _user._firstName);
        properties.put("UserLastName", _user._lastName);
        properties.put("UserPictureUrl", _user._pictureUrl);
        properties.put("UserAssociationType", _user._userAssociationType.getValue().toString());
        if (!_user._userAssociationType.equals(UserAssociationType.EMAILADDRESS)) {
            properties.put("UserAssociationToken", _user._id);
        }

        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                ApplicationControl_ActivateUserRequest.Property property = request.new Property();
                property.setPropertyCode(entry.getKey());
                property.setPropertyValue(entry.getValue());
                request.getProperties().add(property);
            }
        }
        request.send();
    }

    /**
     * The library logs on from Inactive only, so an anonymous or other account session is logged
     * off first; onLogoff then starts the log-on.
     */
    private void logon() {
        _mapLibraryManager.registerUpdateHandler(this);
        if (_mapLibraryManager.getState().equals(MapLibraryState.Inactive)) {
            _mapLibraryManager.logonWithAccount(_userCode, _user._userPassword, _user._customProperties);
        } else {
            _waitingForLogoff = true;
            _mapLibraryManager.logOff(false);
        }
    }

    private void finish(boolean success, String emailOrMessageText) {
        if (_finished) {
            return;
        }
        _finished = true;
        if (_mapLibraryManager != null) {
            _mapLibraryManager.unregisterUpdateHandler(this);
        }
        if (_userRegistrationListener != null) {
            _userRegistrationListener.onUserRegistrationFinished(success, emailOrMessageText);
        }
    }

    @Override
    public void onLogoff() {
        if (_waitingForLogoff) {
            _waitingForLogoff = false;
            _mapLibraryManager.logonWithAccount(_userCode, _user._userPassword, _user._customProperties);
        }
    }

    @Override
    public void onLogon() {
        if (!_finished) {
            XlFinderApp.setUserCode(_userCode);
            finish(true, _user._email);
        }
    }

    @Override
    public void onError(String message, Exception ex) {
        Log.d("XL-INFO", "Registration log-on failed: " + message);
        finish(false, message == null || message.isEmpty() ? _context.getString(R.string.login_failure) : message);
    }

    @Override
    public void onProfileLoaded() { }

    @Override
    public void onLocationUpdate(XlGeoCoordinateM location) { }

    @Override
    public void onTraceLog(String functionName, String className, String message, MapTraceType tracetype) { }

    @Override
    public void onLibraryStarted() { }
}
