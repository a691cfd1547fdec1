/*
 * Shows one document in a layout, picking it from a location message passed to the constructor or
 * else from the "DocumentCode" and "FolderId" arguments, with "About" as the fallback code.
 * onCreate reads the arguments, and onCreateView builds a document manager and a UI manager before
 * asking for the document at once. If the document comes back, its layout is built straight away.
 * Otherwise a load screen is shown, the fragment registers itself as the load listener and
 * requests the document, and loadDocumentsReady later hides the screen and builds the layout.
 * onDestroyView tears down webviews under the root layout.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

@Deprecated
@SuppressLint("ValidFragment")
public class InfoFragment extends Fragment implements onXlDocumentManagerUpdateListener {

    public interface OnFragmentInteractionListener {
        void onSetActivityTitle(String title);
    }
    /**
     * Set from the hosting activity in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener _listener;

    /**
     * Stays empty until onCreate, which replaces an empty value with "About".
     */
    private String _documentCode = "";
    private String _folderId = "";
    private XlDocumentUIManager _documentUIManager;
    private XlDocumentManager _documentManager;
    private LinearLayout _infoRoot;
    private RelativeLayout _loadScreen;
    /**
     * When non-null, its document code and folder id take precedence over _documentCode and
     * _folderId in both onCreateView and loadDocumentsReady.
     */
    private XlLocationMessage _locationMessage = null;

    public InfoFragment() {
    }

    public InfoFragment(XlLocationMessage locationMessage) {
        _locationMessage = locationMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if(bundle.containsKey("DocumentCode")) {
                this._documentCode = bundle.getString("DocumentCode");
            }
            if(bundle.containsKey("FolderId")) {
                this._folderId = bundle.getString("FolderId");
            }
        }
        // Covers a missing bundle as well as absent keys, so with no arguments the "About"
        // document is requested.
        if(_documentCode.isEmpty()) {
            this._documentCode = "About";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new manager is created for each view, using the app-wide map library service and
        // organisation code.
        this._documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(),
                XlFinderApp.getOrganisationCode());

        this._documentUIManager = new XlDocumentUIManager(this._documentManager, this.getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());
        AppCompatActivity activity =  (AppCompatActivity)this.getActivity();
        activity.getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        View view = inflater.inflate(R.layout.fragment_info, container, false);

        _infoRoot = (LinearLayout)view.findViewById(R.id.info_root);
        this._loadScreen = (RelativeLayout)view.findViewById(R.id.load_screen);
        try
        {
            // The version name is handed to the layout builder as the "VersionNumber" insert
            // property, but only on the path where the document is already available.
            ArrayList<XlDocumentUIManager.insertProperty> insertProperties = new ArrayList<XlDocumentUIManager.insertProperty>();

            // getPackageInfo can throw NameNotFoundException, which the catch below handles along
            // with any other failure.
            PackageInfo pInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
            insertProperties.add(this._documentUIManager.new insertProperty("VersionNumber", pInfo.versionName));
            if(!XlFinderApp.getOrganisationCode().isEmpty()) {
                this._documentManager.setOrganisationCode(XlFinderApp.getOrganisationCode());
            }

            XlDocument document = null;
            // Both branches do the same lookup, differing only in whether the location message or
            // the fragment's own fields supply the code and folder.
            if(this._locationMessage == null) {
                //Try to get the document.
                document = this._documentManager.getDocument(this._documentCode, this._folderId);
            }else {
                //Try to get the document.
                document = this._documentManager.getDocument(this._locationMessage.getDocumentCode(), this._locationMessage.getFolderId());
            }

            // A null document means it is not available yet, so the else branch loads it
            // asynchronously instead of building the layout now.
            if (document != null) {
                AppCompatActivity aoc = (AppCompatActivity)this.getActivity();
                aoc.getSupportActionBar().setTitle(document.getDocumentName());
                if(this._locationMessage != null ) {
                    this._documentUIManager.createDocumentLayout(_infoRoot, this.getActivity(), this._locationMessage.getDocumentCode(),
                            this._locationMessage.getFolderId(), 16, insertProperties);
                }else {
                    this._documentUIManager.createDocumentLayout(_infoRoot, this.getActivity(), this._documentCode,
                            this._folderId, 16, insertProperties);
                }
            } else {
                // The load screen stays visible until loadDocumentsReady hides it.
                this._loadScreen.setVisibility(View.VISIBLE);
                ArrayList<String> documents = new ArrayList<String>();
                // Registration happens before LoadDocuments so that the completion callback
                // reaches this fragment.
                this._documentManager.registerLoadDocumentsListener(this);
                if(this._locationMessage != null ) {
                    documents.add(this._locationMessage.getDocumentCode());
                    this._documentManager.LoadDocuments(documents, this._locationMessage.getFolderId());
                }else {
                    documents.add(this._documentCode);
                    this._documentManager.LoadDocuments(documents, this._folderId);
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
            // Hides the load screen so a failure does not leave it showing.
            this._loadScreen.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Uses the application-level UI manager from XlFinderApp rather than the
        // _documentUIManager field to clear webviews inside _infoRoot before the view goes away.
        XlDocumentUIManager dm = XlFinderApp.getDocumentUIManager(this.getActivity().getApplicationContext());
        dm.killDocumentWebviews(this._infoRoot);
        super.onDestroyView();
    }

    /**
     * These listener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void queryDocumentTypesReady(boolean updated) {

    }

    @Override
    public void updateDocumentsReady(boolean updated) {

    }

    @Override
    public void queryDocumentsReady(boolean ready) {

    }

    @Override
    public void loadDocumentsReady(boolean success, View sender, ArrayList<String> documents) {
        // The load screen is hidden whatever the success flag says.
        this._loadScreen.setVisibility(View.GONE);
        try {
            XlDocument document = null;
            if (this._locationMessage == null) {
                //Try to get the document.
                document = this._documentManager.getDocument(this._documentCode, this._folderId);
                //Create the screen.
                this._documentUIManager.createDocumentLayout(this._infoRoot, this.getActivity(), this._documentCode, this._folderId, 16, null);
            } else {
                //Try to get the document.
                document = this._documentManager.getDocument(this._locationMessage.getDocumentCode(), this._locationMessage.getFolderId());
                //Create the screen.
                this._documentUIManager.createDocumentLayout(this._infoRoot, this.getActivity(), this._locationMessage.getDocumentCode(),
                        this._locationMessage.getFolderId(), 16, null);
            }
            // The action bar title is set only after the layout has been created, using the
            // document fetched above.
            AppCompatActivity aoc = (AppCompatActivity) this.getActivity();
            aoc.getSupportActionBar().setTitle(document.getDocumentName());
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This overload, which also receives a ViewHolder, is left empty.
     */
    @Override
    public void loadDocumentsReady(boolean success, View sender, RecyclerView.ViewHolder viewHolder, ArrayList<String> documents) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A failed cast is rethrown as a ClassCastException whose message names the activity,
            // so attaching to a host that does not implement the interface fails at once.
            this._listener = (OnFragmentInteractionListener)activity;
        }catch(ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has been detached from.
        this._listener = null;
    }
}
