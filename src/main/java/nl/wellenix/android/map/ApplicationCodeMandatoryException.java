package nl.wellenix.android.map;

/**
 * Thrown by the MapLibraryManager constructors when no application code is given: the library
 * cannot register a device or obtain a profile without one.
 */
public class ApplicationCodeMandatoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationCodeMandatoryException() {
		super("ApplicationCode is mandatory");
	}
}
