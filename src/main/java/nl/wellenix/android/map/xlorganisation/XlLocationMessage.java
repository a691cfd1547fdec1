/*
 * Carries one location message as the service returns it: the ids of the message, its document,
 * folder and folder document, the location map and geofence it is bound to, its texts and its
 * delay. The organisation is not a constructor argument; it is attached afterwards with
 * setOrganisation. XlMessageOrganisation is Serializable too, so a message serializes together
 * with its organisation.
 */
package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;

/**
 * A message bound to a location (a geofence or an organisation's address) that refers to a
 * document, with the organisation it belongs to.
 */
public class XlLocationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The message id is kept apart from the location message code, and getMessageId and
     * getLocationMessageCode return them separately.
     */
    private String _messageId;
    private String _documentCode;
    private long _documentVersionNumber;
    private String _folderDocumentId;
    private String _locationMapCode;
    private String _locationMessageCode;
    private String _locationMessageDescription;
    private String _locationMessageName;
    private String _folderId;
    private String _geoFenceCode;
    /**
     * Minutes to wait before the message is shown.
     */
    private long _locationMessageDelay;
    /**
     * This is null from construction until setOrganisation is called, so readers of
     * getOrganisation must allow for null.
     */
    private XlMessageOrganisation _organisation;

    public XlLocationMessage(String messageId, String documentCode, long documentVersionNumber, String folderDocumentId, String locationMapCode,
                             String locationMessageCode, String locationMessageDescription, String locationMessageName, String folderId,
                             String geoFenceCode, long locationMessageDelay) {
        _messageId = messageId;
        _documentCode = documentCode;
        _documentVersionNumber = documentVersionNumber;
        _folderDocumentId = folderDocumentId;
        _locationMapCode = locationMapCode;
        _locationMessageCode = locationMessageCode;
        _locationMessageDescription = locationMessageDescription;
        _locationMessageName = locationMessageName;
        _folderId = folderId;
        _geoFenceCode = geoFenceCode;
        // The delay is stored as given, and a zero or negative value is not checked.
        _locationMessageDelay = locationMessageDelay;
    }

    public String getMessageId() {
        return _messageId;
    }

    public String getDocumentCode() {
        return _documentCode;
    }

    public String getFolderDocumentId() {
        return _folderDocumentId;
    }

    public String getLocationMapCode() {
        return _locationMapCode;
    }

    public String getLocationMessageCode() {
        return _locationMessageCode;
    }

    public String getLocationMessageDescription() {
        return _locationMessageDescription;
    }

    public String getLocationMessageName() {
        return _locationMessageName;
    }

    public String getFolderId() {
        return _folderId;
    }

    public String getGeoFenceCode() {
        return _geoFenceCode;
    }

    public long getLocationMessageDelay() {
        return _locationMessageDelay;
    }

    public XlMessageOrganisation getOrganisation() {
        return _organisation;
    }

    /**
     * This replaces any organisation set before, and passing null detaches it again.
     */
    public void setOrganisation(XlMessageOrganisation organisation) {
        _organisation = organisation;
    }
}
