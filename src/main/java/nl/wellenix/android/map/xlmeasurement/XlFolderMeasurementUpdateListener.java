package nl.wellenix.android.map.xlmeasurement;

import java.util.ArrayList;

// Interface : XlFolderMeasurementUpdateListener
// Description : Results of XlFolderMeasurementManager, called on the main thread

public interface XlFolderMeasurementUpdateListener
{
    /**
     * The measurement code is the one the load was started with, so results arriving out of
     * order can be matched to their request.
     */
    void onFolderMeasurementsLoaded(String measurementCode, ArrayList<XlFolderMeasurementCollation> folderMeasurementCollations);

    void onFolderMeasurementsLoadingFailed();
}
