/*
 * Answers whether the advertisement folder holds startup or list advertisements, and picks which
 * one to show, using the document type codes "AdStartup" and "AdList". Each call builds a new
 * XlFolderDocumentManager from the app's library manager and organisation code, reads the folder
 * id, and filters that folder's documents by type code. The availability check also starts a
 * background query that refreshes the folder, so its answer only covers documents already held
 * when it is called. When there are several advertisements, the choice rotates through a private
 * "Advertisements" preferences file, where each document id maps to 1 (not yet shown) or 0
 * (shown).
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;

public class XlAdvertisements {

    public static boolean areThereStartupAdvertisments(Activity activity)
    {
        return checkAdvertisementsAvailability(activity, "AdStartup");
    }

    public static boolean areThereListViewAdvertisments(Activity activity)
    {
        return checkAdvertisementsAvailability(activity, "AdList");
    }

    /**
     * Returns true on the first document whose type code matches exactly. An empty folder id skips
     * both the check and the refresh and returns false.
     */
    private static boolean checkAdvertisementsAvailability(Activity activity, String documentTypeCode)
    {
        boolean areThereAdv = false;

        final XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), activity);
        final String advertisementFolderId = folderDocumentManager.getAdvertisementFolderId();

        if(!advertisementFolderId.isEmpty()) {
            final ArrayList<XlFolderDocument> xlFolderDocuments = folderDocumentManager.getDocumentsForFolder(advertisementFolderId);

            // A null document list counts as no advertisements, but the background refresh below
            // still runs.
            if(xlFolderDocuments != null)
                for(XlFolderDocument folderDocument : xlFolderDocuments)
                    if(folderDocument.getDocumentTypeCode().equals(documentTypeCode)) {
                        areThereAdv = true;
                        break;
                    }

            //Synch advertisement on the background
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The query is limited to the advertisement folder id, and the method returns
                    // without waiting for it, so documents it fetches only count on a later call.
                    folderDocumentManager.queryDocuments("", new ArrayList<String>(Collections.singletonList(advertisementFolderId)), null, null, null, -1L, -1L, false, false, null);
                }
            }).start();
        }
        return areThereAdv;
    }

    public static String getAdvertisementFolderId(Activity activity)
    {
        final XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), activity);
        return folderDocumentManager.getAdvertisementFolderId();
    }

    public static String getStartupAdvertisementDocumentId(Activity activity)
    {
        return getAdvertisementDocumentId(activity, "AdStartup");
    }

    public static String getListviewAdvertisementDocumentId(Activity activity)
    {
        return getAdvertisementDocumentId(activity, "AdList");
    }

    /**
     * Returns "" when nothing matches, the id itself when exactly one matches, and otherwise a
     * random pick among ids not yet marked as shown.
     */
    private static String getAdvertisementDocumentId(Activity activity, String documentTypeCode)
    {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("Advertisements", Context.MODE_PRIVATE);

        String documentId = "";
        final ArrayList<XlFolderDocument> advertisements = new ArrayList<>();
        XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), activity);
        String advertisementFolderId = folderDocumentManager.getAdvertisementFolderId();
        if(!advertisementFolderId.isEmpty()) {

            final ArrayList<XlFolderDocument> xlFolderDocuments = folderDocumentManager.getDocumentsForFolder(advertisementFolderId);

            if(xlFolderDocuments != null)
                for(XlFolderDocument folderDocument : xlFolderDocuments)
                    if(folderDocument.getDocumentTypeCode().equals(documentTypeCode))
                        advertisements.add(folderDocument);
        }

        // A single match is returned without touching the preferences, so its shown flag is
        // neither read nor set.
        if(advertisements.size()==1)
            documentId = advertisements.get(0).getFolderDocumentId();

        else if(advertisements.size()>1){

            // Filters a copy so the full list stays available for the reset branch below.
            final ArrayList<XlFolderDocument> activeAdvertisements = new ArrayList<>(advertisements);
            final Iterator<XlFolderDocument> iterator = activeAdvertisements.iterator();
            while(iterator.hasNext()) {
                final XlFolderDocument folderDocument = iterator.next();
                // An id missing from the preferences reads as 1 and counts as not yet shown. For
                // example, with A at 0 and B and C absent, only B and C remain.
                if (sharedPreferences.getInt(folderDocument.getFolderDocumentId(), 1) <= 0)
                    iterator.remove();
            }

            if(activeAdvertisements.size() > 0) {
                // The picked id is set to 0 at once, so repeated calls work through the remaining
                // ids before a reset happens.
                documentId = activeAdvertisements.get(new Random().nextInt(activeAdvertisements.size())).getFolderDocumentId();
                sharedPreferences.edit().putInt(documentId, 0).apply();
            }else {
                // Every advertisement has been shown. For example, with A, B and C all at 0, A is
                // returned and all three are reset to 1, then A to 0, in one edit, so the next
                // calls pick among B and C.
                documentId = advertisements.get(0).getFolderDocumentId();
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                for (XlFolderDocument advertisement : advertisements)
                    editor.putInt(advertisement.getFolderDocumentId(), 1);
                editor.putInt(advertisements.get(0).getFolderDocumentId(), 0);
                editor.apply();
            }
        }

        return documentId;
    }

    /**
     * Walks every "Advertisement" topic of the document and keeps the value of the last output
     * property coded "FrequencyWeight", so values "3" then "5" give 5. An exception, such as a
     * non-numeric value, ends the walk and returns what was found before it, or 1 if nothing was.
     */
    private static Integer getFrequencyWeight(XlDocument document)
    {
        Integer frequency=1;
        try {
            for (XlDocumentTopic documentTopic : document.getDocumentTopics()) {

                if(documentTopic.getdocumentTopicTypeCode().equals("Advertisement")){

                    for(XlDocumentElement element : documentTopic.getdocumentElements()){
                        if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_OutputProperty)){
                            for(XlDocumentProperty property : element.getdocumentProperties()){
                                if(property.getdocumentPropertyCode().equals("FrequencyWeight"))
                                    frequency = Integer.parseInt(property.getdocumentPropertyValue());
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return frequency;
    }
}
