/*
 * Lets the current user change their password from an options-menu action. onOptionsItemSelected
 * checks the form in a fixed order and stops at the first problem, showing a toast and focusing
 * the field at fault. When every check passes, it hides the keyboard, shows the progress view,
 * builds the change request from the form and app values, and sends it on a background AsyncTask.
 * The result comes back on the UI thread, which restores the form and reports the outcome.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import nl.wellenix.TravelAlert.ApplicationControl_ChangeUserPasswordRequest;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class ChangePasswordFragment extends Fragment {

	EditText _currentPassword;
	EditText _newPassword;
	EditText _confirmPassword;
	LinearLayout _progressbarLayout, _mainLayout;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        
        _currentPassword = (EditText)rootView.findViewById(R.id.current_password);
        _newPassword = (EditText)rootView.findViewById(R.id.new_password);        
        _confirmPassword = (EditText)rootView.findViewById(R.id.confirm_password);
        _mainLayout = (LinearLayout)rootView.findViewById(R.id.main_layout);
        _progressbarLayout = (LinearLayout)rootView.findViewById(R.id.progressbar_layout);
        
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.change_password);
        
        // Without this, onCreateOptionsMenu is not called and the change action never appears.
        this.setHasOptionsMenu(true);
        
        return rootView;
    }
    
    @Override    
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { 
	    inflater.inflate(R.menu.change_password, menu); // Add items to the action bar if present.
	    super.onCreateOptionsMenu(menu, inflater);
	}
    
    @Override    
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// The home item takes no action and is consumed by the return true at the end of the
    	// method.
    	if(item.getItemId() == R.id.home)
    	{
    	}
    	else if(item.getItemId() == R.id.button_change_password)
		{
	    	// The checks run in this order and only the first failure is reported; for example, a
	    	// 5-character new password with a different confirmation shows password_too_short, not
	    	// the mismatch message.
	    	if(!XlFinderApp.isOnline())
	    	{
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.internet_required, Toast.LENGTH_SHORT).show();
	    	}
	    	else if(_currentPassword.getText().toString().isEmpty())    	
	    	{
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.fillin_current_password, Toast.LENGTH_SHORT).show();
	    		
	    		_currentPassword.requestFocus();    		 
	    	}
	    	else if(_newPassword.getText().toString().isEmpty())    	
	    	{
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.fillin_new_password, Toast.LENGTH_SHORT).show();
	    		
	    		_newPassword.requestFocus();    		 
	    	}
	    	else if(_confirmPassword.getText().toString().isEmpty())    	
	    	{
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.fillin_confirm_password, Toast.LENGTH_SHORT).show();
	    		
	    		_confirmPassword.requestFocus();    		 
	    	}
	    	else if(_newPassword.getText().toString().length() < 6)
	    	{
	    		// Length is counted in UTF-16 chars, so 6 is the shortest new password that is
	    		// accepted.
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.password_too_short, Toast.LENGTH_SHORT).show();

	    		_newPassword.requestFocus();    		 
	    	}
	    	else if(!_newPassword.getText().toString().equals(_confirmPassword.getText().toString()))
	    	{
	    		// The comparison is exact and case-sensitive, with no trimming, so a trailing
	    		// space in one field counts as a mismatch.
	    		Toast.makeText(getActivity().getApplicationContext(), R.string.password_do_not_match, Toast.LENGTH_SHORT).show();

	    		_newPassword.requestFocus();    		 
	    	}
			else
			{			
   				// Hides the soft keyboard through the decor view's window token so it does not
   				// cover the progress view.
   				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
   				inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
   				
   			    _progressbarLayout.setVisibility(View.VISIBLE);
   			    _mainLayout.setVisibility(View.GONE);
	
	    		// Every value is read from the views here, on the UI thread; the background task
	    		// only sends the prepared request, and final lets the anonymous task capture it.
	    		final ApplicationControl_ChangeUserPasswordRequest changeUserPasswordRequest = new ApplicationControl_ChangeUserPasswordRequest(XlFinderApp.getMapLibraryManager().getConnection());    		
	    		changeUserPasswordRequest.setUserCode(XlFinderApp.getMapLibraryManager().getUserCode());    		
	    		changeUserPasswordRequest.setUserPassword(_currentPassword.getText().toString());
	    		changeUserPasswordRequest.setNewUserPassword(_newPassword.getText().toString());
	    		changeUserPasswordRequest.setApplicationCode(XlFinderApp.getApplicationCode());
	    		    		    	      	
		    	new AsyncTask<Void, Void, Boolean>() 
		    	{
	    			// Returns true when send returns normally and false when it throws
	    			// XlException; no other exception type is caught here.
	    			@Override protected Boolean doInBackground(Void... voids) 
	    			{
	    		    	try 
	    		    	{
	    		    		changeUserPasswordRequest.send();	    		    		    		    								    		    		
	    		    	} 
	    		    	catch (XlException exception) 
	    		    	{	    		    		
	    		    		Log.i(this.getClass().getSimpleName(), exception.toString());
	    		    		return false;
	    		    	}
	    		    	
	    		    	return true;
	    			}
	    			
	    			// This runs on the UI thread. The form is restored in both outcomes, and on
	    			// success the screen is popped off the back stack if it is still shown. The
	    			// outcome is told even when the user has left the screen.
	    			@Override protected void onPostExecute(Boolean success) 
	    			{
	    		        _progressbarLayout.setVisibility(View.GONE);
	    		        _mainLayout.setVisibility(View.VISIBLE);
	    				
	    				if(success)
	    				{
	    			    	Toast.makeText(XlFinderApp.getContext(), R.string.password_changed, Toast.LENGTH_SHORT).show();
	    						    			    			    			
	    			    	if(isAdded())
	    			    		getFragmentManager().popBackStack();
	    				}
	    				else
	    				{
	    			    	Toast.makeText(XlFinderApp.getContext(), R.string.password_change_error, Toast.LENGTH_SHORT).show();
	    				}
	    				
	    				super.onPostExecute(success);
	    			}
	    		}.execute();	    		
	    	}
			// The change action is consumed whether validation failed or the request was started.
			return true;
	    }
    	else
    	{
    		// All other items go to the default handling.
    		return super.onOptionsItemSelected(item);
    	}
    	
        return true;
    }
}
