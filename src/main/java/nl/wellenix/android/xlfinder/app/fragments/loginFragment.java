/*
 * Shows a login form, validates what was typed and logs the user on through the shared map library
 * manager. It also offers a password reset and an optional "LoginHeader" document. Login runs as
 * an asynchronous chain. attemptLogin validates the input and shows the progress view. Input
 * containing "@" is first resolved to a user code by a background request in
 * convertEmailToUsercode. Login then registers this fragment as the manager's update handler and
 * logs off, and onLogoff logs on with the stored code and password. The chain ends in onLogon or
 * onError. _loginCode and _password carry the credentials across these steps. On success, the user
 * code is saved, a preload service starts and the host activity restarts itself.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressReply;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ResetUserPasswordRequest;
import nl.wellenix.TravelAlert.UserPasswordMode;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.services.PreloadData;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;

/**
 * A Fragment which contains the loginform and some basic intro text from the application
 */
public class loginFragment extends Fragment implements MapUpdateHandler {

    // UI references.
    private EditText _emailView;
    /**
     * Captured by attemptLogin for validation only. Later steps read the e-mail view again.
     */
    private String _email;
    private EditText _passwordView;
    /**
     * Read in attemptLogin, read again just before login starts, and sent by onLogoff together
     * with _loginCode.
     */
    private String _password;
    /**
     * Holds either the typed text when it has no "@", or the user code returned by the e-mail
     * lookup. It is saved to XlFinderApp only on a successful logon.
     */
    private String _loginCode;
    /**
     * showProgress swaps this form container with _loginStatus.
     */
    private ScrollView _scrollview;
    private LinearLayout _loginStatus;
    private TextView _loginStatusMessage;
    private Button _signInButton;
    private Button _passwordResetButton;
    private XlDocumentManager _documentManager;
    private XlFolderDocumentManager _folderDocumentManager;
    /**
     * Used by showProgress to reach the host activity.
     */
    private Fragment _fragment = this;

