package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

/**
 * This fragment is managing the global app settings
 * It does this by creating a folderDocument manager that obtaines the settings document of the user
 * After obtaining we show it with a new fragment
 */
public class SettingsFragment extends Fragment {
    private View _rootView;
    private XlFolderDocumentManager _folderDocumentManager;
    private XlDocumentObjectManager _documentObjectManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept on the instance. A second onCreateView on the same instance
        // reuses it and pops the back stack instead of querying again, so the settings lookup runs
        // only once per instance.
        if (_rootView == null) {
            _rootView = inflater.inflate(R.layout.fragment_settings, container, false);

            ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionbar.setTitle(R.string.settings);
            _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(),
                    XlFinderApp.getOrganisationCode(), getActivity());
            _documentObjectManager = new XlDocumentObjectManager(getActivity(), XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());

            _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
                @Override
                public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                    // With no folders returned, nothing further happens and no settings screen is
                    // opened. Only the first folder is queried.
                    if (folders.size() > 0) {
                        //Request the documents of the User folder
                        _folderDocumentManager.queryDocuments(new ArrayList<String>(
                                Collections.singletonList(folders.get(0).getFolderId())), true);
                    }
                }

                @Override
                public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> folderDocumentVersions) {

                }

                @Override
                public void onQueryDocumentsReady(ArrayList<XlFolderDocument> folderDocuments, ArrayList<XlSearchProperty> searchProperties) {
                    // Every document whose code and type are both "UserPropertySheet" starts its
                    // own lookup. Duplicates would each open a settings screen.
                    for (XlFolderDocument folderDocument : folderDocuments) {
                        if (folderDocument.getDocumentCode().equals("UserPropertySheet") &&
                                folderDocument.getDocumentTypeCode().equals("UserPropertySheet")) {
                            /* Retrieve the User Settings sheet */
                            getUserDocumentObject(folderDocument.getFolderDocumentId());
                        }
                    }
                }
            });
            //Get User folder
            _folderDocumentManager.queryFolders(new ArrayList<String>(), 999L, false, false);
        } else {
            getFragmentManager().popBackStack();
        }
        return _rootView;
    }

    /**
     * Get the User Document Object based on the FolderDocumentId
     *
     * @param folderDocumentId the document ID
     */
    private void getUserDocumentObject(final String folderDocumentId) {
        // The result map goes from object id to folder document id. It is searched for entries
        // pointing back to this document.
        _documentObjectManager.obtainUserDocumentsObjects(new ArrayList<String>(
                Collections.singletonList(folderDocumentId)), true, new XlDocumentObjectManager.FolderDocumentControlListenerObtain() {
            @Override
            public void onUserDocumentObjectsObtained(HashMap<String, String> folderDocumentObjectsIds) {
                // Stays empty when the map is null or has no match, and the settings screen still
                // opens with the empty id. When several keys match, the one kept depends on
                // HashMap iteration order.
                String folderDocumentObjectId = "";
                //Get the last matching id
                if (folderDocumentObjectsIds != null) {
                    for (Map.Entry<String, String> objectId : folderDocumentObjectsIds.entrySet()) {
                        if (objectId.getValue().equals(folderDocumentId)) {
                            folderDocumentObjectId = objectId.getKey();
                        }
                    }
                }
                showSettingsFragment(folderDocumentId, folderDocumentObjectId);
            }
        });
    }

    /**
     * Create a settings fragment with the previously obtained userdata
     *
     * @param folderDocumentId       the document id
     * @param folderDocumentObjectId the object id
     */
    private void showSettingsFragment(String folderDocumentId, String folderDocumentObjectId) {
        // The user has left this screen before the sheet was found: there is nothing to replace.
        if (!isAdded()) return;
        XlDocumentFragment fragment = new XlDocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FolderDocumentId", folderDocumentId);
        bundle.putString("FolderDocumentObjectId", folderDocumentObjectId);
        // Passed so the document fragment applies the values without asking the user.
        bundle.putBoolean("DocumentSetWithoutAsking", true);
        fragment.setArguments(bundle);
        // Replaces this screen in the shared container, also when the app went to the background
        // meanwhile. Back comes back to this instance, which then pops itself through the reuse
        // branch in onCreateView.
        getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, fragment).addToBackStack("stack").commitAllowingStateLoss();
    }
}
