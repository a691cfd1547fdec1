package nl.wellenix.android.xlfinder.app.fragments;

import android.os.Bundle;

import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

/**
 * The app tour: the document of type "AppTour" in the root folder. With the argument
 * "OnBoarding" set, the tour has a screen of its own, which closes when the tour document is
 * closed.
 */
public class TourFragment extends nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment {
    private boolean _onBoarding = false;

    public TourFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The document to show is added to the caller's arguments before the base class reads them.
        Bundle arguments = getArguments();
        _onBoarding = arguments.getBoolean("OnBoarding", false);
        if (!arguments.containsKey("DocumentTypeCode")) {
            arguments.putString("DocumentTypeCode", "AppTour");
        }
        if (!arguments.containsKey("FolderName")) {
            arguments.putString("FolderName", "Root");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setDocumentActionsListener() {
        if (!_onBoarding) {
            super.setDocumentActionsListener();
            return;
        }
        _documentUIManager.setDocumentActionsListener(new XlDocumentUIManager.DocumentActionsListener() {
            @Override
            public void setViewVisibility(int visible) {
            }

            @Override
            public void onDocumentClosed(boolean documentPushedToStack) {
                // The onboarding screen holds nothing but the tour.
                if (isAdded()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onDocumentConfigChanged() {
            }

            @Override
            public void onUserRegistered(boolean registered, String documentId) {
            }
        });
    }
}