    public loginFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both managers are recreated on every onCreateView and are used only to find the header
        // document.
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(),XlFinderApp.getOrganisationCode());
        _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(),XlFinderApp.getOrganisationCode(), this.getActivity());
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        _scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);

        // Set up the login form.
        _emailView = (EditText) rootView.findViewById(R.id.email_view);
        _passwordView = (EditText) rootView.findViewById(R.id.password_view);
        _signInButton = (Button) rootView.findViewById(R.id.sign_in_button);
        _loginStatus = (LinearLayout) rootView.findViewById(R.id.login_status);
        _loginStatusMessage = (TextView) rootView.findViewById(R.id.login_status_message);
        _signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // Assumes the host is an AppCompatActivity with a support action bar.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        actionBar.setTitle(getActivity().getResources().getString(R.string.title_login));
        _passwordResetButton = (Button) rootView.findViewById(R.id.password_reset_button);
        _passwordResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reset needs a connection. Otherwise only a toast is shown.
                if(XlFinderApp.isOnline()) {
                    // Create an alert builder
                    AlertDialog.Builder builder
                            = new AlertDialog.Builder(getActivity());

                    builder.setTitle(R.string.reset_password_dialog_title);

                    builder.setMessage(R.string.reset_password_dialog_text);

                    // add a button
                    builder.setPositiveButton(
                            R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Add request to reset password

                                    resetPasswordRequest();

                                    Context context = getActivity().getApplicationContext();
                                    Toast.makeText(context, R.string.password_reset_requested, Toast.LENGTH_SHORT).show();

                                }
                            });
                    builder.setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

                    // create and show
                    // the alert dialog
                    builder.show();


                }else
                {
                    Toast.makeText(getActivity(), R.string.internet_required, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only a non-empty root code whose folder holds a "LoginHeader" document leads to an
        // XlDocumentFragment being placed into info_root. Any failure there is only printed.
        _folderDocumentManager.getRoot(new XlFolderDocumentManager.DocumentControlGetRootListener() {
            @Override
            public void onRootReceived(String rootCode) {
                if (!rootCode.isEmpty() && _documentManager.getDocument("LoginHeader",rootCode)!=null) {
                    try {
                        XlDocumentFragment fragment = new XlDocumentFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("DocumentCode", "LoginHeader");
                        arguments.putString("FolderName", "Root");
                        fragment.setArguments(arguments);
                        getActivity().getFragmentManager().beginTransaction().replace(R.id.info_root, fragment).commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        return rootView;

        }

    private void resetPasswordRequest()
    {
        // The request goes out on a background thread. An XlException is printed and the user gets
        // no result.
        AsyncTask<Void,Void,Void> task =
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        ApplicationControl_ResetUserPasswordRequest request = new ApplicationControl_ResetUserPasswordRequest(XlFinderApp.getMapLibraryManager().getConnection());
                        request.setUserCode(XlFinderApp.getUserCode());
                        request.setApplicationCode(XlFinderApp.getApplicationCode());
                        request.setUserPasswordMode(UserPasswordMode.PLAINTEXT);
                        request.send();
                    }
                    catch (XlException e)
                    {
                        e.printStackTrace();
                    }
                    return  null;
                }
            };
        task.execute();

    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (missing fields, short password, no connection), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Reset errors.
        _emailView.setError(null);
        // Errors left from an earlier attempt are cleared first, so only the current problems are
        // shown.
        _passwordView.setError(null);

        // Store values at the time of the login attempt.
        _email  = _emailView.getText().toString();
        _password = _passwordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(_password)) {
            _passwordView.setError(getString(R.string.error_field_required), getResources().getDrawable(R.drawable.warning_icon));
            focusView = _passwordView;
            cancel = true;
        } else if (_password.length() < 6) {
            _passwordView.setError(getString(R.string.error_invalid_password), getResources().getDrawable(R.drawable.warning_icon));
            focusView = _passwordView;
            cancel = true;
        }

        // Check for a valid User ID.
        if (TextUtils.isEmpty(_email)) {
            _emailView.setError(getString(R.string.error_field_required), getResources().getDrawable(R.drawable.warning_icon));
            focusView = _emailView;
            cancel = true;
        }

        // This check runs even when both fields are valid, and it reports only through a toast,
        // not a field error.
        if (!XlFinderApp.isOnline())
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_required).toString(), Toast.LENGTH_SHORT).show();
            focusView = _emailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and start the login attempt.
            showProgress(true);
            _password = _passwordView.getText().toString();
            // Any input containing "@" is treated as an e-mail address and goes through the
            // lookup. Other input is used directly as the login code.
            if (_emailView.getText().toString().contains("@"))
            {
                convertEmailToUsercode();
            }
            else
            {
                _loginCode = _emailView.getText().toString();
                Login();
            }
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(boolean show) {
        // Catches any exception here, such as the NullPointerException from getActivity after the
        // fragment has been detached, and only logs it.
        try {
            if (show) {
                ((AppCompatActivity) _fragment.getActivity()).getSupportActionBar().hide();
                _scrollview.setVisibility(View.GONE);
                _loginStatus.setVisibility(View.VISIBLE);
            } else {
                _scrollview.setVisibility(View.VISIBLE);
                _loginStatus.setVisibility(View.GONE);
                ((AppCompatActivity) _fragment.getActivity()).getSupportActionBar().show();
            }

        }
        catch (Exception e)
        {
            Log.i(getClass().getName(), "Show progress error");
        }
    }

    /**
     * The request is built on the calling thread with the text typed at that moment and sent in
     * doInBackground. A send failure returns null, and a failing getUserCode throws XlException.
     * Both end in the same failure handling, which restores the form and shows a toast.
     */
    private void convertEmailToUsercode()
    {
        final ApplicationControl_CheckUserEMailAddressRequest checkUserEMailAddressRequest = new ApplicationControl_CheckUserEMailAddressRequest(XlFinderApp.getMapLibraryManager().getConnection());
        checkUserEMailAddressRequest.setApplicationCode(XlFinderApp.getApplicationCode());
        checkUserEMailAddressRequest.setUserEMailAddress(_emailView.getText().toString());

        AsyncTask<Void,Void, ApplicationControl_CheckUserEMailAddressReply> task =
                new AsyncTask<Void, Void, ApplicationControl_CheckUserEMailAddressReply>() {

                    @Override
                    protected ApplicationControl_CheckUserEMailAddressReply doInBackground(Void... params) {
                        ApplicationControl_CheckUserEMailAddressReply checkReply = null;
                        try {
                            checkReply = checkUserEMailAddressRequest.send();
                        }
                        catch (XlException e)
                        {
                            Log.i(getClass().getName(), e.toString());
                        }
                        return  checkReply;
                    }

                    @Override
                    protected void onPostExecute(ApplicationControl_CheckUserEMailAddressReply  checkReply)
                    {
                        if (checkReply != null) {
                            try {
                                _loginCode = checkReply.getUserCode();
                                Login();
                            } catch (XlException e) {
                                showProgress(false);
                                Toast.makeText(getActivity(), R.string.login_failure, Toast.LENGTH_SHORT).show();
                                _emailView.requestFocus();
                            }
                        } else
                        {
                            showProgress(false);
                            Toast.makeText(getActivity(), R.string.login_failure, Toast.LENGTH_SHORT).show();
                            _emailView.requestFocus();
                        }
                        super.onPostExecute(checkReply);
                    }
                };
        task.execute();
    }

    private void Login()
    {
        // Registering first ensures the manager's callbacks reach this fragment. The logon itself
        // happens in onLogoff, the handler for the log-off started on the next line.
        XlFinderApp.getMapLibraryManager().registerUpdateHandler(this);
        XlFinderApp.getMapLibraryManager().logOff(false);
    }

    @Override
    public void onLogon() {
        // The library succeeded the log-on so store the user code and restart the activity.
        if (isAdded()) {
            XlFinderApp.setForceQueryDocuments(true);
            XlFinderApp.setRefreshMenuonStartup();

            Intent service = new Intent(getActivity(), PreloadData.class);
            getActivity().startService(service);

            XlFinderApp.getMapLibraryManager().unregisterUpdateHandler(this);

            XlFinderApp.setUserCode(_loginCode);
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }
    }

    @Override
    public void onLogoff() {
        // Log on as usercode with password specified
        Log.i(getClass().getName(), "onLogoff Login Fragment");
        // The third argument is null. The handler stays registered until onLogon or onError
        // arrives.
        XlFinderApp.getMapLibraryManager().logonWithAccount(_loginCode, _password, null);
    }

    /**
     * The handler is unregistered; another attempt registers it again.
     */
    @Override
    public void onError(String message, Exception exception) {
        // The library reported an error so hide the progress and show a login failure to the user.
        Log.i(getClass().getName(), "onError: " + exception.getMessage());
        // The form reappears with the typed values kept, so the user can retry at once.
        XlFinderApp.getMapLibraryManager().unregisterUpdateHandler(this);
        showProgress(false);
        Toast.makeText(getActivity(), R.string.login_failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * The login flow does not use the remaining MapUpdateHandler callbacks.
     */
    @Override
    public void onLocationUpdate(XlGeoCoordinateM geoCoordinate) { }

    @Override
    public void onProfileLoaded() { }

    @Override
    public void onLibraryStarted() { }

    @Override
    public void onTraceLog(String source, String descriptor, String log, MapTraceType type) { }
}
