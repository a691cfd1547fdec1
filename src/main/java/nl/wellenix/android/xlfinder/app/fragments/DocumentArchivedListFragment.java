/*
 * Lists archived documents in a swipeable recycler view and lets the user open or delete them.
 * onCreateView asks XlDocumentArchiveManager for the archived entries and, if there are any, hands
 * that same list to ArchivedArrayAdapter. Each bind reads an entry's file back into an XlDocument
 * and fills the row with its date, name, list-topic text, image and type label. A swipe from the
 * right edge pulls out a delete button that removes the archive file and the row; the static view
 * fields let the adapter switch to the empty message once the last row goes. Tapping a row opens
 * XlDocumentFragment with that document.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.ArchivedDocument;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentArchiveManager;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

import org.apache.commons.lang3.StringUtils;

public class DocumentArchivedListFragment extends Fragment 
{
	/**
	 * These are static so the static adapter can switch to the empty view in remove(). Each
	 * onCreateView overwrites them with the newest views, and onDestroyView clears them.
	 */
	private static SuperRecyclerView _recyclerView;
	private static TextView _noItems;	
	/**
	 * Kept so that onDestroyView can tell whether the static views came from this layout.
	 */
	private FrameLayout _rootView;
	private RecyclerView.Adapter _adapter;    
    private ArrayList<ArchivedDocument> _archivedDocuments;
    private RecyclerView.LayoutManager _layoutManager;
    private XlDocumentArchiveManager _documentArchiveManager;
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	_rootView = (FrameLayout)inflater.inflate(R.layout.fragment_document_archived_list, container, false);
    	_noItems = (TextView)_rootView.findViewById(R.id.no_items);
    	_recyclerView = (SuperRecyclerView)_rootView.findViewById(R.id.listview);
    	    	
		// use a linear layout manager
    	_layoutManager = new LinearLayoutManager(getActivity());
    	_recyclerView.setLayoutManager(_layoutManager);
    	
    	// Built without a document manager, since here it only lists entries; remove() builds one
    	// that has a manager.
    	_documentArchiveManager = new XlDocumentArchiveManager(getActivity().getBaseContext(), null);
    	_archivedDocuments = _documentArchiveManager.getArchivedDocumentList();
    	
	    ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.archive);
        
        // With no archived documents, no adapter is set and the visibility of both views is left
        // as the layout defines it.
        if(_archivedDocuments.size() > 0)
        {
        	_noItems.setVisibility(View.GONE);
        	_recyclerView.setVisibility(View.VISIBLE);
    		
    		// specify an adapter 
    		_adapter = new ArchivedArrayAdapter(_archivedDocuments, new ArchivedArrayAdapter.ItemClickListener() {				
				@Override
				public void onItemClick(XlDocument document) 
				{
					Fragment newFragment = new XlDocumentFragment();
			        Bundle bundle = new Bundle();
			        // Passes the archived document object itself as a Serializable, rather than a
			        // document code.
			        bundle.putSerializable("Document", document);	        			        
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
			}, getActivity());			
    		_recyclerView.setAdapter(_adapter);   		
        }
        
        return _rootView;
    }
    
    @Override
    public void onDestroyView()
    {
    	super.onDestroyView();
    	// Only clear the static views if they still belong to this fragment's layout.
    	if(_rootView != null && _rootView.findViewById(R.id.listview) == _recyclerView)
    	{
    		_recyclerView = null;
    		_noItems = null;
    	}
    }
    
    /**
     * Static, so it holds no reference to the fragment and reaches the empty-state views through
     * the static fields. _items is the fragment's own list object, so a removal changes both.
     */
    static class ArchivedArrayAdapter extends BaseSwipeAdapter<ViewHolder>
    {
    	private Activity _activity;    	
    	private ArrayList<ArchivedDocument> _items;
    	private ItemClickListener _itemClickListener;
    	private XlDocumentManager _documentManager;
    	private XlDocumentUIManager _documentUIManager;
    	
    	public ArchivedArrayAdapter(ArrayList<ArchivedDocument> items, ItemClickListener itemClickListener, Activity activity)
    	{
    		_itemClickListener = itemClickListener;
    		_items = items;
    		_activity = activity;
    		
    		// The document manager serves archive removal in remove() and, through the UI manager,
    		// the row images.
    		_documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
    		_documentUIManager = new XlDocumentUIManager(_documentManager, activity, null);    		
    	}
    	
	    @Override
	    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	    {
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewitem_archiveditem, parent, false);
	        
	        // Row taps are forwarded from the holder to the fragment's listener, carrying the
	        // holder's current document.
	        final ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.viewholderClickListener() {
				
				@Override
				public void onViewClick(XlDocument document) 
				{
					_itemClickListener.onItemClick(document);
				}
			});
	        
	        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
		      	      
	     			@Override
	     			public void onClick(View clickedView) 
	     			{	     				
	     				// The position is read at click time because earlier removals shift rows;
	     				// NO_POSITION, seen while the holder's row is being removed, makes the
	     				// click do nothing.
	     				int position = viewHolder.getAdapterPosition();
	     				if(position != RecyclerView.NO_POSITION)
	     				{
	     					remove(position);
	     				}
	     			}
	     		  });
	        
	        SwipeLayout swipeLayout = viewHolder.swipeLayout;	        
	        // A swipe from the right edge pulls the delete button out beside the row.
	        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
	        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
	        
	        return viewHolder;
	    }				
		
		@Override
	    public void onBindViewHolder(ViewHolder viewHolder, int position) 
	    {
			// Read XlDocument from the filename object.
			ArchivedDocument archivedDocument = _items.get(position);			
			// If a file cannot be read, the error is logged and this holder's document and views
			// are cleared.
			try
			{
				// The file is read and deserialized on every bind; nothing is cached between
				// binds.
				XlDocument xlDocument = (XlDocument)XlHelper.readFromFile(archivedDocument.fileName, _activity.getBaseContext());
				
				viewHolder.position = position;
				viewHolder.document = xlDocument;
				
				buildItemView(xlDocument, viewHolder);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
				viewHolder.position = position;
				viewHolder.document = null;
				// Fields are cleared because holders are recycled; with document set to null, a
				// tap on this row does nothing instead of opening the previous row's document.
				viewHolder.itemTitle.setText("");
				viewHolder.itemSubTitle.setText("");
				viewHolder.itemDate.setText("");
				viewHolder.itemTag.setVisibility(View.GONE);
				viewHolder.itemImage.setImageDrawable(null);
			}
	    }
		
		private void buildItemView(final XlDocument xlDocument, final ViewHolder viewHolder)
		{
			// The pattern uses the default locale and gives a two-digit day, a short month name, a
			// four-digit year and 24-hour time.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");			
			viewHolder.itemDate.setText(simpleDateFormat.format(xlDocument.getDocumentVersionPublishTime()));
				
			viewHolder.itemTitle.setText(xlDocument.getDocumentName());
			
	        // Every topic with type code "List" updates the row, so with several such topics the
	        // last one's text wins and an image load is posted for each.
	        for(final XlDocumentTopic topic : xlDocument.getDocumentTopics())
			{	    				
	    		if(topic.getdocumentTopicTypeCode().equals("List"))
	    		{
	    			if(!getPropertyText(topic).isEmpty())
	    			{
			    		viewHolder.itemSubTitle.setText(getPropertyText(topic));	    	    		
			    		viewHolder.itemSubTitle.setVisibility(View.VISIBLE);
			    		
	    			}
	    			else
	    			{
	    				viewHolder.itemSubTitle.setText("");	    				
	    				viewHolder.itemSubTitle.setVisibility(View.GONE);	    				
	    			}

				    // Posted to the image view's queue, so the load runs after the current bind
				    // returns.
				    viewHolder.itemImage.post(new Runnable() {
						
						@Override
						public void run() 
						{
				    		getPropertyImage(topic, viewHolder.itemImage);
						}
					});										
	    		}
			}
	        
			// The tag shows when there is a label code or a non-zero colour, so it can show a
			// colour with no text.
			if(!xlDocument.getDocumentTypeLabelCode().isEmpty() || xlDocument.getDocumentTypeLabelBackgroundColor() != 0l)
    		{
    			// The colour is padded to six hex digits: 255 gives "ff", then "#0000ff", a blue
    			// tag; longer values are not padded.
    			String hex = Long.toHexString(xlDocument.getDocumentTypeLabelBackgroundColor());
    			viewHolder.itemTag.setBackgroundColor(Color.parseColor("#" + StringUtils.leftPad(hex, 6, "0")));
    			viewHolder.itemTag.setText(xlDocument.getDocumentTypeLabelCode());    			
    			viewHolder.itemTag.setVisibility(View.VISIBLE);
    			// This also shows the subtitle when the topic loop hid it because its text was
    			// empty.
    			viewHolder.itemSubTitle.setVisibility(View.VISIBLE);
    		}
			else
			{
				viewHolder.itemTag.setText("");
				viewHolder.itemTag.setVisibility(View.GONE);
			}
        }
		
		/**
		 * Returns the value of the last "Text" property found across all text elements, or an
		 * empty string when there is none.
		 */
		private String getPropertyText(XlDocumentTopic topic)
		{
			String text = "";
			
			for(XlDocumentElement element : topic.getdocumentElements())
			{								
				if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Text))
				{
					for(XlDocumentProperty property : element.getdocumentProperties())
					{
						if(property.getdocumentPropertyCode().equals("Text"))
						{
							text = property.getdocumentPropertyValue();
						}												
					}				
				}							
			}
			
			return text;
		}
		
		/**
		 * Uses the last "ElementId" found across image elements; when there is none, no load
		 * starts and the image view is left as it was.
		 */
		private void getPropertyImage(XlDocumentTopic topic, ImageView imageView)
		{
			String elementId = "";
			
			for(XlDocumentElement element : topic.getdocumentElements())
			{								
				if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image))
				{
					for(XlDocumentProperty property : element.getdocumentProperties())
					{
						if(property.getdocumentPropertyCode().equals("ElementId"))
						{
							elementId = property.getdocumentPropertyValue();
						}
					}				
				}							
			}
			
			if(StringUtils.isNotEmpty(elementId))
			{
				_documentUIManager.addDocumentImageToImageView(_activity, elementId, null, imageView, -1, null, "DocumentElementId", 0, false);
			}
		}
		
	    @Override
	    public int getItemCount() 
	    {
	        return _items.size();
	    }
	    
	    public void remove(int position) 
	    {
	    	// Deletes the archive file first, then drops the entry from the shared list and
	    	// reports that single removal, so the rows below shift up.
	    	XlDocumentArchiveManager documentArchiveManager = new XlDocumentArchiveManager(_activity, _documentManager);
	    	documentArchiveManager.removeArchivedVersion(_items.get(position).fileName);
	        _items.remove(position);
	        closeItem(position);
	        notifyItemRemoved(position);

	        // No files, show info.
	        if(_items.size() == 0)
	        {
	        	// Uses the static views, which hold the newest fragment layout, to show the empty
	        	// message in place of the list.
	        	_noItems.setVisibility(View.VISIBLE);
	        	_recyclerView.setVisibility(View.GONE);
	        }
	    }

	    
		/**
		 * Implemented by the fragment to open a tapped document.
		 */
		private interface ItemClickListener
		{
			public abstract void onItemClick(XlDocument xlDocument);
		}	    
    }
    
    /**
     * The whole row view is the click target; taps before a document is bound, or after a failed
     * read, are ignored.
     */
    static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements View.OnClickListener 
    {
    	public viewholderClickListener viewholderClickListener;
    	public TextView itemTitle; 
    	public ProgressBar itemProgressBar;    	
    	public TextView itemSubTitle;    	
    	public TextView itemDate;
    	public TextView itemTag;
    	public ImageView itemImage;    	
    	public Button deleteButton;
    	public XlDocument document;
    	
    	
        public ViewHolder(View itemView, viewholderClickListener viewholderClickListener) 
        {
            super(itemView);
            
            this.itemTitle = (TextView)itemView.findViewById(R.id.newsitem_title);
            this.itemProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
            this.itemSubTitle = (TextView)itemView.findViewById(R.id.newsitem_subtitle);            
            this.itemDate = (TextView)itemView.findViewById(R.id.newsitem_date);            
            this.itemTag = (TextView)itemView.findViewById(R.id.newsitem_tag);
            this.itemImage = (ImageView)itemView.findViewById(R.id.newsitem_image);            
            this.deleteButton = (Button)itemView.findViewById(R.id.delete);
            
            
        	this.viewholderClickListener = viewholderClickListener;
            itemView.setOnClickListener(this);
        }

        public interface viewholderClickListener
        {
            public void onViewClick(XlDocument findTypeListItem);
        }

    	@Override
    	public void onClick(View view) 
        {
    		if(document != null)
    		{
    			viewholderClickListener.onViewClick(document);
    		}
    	}
    }     
}
