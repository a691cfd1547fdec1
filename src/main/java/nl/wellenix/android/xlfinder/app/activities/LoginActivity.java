/*
 * Runs one of two screens, chosen when the activity is created: a sign-in form, or a
 * set-new-password form when the launch intent carries a data URI. Sign-in and password-reset
 * requests both accept either a user code or an e-mail address. An e-mail address is first turned
 * into a user code by a background lookup, and that code then drives the logon or the reset
 * request. Logon goes through the app's map library manager, which reports back through the
 * MapUpdateHandler callbacks; on success the user name is stored, MainActivity starts and this
 * activity finishes. Server requests run in AsyncTasks and report their outcome with toasts.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import nl.wellenix.TravelAlert.ApplicationControl_ChangeUserPasswordRequest;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressReply;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ResetUserPasswordRequest;
import nl.wellenix.TravelAlert.UserPasswordMode;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, MapUpdateHandler {
// -------------------------------------------------------------------------------------------------------------------//
	private EditText _loginEmail;
	private EditText _loginPassword;
	private String _emailAddress;
	private Button _loginButton;
	private Button _passwordForgetButton;
	/**
	 * Kept as the Context for toasts raised inside AsyncTask callbacks, where this would refer to
	 * the task.
	 */
	private Activity _activity = this;
	private RelativeLayout _loginStatus;
    /**
     * Set in onCreate when the launch intent has a data URI. It chooses which layout and which
     * view fields get bound, so the login fields stay null in this mode and the reset fields stay
     * null otherwise.
     */
    private boolean _passwordResetMode = false;
    private EditText _currentPassword;
    private EditText _newPassword;
    private Button _resetButton;
    private EditText _confirmPassword;
    /**
     * Path of the launch URI split on '/'. A leading slash leaves an empty first element, so a
     * path like /reset/ABC gives ["", "reset", "ABC"], and resetPassword reads index 2 as the user
     * code.
     */
    private String[] _urlSegments;
    private LinearLayout _progressbarLayout;
    private LinearLayout _mainLayout;
// -------------------------------------------------------------------------------------------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The intent's data URI is what switches the activity into password-reset mode; a normal
        // launch has none.
        Intent intent = getIntent();
        if(intent != null) {
            intent.getAction();
            Uri uri = intent.getData();
            if (uri != null) {
                _urlSegments = uri.getPath().split("/");
                _passwordResetMode = true;
            }
        }

        if(_passwordResetMode){
            setContentView(R.layout.activity_change_password);
            _currentPassword = (EditText)this.findViewById(R.id.current_password);
            _newPassword = (EditText)this.findViewById(R.id.new_password);
            _confirmPassword = (EditText) this.findViewById(R.id.confirm_password);
            _mainLayout = (LinearLayout) this.findViewById(R.id.main_layout);
            _progressbarLayout = (LinearLayout) this.findViewById(R.id.progressbar_layout);
            this._resetButton = (Button) this.findViewById(R.id.btn_change);
            _newPassword.requestFocus();
            // Re-rates the new password on each text change and recolors the strength bar and
            // label to match.
            _newPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start,
                                          int before, int count) {
                    int strength = getRating(charSequence.toString());

                    // getRating yields 0 to 5: below 2 is weak, 2 to 4 is moderate, and only 5 is
                    // strong.
                    if(strength < 2) {
                        findViewById(R.id.line_password_strength).setBackgroundColor(getResources().getColor(R.color.settings_weak_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setTextColor(getResources().getColor(R.color.settings_weak_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setText(getResources().getString(R.string.settings_password_weak));
                    }else if(strength < 5) {
                        findViewById(R.id.line_password_strength).setBackgroundColor(getResources().getColor(R.color.settings_moderate_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setTextColor(getResources().getColor(R.color.settings_moderate_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setText(getResources().getString(R.string.settings_password_moderate));
                    }else{
                        findViewById(R.id.line_password_strength).setBackgroundColor(getResources().getColor(R.color.settings_strong_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setTextColor(getResources().getColor(R.color.settings_strong_password));
                        ((TextView)findViewById(R.id.text_password_strength)).setText(getResources().getString(R.string.settings_password_strong));
                    }
                }

                public void afterTextChanged(Editable editable) {
                    // nothing to do here... leave it empty
                }
            });

            _resetButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    resetPassword();
                }
            });
        } else {
            setContentView(R.layout.activity_login);
            // Set up the login form.
            _loginEmail = (EditText) findViewById(R.id.login_email);
            _loginPassword = (EditText) findViewById(R.id.login_password);
            _loginButton = (Button) findViewById(R.id.login_button);
            _loginStatus = (RelativeLayout) findViewById(R.id.login_status);
            _passwordForgetButton = (Button) findViewById(R.id.password_forget_button);
            _loginButton.setOnClickListener(this);

            _passwordForgetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPasswordReset();
                }
            });
        }
	}
