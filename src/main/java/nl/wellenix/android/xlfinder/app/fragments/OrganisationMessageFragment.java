/*
 * Builds the view of one document into a layout container, from a document code and folder id
 * given at construction. When the view is destroyed, it tears down that document's web views. The
 * document UI manager is fetched from the application on each use rather than kept in a field.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Legacy fragment that shows an organisation message document.
 **/
@Deprecated
@SuppressLint("ValidFragment")
public class OrganisationMessageFragment extends Fragment {
    private String _documentCode;
    private String _folderId;
    private LinearLayout _infoRoot;

    public OrganisationMessageFragment(){}

    /**
     * Only this constructor sets the code and folder id. An instance built through the empty
     * constructor, as the system does when it recreates a fragment, keeps both null.
     */
    public OrganisationMessageFragment(String documentCode, String folderId){
        this._documentCode = documentCode;
        this._folderId = folderId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.fragment_organisation_message, container, false);
        _infoRoot = (LinearLayout) view.findViewById(R.id.info_root);

        // Any failure while building the document layout is printed and swallowed, so the fragment
        // still returns its inflated view, possibly with an empty info container.
        try {
            XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).createDocumentLayout(_infoRoot, getActivity(), _documentCode, _folderId, 0x10, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the web views under _infoRoot are torn down while the view still
        // exists. It relies on onCreateView having set _infoRoot.
        XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).killDocumentWebviews(_infoRoot);
        super.onDestroyView();
    }

}
