/*
 * Shows the contents of an exercises folder as a tappable list, built in two asynchronous steps.
 * getNewsFolderId scans a file query for the first folder named "Exercises" and keeps its code in
 * _excersiseFolderId. queryNews then lists that folder, and processNews turns the result into the
 * list. processNews puts folders first, in query order, followed by the documents that pass a
 * device-language filter, sorted by name, and then swaps the loading view for the data view. Views
 * must be bound in onCreateView before the first query, because the callbacks write to them.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import nl.wellenix.TravelAlert.FileLanguage;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.ActivityItemAdapter;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManagerUpdateListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;

public class ActivitiesFragment extends DocumentListFragment 
{
	private XlOrganisation _organisation;
	private LinearLayout _dataLayout;
	private LinearLayout _loadingLayout;
	private ListView _listview;
	private XlFileManager _xlFileManager;	
	/**
	 * Empty until the Exercises folder is found; the value stays on this instance, so a later
	 * onCreateView skips the folder lookup.
	 */
	private String _excersiseFolderId = "";
	/**
	 * The info header in processNews is only rebuilt when this code is non-empty.
	 */
	private String _excersiseFolderHeaderDocumentCode = "";
	private LinearLayout _infoRoot;
	private Activity _activity;
	private XlDocumentManager _documentManager;
	private XlDocumentUIManager _documentUIManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The organisation code read from this stored object scopes the document manager here and
        // the file manager built in getNewsFolderId.
        _organisation = (XlOrganisation)XlFinderApp.readFromFile("Organisation");		
		_documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), _organisation.getOrganisationCode());
		// Released again in onPause.
		_documentUIManager = new XlDocumentUIManager(_documentManager, getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());
		
		_folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), getActivity());		
    }
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	_activity = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_news_items, container, false);
        
        _infoRoot = (LinearLayout) rootView.findViewById(R.id.info_root);        
        _listview = (ListView)rootView.findViewById(R.id.listview);               
        _dataLayout = (LinearLayout)rootView.findViewById(R.id.data);
        _loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading);       
        
	    // The cast needs the host activity to be an AppCompatActivity; any other host throws
	    // ClassCastException here.
	    ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.main_menu_daily_activities));
        	        
        // Called last, so the list, the layouts and _activity that its callbacks use are already
        // set.
        getNewsFolderId();        

        return rootView;
    }

    private void getNewsFolderId()
    {        
    	// Uses the application context from _activity, which onCreateView sets just before this
    	// call.
    	_xlFileManager = new XlFileManager(XlFinderApp.getMapLibraryManager(), _organisation.getOrganisationCode(), _activity.getApplicationContext());
    	    	
		_xlFileManager.registerFileUpdateListener(new XlFileManagerUpdateListener() {
			
			@Override
			public void onQueryFilesReady(ArrayList<XlFile> xlFiles, String folderId) 
			{
                // Takes the first folder whose name equals "Exercises" exactly, case-sensitive;
                // the break stops the scan, so a second folder of that name is ignored. Its code
                // is also added to the _folderId list.
                for(XlFile file : xlFiles)
                {
                    if(file.getFileType().equals(XlFile.FileType.Folder))
                    {	                    	
                    	if(file.getFileName().equals("Exercises"))
                    	{
        					_folderId.add(file.getFileCode());
        					_excersiseFolderId = file.getFileCode();
                            break;    	
                    	}
                    }	                   	                    	
                }
	              		
                // If no such folder is in the result, nothing more happens and the loading view
                // stays shown.
                if(!_excersiseFolderId.isEmpty())
    	    	{
                	queryNews();
    	    	}	              		                    
			}
			
			@Override
			public void onFileRead() 
			{
			}			
			
			@Override
			public void onFileDownloaded(boolean success, XlFile xlFile) 
			{		
			}
		});
    	
		// On the first pass the id is empty, and an empty-id query feeds the listener above; once
		// the id is known, the folder is listed directly.
		if(_excersiseFolderId.isEmpty())
		{
			_xlFileManager.QueryFiles("");
		}
		else
		{
			queryNews();			
		}		        
    }    
            
	private void queryNews()
	{
    	// This listener hands each query result it receives to processNews along with its folder
    	// id.
    	_xlFileManager.registerFileUpdateListener(new XlFileManagerUpdateListener() {
			
			@Override
			public void onQueryFilesReady(ArrayList<XlFile> xlFiles, String folderId) 
			{	              		
            	processNews(xlFiles, folderId);	              		                    
			}
			
			@Override
			public void onFileRead() 
			{
			}			
			
			@Override
			public void onFileDownloaded(boolean success, XlFile xlFile) 
			{		
			}
		});
    	    	
		_xlFileManager.QueryFiles(_excersiseFolderId);		
	}	
	
	private void processNews(ArrayList<XlFile> xlFiles, String folderId)
	{
		final ArrayList<XlFile> finalFiles = new ArrayList<>();
		
		ArrayList<XlFile> folders = new ArrayList<>();
		ArrayList<XlFile> documentSystemLanguage = new ArrayList<>();
		
		// Each file goes to at most one list: folders regardless of language, documents by the
		// language rule below; files of any other type are dropped.
		for(XlFile file : xlFiles)
		{
			if(file.getFileType().equals(XlFile.FileType.Folder))
			{							
				folders.add(file);
			}
							
			if(file.getFileType().equals(XlFile.FileType.Document))
			{
				// On a device whose default language is nl, only DUTCH and DUTCHBELGIAN documents
				// are kept; on any other device those two plus SPANISH and GERMAN are dropped, and
				// every other language is kept.
				if(Locale.getDefault().getLanguage().equals("nl")) // System is in Dutch.
				{
					if(file.getFileLanguage().equals(FileLanguage.DUTCH) || file.getFileLanguage().equals(FileLanguage.DUTCHBELGIAN)) // Show all Dutch news items.
					{
						documentSystemLanguage.add(file);
					}
				}
				else if(file.getFileLanguage().equals(FileLanguage.DUTCH) || file.getFileLanguage().equals(FileLanguage.DUTCHBELGIAN) || 
						file.getFileLanguage().equals(FileLanguage.SPANISH) || file.getFileLanguage().equals(FileLanguage.GERMAN)) // System is not in Dutch.
				{
					// Ignore Dutch, Spanish and German.
				}
				else
				{
					documentSystemLanguage.add(file);
				}
			}
		}		
		
		// String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta" sorts
		// before "alpha".
		Collections.sort(documentSystemLanguage, new Comparator<XlFile>() {			
			@Override
			public int compare(XlFile lhs, XlFile rhs) {
				return lhs.getFileName().compareTo(rhs.getFileName());
			}
		});
		
		
		finalFiles.addAll(folders);
		finalFiles.addAll(documentSystemLanguage);
			
		// Add news document to the infoRoot.
		if(!_excersiseFolderHeaderDocumentCode.isEmpty())
		{			
			// Cleared first so that a repeated result does not stack a second header layout under
			// the first.
			_infoRoot.removeAllViews();
						
	    	// A failure while building the header is only printed, so the list below is still
	    	// filled and shown.
	    	try
	    	{
    			// Show document to the news list.
    			XlFinderApp.getDocumentUIManager(_activity.getApplicationContext()).createDocumentLayout(_infoRoot, _activity, _excersiseFolderHeaderDocumentCode, "", 16, null);
    		}
    		catch(Exception exception)
    		{
    			exception.printStackTrace();    			
    		}
		}		
        
		// finalFiles backs both the adapter and the click handler, so a row position indexes the
		// same file in each.
		_listview.setAdapter(new ActivityItemAdapter(_activity, finalFiles, _excersiseFolderId, _organisation.getOrganisationCode()));
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Rows marked as the news header are not opened.
				if(!finalFiles.get(position).isNewsViewHeader())
				{				
					Fragment newFragment = new XlDocumentFragment();
			        Bundle bundle = new Bundle();
			        // The opened fragment receives the file code and the exercises folder id under
			        // these keys.
			        bundle.putString("DocumentCode", finalFiles.get(position).getFileCode());
			        bundle.putString("FolderId", _excersiseFolderId);
			        			        
			        newFragment.setArguments(bundle);
	
			        FragmentTransaction transaction = getFragmentManager().beginTransaction();
			        
			        // Replace whatever is in the fragment_container view with this fragment,
			        // and add the transaction to the back stack so the user can navigate back
	            	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			        transaction.replace(R.id.container, newFragment);
			        transaction.addToBackStack("stack");
	
			        // Commit the transaction
			        transaction.commit();														
			    }    
			}
		});
		
		// Runs after each folder listing, replacing the loading view with the filled list.
		_loadingLayout.setVisibility(View.GONE);
		_dataLayout.setVisibility(View.VISIBLE);		
	}

    @Override
    public void onPause() {
    	super.onPause();
    	
        // Releases the UI manager that onCreate built.
        _documentUIManager.destroy();
    }
}
