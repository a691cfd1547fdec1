package nl.wellenix.android.xlfinder.app.xldocuments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fields are only set by the three-argument constructor; a fragment recreated through the empty
 * constructor has them all null and shows an empty image on the attached activity.
 */
@SuppressLint("ValidFragment")
public class XlDocumentPhotoFragment extends Fragment
{
    private String _photoId ;
    private XlDocumentUIManager _DocumentUIManager ;
    private Activity _context;

    public XlDocumentPhotoFragment() {
    }

    public XlDocumentPhotoFragment(Activity context, XlDocumentUIManager DocumentUIManager, String photoId)
    {
        _photoId = photoId;
        _DocumentUIManager = DocumentUIManager;
        _context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the activity given to the constructor as context, or the attached activity when none was given.
        if (_context == null)
        {
            _context = getActivity();
        }
        ImageView imageView = new ImageView(_context);
        // Changes the background of the parent container, not just this fragment's view.
        container.setBackgroundColor(Color.WHITE);
        if (_DocumentUIManager != null)
        {
            _DocumentUIManager.addDocumentImageToImageView(_context, _photoId, null, imageView, 0, null, "DocumentElementId", 0, false);
        }
        return imageView;
    }
}
