/*
 * Adapts a list of DocumentListItem rows for a RecyclerView, showing each row as a news item, an
 * ad banner or a folder according to getItemViewType. Binding looks up each row's XlDocument first
 * in the static _documents map and then in the adapter's own XlDocumentManager. If the document is
 * missing, or its version differs for news items, LoadDocuments is asked for it with the holder
 * attached, and loadDocumentsReady builds that holder once the download completes. Each bound
 * holder is also stored in its item's tag so removeLoadView can reach it later. Row clicks go
 * through small per-holder listener interfaces to ItemClickListener, or to a browser intent for
 * ads.
 */
package nl.wellenix.android.xlfinder.app.adapters;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import nl.wellenix.TravelAlert.FolderTypeListImageFormat;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.DocumentListItem;
import nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

import org.apache.commons.lang3.StringUtils;

/**
 * The adapter is its own load listener. The constructor registers it with the manager it creates,
 * so the holder-specific loadDocumentsReady callback comes back here.
 */
public class DocumentListArrayAdapter extends RecyclerView.Adapter<DocumentListArrayAdapter.ViewHolder> implements onXlDocumentManagerUpdateListener {
    protected XlDocumentManager _documentManager;
    protected XlDocumentUIManager _documentUIManager;
    /**
     * Holds the caller's list by reference, not a copy. The add, insert, remove, clear and addAll
     * methods change that same list and send the matching notify calls.
     */
    protected ArrayList<DocumentListItem> _items;
    protected String _organisationCode;
    protected Activity _activity;
    protected boolean _showFolderInfoIcon;
    /**
     * Defaults to true and is changed only through setShowListViewImage.
     */
    protected boolean _showListViewImage = true;
    protected ItemClickListener _itemClickListener;
    /**
     * View type codes returned by getItemViewType. They are also compared against
     * holder.getItemViewType() to choose a builder.
     */
    protected static final int ITEM = 0;
    protected static final int FOLDER = 1;
    protected static final int HEADER = 2;
    protected static final int ADVERTISEMENT = 3;
    /**
     * Static, so every adapter instance shares one map, and each constructor replaces it with a
     * fresh empty map. Keys are folder document ids. Values can be null, because a manager miss is
     * stored as well.
     */
    protected static HashMap<String, XlDocument> _documents;
    /**
     * The constructor overwrites this default. Only NONE, CIRCLE and SQUARE have their own
     * branches in the placeholder code.
     */
    protected FolderTypeListImageFormat _folderTypeListImageFormat = FolderTypeListImageFormat.RECTANGLE;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View v) {
            super(v);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DocumentListArrayAdapter(Activity activity, ArrayList<DocumentListItem> items, String organisationCode, FolderTypeListImageFormat folderTypeListImageFormat, boolean showFolderInfoIcon, final ItemClickListener itemClickListener) {
        // Builds a document manager scoped to the organisation code, plus a UI manager over it
        // that getPropertyImage uses to load images.
        _activity = activity;
        _items = items;
        _showFolderInfoIcon = showFolderInfoIcon;
        _organisationCode = organisationCode;
        _itemClickListener = itemClickListener;
        // Assigning the static field here drops any documents cached by an adapter created
        // earlier.
        _documents = new HashMap<String, XlDocument>();
        _folderTypeListImageFormat = folderTypeListImageFormat;

        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), organisationCode);
        _documentUIManager = new XlDocumentUIManager(_documentManager, activity, null);

        // Without this registration, loads started in onBindViewHolder would never reach
        // loadDocumentsReady in this adapter.
        _documentManager.registerLoadDocumentsListener(this);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType for the row about to be shown.
        if(viewType == ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listviewitem_newsitem, parent, false);

            return new ItemViewHolder(itemView, new ItemViewHolder.viewholderClickListener(){
                @Override
                public void onViewClick(ItemViewHolder view) {
                    // Swaps the content card for the loading card before notifying the listener.
                    // buildItemView swaps them back on the next build, and removeLoadView swaps
                    // them back on every remembered item holder.
                    view.itemLoading.setVisibility(View.VISIBLE);
                    view.itemHolder.setVisibility(View.GONE);
                    view.itemProgressBar.setIndeterminate(true);
                    // Passes the position saved at bind time, so it is the row this holder last
                    // showed.
                    _itemClickListener.onItemClick(view.position);
                }
            });
        }else if(viewType == ADVERTISEMENT){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listviewitem_aditem, parent, false);

            return new AdViewHolder(itemView, new AdViewHolder.viewholderClickListener(){
                @Override
                public void onViewClick(Integer view, String url) {
                    // The url is set only when buildAdView finds a "Url" property, so until then a
                    // tap on the ad does nothing.
                    if (url != null && !url.isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        _activity.startActivity(browserIntent);
                    }
                }
            });
        }
        else{
            // Every view type other than ITEM and ADVERTISEMENT lands here, including HEADER, and
            // gets the folder layout.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listviewitem_folderitem, parent, false);

            return new FolderViewHolder(itemView, new FolderViewHolder.viewholderClickListener(){
                @Override
                public void onViewClick(Integer view) {
                    // Forwards the position recorded when the folder row was bound.
                    _itemClickListener.onItemClick(view);
                }
            });
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final DocumentListItem item = _items.get(position);

        //Store viewholder in DocumentListItem so we can later use only specific elements in the document list instead of refreshing the complete list
        item.tag = holder;

        // News item branch. The holder's position must be stored before buildItemView runs,
        // because buildItemView looks the item up by that position.
        if(holder.getItemViewType() == ITEM){
            final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;

            // Resets a recycled holder to the placeholder image so it does not show the previous
            // row's picture while the new one loads.
            if(_showListViewImage){
                //Placeholder image
                itemViewHolder.itemImage.setImageResource(R.drawable.icon_noimage_landscape);
            }else{
                itemViewHolder.itemImage.setVisibility(View.GONE);
            }

            itemViewHolder.position = position;

            XlDocument tempDocument = null;
            // A cache hit skips the manager. On a miss, the manager's answer is cached even when
            // it is null, so the next bind of this row finds the key and gets null again until a
            // load completes.
            if(_documents.containsKey(item._xlFolderDocument.getFolderDocumentId())){
                tempDocument = _documents.get(item._xlFolderDocument.getFolderDocumentId());
            }else{
                tempDocument = _documentManager.getDocument(item._xlFolderDocument.getFolderDocumentId());
                _documents.put(item._xlFolderDocument.getFolderDocumentId(), tempDocument);
            }

            // A document is built only when its version matches the folder document's version. For
            // example, if the folder lists version 3 and the cache holds version 2, a reload is
            // requested, and loadDocumentsReady stores and builds the new copy.
            if(tempDocument != null && item._xlFolderDocument.getDocumentVersionNumber() == tempDocument.getDocumentVersionNumber()){
                buildItemView(tempDocument, itemViewHolder);
            }else{
                // Requests a one-id list and passes the holder, so the callback knows which row
                // view to fill.
                ArrayList<String> documentIds = new ArrayList<String>();
                documentIds.add(item._xlFolderDocument.getFolderDocumentId());

                //Document is not available locally, first download it
                _documentManager.LoadDocuments(documentIds, "", null, holder , false,true);
            }

        }else if(holder.getItemViewType() == ADVERTISEMENT){
            // Ad branch. Unlike news items, a cache hit is built without any version check.
            AdViewHolder adViewHolder = (AdViewHolder)holder;
            adViewHolder.position = position;

            XlDocument tempDocument = null;
            if(_documents.containsKey(item._xlFolderDocument.getFolderDocumentId())){
                tempDocument = _documents.get(item._xlFolderDocument.getFolderDocumentId());
            }else {
                tempDocument = _documentManager.getDocument(item._xlFolderDocument.getFolderDocumentId());

                // On a cache miss, a reload is requested when the document is absent or its
                // version differs. The document obtained here, possibly null or stale, is still
                // cached and built straight away below.
                if(tempDocument == null || item._xlFolderDocument.getDocumentVersionNumber() != tempDocument.getDocumentVersionNumber()){
                    ArrayList<String> documentIds = new ArrayList<String>();
                    documentIds.add(item._xlFolderDocument.getFolderDocumentId());

                    //Document is not available locally, first download it
                    _documentManager.LoadDocuments(documentIds, item._xlFolderDocument.getFolderId(), null, holder, false, true);
                }

                _documents.put(item._xlFolderDocument.getFolderDocumentId(), tempDocument);
            }

            // buildAdView catches every exception, so a null document leaves this holder unchanged
            // until the requested load arrives.
            this.buildAdView(tempDocument, adViewHolder);

        }else if(holder.getItemViewType() == FOLDER){
            // Folder branch. Header documents are neither cached in _documents nor checked by
            // version.
            FolderViewHolder folderViewHolder = (FolderViewHolder)holder;

            folderViewHolder.position = position;

            // An empty header id means there is no header document, and the folder is built with
            // its placeholder image.
            if(!item._xlFolder.getFolderHeaderDocumentId().isEmpty()){
                XlDocument tempDocument = _documentManager.getDocument(item._xlFolder.getFolderHeaderDocumentId());
                if(tempDocument == null){
                    ArrayList<String> documentIds = new ArrayList<String>();
                    documentIds.add(item._xlFolder.getFolderHeaderDocumentId());

                    // Registers this adapter again before the load, on top of the registration
                    // already made in the constructor.
                    _documentManager.registerLoadDocumentsListener(this);

                    //Document is not available locally, first download it
                    _documentManager.LoadDocuments(documentIds, item._xlFolder.getFolderId(), null, holder , false,true);
                }else{
                    buildFolderView(tempDocument, folderViewHolder);
                }
            }else{
                buildFolderView(null, folderViewHolder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ad flag is checked first, so an ad row that also carries a folder document is still
        // an ADVERTISEMENT. A folder document comes before a folder, and a row with neither is a
        // HEADER.
        if(_items.get(position)._isAd){
            return ADVERTISEMENT;
        }
        else if(_items.get(position)._xlFolderDocument != null){
            return ITEM;
        }else if(_items.get(position)._xlFolder != null){
            return FOLDER;
        }else{
            return HEADER;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return _items.size();
    }

    /**
     * Receives the bind-time position of a tapped news or folder row. Ad taps never reach it.
     */
    public interface ItemClickListener {
        void onItemClick(Integer position);
    }

    /**
     * Expects an ItemViewHolder whose position was set during binding, because the row's item is
     * read through that position.
     */
    protected void buildItemView(XlDocument document, ViewHolder viewHolder){
        // A new formatter is built on each call, using the default locale.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        final ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;

        final DocumentListItem item = _items.get(itemViewHolder.position);

        itemViewHolder.itemDate.setText(dateFormatter.format(item._xlFolderDocument.getDocumentVersionPublishTime()));
        itemViewHolder.itemTitle.setText(document.getDocumentName());
        // Undoes the loading state that a click sets up, showing the content card again.
        itemViewHolder.itemLoading.setVisibility(View.GONE);
        itemViewHolder.itemHolder.setVisibility(View.VISIBLE);

        // When the build flag is off, the unread marker keeps whatever visibility the layout gave
        // it.
        if(BuildConfig.ShowUnreadMarker) {
            if (item._xlFolderDocument.isFolderDocumentIsRead()) {
                itemViewHolder.itemUnreadMarker.setVisibility(View.GONE);
            } else {
                itemViewHolder.itemUnreadMarker.setVisibility(View.VISIBLE);
            }
        }

        // Every "List" topic writes the subtitle and the image. If a document has several, the
        // last one wins.
        for(final XlDocumentTopic topic : document.getDocumentTopics()){
            if(topic.getdocumentTopicTypeCode().equals("List")) {
                if(!getPropertyText(topic).isEmpty()){
                    // getPropertyText returns the last "Text" property, or an empty string when
                    // there is none. HTML is stripped before the text is shown.
                    itemViewHolder.itemSubTitle.setText(XlHelper.stripHtml(getPropertyText(topic)));
                    itemViewHolder.itemSubTitle.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.itemSubTitle.setText("");
                    itemViewHolder.itemSubTitle.setVisibility(View.GONE);
                }

                if(_showListViewImage) {
                    // Defers the image load to the view's message queue, giving layout a chance to
                    // give the ImageView the width that getPropertyImage scales to.
                    itemViewHolder.itemImage.post(new Runnable() {
                        @Override
                        public void run() {
                            getPropertyImage(topic, itemViewHolder.itemImage);
                        }
                    });
                }else{
                    itemViewHolder.itemImage.setVisibility(View.GONE);
                }
            }
        }

        // The tag shows when there is a label code or a nonzero background colour. For example,
        // code "NEW" with colour 0 gives Long.toHexString "0", padded to "000000", so the tag is
        // black.
        if(!item._xlFolderDocument.getDocumentTypeLabelCode().isEmpty() || item._xlFolderDocument.getDocumentTypeLabelBackgroundColor() != 0) {
            // The long colour becomes hex, left-padded to six digits and prefixed with "#". For
            // example, 255 becomes "ff", then "#0000ff".
            itemViewHolder.itemTag.setBackgroundColor(Color.parseColor("#" + StringUtils.leftPad(Long.toHexString(item._xlFolderDocument.getDocumentTypeLabelBackgroundColor()), 6, "0")));
            itemViewHolder.itemTag.setText(item._xlFolderDocument.getDocumentTypeLabelCode());
            itemViewHolder.itemTag.setVisibility(View.VISIBLE);
            // force subtitle to be visible if tag text line is visible
            itemViewHolder.itemSubTitle.setVisibility(View.VISIBLE);
        }else{
            itemViewHolder.itemTag.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only the first element of the first topic. For an image element, it keeps the last
     * "Url" property for clicks and loads the first topic's image.
     */
    protected void buildAdView(final XlDocument document, final AdViewHolder viewHolder){
        try {
            XlDocumentElement firstElement = document.getDocumentTopics().get(0).getdocumentElements().get(0);

            // Only image elements are acted on. Video elements, or any other type, leave the
            // holder untouched.
            if(firstElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image)){
                for(XlDocumentProperty prop : firstElement.getdocumentProperties()){
                    if(prop.getdocumentPropertyCode().equals("Url")) {
                        viewHolder.url = prop.getdocumentPropertyValue();
                    }
                }

                viewHolder.adImage.post(new Runnable() {
                    @Override
                    public void run() {
                        getPropertyImage(document.getDocumentTopics().get(0), viewHolder.adImage);
                    }
                });
            }
            else if(firstElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Video)){
                // Video ads are not shown in the list
            }
        }catch(Exception ex){
            // Covers a null document and empty topic or element lists. The trace is printed and
            // the holder stays as it was.
            ex.printStackTrace();
        }
    }

    /**
     * Expects a FolderViewHolder whose position is already set. A null document selects the
     * placeholder path.
     */
    protected void buildFolderView(XlDocument document, ViewHolder viewHolder){
        final FolderViewHolder folderViewHolder = (FolderViewHolder)viewHolder;

        final DocumentListItem item = _items.get(folderViewHolder.position);

        folderViewHolder.folderTitle.setText(item._xlFolder.getFolderName());

        // The info icon is handled only when the feature is enabled. When it is disabled, the
        // icon's visibility is left as the layout set it.
        if(_showFolderInfoIcon) {
            if (!item._xlFolder.getFolderHeaderDocumentId().isEmpty()) {
                folderViewHolder.questionMark.setVisibility(View.VISIBLE);
                folderViewHolder.questionMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the header document in an XlDocumentFragment that replaces
                        // R.id.container, and adds it to the back stack so Back returns to the
                        // list.
                        XlDocumentFragment fragment = new XlDocumentFragment();
                        Bundle args = new Bundle();
                        args.putString("FolderDocumentId", item._xlFolder.getFolderHeaderDocumentId());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = _activity.getFragmentManager();
                        FragmentTransaction ftrans = fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        ftrans.replace(R.id.container, fragment).addToBackStack("stack").commit();

                    }
                });
            } else {
                folderViewHolder.questionMark.setVisibility(View.GONE);
            }
        }

        // With a header document, the image area and subtitle are shown. Unlike news items, the
        // subtitle text is not stripped of HTML and stays visible even when empty.
        if(document != null){
            folderViewHolder.layoutImageView.setVisibility(View.VISIBLE);
            folderViewHolder.foldersubTitle.setVisibility(View.VISIBLE);

            for(final XlDocumentTopic topic : document.getDocumentTopics()){
                if(topic.getdocumentTopicTypeCode().equals("List")) {
                    folderViewHolder.foldersubTitle.setText(getPropertyText(topic));
                    folderViewHolder.folderImage.post(new Runnable() {
                        @Override
                        public void run() {
                            getPropertyImage(topic, folderViewHolder.folderImage);
                        }
                    });
                }
            }
        }else{
            //No document, make sure subtitle is not visible
            folderViewHolder.foldersubTitle.setVisibility(View.GONE);

            // Set image none, round square or square
            if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.NONE)){
                // NONE hides the whole image area. CIRCLE crops the square placeholder into a
                // circle, and SQUARE uses it as is. Any other format leaves the current image
                // alone.
                folderViewHolder.layoutImageView.setVisibility(View.GONE);

            }
            else if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.CIRCLE)) {
                Bitmap bitmap = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icon_noimage_square);
                folderViewHolder.folderImage.setImageBitmap(XlHelper.getCircleBitmap(bitmap));
            }else if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.SQUARE)) {
                //Placeholder image
                folderViewHolder.folderImage.setImageResource(R.drawable.icon_noimage_square);
            }
        }

        //Unread items
        if(item._xlFolder.getFolderDocumentAggregatedCount() - item._xlFolder.getFolderDocumentAggregatedReadCount() > 0) {
            // Unread count is the aggregated document count minus the aggregated read count. For
            // example, 7 minus 2 shows "5", while 120 minus 15, which is 105, shows "99+".
            Long unreadCount = item._xlFolder.getFolderDocumentAggregatedCount() - item._xlFolder.getFolderDocumentAggregatedReadCount();
            String unreadCountStr = "";

            if(unreadCount < 100){
                unreadCountStr = String.valueOf(unreadCount);
            }else{
                unreadCountStr = "99+";
            }

            folderViewHolder.folderUnreadMarker.setVisibility(View.VISIBLE);
            folderViewHolder.folderUnreadMarker.setText(unreadCountStr);

            // The second marker is filled only in NONE format, where the image area is hidden.
            if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.NONE)) {
                folderViewHolder.folderUnreadMarker2.setVisibility(View.VISIBLE);
                folderViewHolder.folderUnreadMarker2.setText(unreadCountStr);
            }

        }else{
            // Both markers are hidden when nothing is unread, so a recycled holder does not keep
            // an old count.
            folderViewHolder.folderUnreadMarker.setVisibility(View.GONE);
            folderViewHolder.folderUnreadMarker2.setVisibility(View.GONE);
        }

    }

    /**
     * Handles completions of loads started with a holder. Only the first id is used and the result
     * flag is ignored.
     */
    @Override
    public void loadDocumentsReady(boolean result, View newsView, RecyclerView.ViewHolder iconHolder, ArrayList<String> documentIds) {
        try {
            XlDocument document = _documentManager.getDocument(documentIds.get(0));

            // Replaces any null or stale cache entry, so the next bind of this row builds from the
            // cache.
            _documents.put(documentIds.get(0), document);

            // The builder is chosen by the holder's current view type. Any type other than ITEM
            // and ADVERTISEMENT is built as a folder. Item and folder holders are only built while
            // still bound to the row whose document arrived.
            if(iconHolder.getItemViewType() == ITEM){
                ItemViewHolder itemViewHolder = (ItemViewHolder)iconHolder;
                // A recycled holder may now show a different row. It is rebuilt only when the
                // loaded id still matches the item at its stored position.
                if(documentIds.get(0).equals(_items.get(itemViewHolder.position)._xlFolderDocument.getFolderDocumentId())) {
                    buildItemView(document, itemViewHolder);
                }
            }else if(iconHolder.getItemViewType() == ADVERTISEMENT){
                // Ad holders are rebuilt without checking which row they now show.
                AdViewHolder adViewHolder = (AdViewHolder)iconHolder;
                buildAdView(document, adViewHolder);
            }else if(documentIds.get(0).equals(_items.get(((FolderViewHolder)iconHolder).position)._xlFolder.getFolderHeaderDocumentId())){
                buildFolderView(document, (ViewHolder)iconHolder);
            }
        }catch(Exception ex){

        }
    }

    /**
     * This callback and those below are empty. Only holder-specific load completion drives this
     * adapter.
     */
    @Override
    public void loadDocumentsReady(boolean result, View newsView, ArrayList<String> documentIds) {

    }

    @Override
    public void queryDocumentsReady(boolean result) {

    }

    @Override
    public void queryDocumentTypesReady(boolean result) {

    }

    @Override
    public void updateDocumentsReady(boolean object) {

    }

    /**
     * Holds both the loading card and the content card of one news row, and the click sets which
     * of the two is visible.
     */
    protected static class ItemViewHolder extends ViewHolder implements View.OnClickListener{
        public viewholderClickListener viewholderClickListener;
        public TextView itemDate;
        public TextView itemTitle;
        public TextView itemTag;
        public ProgressBar itemProgressBar;
        public CardView itemLoading;
        public CardView itemHolder;
        public TextView itemSubTitle;
        public ImageView itemImage;
        public ImageView itemUnreadMarker;
        public View itemView;
        /**
         * Null until the holder is first bound, and then the adapter position it was last bound
         * to.
         */
        public Integer position;

        public ItemViewHolder(View itemView, viewholderClickListener viewholderClickListener) {
            super(itemView);

            this.itemView = itemView;
            this.itemLoading = (CardView)itemView.findViewById(R.id.news_loading);
            this.itemHolder = (CardView)itemView.findViewById(R.id.news_item);
            this.itemTitle = (TextView)itemView.findViewById(R.id.newsitem_title);
            this.itemProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
            this.itemSubTitle = (TextView)itemView.findViewById(R.id.newsitem_subtitle);
            this.itemDate = (TextView)itemView.findViewById(R.id.newsitem_date);
            this.itemTag = (TextView)itemView.findViewById(R.id.newsitem_tag);
            this.itemImage = (ImageView)itemView.findViewById(R.id.newsitem_image);
            this.itemUnreadMarker = (ImageView)itemView.findViewById(R.id.unread_marker);
            this.viewholderClickListener = viewholderClickListener;

            // Makes the whole row clickable.
            itemView.setOnClickListener(this);
        }

        //Interface to send callbacks...
        public interface viewholderClickListener {
            public void onViewClick(ItemViewHolder view);
        }

        @Override
        public void onClick(View view)
        {
            // Passes the holder itself so the listener can switch its cards before reporting the
            // position.
            this.viewholderClickListener.onViewClick(this);
        }

    }


    /**
     * Holds the ad image plus the bound position and target URL read when the ad is tapped.
     */
    protected static class AdViewHolder extends ViewHolder  implements View.OnClickListener{
        public viewholderClickListener viewholderClickListener;
        public ImageView adImage;
        public Integer position;
        /**
         * Null until buildAdView finds a "Url" property on the ad's first image element.
         */
        public String url;

        public AdViewHolder(View itemView, viewholderClickListener viewholderClickListener) {
            super(itemView);

            this.adImage = (ImageView)itemView.findViewById(R.id.aditem_image);
            this.viewholderClickListener = viewholderClickListener;

            itemView.setOnClickListener(this);
        }

        //Interface to send callbacks...
        public interface viewholderClickListener {
            public void onViewClick(Integer position, String url);
        }

        @Override
        public void onClick(View view)
        {
            // Hands both values to the listener, which opens the url only when it is non-empty.
            this.viewholderClickListener.onViewClick(position, url);
        }
    }

    /**
     * Holds the folder row's views. Its unread markers are TextViews that carry counts, unlike the
     * news item's image marker.
     */
    protected static class FolderViewHolder extends ViewHolder implements View.OnClickListener{
        public viewholderClickListener viewholderClickListener;
        public TextView folderTitle;
        public TextView foldersubTitle;
        public TextView folderUnreadMarker;
        public TextView folderUnreadMarker2;
        public ImageView folderImage;
        public Integer position;
        public ImageView questionMark;
        public RelativeLayout layoutImageView;

        public FolderViewHolder(View itemView, viewholderClickListener viewholderClickListener) {
            super(itemView);

            this.folderTitle = (TextView)itemView.findViewById(R.id.newsitem_title);
            this.foldersubTitle = (TextView)itemView.findViewById(R.id.newsitem_subtitle);
            this.folderImage = (ImageView)itemView.findViewById(R.id.newsitem_image);
            this.questionMark = (ImageView)itemView.findViewById(R.id.question_mark);
            this.folderUnreadMarker = (TextView)itemView.findViewById(R.id.unread_marker);
            this.folderUnreadMarker2 = (TextView)itemView.findViewById(R.id.unread_marker2);
            this.layoutImageView = (RelativeLayout)itemView.findViewById(R.id.layout_image);
            this.viewholderClickListener = viewholderClickListener;

            // Makes the whole folder row clickable.
            itemView.setOnClickListener(this);
        }

        //Interface to send callbacks...
        public interface viewholderClickListener {
            public void onViewClick(Integer view);
        }

        @Override
        public void onClick(View view)
        {
            // Sends only the bound position. The info icon has its own click handler set in
            // buildFolderView.
            this.viewholderClickListener.onViewClick(position);
        }
    }

    /**
     * Looks only at text elements and keeps the last "Text" property found. For example, elements
     * holding "A" then "B" return "B", and a topic with none returns an empty string.
     */
    protected String getPropertyText(XlDocumentTopic topic){
        String text = "";

        for(final XlDocumentElement element : topic.getdocumentElements()){
            if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Text)) {
                for (final XlDocumentProperty prop : element.getdocumentProperties()) {
                    if (prop.getdocumentPropertyCode().equals("Text")) {
                        text = prop.getdocumentPropertyValue();
                    }
                }
            }
        }
        return text;
    }

    /**
     * Looks at every element type, not only text, and returns the last property with the given
     * code, or an empty string when none matches.
     */
    protected String getOutputPropertyValue(String propertyName, XlDocumentTopic topic){
        String value = "";

        for(final XlDocumentElement element : topic.getdocumentElements()){
            for(final XlDocumentProperty prop : element.getdocumentProperties()){
                if(prop.getdocumentPropertyCode().equals(propertyName)) {
                    value = prop.getdocumentPropertyValue();
                }
            }
        }

        return value;
    }

    /**
     * The "ElementId" of the last image element is the identifier handed to the UI manager. Width
     * and height come from that element's own properties.
     */
    protected void getPropertyImage(XlDocumentTopic topic, final ImageView imageView){
        String imageUrl = "";
        Integer imageWidth = null;
        Integer imageHeight = null;

        for(final XlDocumentElement element : topic.getdocumentElements()){
            if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image)) {
                for (final XlDocumentProperty prop : element.getdocumentProperties()) {
                    if (prop.getdocumentPropertyCode().equals("ElementId")) {
                        imageUrl = prop.getdocumentPropertyValue();
                    }
                    if (prop.getdocumentPropertyCode().equals("ImageWidth")) {
                        imageWidth = Integer.valueOf(prop.getdocumentPropertyValue());
                    }
                    if (prop.getdocumentPropertyCode().equals("ImageHeight")) {
                        imageHeight = Integer.valueOf(prop.getdocumentPropertyValue());
                    }

                }
            }
        }

        if(StringUtils.isNotEmpty(imageUrl)){
            // An image id without both dimensions returns early, so no image and no placeholder is
            // set.
            if(imageWidth == null || imageHeight == null){
                return;
            }

            int rescalingWidth = 0;
            int rescalingHeight = 0;

            //Image is a downloaded image. First retrieve the original width / height. If width > height then download image based on a width of the widget width
            if(imageWidth.intValue() > imageHeight.intValue()){
                float scalingFactor = (float)imageHeight.intValue() / (float)imageWidth.intValue();
                rescalingWidth = imageView.getWidth();
                rescalingHeight = (int)(imageView.getWidth() * scalingFactor);
            }
            //Otherwise scale by width / height, still based on the widget width
            else{
                // Equal sides take this branch with a factor of 1, so a 500 by 500 image in a
                // 300-pixel view is requested at 300 by 300.
                float scalingFactor = (float)imageWidth.intValue() / (float)imageHeight.intValue();
                rescalingWidth = imageView.getWidth();
                rescalingHeight = (int)(imageView.getWidth() * scalingFactor);
            }

            try {
                //Load image on the fly. Does not interfere with widget size.
                _documentUIManager.addDocumentImageToImageView(_activity, imageUrl, null, imageView, -1, null, "DocumentElementId", 0, _folderTypeListImageFormat.equals(FolderTypeListImageFormat.CIRCLE), rescalingWidth, rescalingHeight);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else{
            // With no image id, CIRCLE and SQUARE get the square placeholder, and other formats
            // leave the view unchanged.
            if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.CIRCLE)) {
                Bitmap bitmap = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icon_noimage_square);
                imageView.setImageBitmap(XlHelper.getCircleBitmap(bitmap));
            }else if(_folderTypeListImageFormat.equals(FolderTypeListImageFormat.SQUARE)) {
                //Placeholder image
                imageView.setImageResource(R.drawable.icon_noimage_square);
            }
        }

    }

    /**
     * Custom methods
     */

    public void add(DocumentListItem item) {
        // Appends through insert, so the list change and the notification stay together.
        insert(item, _items.size());
    }

    public void insert(DocumentListItem item, int n){
        // n must be between 0 and the current size, or ArrayList throws before any notify call.
        _items.add(n, item);
        notifyItemInserted(n);
    }

    public void remove(int n){
        // Changes the list first, then notifies, so the RecyclerView sees the new count.
        _items.remove(n);
        notifyItemRemoved(n);
    }

    public void clear(){
        // The size is read before clearing, so the removed range covers every former row.
        int size = _items.size();
        _items.clear();
        notifyItemRangeRemoved(0, size);

    }

    public void addAll(ArrayList<DocumentListItem> newItems){
        // New rows start at the old size, which is the first inserted position reported.
        int size = _items.size();
        _items.addAll(size, newItems);
        notifyItemRangeInserted(size, newItems.size());
    }

    public void removeLoadView()
    {
       // Goes through every item whose tag holds a holder from an earlier bind and restores the
       // content card of ITEM holders, undoing the loading state set by a click.
       for(final DocumentListItem item : _items){
            if(item.tag != null){
                ViewHolder holder = (ViewHolder)item.tag;

                 if(holder.getItemViewType() == ITEM){
                     ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                     if(itemViewHolder.itemLoading != null) {
                         itemViewHolder.itemLoading.setVisibility(View.GONE);
                     }
                     itemViewHolder.itemHolder.setVisibility(View.VISIBLE);
                 }
            }
        }
    }

    public void setShowListViewImage(boolean showListViewImage){
        // Only later binds see the new value, because no notify call is made here.
        this._showListViewImage = showListViewImage;
    }

}
