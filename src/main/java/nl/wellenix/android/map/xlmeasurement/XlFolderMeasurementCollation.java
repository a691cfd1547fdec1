/*
 * Holds one measured value together with the code and name of the source it was collated for.
 * XlFolderMeasurementUpdateListener receives lists of these through onFolderMeasurementsLoaded.
 * All three fields are set by the constructor and have no setters.
 */
package nl.wellenix.android.map.xlmeasurement;

// Class : XlFolderMeasurementCollation
// Description : One collated folder measurement value of a measurement source

public class XlFolderMeasurementCollation
{
    private String _folderMeasurementSourceCode;
    private String _folderMeasurementSourceName;
    /**
     * This is a primitive double, so unlike the source code and name it can never be null.
     */
    private double _folderMeasurementValue;

    public XlFolderMeasurementCollation(String folderMeasurementSourceCode,
                                        String folderMeasurementSourceName,
                                        double folderMeasurementValue)
    {
        _folderMeasurementSourceCode = folderMeasurementSourceCode;
        _folderMeasurementSourceName = folderMeasurementSourceName;
        _folderMeasurementValue = folderMeasurementValue;
    }

    public String getFolderMeasurementSourceCode()
    {
        return _folderMeasurementSourceCode;
    }

    public String getFolderMeasurementSourceName()
    {
        return _folderMeasurementSourceName;
    }

    public double getFolderMeasurementValue()
    {
        return _folderMeasurementValue;
    }
}
