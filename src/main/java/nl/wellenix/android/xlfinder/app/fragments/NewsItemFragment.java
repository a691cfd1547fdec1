/*
 * Shows one news entry passed to the constructor. A document is rendered into the info_root
 * container and marked read, while a folder first gets any header document rendered and then lists
 * its contents once the file manager answers. The fragment registers as the manager's listener
 * before QueryFiles and unregisters in onPause, so results reach onQueryFilesReady only while it
 * is active. onDestroyView tears down the document web views built in that same container.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.ActivityItemAdapter;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManagerUpdateListener;

/**
 * State arrives through the four-argument constructor, not through arguments. The empty
 * constructor leaves every field null, and onPause and onActivityCreated then do nothing.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class NewsItemFragment extends Fragment implements XlFileManagerUpdateListener
{
    private View _rootView;
    private XlFileManager _xlFileManager;
    private String _organisationCode;
    private String _folderId;
    private LayoutInflater _layoutInflater;
    private ViewGroup _viewGroup;
    /**
     * The entry shown; its type selects the branch taken in onActivityCreated.
     */
    private XlFile _xlFile;

    public NewsItemFragment()
    {

    }

    public NewsItemFragment(XlFile xlFile, String folderId, XlFileManager xlFileManager, String organisationCode)
    {
        _xlFile = xlFile;
        _xlFileManager = xlFileManager;
        _folderId = folderId;
        _organisationCode = organisationCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        _layoutInflater = inflater;
        _viewGroup = container;
        _rootView = inflater.inflate(R.layout.fragment_news_item, container, false);


        return _rootView;
    }

    @Override
    public void onPause()
    {
        if (_xlFileManager != null)
            _xlFileManager.unregisterFileUpdateListener();
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // Clears web views from the same info_root container the document layouts were built into,
        // so _rootView must exist by now.
        XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).killDocumentWebviews((LinearLayout)_rootView.findViewById(R.id.info_root));
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Made again by the system through the empty constructor there is no item to show.
        if (_xlFile == null)
            return;

        LinearLayout layout = (LinearLayout)_rootView.findViewById(R.id.info_root);

        // Any type other than Document or Folder shows nothing beyond the inflated layout.
        if(_xlFile.getFileType().equals(XlFile.FileType.Document))
        {
            // Title and layout share one try block, so a failure in either is printed and the
            // document is still marked read below.
            try
            {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(_xlFile.getFileName());
                //Create article
                XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).
                        createDocumentLayout(layout, getActivity(), _xlFile.getFileCode(), _xlFile.getFolderId(), 16,null);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            //mark as read
            _xlFileManager.markDocumentRead(_xlFile);
        }else if(_xlFile.getFileType().equals(XlFile.FileType.Folder))
        {
            //check if there is a custom header document
            if(!_xlFile.getFolderHeaderDocumentCode().isEmpty())
            {
                // Removes the layout's inflated children so the header document replaces them.
                layout.removeAllViews();

                //fill header
                try
                {
                    XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).
                            createDocumentLayout(layout, getActivity(), _xlFile.getFolderHeaderDocumentCode(), "", 16,null);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }//if header
            // Registration comes before QueryFiles so the answer reaches this fragment.
            _xlFileManager.registerFileUpdateListener(this);
            //start requesting files
            _xlFileManager.QueryFiles(_xlFile.getFileCode());
        }
    }

    @Override
    public void onQueryFilesReady(final ArrayList<XlFile> xlfiles, String fileCode)
    {
        try
        {
            ArrayList<XlFile> folders = new ArrayList<XlFile>();
            ArrayList<XlFile> files = new ArrayList<XlFile>();
            // Entries of any other type are dropped.
            for(XlFile xlFile : xlfiles)
            {
                if(xlFile.getFileType().equals(XlFile.FileType.Folder)) folders.add(xlFile);
                if(xlFile.getFileType().equals(XlFile.FileType.Document)) files.add(xlFile);
            }

            ArrayList<XlFile> filesFiltered = new ArrayList<XlFile>();
            // A synthetic header entry, flagged with setNewsViewHeader, goes before each non-empty
            // group. Example: 2 folders and 3 documents give 7 rows: header, 2 folders, header, 3
            // documents; with no documents the second header is left out.
            if(folders.size() > 0) {XlFile x = new XlFile("","",null,false,null,getResources().getString(R.string.header_news_folders),0,XlFile.FileType.Folder,"",0,"",0,false,null,false,false); x.setNewsViewHeader(true);filesFiltered.add(x);};
            filesFiltered.addAll(folders);
            if(files.size() > 0) {XlFile x = new XlFile("","",null,false,null,getResources().getString(R.string.header_news_documents),0,XlFile.FileType.Folder,"",0,"",0,false,null,false,false); x.setNewsViewHeader(true);filesFiltered.add(x);};
            filesFiltered.addAll(files);

            ListView lv = (ListView) _rootView.findViewById(R.id.listview);
            // The list is made visible even when both groups are empty, showing an empty list.
            lv.setVisibility(View.VISIBLE);
            lv.setAdapter(new ActivityItemAdapter(getActivity(), filesFiltered, _folderId, _organisationCode));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                // Row clicks take no action here.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                {
                }
            });
        }catch(Exception e)
        {
            // Any failure is printed and leaves the list as it was.
            e.printStackTrace();
        }

    }
    @Override
    public void onFileDownloaded(boolean error, XlFile xlFile){};
    @Override
    public void onFileRead(){};


}
