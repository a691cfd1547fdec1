/*
 * Shows the tour through a chain of asynchronous callbacks. onCreateView builds an empty layout
 * and this view's own document managers, then queryTour asks for the root folder. The folder
 * result asks for that folder's documents, the document result picks one tour and calls showTour,
 * and the load result finally fills the layout. The _tourShown flag and the isAdded checks tie
 * this chain to the fragment's life, and onDestroyView releases the web views the chain created.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Locale;

import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

/**
 * The app tour: the document of type "AppTour" in the root folder, in the device language when
 * there is one. A plain fragment, so any activity can show it (FragmentActivity, the onboarding
 * screen). With the argument "OnBoarding" set the tour has a screen of its own, which closes when
 * the tour document is closed; otherwise closing it goes back.
 */
public class TourFragment extends Fragment {
    private boolean _onBoarding = false;
    private boolean _tourShown = false;
    private LinearLayout _tourLayout;
    private XlDocumentManager _documentManager;
    private XlDocumentUIManager _documentUIManager;
    private XlFolderDocumentManager _folderDocumentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on each view creation; without arguments the tour is not in onboarding mode.
        _onBoarding = getArguments() != null && getArguments().getBoolean("OnBoarding", false);
        _tourLayout = new LinearLayout(getActivity());
        _tourLayout.setOrientation(LinearLayout.VERTICAL);
        _tourLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Needs a map library manager from XlFinderApp here; the chain below cannot start without
        // one.
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        _documentUIManager = new XlDocumentUIManager(_documentManager, getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());
        _documentUIManager.setDocumentActionsListener(new XlDocumentUIManager.DocumentActionsListener() {
            @Override
            public void setViewVisibility(int visible) {
            }

            @Override
            public void onDocumentClosed(boolean documentPushedToStack) {
                // The close callback can come after the fragment has left its activity, when
                // getActivity would give null.
                if (!isAdded()) {
                    return;
                }
                if (_onBoarding) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onDocumentConfigChanged() {
            }

            @Override
            public void onUserRegistered(boolean registered, String documentId) {
            }
        });

        queryTour();
        return _tourLayout;
    }

    /**
     * The root folder, then its documents; the tour is loaded by its folder document id.
     */
    private void queryTour() {
        _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), getActivity());
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                // With no folders nothing happens and the tour never shows.
                if (folders.size() > 0) {
                    ArrayList<String> folderIds = new ArrayList<String>();
                    // Only the first folder is searched for the tour.
                    folderIds.add(folders.get(0).getFolderId());
                    _folderDocumentManager.queryDocuments(folderIds, false);
                }
            }

            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties) {
                // e.g. "ENGLISH" matches ENGLISH, ENGLISHGB and ENGLISHUSA
                String deviceLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ROOT);
                // The first AppTour document is taken, and any later one whose language starts
                // with the device language replaces it. For example, with [AppTour DUTCH, AppTour
                // ENGLISHGB] on an English device, DUTCH is taken first and ENGLISHGB replaces it.
                // If no language matches, the first tour stays.
                XlFolderDocument tour = null;
                for (XlFolderDocument document : documents) {
                    if ("AppTour".equals(document.getDocumentTypeCode()) && (tour == null
                            || (document.getDocumentLanguage() != null && document.getDocumentLanguage().name().startsWith(deviceLanguage)))) {
                        tour = document;
                    }
                }
                // Keeps a repeated document result from building the tour a second time.
                if (tour != null && !_tourShown) {
                    _tourShown = true;
                    showTour(tour.getFolderDocumentId());
                }
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {
            }
        });
        _folderDocumentManager.queryFolders(new ArrayList<String>(), 1, false, false);
    }

    private void showTour(final String folderDocumentId) {
        // Registered before LoadDocuments, so the ready callback has a listener when it arrives.
        _documentManager.registerLoadDocumentsListener(new onXlDocumentManagerUpdateListener() {
            @Override
            public void loadDocumentsReady(boolean success, View clickedView, ArrayList<String> documentIds) {
                // The load can finish after the fragment is gone; then no layout is built.
                if (isAdded()) {
                    _documentUIManager.createDocumentLayout(_tourLayout, getActivity(), folderDocumentId, "", 16, null);
                }
            }

            @Override
            public void loadDocumentsReady(boolean success, View clickedView, RecyclerView.ViewHolder rvh, ArrayList<String> documentIds) {
            }

            @Override
            public void updateDocumentsReady(boolean success) {
            }

            @Override
            public void queryDocumentsReady(boolean success) {
            }

            @Override
            public void queryDocumentTypesReady(boolean success) {
            }
        });
        ArrayList<String> folderDocumentIds = new ArrayList<String>();
        folderDocumentIds.add(folderDocumentId);
        _documentManager.LoadDocuments(folderDocumentIds, "", true);
    }

    @Override
    public void onDestroyView() {
        // The tour's web views are released before the view tree is destroyed.
        _documentUIManager.killDocumentWebviews(_tourLayout);
        // The web views are released first, while _tourLayout still holds them.
        super.onDestroyView();
    }
}
