/*
 * Stores serialized copies of documents fetched through an XlDocumentManager, and keeps an index
 * of ArchivedDocument entries that records each copy's document id, version and file name.
 * Archiving runs on a new thread and reports through a listener, while each read of the index goes
 * to the file again. Every read-modify-write of the index happens inside a lock on the class
 * object, so concurrent archive and remove calls within the process do not lose each other's
 * entries.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.xlfinder.app.data.ArchivedDocument;

/**
 * Keeps copies of documents in files named "ArchivedDocument" + id + "_" + version, listed in an
 * index stored in the file "ArchivedDocuments".
 */
public class XlDocumentArchiveManager {

    private XlDocumentManager _documentManager;
    private Context _context;

    private final String FILENAME_DOCUMENT = "ArchivedDocument";
    private final String FILENAME_ARCHIVE  = "ArchivedDocuments";

    public interface DocumentArchivedListener{
        public void onDocumentArchived(boolean success);
    }

    public XlDocumentArchiveManager(Context context, XlDocumentManager documentManager){
        _context = context;
        _documentManager = documentManager;
    }

    /**
     * A missing index file or a read that yields null gives an empty list, so callers never get
     * null.
     */
    public ArrayList<ArchivedDocument> getArchivedDocumentList(){
        ArrayList<ArchivedDocument> archivedDocuments = null;
        if(XlHelper.fileExist(FILENAME_ARCHIVE, _context))
            archivedDocuments = (ArrayList<ArchivedDocument>) XlHelper.readFromFile(FILENAME_ARCHIVE, _context);

        if(archivedDocuments == null)
           archivedDocuments = new ArrayList<>();
        return archivedDocuments;
    }

    /**
     * Builds the same file name that archiveDocument uses, so id "42" and version "3" give
     * "ArchivedDocument42_3". It matches that name against the index rather than checking the file
     * itself.
     */
    public boolean isThereAnArchivedVersion(String folderDocumentId, String versionNr){

        String fileName = FILENAME_DOCUMENT + folderDocumentId + "_" + versionNr;
        for(ArchivedDocument archivedDocument : getArchivedDocumentList())
            if(archivedDocument.fileName.equals(fileName))
                return true;
        return false;
    }

    /**
     * Removes every index entry with this file name, not just the first, and deletes the file only
     * after the lock is released.
     */
    public void removeArchivedVersion(String fileName){
        synchronized (XlDocumentArchiveManager.class) {
            ArrayList<ArchivedDocument>  archivedDocuments = getArchivedDocumentList();
            for (Iterator<ArchivedDocument> iterator = archivedDocuments.iterator(); iterator.hasNext(); ) {
                ArchivedDocument archivedDocument = iterator.next();
                if (archivedDocument.fileName.equals(fileName))
                    iterator.remove();
            }
            XlHelper.writeToFile(FILENAME_ARCHIVE, archivedDocuments , _context);
        }
        XlHelper.deleteFile(fileName, _context);
    }

    /**
     * The listener is called on the background thread. It gets false when the document is null or
     * when fetching or writing throws.
     */
    public void archiveDocument(final String folderDocumentId, final String versionNumber, final DocumentArchivedListener documentArchivedListener){

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    XlDocument document = _documentManager.getDocument(folderDocumentId);
                    if(document != null){
                        String fileName = FILENAME_DOCUMENT + folderDocumentId + "_" + versionNumber;
                        // The document file is written before its index entry is added, so a write
                        // that throws here skips the index update.
                        XlHelper.writeToFile(fileName, document, _context);

                        synchronized (XlDocumentArchiveManager.class) {
                            ArrayList<ArchivedDocument> archivedDocuments = getArchivedDocumentList();
                            // Archiving the same id and version again adds a second entry with the
                            // same file name, and removal clears both.
                            archivedDocuments.add(new ArchivedDocument(folderDocumentId, versionNumber, fileName));
                            XlHelper.writeToFile(FILENAME_ARCHIVE, archivedDocuments, _context);
                        }

                        if (documentArchivedListener != null)
                            documentArchivedListener.onDocumentArchived(true);
                    } else if (documentArchivedListener != null)
                        documentArchivedListener.onDocumentArchived(false);

                } catch (Exception e) {
                    if (documentArchivedListener != null)
                        documentArchivedListener.onDocumentArchived(false);
                }
            }
        }).start();
     }
}
