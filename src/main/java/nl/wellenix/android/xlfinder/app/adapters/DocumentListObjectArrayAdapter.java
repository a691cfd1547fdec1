/*
 * Binds a list of folder document objects to swipeable RecyclerView rows. A comma-separated field
 * list decides what each row shows: the first two matching property codes fill the main and sub
 * text, and a few reserved names add the creation date, a document name or a document image.
 * Referenced documents come from an XlDocumentManager, are cached in a static map, and are fetched
 * asynchronously through a load listener when they are not yet available. Images are sized from
 * the row's measured width, and deleting a row waits for the server callback before the item
 * leaves the list.
 */
package nl.wellenix.android.xlfinder.app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import nl.wellenix.TravelAlert.FolderTypeListImageFormat;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocumentobjects.XlFolderDocumentObject;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

import org.apache.commons.lang3.StringUtils;

public class DocumentListObjectArrayAdapter extends BaseSwipeAdapter<DocumentListObjectArrayAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; remove() mutates it, so the caller's list shrinks
     * too.
     */
    protected ArrayList<XlFolderDocumentObject> _items;
    /**
     * Comma-separated codes: index 0 fills mainText and index 1 fills subText. "CreationDate",
     * "HeaderFolderDocumentId" and "DocumentName" are reserved names that may sit at any index.
     */
    protected String _objects;
    protected ItemClickListener _itemClickListener;
    protected Activity _activity;
    /**
     * Static, so shared by all adapter instances, and every constructor replaces it, which drops
     * documents cached by an earlier adapter. Keys may map to null when a lookup found nothing
     * yet.
     */
    protected static HashMap<String, XlDocument> _documents;
    protected static Integer _objectListLevel;
    protected boolean _withDelete;
    protected XlDocumentUIManager _documentUIManager;
    protected XlDocumentManager _documentManager;
    /**
     * Chooses the placeholder and whether images are cropped to a circle when a document has no
     * image element.
     */
    protected FolderTypeListImageFormat _folderTypeListImageFormat = FolderTypeListImageFormat.RECTANGLE;


    /**
     * Builds a fresh document manager and UI manager from the application-wide map library service
     * and organisation code, and resets the shared document cache.
     */
    public DocumentListObjectArrayAdapter(Activity activity, ArrayList<XlFolderDocumentObject> items, String objects, boolean withDelete, Integer objectListLevel, FolderTypeListImageFormat folderTypeListImageFormat, ItemClickListener itemClickListener) {
        _items = items;
        _objects = objects;
        _itemClickListener = itemClickListener;
        _activity = activity;
        _withDelete = withDelete;
        _documents = new HashMap<String, XlDocument>();
        _objectListLevel = objectListLevel;
        _folderTypeListImageFormat = folderTypeListImageFormat;
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        _documentUIManager = new XlDocumentUIManager(_documentManager, activity, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The delete layout is only inflated when deletion is enabled, and only then is
        // deleteButton wired up below.
        if (_withDelete) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewitem_objectlistitem_delete, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewitem_objectlistitem, parent, false);

        }

        // Row clicks are forwarded to the ItemClickListener with the adapter position, so that
        // listener must not be null.
        final ViewHolder viewHolder = new ViewHolder(itemView, new ViewHolder.viewholderClickListener() {

            @Override
            public void onViewClick(Integer position) {
                _itemClickListener.onItemClick(position);
            }
        });

        if (_withDelete) {
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the adapter position at click time, not the position captured when the
                    // row was bound; none while the row is being removed.
                    if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        DocumentListObjectArrayAdapter.this.remove(viewHolder.getAdapterPosition());
                }
            });
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            // Holders are recycled, so the image is reset to the landscape placeholder before any
            // asynchronous load can replace it.
            viewHolder.objectImage.setImageResource(R.drawable.icon_noimage_landscape);
            // Reserved names are compared without trimming, while property codes are matched after
            // trim(). A reserved name written with surrounding spaces therefore matches nothing.
            String[] dataArray = _objects.split(",");
            XlFolderDocumentObject item = _items.get(position);
            for (String object: dataArray) {
                if (object.equals("CreationDate")) {
                    // Formats with the device's default locale, so the month is written out as a
                    // full name in that language.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
                    viewHolder.dateText.setText(simpleDateFormat.format(item.getFolderDocumentObjectCreateTime()));
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                } else {
                    for (XlDocumentPropertyValue value : item.getDocumentPropertyValues()) {
                        if (value.getDocumentPropertyCode().equals(object.trim())) {
                            // indexOf returns the first occurrence, so a code listed twice always
                            // maps to that first slot. For "Title,Subtitle,CreationDate", Title
                            // goes to mainText, Subtitle to subText, and the third entry only
                            // shows the date.
                            if (Arrays.asList(dataArray).indexOf(object) == 0) {
                                viewHolder.mainText.setText(value.getDocumentPropertyValue());
                                viewHolder.mainText.setVisibility(View.VISIBLE);
                                // Skips the FolderDocumentId checks for this property value,
                                // because it has already been placed in a text view.
                                continue;
                            }
                            if (Arrays.asList(dataArray).indexOf(object) == 1) {
                                viewHolder.subText.setText(value.getDocumentPropertyValue());
                                viewHolder.subText.setVisibility(View.VISIBLE);
                                continue;
                            }
                        }

                        // For the reserved names, the value of the item's "FolderDocumentId"
                        // property is the id of the document to fetch.
                        if (value.getDocumentPropertyCode().equals("FolderDocumentId") && object.equals("HeaderFolderDocumentId")) {
                            // Image
                            loadDocument(value.getDocumentPropertyValue(), viewHolder, false);
                        }

                        if (value.getDocumentPropertyCode().equals("FolderDocumentId") && object.equals("DocumentName")) {
                            // DocumentName
                            loadDocument(value.getDocumentPropertyValue(), viewHolder, true);
                            continue;
                        }
                    }
                }

            }
            // Hold the position in the Holder. This information is needed by the listener to call the right function in the activity
            viewHolder.position = position;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A cached entry is used even when it is null, and a null document always triggers an
     * asynchronous load. Each such call registers a new listener on the shared manager.
     */
    protected void loadDocument(final String folderDocumentId, final ViewHolder viewHolder, final boolean showDocumentName) {
        XlDocument document = null;
        if (_documents.containsKey(folderDocumentId)) {
            document = _documents.get(folderDocumentId);
        } else {
            document = _documentManager.getDocument(folderDocumentId);
            _documents.put(folderDocumentId, document);
        }

        if (document == null) {
            _documentManager.registerLoadDocumentsListener(new onXlDocumentManagerUpdateListener() {
                @Override
                public void loadDocumentsReady(boolean loadDocumentsReady, View partialView, ArrayList<String> documentIds) {

                }

                @Override
                public void loadDocumentsReady(boolean loadDocumentsReady, View partialView, RecyclerView.ViewHolder viewHolder, ArrayList<String> documentIds) {
                        // Reads the now-loaded document again and overwrites the cache entry, so
                        // later binds of the same id skip the load.
                        XlDocument document = _documentManager.getDocument(folderDocumentId);
                        _documents.put(folderDocumentId, document);

                    if (showDocumentName) {
                        // The holder comes from the callback, not from this call's captured
                        // holder, and is cast back to this adapter's ViewHolder.
                        showDocumentName(document, (ViewHolder)viewHolder);
                    } else {
                        showDocumentImage(document, (ViewHolder)viewHolder);
                    }
                }

                @Override
                public void queryDocumentsReady(boolean queryDocumentsReady) {

                }

                @Override
                public void queryDocumentTypesReady(boolean queryDocumentTypesReady) {

                }

                @Override
                public void updateDocumentsReady(boolean updateDocumentsReady) {

                }
            });
            // Requests only this one id and passes the holder along, so the callback can update
            // the row that asked for it.
            _documentManager.LoadDocuments(new ArrayList<String>(Collections.singleton(folderDocumentId)), "", null, viewHolder, false, true);
        } else {
            if (showDocumentName) {
                showDocumentName(document, viewHolder);
            } else {
                showDocumentImage(document, viewHolder);
            }
        }
    }

    /**
     * Puts the document name in mainText, overriding any property text bound there for index 0.
     */
    private void showDocumentName(XlDocument document, ViewHolder viewHolder) {
        viewHolder.mainText.setText(document.getDocumentName());
        viewHolder.mainText.setVisibility(View.VISIBLE);
    }

    private void showDocumentImage(final XlDocument document, final ViewHolder viewHolder) {
        if (document != null) {
            // Each topic named "List" posts its own image load. If several exist, the last one to
            // finish sets the image.
            for (final XlDocumentTopic topic: document.getDocumentTopics()) {
                if (topic.getdocumentTopicName().equals("List")) {
                    viewHolder.objectImage.setVisibility(View.VISIBLE);
                    // Posting defers the work to a later pass of the UI thread, after layout has
                    // usually given the view a width for getPropertyImage to read.
                    viewHolder.objectImage.post(new Runnable() {
                        @Override
                        public void run() {
                            getPropertyImage(topic, viewHolder.objectImage);
                        }
                    });
                }
            }
        }
    }

    protected void getPropertyImage(XlDocumentTopic topic, ImageView imageView) {
        String elementId = "";
        Integer imageWidth = null;
        Integer imageHeight = null;
        // Properties from every image element are read in turn, so when several exist the last
        // value seen for each code wins.
        for (XlDocumentElement documentElement : topic.getdocumentElements()) {
            if (documentElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image)) {
                for (XlDocumentProperty documentProperty : documentElement.getdocumentProperties()) {
                    if (documentProperty.getdocumentPropertyCode().equals("ElementId")) {
                        elementId = documentProperty.getdocumentPropertyValue();
                    }
                    if (documentProperty.getdocumentPropertyCode().equals("ImageWidth")) {
                        imageWidth = Integer.valueOf(documentProperty.getdocumentPropertyValue());
                    }
                    if (documentProperty.getdocumentPropertyCode().equals("ImageHeight")) {
                        imageHeight = Integer.valueOf(documentProperty.getdocumentPropertyValue());
                    }
                }
            }
        }
        if (StringUtils.isNotEmpty(elementId)) {
            // An element id without both dimensions loads nothing, and the placeholder set during
            // bind stays.
            if (imageWidth != null && imageHeight != null) {
                int height;
                int width;
                // Both branches use the view's width and scale the height by the
                // smaller-over-larger ratio. For 800x600 in a 400-pixel view: ratio 0.75, so
                // 400x300. For 600x800 the ratio is also 0.75, again giving 400x300.
                if (imageWidth > imageHeight) {
                    float ratio = (float) imageHeight / imageWidth;
                    width = imageView.getWidth();
                    height = (int) (imageView.getWidth() * ratio);

                } else {
                    float ratio = (float) imageWidth / imageHeight;
                    width = imageView.getWidth();
                    height = (int) (imageView.getWidth() * ratio);

                }
                // Passes the measured size and asks for a circular crop only when the format is
                // CIRCLE.
                _documentUIManager.addDocumentImageToImageView(_activity, elementId, null, imageView, -1, null, "DocumentElementId", 0, _folderTypeListImageFormat.equals(FolderTypeListImageFormat.CIRCLE), width, height);

            }
        } else {
            // check for IsCircle
            if (_folderTypeListImageFormat.equals(FolderTypeListImageFormat.CIRCLE)) {
                Bitmap bitmap = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icon_noimage_square);
                Bitmap circleBitmap = XlHelper.getCircleBitmap(bitmap);
                imageView.setImageBitmap(circleBitmap);
            } else {
                if (_folderTypeListImageFormat.equals(FolderTypeListImageFormat.SQUARE)) {
                    imageView.setImageResource(R.drawable.icon_noimage_square);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return _items.size();
    }

    /**
     * Creates a new object manager for each delete and reads the item id immediately, so position
     * must be valid when this is called.
     */
    public void remove(final int position) {
        XlDocumentObjectManager _documentobjectManager;
        _documentobjectManager = new XlDocumentObjectManager(_activity, XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        // The row stays in the list until the delete callback fires. It is then removed only if the
        // delete succeeded, using the position captured here.
        _documentobjectManager.deleteDocumentObject(_items.get(position).getFolderDocumentObjectId(), new XlDocumentObjectManager.FolderDocumentControlDeleteListener() {
            @Override
            public void onDocumentObjectDeleted(boolean folderDocumentObjectDeleted) {
                if (!folderDocumentObjectDeleted) return;
                _items.remove(position);
                // Clears the swipe state BaseSwipeAdapter keeps for that position before
                // RecyclerView is told the row is gone.
                closeItem(position);
                notifyItemRemoved(position);
            }
        });
    }

    /**
     * Holds the row's views. It reports taps on the whole row to the adapter through
     * viewholderClickListener.
     */
    protected static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements View.OnClickListener {
        public View itemView;
        public TextView mainText;
        public TextView subText;
        public TextView dateText;
        public Button deleteButton;
        public ImageView objectImage;
        /**
         * Set on each bind; it is null for a holder that was never bound. Clicks report the
         * adapter position at click time instead.
         */
        public Integer position;
        public viewholderClickListener _viewholderClickListener;

        public ViewHolder(View view, viewholderClickListener viewholderClickListener) {
            super(view);
            itemView = view;
            mainText = (TextView) view.findViewById(R.id.text1);
            subText = (TextView) view.findViewById(R.id.text2);
            dateText = (TextView) view.findViewById(R.id.text3);
            // Looked up in both layouts, but a click listener is only attached when the adapter
            // was built with deletion enabled.
            deleteButton = (Button) view.findViewById(R.id.delete);
            objectImage = (ImageView) view.findViewById(R.id.object_image);
            _viewholderClickListener = viewholderClickListener;

            // The whole row view is the click target; the holder handles the click itself.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder whose row is being removed or not yet laid out has no adapter position, and
            // the click is then dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                _viewholderClickListener.onViewClick(getAdapterPosition());
        }

        public interface viewholderClickListener {
            public void onViewClick(Integer position);
        }

    }

    public ArrayList<XlFolderDocumentObject> getItems() {
        return _items;
    }

    /**
     * Only swaps the reference; no notify call is made, so the caller must notify the adapter
     * before rows reflect the new list.
     */
    public void setItems(ArrayList<XlFolderDocumentObject> items) {
        _items = items;
    }

    /**
     * Receives the row's adapter position at click time, which indexes into getItems().
     */
    public interface ItemClickListener {
        void onItemClick(Integer position);
    }
}
