/*
 * Holds the organisation details attached to an XlLocationMessage: the category and organisation
 * code, the name, the website address, the postal address parts and a latitude/longitude position.
 * Every field is set by the constructor and there are no setters. The class is Serializable so
 * that it is stored with the message that refers to it.
 */
package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;

/**
 * The organisation a location message belongs to, with its address and position.
 */
public class XlMessageOrganisation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _categoryCode;
    /**
     * The address is split into street address, address name, city and postal code, each kept as
     * its own string.
     */
    private String _organisationAddress;
    private String _organisationAddressName;
    private String _organisationCity;
    private String _organisationPostalCode;
    private String _organisationCode;
    private String _organisationName;
    private String _organisationWebsiteUrl;
    /**
     * These are plain doubles, so an organisation whose position was not given still holds numbers
     * rather than null.
     */
    private double _organisationLatitude;
    private double _organisationLongitude;

    public XlMessageOrganisation(String categoryCode, String organisationAddress, String organisationAddressName, String organisationCity,
                                 String organisationPostalCode, String organisationCode, String organisationName, String organisationWebsiteUrl,
                                 double organisationLatitude, double organisationLongitude) {
        _categoryCode = categoryCode;
        _organisationAddress = organisationAddress;
        _organisationAddressName = organisationAddressName;
        _organisationCity = organisationCity;
        _organisationPostalCode = organisationPostalCode;
        _organisationCode = organisationCode;
        _organisationName = organisationName;
        _organisationWebsiteUrl = organisationWebsiteUrl;
        _organisationLatitude = organisationLatitude;
        _organisationLongitude = organisationLongitude;
    }

    public String getOrganisationAddress() {
        return _organisationAddress;
    }

    public String getOrganisationAddressName() {
        return _organisationAddressName;
    }

    public String getOrganisationCity() {
        return _organisationCity;
    }

    public String getOrganisationCode() {
        return _organisationCode;
    }

    public String getOrganisationName() {
        return _organisationName;
    }

    public double getOrganisationLatitude() {
        return _organisationLatitude;
    }

    public double getOrganisationLongitude() {
        return _organisationLongitude;
    }
}
