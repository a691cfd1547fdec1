/*
 * Shows the organisation's inbox documents in a pull-to-refresh list. When inbox forms exist, it
 * adds an action-bar item to start one. onCreate starts a folder query whose listener queries the
 * documents of the first folder, keeps those typed InboxForm, and invalidates the options menu so
 * the add item is inflated. showInbox reloads the inbox from the organisation manager and builds a
 * new adapter. It runs when the view is created, on pull-to-refresh, and whenever the inbox-update
 * broadcast arrives between onResume and onPause. Both inbox rows and chosen forms open in an
 * XlDocumentFragment that replaces the container and goes on the back stack.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

public class DocumentInboxFragment extends Fragment
{
    private FrameLayout                    _rootView;
    private SuperRecyclerView              _recyclerView;
    private RecyclerView.Adapter           _adapter;
    private RecyclerView.LayoutManager     _layoutManager;
    private ArrayList<XlDocument>          _inputDocumentsInbox;
    /**
     * Stays false until the document query callback collects at least one InboxForm.
     * onCreateOptionsMenu reads it to decide whether to inflate the inbox menu.
     */
    private boolean                        _showOptionsMenu = false;
    /**
     * Created once per fragment and only appended to by the document query callback, never cleared
     * here.
     */
    private ArrayList<XlFolderDocument>    _folderDocuments = new ArrayList<XlFolderDocument>();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Started in onCreate rather than onCreateView, so recreating the view does not start the
        // query again.
        getInboxAddDocuments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        _rootView = (FrameLayout) inflater.inflate(R.layout.fragment_document_inbox, container, false);
        _recyclerView = (SuperRecyclerView) _rootView.findViewById(R.id.listview);

        _layoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(_layoutManager);
        _recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.main_menu_item_inbox);

        // showInbox uses _recyclerView, so it must run after the view lookup above.
        showInbox();
        setHasOptionsMenu(true);

        return _rootView;
    }
    
    private void getInboxAddDocuments()
    {
    	final XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), getActivity());
        folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener()
        {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders)
            {
                // With no folders, no document query is made and the add item never appears.
                if (folders.size() > 0)
                {
                    // Only the first returned folder's documents are queried.
                    folderDocumentManager.queryDocuments(new ArrayList<String>(Collections.singleton(folders.get(0).getFolderId())), false);
                }
            }
    
            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties)
            {
            	for(XlFolderDocument document : documents)
            	{
            		// Only documents whose type code is exactly InboxForm are offered as new inbox
            		// documents.
            		if(document.getDocumentTypeCode().equals("InboxForm"))
            		{
            			_folderDocuments .add(document);
            		}
            	}
            	
            	if(_folderDocuments.size() > 0)
            	{
            		_showOptionsMenu = true;
            		// The callback can arrive when the fragment has no activity; then the menu
            		// refresh is skipped, and the flag still applies the next time the menu is
            		// built.
            		if (getActivity() != null)
            		{
            			getActivity().invalidateOptionsMenu();
            		}
            	}
            }
    
            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> document)
            {
            }
        });
        
        // Starts the chain: its result arrives in onQueryFoldersReady above.
        folderDocumentManager.queryFolders(new ArrayList<String>(), 999L, false, false);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // The inbox menu is inflated only after at least one form was collected; before that the
        // fragment adds no items of its own.
        if(_showOptionsMenu)
        {
        	inflater.inflate(R.menu.inbox, menu);
        }
      
        // Tints every icon in the menu white. mutate() gives each icon its own drawable state, so
        // the filter does not reach other places that use the same drawable resource.
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem menuItem = menu.getItem(i);
            Drawable icon = menuItem.getIcon();
            icon.mutate();
            icon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        }
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch(menuItem.getItemId())
        {
            case R.id.AddInboxDocument:
            	
            	// With two or more forms the user picks one by name. The dialog's which index
            	// matches _folderDocuments because the names were added in that order. For
            	// example, forms A and B give a two-entry list, and tapping the second opens B.
            	if(_folderDocuments.size() > 1)
            	{
            		List<CharSequence> documentNames = new ArrayList<CharSequence>();
            		for (XlFolderDocument document : _folderDocuments) 
            		{
            			documentNames.add(document.getDocumentName());
            		}
            		
            		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.inbox_add_document_title).setItems(documentNames.toArray(new CharSequence[documentNames.size()]), new DialogInterface.OnClickListener()
			    	{
						@Override
		                public void onClick(DialogInterface dialog, int which) 
		            	{
		                    showDocument(_folderDocuments.get(which));
		                }
		            }).setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener()
		            {
		                public void onClick(DialogInterface dialog, int which) 
		                { 
		                    dialog.dismiss();
		                }
		            }).show();
            	}
            	else
            	{
            		// With one form, it opens directly without a dialog.
            		showDocument(_folderDocuments.get(0));
            	}
            
                return true;
        }
        
        // Items this fragment does not handle fall through to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }
    
    /**
     * Opens a form for a new inbox document; only the folder document id is passed, unlike inbox
     * rows, which also pass the folder id and object id.
     */
    private void showDocument(XlFolderDocument folderDocument)
    {
        XlDocumentFragment fragment = new XlDocumentFragment();

        Bundle args = new Bundle();
        args.putString("FolderDocumentId", folderDocument.getFolderDocumentId());
        fragment.setArguments(args);

        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                           .replace(R.id.container, fragment).addToBackStack("stack").commit();
    }

    /**
     * Reloads the list each time an inbox-update broadcast is received while registered.
     */
    private BroadcastReceiver inboxChangedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            showInbox();
        }
    };

    @Override
    public void onResume()
    {
        final IntentFilter intentFilter = new IntentFilter("BROADCAST UPDATE INBOX");
        // Priority orders this receiver against others for the same action when the broadcast is
        // sent as an ordered broadcast.
        intentFilter.setPriority(2);
        // Registering in onResume and unregistering in onPause keeps the pair balanced, so updates
        // arrive only while the fragment is resumed.
        getActivity().registerReceiver(this.inboxChangedReceiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        getActivity().unregisterReceiver(this.inboxChangedReceiver);
        super.onPause();
    }

    private void showInbox()
    {
        // A new organisation manager is built on each reload.
        XlOrganisationManager organisationManager = new XlOrganisationManager(getActivity(),
                XlFinderApp.getMapLibraryManager().getMapLibService());

        _inputDocumentsInbox = organisationManager.getInbox();

        // A null inbox becomes an empty list, and an empty list gets one placeholder row carrying
        // the no-items text, so the list always shows at least one row.
        if (_inputDocumentsInbox == null || _inputDocumentsInbox.size() == 0)
        {
            if (_inputDocumentsInbox == null)
            {
                _inputDocumentsInbox = new ArrayList<XlDocument>();
            }

            XlDocument document = new XlDocument("empty", null, getResources().getString(R.string.inbox_no_items), "",
                    null, null, (long) 0, "", "", null, null, (long) 0, null, null, "", "", "");
            _inputDocumentsInbox.add(document);
        }

        // A new adapter is built on every call over the freshly loaded list, and setAdapter below
        // replaces the previous one.
        _adapter = new InboxArrayAdapter(_inputDocumentsInbox, new InboxArrayAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(Integer position)
            {
                // Rows whose folder document id is empty do nothing when tapped; the position is
                // the one stored in the holder at bind time.
                if (!_inputDocumentsInbox.get(position).getFolderDocumentId().equals(""))
                {
                    XlDocumentFragment fragment = new XlDocumentFragment();

                    Bundle args = new Bundle();
                    args.putString("FolderDocumentId", _inputDocumentsInbox.get(position).getFolderDocumentId());
                    args.putString("FolderId", _inputDocumentsInbox.get(position).getFolderId());
                    args.putString("FolderDocumentObjectId",
                            _inputDocumentsInbox.get(position).getFolderDocumentObjectId());
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                       .replace(R.id.container, fragment)
                                                       .addToBackStack("stack").commit();
                }
            }
        });

        _recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh first processes remote notifications with a null argument, then reloads
                // the inbox, which also builds a new adapter and refresh listener.
                XlFinderApp.getMapLibraryManager().processRemoteNotification(null);
                showInbox();
            }
        });

        _recyclerView.setAdapter(_adapter);
    }

    /**
     * One inbox row: it forwards taps with the position stored during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public interface viewholderClickListener
        {
            public void onViewClick(Integer position);
        }

        public viewholderClickListener  _viewholderClickListener;
        public TextView                 outboxItemName;
        public TextView                 outboxItemDate;
        public Integer                  position;

        public ViewHolder(View itemView, viewholderClickListener viewholderClick)
        {
            super(itemView);
            _viewholderClickListener = viewholderClick;

            this.outboxItemName = (TextView) itemView.findViewById(R.id.outbox_item_name);
            this.outboxItemDate = (TextView) itemView.findViewById(R.id.outbox_item_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Passes the position saved by the last onBindViewHolder, not the live adapter
            // position.
            _viewholderClickListener.onViewClick(position);
        }
    }

    /**
     * Plain adapter over the loaded inbox list, held by reference; taps go to ItemClickListener.
     */
    static class InboxArrayAdapter extends RecyclerView.Adapter<ViewHolder>
    {
        private ArrayList<XlDocument> _items;
        private ItemClickListener     _itemClickListener;

        public InboxArrayAdapter(ArrayList<XlDocument> items, ItemClickListener itemClickListener)
        {
            _itemClickListener = itemClickListener;
            _items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewitem_outboxitem, parent, false);
            ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.viewholderClickListener()
            {
                @Override
                public void onViewClick(Integer position)
                {
                    _itemClickListener.onItemClick(position);
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // Visibility is set in both branches because holders are reused; without the else, a
            // recycled row could keep another document's date.
            if (_items.get(position).getDocumentVersionPublishTime() != null)
            {
                holder.outboxItemDate.setVisibility(View.VISIBLE);
                holder.outboxItemDate.setText(new SimpleDateFormat("dd MMM yyyy HH:mm").format(_items.get(position)
                        .getDocumentVersionPublishTime()));
            }
            else
            {
                holder.outboxItemDate.setVisibility(View.GONE);
            }

            holder.outboxItemName.setText((_items.get(position).getDocumentName()));
            holder.position = position;
        }

        @Override
        public int getItemCount()
        {
            return _items.size();
        }

        private interface ItemClickListener
        {
            public void onItemClick(Integer position);
        }
    }
}
