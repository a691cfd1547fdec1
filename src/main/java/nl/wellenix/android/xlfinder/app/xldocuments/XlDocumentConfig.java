/*
 * Holds two string-keyed maps of ConfigurationValue entries, loaded from the files
 * "AppConfiguration" and "AppCustomConfiguration" at construction. Each change made through its
 * methods writes the whole map back to its file. The configuration map is keyed by document
 * property values taken from topics, while the custom map is keyed by field names chosen by
 * callers. Lookups for unknown keys return "" instead of null.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.content.Context;

import java.util.HashMap;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;

public class XlDocumentConfig {

    private Context _context;
    private HashMap<String, ConfigurationValue> _configurationValues;
    private HashMap<String, ConfigurationValue> _customValues;

    private final String FILENAME_CONFIG = "AppConfiguration";
    private final String FILENAME_CUSTOM = "AppCustomConfiguration";

    /**
     * Missing files or null reads start with empty maps, so later methods use both maps without
     * null checks.
     */
    public XlDocumentConfig(Context context)
    {
        _context = context;
        if(XlHelper.fileExist(FILENAME_CONFIG, _context))
            _configurationValues = (HashMap<String, ConfigurationValue>) XlHelper.readFromFile(FILENAME_CONFIG, _context);
        if(_configurationValues == null)
            _configurationValues = new HashMap<>();

        if(XlHelper.fileExist(FILENAME_CUSTOM, _context))
            _customValues = (HashMap<String, ConfigurationValue>) XlHelper.readFromFile(FILENAME_CUSTOM, _context);
        if(_customValues == null)
            _customValues = new HashMap<>();
    }

    /**
     * Keys each property by its value and builds the entry from its code. A key that is already
     * present keeps its existing entry and stored field value, so repeated topics never overwrite
     * earlier ones. The file is written even when nothing was added.
     */
    public void addDocumentTopicConfig(XlDocumentTopic documentTopic)
    {
        for(XlDocumentElement element : documentTopic.getdocumentElements()) {
            for (XlDocumentProperty documentProperty : element.getdocumentProperties()) {
                if(!_configurationValues.containsKey(documentProperty.getdocumentPropertyValue()))
                    _configurationValues.put(documentProperty.getdocumentPropertyValue(), new ConfigurationValue(documentProperty.getdocumentPropertyCode()));
            }
        }

        XlHelper.writeToFile(FILENAME_CONFIG, _configurationValues, _context);
    }

    /**
     * Unknown keys are ignored, so only keys first added from a topic can hold a value here.
     */
    public void setFieldValueForField(String documentPropertyValue, String configurationFieldValue)
    {
        if(_configurationValues.containsKey(documentPropertyValue)) {
            _configurationValues.get(documentPropertyValue).configurationFieldValue = configurationFieldValue;
            XlHelper.writeToFile(FILENAME_CONFIG, _configurationValues, _context);
        }
    }

    public String getFieldValueForField(String documentPropertyValue){
        if(_configurationValues.containsKey(documentPropertyValue))
            return _configurationValues.get(documentPropertyValue).configurationFieldValue;
        else
            return "";
    }

    public String getActionForField(String documentPropertyValue){
        if(_configurationValues.containsKey(documentPropertyValue))
            return _configurationValues.get(documentPropertyValue).configurationActionCode;
        else
            return "";
    }

    /**
     * Returns the live map. Changes made to it are saved only when a later method here writes the
     * file.
     */
    public HashMap<String, ConfigurationValue> getConfigurationValues()
    {
        return _configurationValues;
    }

    public String getFieldValueForCustomField(String customField){

        if(_customValues.containsKey(customField))
          return _customValues.get(customField).configurationFieldValue;
        return "";
    }

    /**
     * Unlike the configuration map, an unknown custom field is created the first time it is set.
     */
    public void setFieldValueForCustomField(String customField, String value)
    {
        if(_customValues.containsKey(customField))
            _customValues.get(customField).configurationFieldValue = value;
        else {
            ConfigurationValue configurationValue = new ConfigurationValue(customField);
            configurationValue.configurationFieldValue  = value;
            _customValues.put(customField, configurationValue);
        }
        XlHelper.writeToFile(FILENAME_CUSTOM, _customValues, _context);
    }

    public HashMap<String, ConfigurationValue> getCustomConfigurationValues()
    {
        return _customValues;
    }
}
