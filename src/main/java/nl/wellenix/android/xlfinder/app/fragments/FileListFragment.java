/*
 * Shows the contents of one folder and lets the user open its files or go into its subfolders.
 * When the view is created it asks a folder manager for the whole folder tree and picks the target
 * folder, either by a type code or by an id passed in the arguments. It then asks the file manager
 * for that folder's files and renders them through the files viewer inside a frame layout. A
 * folder click pushes a new instance of this fragment with the folder's code as its id, and the up
 * button pops the back stack. A file click opens a local copy at once, or downloads it first with
 * this fragment registered as the update listener for that download. The refresh menu item reruns
 * the same lookup with forced refresh and spins its icon until the listing arrives.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileClickListener;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManagerUpdateListener;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFilesViewer;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

public class FileListFragment extends Fragment implements XlFileClickListener, XlFileManagerUpdateListener {
    /**
     * Default folder type searched for when no FolderId argument is given. onCreate clears it when
     * an id is supplied, so the tree search then matches by id instead.
     */
    private String _folderTypeCode = "Shared";
    /**
     * Action bar title, used unless the arguments carry a Title.
     */
    private String _activityTitle = "Bestanden";
    /**
     * Empty until it is set from the arguments or from the folder found in the tree. queryFolder
     * is only reached when it is non-empty.
     */
    private String _folderId = "";

    private XlFolderDocumentManager _folderDocumentManager;

    private FrameLayout _frameLayoutFiles;
    private XlFilesViewer _xlFilesViewer;
    private XlFileManager _xlFileManager;

    private RelativeLayout _loadingLayout;
    private LinearLayout _infoRoot;
    private LinearLayout _dataLayout;
    private TextView _newsNotAvailable;
    private LinearLayout _folderUpButton;
    private ProgressBar _progressBarHorizontal;
    /**
     * Header document id of the matched folder, passed to the files viewer with each listing. It
     * stays empty if no folder matched.
     */
    private String _FolderHeaderDocumentId = "";
    /**
     * Set by the refresh menu item and cleared by resetUpdating, so only the listing that follows
     * a refresh click is fetched with forced refresh.
     */
    private boolean _forceRefresh = false;
    private XlDocumentManager _documentManager;
    private XlDocumentUIManager _documentUIManager;

    private Activity _activity;
    private Menu _myMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The managers are built here, before onCreateView, because onCreateView starts the folder
        // lookup that needs the file manager and viewer.
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        _documentUIManager = new XlDocumentUIManager(_documentManager, getActivity().getApplicationContext(), XlFinderApp.getPostalCodes());

        _xlFileManager = new XlFileManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), getActivity());
        _xlFilesViewer = new XlFilesViewer(getActivity(), _documentUIManager, _xlFileManager);
        _xlFilesViewer.registerFileClickListener(this);

        // The keys are read in order, so FolderId wins over FolderTypeCode. For example, arguments
        // with FolderTypeCode "X" and FolderId "42" end with type code "" and id "42".
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FolderTypeCode")) {
                _folderTypeCode = bundle.getString("FolderTypeCode");
            }
            if (bundle.containsKey("Title")) {
                _activityTitle = bundle.getString("Title");
            }
            if (bundle.containsKey("FolderId")) {
                _folderId = bundle.getString("FolderId");
                // Clearing the type code makes getDocumentFolder compare ids, because it tests the
                // type code first.
                _folderTypeCode = "";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept for getFolderId and the file opener, both of which run later from callbacks.
        _activity = getActivity();
        View rootView = inflater.inflate(
                R.layout.fragment_files_items, container, false);

        _infoRoot = (LinearLayout) rootView.findViewById(R.id.info_root);
        _frameLayoutFiles = (FrameLayout) rootView.findViewById(R.id.file_container);
        _dataLayout = (LinearLayout) rootView.findViewById(R.id.data);
        _loadingLayout = (RelativeLayout) rootView.findViewById(R.id.load_screen);
        _newsNotAvailable = (TextView) rootView.findViewById(R.id.no_files);
        _folderUpButton = (LinearLayout) rootView.findViewById(R.id.up_button);
        _progressBarHorizontal = (ProgressBar) rootView.findViewById(R.id.progress_bar_horizontal);

        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setTitle(_activityTitle);

        // Without this call onCreateOptionsMenu is not invoked and the refresh item never appears.
        setHasOptionsMenu(true);

        _folderUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the activity's back stack, so for a subfolder, going up returns to the
                // parent folder's list.
                getActivity().getFragmentManager().popBackStack();
            }
        });
        // Starts the asynchronous chain getFolderId, then queryFolder, then the listing callback.
        // The loading layout is hidden only when the listing arrives.
        getFolderId();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
        _myMenu = menu;
        // A newly built menu starts with the normal refresh icon. This call also resets
        // _forceRefresh to false.
        resetUpdating();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refresh) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The rotating image replaces the item's icon as its action view until resetUpdating
            // removes it. The INFINITE repeat keeps it spinning for as long as the reload takes.
            ImageView iv = (ImageView)inflater.inflate(R.layout.menu_refresh, null);

            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
            item.setActionView(iv);

            _forceRefresh = true;
            // Reruns the full folder-tree lookup, not just the file query, so the folder is
            // resolved again from a fresh tree.
            getFolderId();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when a listing arrives and when the menu is built. Both null checks matter: the menu
     * may not exist yet, and the action view is set only while a refresh is running.
     */
    public void resetUpdating() {
        _forceRefresh = false;
        if (_myMenu != null) {
            MenuItem refresh = _myMenu.findItem(R.id.refresh);
            if ((refresh != null) && (refresh.getActionView() != null)) {
                refresh.getActionView().clearAnimation();
                refresh.setActionView(null);
            }
        }
    }

    private void getFolderId() {
        // A new folder manager and listener are created on every call, including each refresh.
        _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);
        _folderDocumentManager.registerFolderManagerListener(new XlFolderDocumentListener() {
            @Override
            public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
                // Passing null as the start value means null comes back when nothing matches.
                // _folderId then keeps its argument value, so a fragment opened with FolderId
                // still lists that folder. A type-code search with no match leaves _folderId
                // empty, and nothing is queried.
                XlFolder folder = getDocumentFolder(folders, null);
                if (folder != null) {
                    _folderId = folder.getFolderId();
                    _FolderHeaderDocumentId = folder.getFolderHeaderDocumentId();
                }

                if (!_folderId.isEmpty())
                    queryFolder();
            }

            // This lookup only needs the folder tree, so the document callbacks do nothing.
            @Override
            public void onQueryDocumentsReady(ArrayList<XlFolderDocument> xlNewsDocuments, ArrayList<XlSearchProperty> searchProperties) {
            }

            @Override
            public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> newsDocumentVersions) {
            }
        });
        _folderDocumentManager.queryFolders(new ArrayList<String>(), 999L, false, false);
    }

    // Searches the folder tree for the folder with the wanted type code, or with the wanted id when no type code is set
    private XlFolder getDocumentFolder(ArrayList<XlFolder> folders, XlFolder returnValue) {
        // Depth-first search. A match at the current level returns at once, but a match inside a
        // subtree is only carried in returnValue while the loop goes on, so a later sibling
        // subtree with its own match replaces it. With both type code and id empty, nothing
        // matches and the passed-in returnValue comes back.
        for (XlFolder folder : folders) {
            if (!_folderTypeCode.isEmpty()) {
                if (folder.getFolderTypeCode().equals(_folderTypeCode))
                    return folder;
            } else if (!_folderId.isEmpty()) {
                if (folder.getFolderId().equals(_folderId))
                    return folder;
            }

            if (folder.getFolders().size() > 0)
                returnValue = getDocumentFolder(folder.getFolders(), returnValue);
        }

        return returnValue;
    }

    private void queryFolder() {
        // A new anonymous listener is registered for each query and receives the listing. The
        // fragment registers itself only for downloads.
        _xlFileManager.registerFileUpdateListener(new XlFileManagerUpdateListener() {
            @Override
            public void onQueryFilesReady(ArrayList<XlFile> files, String folderId) {
                _loadingLayout.setVisibility(View.GONE);
                resetUpdating();
                // Old listing views are removed first, so a refresh, or the re-query after opening
                // a file, replaces the list instead of stacking a second one.
                _frameLayoutFiles.removeAllViews();

                if (files.size() > 0) {
                    _newsNotAvailable.setVisibility(View.GONE);
                    ScrollView filesView = _xlFilesViewer.getFilesView(files, _FolderHeaderDocumentId);
                    _frameLayoutFiles.addView(filesView);
                } else {
                    // An empty result shows the no-files text and leaves the frame empty.
                    _newsNotAvailable.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFileDownloaded(boolean success, XlFile xlFile) {

            }

            @Override
            public void onFileRead() {

            }
        });

        // _forceRefresh is read here at query time, so the value set by the refresh click still
        // applies; resetUpdating clears it once the result is in.
        _xlFileManager.QueryFiles(_folderId, _forceRefresh);
    }

    /**
     * Listings go to the anonymous listener registered in queryFolder, so the fragment's own
     * implementation does nothing.
     */
    @Override
    public void onQueryFilesReady(ArrayList<XlFile> files, String folderId) {

    }

    @Override
    public void onFileItemClicked(XlFile file) {
        // Folders are never downloaded; they open as a nested list keyed by the file code.
        if (file.getFileType() == XlFile.FileType.Folder) {
            Fragment fragment = new FileListFragment();
            Bundle bundle = new Bundle();
            // A FolderId argument makes the child fragment clear its type code and search the tree
            // by this id.
            bundle.putString("FolderId", file.getFileCode());
            bundle.putString("Title", file.getFileName());
            fragment.setArguments(bundle);

            FragmentManager fragMan = getFragmentManager();
            FragmentTransaction fragTransaction = fragMan.beginTransaction();
            fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragTransaction.replace(R.id.container, fragment);
            fragTransaction.addToBackStack("stack");
            fragTransaction.commit();
        } else {
            // A null path means no path has been resolved yet, so the manager is asked for the
            // local copy. An empty path after that means there is no local copy and a download is
            // needed.
            if (file.getFilePath() == null) {
                file = _xlFileManager.getLocalFile(file);
            }

            if (!file.getFilePath().isEmpty()) {
                // A local copy skips the download and goes through the same open path as a
                // finished download.
                onFileDownloaded(true, file);
            } else {
                _loadingLayout.setVisibility(View.VISIBLE);
                // The fragment listens only for the duration of the download; onFileDownloaded
                // unregisters it.
                _xlFileManager.registerFileUpdateListener(this);

                _progressBarHorizontal.setVisibility(View.VISIBLE);
                _xlFileManager.downloadFile(file, _progressBarHorizontal);
            }
        }

    }

    @Override
    public void onFileDownloaded(boolean success, XlFile xlFile) {
        // Unregistered first; the queryFolder call below then registers a listing listener again.
        _xlFileManager.unregisterFileUpdateListener();
        _loadingLayout.setVisibility(View.GONE);

        if (success) {
            try {
                // Re-queries the listing, using the current _forceRefresh, before opening the
                // file. An IOException from opening is logged and shown as a toast.
                queryFolder();
                XlFilesViewer.openFile(_activity, new File(xlFile.getFilePath()));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.download_file_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed download shows the same toast as an IOException while opening.
            Toast.makeText(getActivity(), R.string.download_file_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read notifications are not used by this fragment.
     */
    @Override
    public void onFileRead() {

    }
}
