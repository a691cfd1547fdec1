/*
 * Lists saved document drafts in a swipeable recycler view, and lets the user open or delete each
 * one. onCreateView loads the drafts from a draft manager into one ArrayList. The fragment's click
 * handler and DraftsArrayAdapter both hold that list, so a draft the adapter removes is also gone
 * from the list the click handler indexes. Tapping a row replaces the container with an
 * XlDocumentFragment that carries the draft's ids. Dragging a row from its right edge exposes its
 * delete button. When the last draft is deleted, the adapter swaps the shared static empty-state
 * and list views.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.wellenix.android.map.xldocuments.XlDocumentDraft;
import nl.wellenix.android.map.xldocuments.XlDocumentDraftManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class DocumentDraftsFragment extends Fragment
{
    private FrameLayout                                          _rootView;
    /**
     * These two views are static because the static nested adapter has no reference to the
     * fragment. It switches them directly when the last draft is deleted. They are reassigned
     * every time the view is created and cleared when it is destroyed.
     */
    private static TextView                                      _noItems;
    private static SuperRecyclerView                             _recyclerView;
    /**
     * A manager is built each time the view is created, bound to the app's map library service and
     * organisation code.
     */
    private XlDocumentDraftManager                               _documentDraftManager;
    private RecyclerView.Adapter                                 _adapter;
    private RecyclerView.LayoutManager                           _layoutManager;
    /**
     * This same list instance is given to the adapter, so adapter removals keep it in step with
     * the get(position) calls in the click handler below.
     */
    private ArrayList<XlDocumentDraft>                           _inputDocumentsDrafts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        _rootView = (FrameLayout) inflater.inflate(R.layout.fragment_document_drafts, container, false);
        _noItems = (TextView) _rootView.findViewById(R.id.no_items);
        _recyclerView = (SuperRecyclerView) _rootView.findViewById(R.id.listview);

        _layoutManager = new LinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(_layoutManager);

        _documentDraftManager = new XlDocumentDraftManager(getActivity(),
                XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        _inputDocumentsDrafts = _documentDraftManager.getDocumentDraftList();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.main_menu_item_drafts);

        // With no drafts no adapter is attached, and the empty text and list keep the visibility
        // the layout gives them.
        if (_inputDocumentsDrafts.size() > 0)
        {
            _noItems.setVisibility(View.GONE);
            _recyclerView.setVisibility(View.VISIBLE);
                    
        	_adapter = new DraftsArrayAdapter(_inputDocumentsDrafts, new DraftsArrayAdapter.ItemClickListener()
            {
                @Override
                public void onItemClick(Integer position)
                {
                    XlDocumentFragment fragment = new XlDocumentFragment();

                    // The three ids let XlDocumentFragment open this draft. The position comes
                    // from the holder's adapter position at tap time, so it indexes the list as it
                    // is after any deletes.
                    Bundle args = new Bundle();
                    args.putString("FolderDocumentId", _inputDocumentsDrafts.get(position).getFolderDocumentId());
                    args.putString("FolderId", _inputDocumentsDrafts.get(position).getFolderId());
                    args.putString("DraftId", _inputDocumentsDrafts.get(position).getDraftId());
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getFragmentManager();
                    // replace with addToBackStack lets Back return here, and onCreateView then
                    // runs again and reloads the drafts from the manager.
                    fragmentManager.beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .replace(R.id.container, fragment).addToBackStack("stack").commit();
                }
            }, getActivity());
            
            _recyclerView.setAdapter(_adapter);
            _recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light,
                    android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        }

        return _rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only cleared while they still belong to this fragment's layout.
        if (_rootView != null && _rootView.findViewById(R.id.listview) == _recyclerView)
        {
            _noItems = null;
            _recyclerView = null;
        }
    }

    /**
     * One draft row: a tap anywhere on the row goes to the adapter's listener, while deleteButton
     * is wired by the adapter itself.
     */
    static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements View.OnClickListener
    {
        public interface viewholderClickListener
        {
            public void onViewClick(Integer position);
        }

        public viewholderClickListener _viewholderClickListener;
        public TextView outboxItemName;
        public TextView outboxItemDate;
        public Button deleteButton;
        /**
         * Written on every bind; taps read getAdapterPosition instead of this field.
         */
        public Integer  position;

        public ViewHolder(View itemView, viewholderClickListener viewholderClick)
        {
            super(itemView);
            _viewholderClickListener = viewholderClick;

            this.outboxItemName = (TextView) itemView.findViewById(R.id.outbox_item_name);
            this.outboxItemDate = (TextView) itemView.findViewById(R.id.outbox_item_date);
            this.deleteButton = (Button) itemView.findViewById(R.id.delete);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The position is read at tap time, so it matches the row after any deletes.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
            {
                _viewholderClickListener.onViewClick(getAdapterPosition());
            }
        }
    }

    /**
     * Adapter over the fragment's draft list, which is kept by reference, not copied. It turns row
     * taps into ItemClickListener calls and owns deletion.
     */
    static class DraftsArrayAdapter extends BaseSwipeAdapter<ViewHolder>
    {
        private ArrayList<XlDocumentDraft> _items;
        private ItemClickListener          _itemClickListener;
        private Activity			       _activity;

        public DraftsArrayAdapter(ArrayList<XlDocumentDraft> items, ItemClickListener itemClickListener, Activity activity)
        {
            _itemClickListener = itemClickListener;
            _items = items;
            _activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listviewitem_draftitem, parent, false);

            // Declared final so the delete button's listener below can read the holder's current
            // adapter position.
            final ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.viewholderClickListener()
            {
                @Override
                public void onViewClick(Integer position)
                {
                    _itemClickListener.onItemClick(position);
                }
            });
            
            // Deleting reads the adapter position at tap time, so it targets the row as it is
            // after earlier removals rather than the value captured when the holder was created.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener()                           
            {                   
                 @Override
                 public void onClick(View v)
                 {
                     if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                     {
                         remove(viewHolder.getAdapterPosition());
                     }
                 }                   
            });   
            
            // The row's SwipeLayout opens from the right edge in PullOut mode, sliding the content
            // aside to show the hidden view.
            SwipeLayout swipeLayout =  viewHolder.swipeLayout; 
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // Creation date as two-digit day, abbreviated month, year and 24-hour time, in the
            // device's default locale.
            holder.outboxItemDate.setText(new SimpleDateFormat("dd MMM yyyy HH:mm").format(_items.get(position)
                    .getCreationDate()));

            holder.outboxItemName.setText((_items.get(position).getDocumentTitle()));
            holder.position = position;
        }

        @Override
        public int getItemCount() 
        {
            return _items.size();
        }
        
        /** handle delete **/           
        public void remove(int position)
        {          
            // The draft is first deleted through a fresh manager, then removed from the shared
            // list, its open swipe is closed and the removal is animated. For example, deleting
            // position 1 of three drafts leaves two, and the later row moves up to position 1.
            XlDocumentDraftManager documentDraftManager = new XlDocumentDraftManager(_activity,
                    XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
            documentDraftManager.removeDocumentDraft(_items.get(position).getDraftId());
        	
            _items.remove(position);
            closeItem(position);
            notifyItemRemoved(position);
            
            // Only when the last draft is gone does the adapter switch to the no-items text,
            // through the fragment's static views.
            if(_items.size() == 0)
            {
            	_noItems.setVisibility(View.VISIBLE);
            	_recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Implemented by the fragment to open the draft at the tapped position.
         */
        private interface ItemClickListener
        {
            public void onItemClick(Integer position);
        }
    }
}
