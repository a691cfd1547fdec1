package nl.wellenix.android.map.xlorganisation;

/**
 * Listener of the XlOrganisationManager for organisation requests.
 */
public interface XlOrganisationManagerListener {

    /**
     * Called with the result of XlOrganisationManager.validateOrganisationCode.
     *
     * @param organisationCode The organisation code that was checked
     * @param valid            Whether the code is valid; false also when the request failed
     */
    void onOrganisationCodeValidityChecked(String organisationCode, Boolean valid);

    /**
     * Called with the result of XlOrganisationManager.readOrganisation.
     *
     * @param organisation The organisation, or null when it could not be read
     */
    void onOrganisationWithCodeReceived(XlOrganisation organisation);
}