// -------------------------------------------------------------------------------------------------------------------//
	private void onClickPasswordReset() {
		// The reset path needs only the identifier field; the password field is not read here.
		if (XlFinderApp.isOnline() == false) {
			Toast.makeText(getApplicationContext(), R.string.internet_required, Toast.LENGTH_SHORT).show();
			return;
		}
		
		boolean cancel = false;
	
		// cancel stays false only when the identifier field has text; an empty field gets an
		// inline error and nothing is sent.
		if (_loginEmail.getText().toString().isEmpty()) {
			_loginEmail.setError(getResources().getString(R.string.mandatory_field));
			cancel = true;
		}

		if (!cancel) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View view = getWindow().getDecorView();
			IBinder windowToken = view.getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 0);
			
			// Text that is not an e-mail address is sent directly as a user code. An e-mail
			// address first goes through convertEmailToUsercode with mode 0, which then calls
			// requestResetPassword.
			if (!android.util.Patterns.EMAIL_ADDRESS.matcher(_loginEmail.getText().toString()).matches()) {
				requestResetPassword(_loginEmail.getText().toString());
			} else {
				convertEmailToUsercode(0);
			}
		}
	}
	
// -------------------------------------------------------------------------------------------------------------------//
	private void requestResetPassword(final String userCode) {
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					ApplicationControl_ResetUserPasswordRequest request = new ApplicationControl_ResetUserPasswordRequest(XlFinderApp.getMapLibraryManager().getConnection());
					request.setUserCode(userCode);
					request.setApplicationCode(XlFinderApp.getApplicationCode());
					request.setUserPasswordMode(UserPasswordMode.PLAINTEXT);
					request.send();
					return true;
				} catch (XlException e) {
					e.printStackTrace();
				}
				
				return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				showProgress(false);
				if (result) {
					Toast.makeText(_activity, R.string.new_password_sent, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(_activity, R.string.new_password_sent_failure, Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		task.execute();
	}

    /**
     * Validates the change-password form, then sends the change in the background. Checks run in
     * order: new password empty, confirmation empty, new password shorter than 6 characters,
     * mismatch. Only the first failing check is toasted and focused; for example, new abc12 with
     * confirmation abc13 fails on length, not on the mismatch.
     */
    private void resetPassword(){
        boolean ok = true;
        if(_newPassword.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), R.string.fillin_new_password, Toast.LENGTH_SHORT).show();
            _newPassword.requestFocus();
            ok = false;
        }else if(_confirmPassword.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), R.string.fillin_confirm_password, Toast.LENGTH_SHORT).show();
            _confirmPassword.requestFocus();
            ok = false;
        }else if(_newPassword.getText().toString().length() < 6){
            Toast.makeText(getApplicationContext(), R.string.password_too_short, Toast.LENGTH_SHORT).show();
            _newPassword.requestFocus();
            ok = false;
        }else if(!_newPassword.getText().toString().equals(_confirmPassword.getText().toString())){
            Toast.makeText(getApplicationContext(), R.string.password_do_not_match, Toast.LENGTH_SHORT).show();
            _newPassword.requestFocus();
            ok = false;
        }

        if(ok) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getWindow().getDecorView();
            IBinder windowToken = view.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);

            // Swaps the form for the progress layout; onPostExecute swaps them back whatever the
            // result.
            _progressbarLayout.setVisibility(View.VISIBLE);
            _mainLayout.setVisibility(View.GONE);

            // -- Create request --
            final ApplicationControl_ChangeUserPasswordRequest changeUserPasswordRequest = new ApplicationControl_ChangeUserPasswordRequest(XlFinderApp.getMapLibraryManager().getConnection());
            // The user code comes from the third element of the split URI path. All values are
            // read on the UI thread before the task starts.
            changeUserPasswordRequest.setUserCode(_urlSegments[2]);
            changeUserPasswordRequest.setUserPassword(_currentPassword.getText().toString());
            changeUserPasswordRequest.setNewUserPassword(_newPassword.getText().toString());
            changeUserPasswordRequest.setApplicationCode(XlFinderApp.getApplicationCode());
            changeUserPasswordRequest.setUserPasswordMode(UserPasswordMode.PLAINTEXT);

            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        changeUserPasswordRequest.send();
                        return true;
                    } catch (XlException ex) {
                        Log.i("XL-INFO", ex.toString());
                        return false;
                    }
                }

                protected void onPostExecute(Boolean success) {
                    _progressbarLayout.setVisibility(View.GONE);
                    _mainLayout.setVisibility(View.VISIBLE);

                    if (success) {
                        Toast.makeText(getApplicationContext(), R.string.password_changed, Toast.LENGTH_SHORT).show();
                        // Clearing the data URI before recreate makes the rebuilt activity take
                        // the login branch of onCreate instead of showing the reset form again.
                        LoginActivity.this.getIntent().setData(null);
                        LoginActivity.this.recreate();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.password_change_error, Toast.LENGTH_SHORT).show();
                    }

                    super.onPostExecute(success);
                }
            };

            task.execute();
        }
    }

	/**
	 * Handler for the login button. Both fields are checked before returning, so an empty e-mail
	 * and an empty password each show their own inline error at once. As in the reset flow, a
	 * non-e-mail entry is taken as a user code, while an e-mail address is resolved first, here
	 * with mode 1.
	 */
	@Override
	public void onClick(View arg0) {
		
		// Check if library is initialized
		if (XlFinderApp.getMapLibraryManager() == null) {
			// Without the library manager there is no connection or logon to use, so the attempt
			// stops here.
			Toast.makeText(getApplicationContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Check if application is online
		if (XlFinderApp.isOnline() == false) {
			Toast.makeText(getApplicationContext(), R.string.internet_required, Toast.LENGTH_SHORT).show();
			return;
		}
				
		boolean proceed = true;
		
		if (_loginEmail.getText().toString().isEmpty()) {
			_loginEmail.setError(getResources().getString(R.string.mandatory_field));
			proceed = false;
		}
	
		if (_loginPassword.getText().toString().isEmpty()) {
			_loginPassword.setError(getResources().getString(R.string.mandatory_field));
			proceed = false;
		}
		
		if (proceed) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View view = getWindow().getDecorView();
			IBinder windowToken = view.getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 0);
			
			if (!android.util.Patterns.EMAIL_ADDRESS.matcher(_loginEmail.getText().toString()).matches()) {
				LoginUser(_loginEmail.getText().toString());
			} else {
				convertEmailToUsercode(1);
			}
		}
	}
	
	/**
	 * Any exception while changing visibility is logged under the class name and swallowed.
	 */
	private void showProgress(final boolean show) {
		try {
			if (show) {
				_loginStatus.setVisibility(View.GONE);
			} else {
				_loginStatus.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.i(this.getClass().getName(), "Show progress error");
		}
	}
	
	/**
	 * Resolves the typed e-mail address to a user code, then continues with LoginUser when LOGIN
	 * is 1, or with requestResetPassword for any other value (0 from the reset button). The
	 * request is built on the UI thread and sent in the background, where a failed send returns
	 * null. A null reply or a failing getUserCode both end in the login failure toast, with focus
	 * back on the e-mail field.
	 */
	private void convertEmailToUsercode(final int LOGIN) {
		final ApplicationControl_CheckUserEMailAddressRequest request = new ApplicationControl_CheckUserEMailAddressRequest(XlFinderApp.getMapLibraryManager().getConnection());
		request.setApplicationCode(XlFinderApp.getApplicationCode());
		request.setUserEMailAddress(_loginEmail.getText().toString());
		request.setUserPassword(_loginEmail.getText().toString());
		
		AsyncTask<Void, Void, ApplicationControl_CheckUserEMailAddressReply> task = new AsyncTask<Void, Void, ApplicationControl_CheckUserEMailAddressReply>() {
			@Override
			protected ApplicationControl_CheckUserEMailAddressReply doInBackground(Void... voids) {
				try {
					return request.send();
				} catch (XlException ex) {
					Log.i(this.getClass().getName(), ex.toString());
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(ApplicationControl_CheckUserEMailAddressReply result) {
				if (result != null) {
					String userCode;
					try {
						userCode = result.getUserCode();
						if(LOGIN == 1)
							LoginUser(userCode);
						else 
							requestResetPassword(userCode);
					} catch (XlException e) {
						showProgress(false);
						Toast.makeText(_activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
						_loginEmail.requestFocus();
					}
				} else {
					showProgress(false);
					Toast.makeText(_activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
					_loginEmail.requestFocus();
				}
				super.onPostExecute(result);
			}
		};
		
		task.execute();
	}
	
	/**
	 * Starts logon for the given identifier, which is either the typed text or the user code from
	 * the e-mail lookup; it is kept in _emailAddress because the callbacks need it later. The
	 * handler is registered first so that onLogon, onLogoff and onError reach this activity. In
	 * the Anonymous state the library is logged off first and onLogoff then performs the logon; in
	 * any other state the logon starts at once.
	 */
	private void LoginUser(final String emailAddress) {
		_emailAddress = emailAddress;

		XlFinderApp.getMapLibraryManager().registerUpdateHandler(this);
		if (XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous) {
			XlFinderApp.getMapLibraryManager().logOff(false);
		} else {
			XlFinderApp.getMapLibraryManager().logonWithAccount(_emailAddress, _loginPassword.getText().toString(), null);
		}
	}

	@Override
	public void onLocationUpdate(XlGeoCoordinateM p) {
	}
	@Override
	public void onLogoff() {
		// Second step of the Anonymous path in LoginUser: once logged off, log on with the stored
		// identifier and the password field's current text.
		XlFinderApp.getMapLibraryManager().logonWithAccount(_emailAddress, _loginPassword.getText().toString(), null);
	
	}
	/**
	 * Saves the identifier under UserName in the private UserInformation preferences, stops
	 * receiving library callbacks, records the user code in the app and replaces this screen with
	 * MainActivity.
	 */
	@Override
	public void onLogon() {
		// -- Store the current login -- 
		SharedPreferences sharedPreferences = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("UserName", _emailAddress);
		// commit writes synchronously, so the stored name is in place before MainActivity starts.
		editor.commit();
		
		XlFinderApp.getMapLibraryManager().unregisterUpdateHandler(this);
		XlFinderApp.setUserCode(_emailAddress);
		showProgress(false);

        // -- Start the main activity --
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the login screen, so Back from MainActivity does not return to it.
        finish();
	}
	
	/**
	 * Any library error during logon ends the attempt: the handler is removed and a generic login
	 * failure toast is shown.
	 */
	@Override
	public void onError(String description, Exception ex) {
		XlFinderApp.getMapLibraryManager().unregisterUpdateHandler(this);
		showProgress(false);
		Toast.makeText(_activity, R.string.login_failure, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onLibraryStarted() {
	}
	
	@Override
	public void onProfileLoaded() {
	}
	@Override
	public void onTraceLog(String source, String severity, String message, MapTraceType mapTraceType) {
	}

	/**
	 * Scores a password from 0 to 5, one point each for more than 5 characters, any uppercase
	 * letter (lowercasing changes the text), more than 8 characters, a character from the special
	 * set, and digits mixed with non-digits. Abc12345 scores 3 (length over 5, uppercase, mixed
	 * digits) and shows as moderate; Abcdef1!xy scores 5 and shows as strong; null scores 0.
	 */
	private int getRating(String myPass) {
		Pattern specailCharPatten = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
		int strength = 0;
		
		if(myPass == null)
			return 0;

		// length
		if (myPass.length() > 5) { strength++; }
		//Character case
		if (!myPass.toLowerCase().equals(myPass)) { strength++; }
		// longer length
		if (myPass.length() > 8) { strength++; }
		// special character
		if (specailCharPatten.matcher( myPass ).find()) { strength++; }
		//contains digits, but not only digits
		if(getNumberDigits(myPass) > 0 && getNumberDigits(myPass) != myPass.length()) { strength++;}

		return strength;
	}

	/**
	 * Counts the characters Character.isDigit accepts, which includes non-ASCII digits; null or
	 * empty input gives 0.
	 */
	public int getNumberDigits(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return 0;
		} else {
			int length = phone.length();
			int count = 0;
			for (int i = 0; i < length; i++) {
				if (Character.isDigit(phone.charAt(i))) {
					count++;
				}
			}
			return count;
		}
	}


}
