package nl.wellenix.android.xlfinder.app.xldocuments;

import java.io.Serializable;

/**
 * One entry of the document configuration (XlDocumentConfig): the action code it was registered
 * with (the property code of a configuration topic, e.g. "CalendarItemStartDate") and the value a
 * document button last set for it. Maps of these are written to files, so it is Serializable.
 */
public class ConfigurationValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public String configurationActionCode;

    /**
     * Starts empty, not null, so that readers can compare it with "" before any button set it.
     */
    public String configurationFieldValue = "";

    public ConfigurationValue(String actionCode) {
        configurationActionCode = actionCode;
    }
}
