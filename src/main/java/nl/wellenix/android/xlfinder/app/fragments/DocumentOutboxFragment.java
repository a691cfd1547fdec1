/*
 * Lists pending document uploads from the static XlDocumentUploadManager with their title, input
 * date and any failure reason, and offers a resend action. onCreateView gives the manager the map
 * library service, reads the outbox and attaches an adapter only when it has entries. Resend drops
 * errored uploads through the manager, reloads the list, attaches a new adapter and sets which of
 * the list and the empty text is visible. The adapter is an inner class that reads rows from the
 * fragment's current list field.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.wellenix.android.map.xldocuments.InputDocumentUpload;
import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class DocumentOutboxFragment extends Fragment
{
	private FrameLayout _rootView;
	private TextView _noItems;
	private ListView _listview;
	private ArrayList<InputDocumentUpload> _inputDocumentsOutbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        _rootView = (FrameLayout) inflater.inflate(R.layout.fragment_outbox, container, false);
        _noItems = (TextView)_rootView.findViewById(R.id.no_items);
        _listview = (ListView)_rootView.findViewById(R.id.listview);

		// The service is set on the static manager before the outbox is read from it.
		XlDocumentUploadManager.setMapLibraryService(XlFinderApp.getMapLibraryManager().getMapLibService());

        _inputDocumentsOutbox = XlDocumentUploadManager.getInputDocumentsOutbox();
		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.main_menu_item_outbox);

        // With an empty outbox no adapter is attached, and the empty text and list keep the
        // visibility the layout gives them.
        if(_inputDocumentsOutbox.size() > 0)
        {
    		_noItems.setVisibility(View.GONE);
    		_listview.setVisibility(View.VISIBLE);

    		OutboxArrayAdapter adapter = new OutboxArrayAdapter(getActivity(), R.layout.listviewitem_outboxitem, _inputDocumentsOutbox);
    		_listview.setAdapter(adapter);
        }
        
        setHasOptionsMenu(true);

        return _rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_outbox, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.button_resend)
        {
            // Resend strips errored uploads from the outbox through the upload manager. The
            // list shown here is then reloaded from the manager.
            XlDocumentUploadManager.removeErrorsFromOutbox();
            _inputDocumentsOutbox = XlDocumentUploadManager.getInputDocumentsOutbox();
            _listview.setAdapter(new OutboxArrayAdapter(getActivity(), R.layout.listviewitem_outboxitem, _inputDocumentsOutbox));
            // Visibility follows the reloaded size: for example, 0 entries show the no-items text
            // and hide the list, while 3 entries do the reverse.
            _noItems.setVisibility(_inputDocumentsOutbox.size() > 0 ? View.GONE : View.VISIBLE);
            _listview.setVisibility(_inputDocumentsOutbox.size() > 0 ? View.VISIBLE : View.GONE);
        }
        
        // Returns the default result even after handling resend.
        return super.onOptionsItemSelected(item);
    }

	/**** ++++ START OF SUB-CLASS "CUSTOM ARRAY ADAPTER" ++++ ****/
	private class OutboxArrayAdapter extends ArrayAdapter<InputDocumentUpload>
	{
		/**
		 * Supplies the layout inflater for rows that have no view to reuse.
		 */
		private Activity _activity;
	    
		public OutboxArrayAdapter(Activity activity, int textViewResourceId, ArrayList<InputDocumentUpload> inputDocumentUpload) 
	    {
	        super(activity, textViewResourceId, inputDocumentUpload);
	        
	        this._activity=activity;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	        View view = convertView;

	        // Reuses the recycled row view when one is passed in and inflates only when there is
	        // none.
	        if(view == null)
	        {
	        	LayoutInflater layoutInflater = _activity.getLayoutInflater();        	
	            view = layoutInflater.inflate(R.layout.listviewitem_outboxitem, parent, false);
	        }
	        
	        TextView outboxItemName = (TextView) view.findViewById(R.id.outbox_item_name);
	        TextView outboxItemError = (TextView) view.findViewById(R.id.outbox_item_error);
	        TextView outboxItemDate = (TextView) view.findViewById(R.id.outbox_item_date);

	        // Rows are read from the fragment's field, which resend reassigns together with a new
	        // adapter, so the field and the adapter's list stay the same list.
	        if(_inputDocumentsOutbox.get(position).getInputDate()!= null)
	        {
	            outboxItemDate.setText(new SimpleDateFormat("dd MMM yyyy HH:mm").format(_inputDocumentsOutbox.get(position).getInputDate()));
	        }
	        else
	        {
	            // Clearing the date keeps a reused view from showing another upload's date.
	            outboxItemDate.setText("");
	        }
	        
	        outboxItemName.setText((_inputDocumentsOutbox.get(position).getInputDocumentUploadTitle()));
	        
	        // The failure reason must be non-null. An empty string means no error, and the error
	        // view is hidden.
	        if(!_inputDocumentsOutbox.get(position).getUploadFailureReason().isEmpty())
	        {
	        	outboxItemError.setVisibility(View.VISIBLE);
	        	outboxItemError.setText((_inputDocumentsOutbox.get(position).getUploadFailureReason()));
	        }
	        else
	        {
	        	outboxItemError.setVisibility(View.GONE);
	        	// The text is cleared as well as hidden, so a reused row carries no stale error.
	        	outboxItemError.setText("");
	        }
	        
	        return view;
	    }
	}
	/**** ++++ END OF SUB-CLASS "CUSTOM ARRAY ADAPTER" ++++ ****/	
}
