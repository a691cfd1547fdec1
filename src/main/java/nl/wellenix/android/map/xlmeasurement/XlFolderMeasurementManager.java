/*
 * Fetches folder measurement collations from a remote service off the main thread and hands them
 * to a listener. A load builds a collate request from the map library service's connection,
 * application code and device identifier plus the caller's filters, sends it in an AsyncTask's
 * background step, and turns each reply entry into an XlFolderMeasurementCollation. The result
 * comes back on the main thread, where a null list means failure and any list means success. The
 * listener, service and organisation code are set once in the constructor and shared by every
 * load.
 */
package nl.wellenix.android.map.xlmeasurement;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.FolderMeasurementCollationType;
import nl.wellenix.TravelAlert.FolderMeasurementControl_CollateReply;
import nl.wellenix.TravelAlert.FolderMeasurementControl_CollateRequest;
import nl.wellenix.TravelAlert.FolderMeasurementSortDirection;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryService;

// Class : XlFolderMeasurementManager
// Description : Folder measurement manager

public class XlFolderMeasurementManager
{
    private MapLibraryService _mapLibraryService;
    private String _organisationCode;
    private XlFolderMeasurementUpdateListener _folderMeasurementUpdateListener;

    /**
     * A null listener turns every later load into a no-op, since loads return before building a
     * request.
     */
    public XlFolderMeasurementManager(XlFolderMeasurementUpdateListener listener,
                                      MapLibraryService mapLibraryService,
                                      String organisationCode)
    {
        _folderMeasurementUpdateListener = listener;
        _mapLibraryService = mapLibraryService;
        _organisationCode = organisationCode;
    }

    /**
     * Runs on AsyncTask's thread pool rather than the default serial executor, so several loads
     * can be in flight at once and may finish in any order.
     */
    public void loadFolderMeasurementsCollations(final String folderId,
                                                 final Date beginDate,
                                                 final Date endDate,
                                                 final String measurementCode,
                                                 final FolderMeasurementCollationType collationType,
                                                 final FolderMeasurementSortDirection sortDirection)
    {
        // Determine if a listener is set
        if (_folderMeasurementUpdateListener == null)
        {
            // Nothing is requested when there is nowhere to deliver the outcome.
            return;
        }

        // Determine folder measurements remotely
        new AsyncTask<Void, Void, ArrayList<XlFolderMeasurementCollation>>()
        {
            @Override
            protected ArrayList<XlFolderMeasurementCollation> doInBackground(Void... params)
            {
                // Only XlException is caught here and turned into the null failure result.
                try
                {
                    // Create request for folder measurements
                    FolderMeasurementControl_CollateRequest collateRequest = new FolderMeasurementControl_CollateRequest(_mapLibraryService.getConnection());
                    collateRequest.setApplicationCode(_mapLibraryService.getApplicationCode());
                    collateRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());

                    // An empty organisation code leaves that field unset on the request instead of
                    // sending an empty value.
                    if (!_organisationCode.isEmpty())
                    {
                        collateRequest.setOrganisationCode(_organisationCode);
                    }

                    // Same rule as the organisation code: an empty folder id is not sent.
                    if (!folderId.isEmpty())
                    {
                        collateRequest.setFolderId(folderId);
                    }

                    // The dates, code, collation type and sort direction are passed through as
                    // given, with no check.
                    collateRequest.setFolderMeasurementBeginDate(beginDate);
                    collateRequest.setFolderMeasurementEndDate(endDate);
                    collateRequest.setFolderMeasurementCode(measurementCode);
                    collateRequest.setFolderMeasurementCollationType(collationType);
                    collateRequest.setFolderMeasurementSortDirection(sortDirection);

                    // Handle request at remote service
                    FolderMeasurementControl_CollateReply collateReply = collateRequest.send();

                    // Translate info, with a one-on-one match from entities
                    ArrayList<XlFolderMeasurementCollation> folderMeasurementCollations = new ArrayList<XlFolderMeasurementCollation>();
                    // Each reply entry yields exactly one collation in reply order, with its value
                    // converted to a double; a reply with three entries gives a list of three.
                    for (FolderMeasurementControl_CollateReply.FolderMeasurementCollation currentFolderMeasurementCollation : collateReply.getFolderMeasurementCollations())
                    {
                        folderMeasurementCollations.add(new XlFolderMeasurementCollation(currentFolderMeasurementCollation.getFolderMeasurementSourceCode(),
                                currentFolderMeasurementCollation.getFolderMeasurementSourceName(),
                                currentFolderMeasurementCollation.getFolderMeasurementValue().doubleValue()));
                    }

                    return folderMeasurementCollations;
                }
                catch (XlException e)
                {
                    // The failure is only logged, then falls through to the null return.
                    e.printStackTrace();
                }

                // Null marks failure for onPostExecute; an empty list still counts as a successful
                // load.
                return null;
            }

            // AsyncTask runs this on the main thread once the background step has returned.
            @Override
            protected void onPostExecute(ArrayList<XlFolderMeasurementCollation> folderMeasurements)
            {
                super.onPostExecute(folderMeasurements);

                // Determine measurement values obtained
                if (folderMeasurements == null)
                {
                    _folderMeasurementUpdateListener.onFolderMeasurementsLoadingFailed();
                }
                else
                {
                    // The measurement code captured from the call is passed back so the listener
                    // can tell concurrent loads apart.
                    _folderMeasurementUpdateListener.onFolderMeasurementsLoaded(measurementCode, folderMeasurements);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
