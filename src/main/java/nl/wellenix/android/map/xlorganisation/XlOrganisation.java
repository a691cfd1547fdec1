package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;

/**
 * An organisation as read from the service. It is written to the "Organisation" file and kept in
 * the history of recently viewed organisations.
 */
public class XlOrganisation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _organisationCode;
    private String _organisationName;
    /**
     * The logo, null when the organisation has none.
     */
    private byte[] _organisationImage;
    private String _categoryCode;

    public XlOrganisation(String organisationCode, String organisationName, byte[] organisationImage, String categoryCode) {
        _organisationCode = organisationCode;
        _organisationName = organisationName;
        _organisationImage = organisationImage;
        _categoryCode = categoryCode;
    }

    public String getOrganisationCode() {
        return _organisationCode;
    }

    public String getOrganisationName() {
        return _organisationName;
    }

    public byte[] getOrganisationImage() {
        return _organisationImage;
    }
}
