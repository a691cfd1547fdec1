/*
 * Maps the three item kinds FOLDER, FILE and DOCUMENT to codes 0, 1 and 2 and back; fromString
 * returns null for any text that is not exactly one of those decimal strings.
 */
package nl.wellenix.TravelAlert;

public enum FileType {
	DOCUMENT(2),
	FILE(1),
	FOLDER(0);

	private long m_Value;

	FileType(long value) {
		m_Value = value;
	}

	public Long getValue() {
		return m_Value;
	}

	public static FileType fromString(String value) {
		if (value.equals(DOCUMENT.getValue().toString())) {
			return DOCUMENT;
		} else if (value.equals(FILE.getValue().toString())) {
			return FILE;
		} else if (value.equals(FOLDER.getValue().toString())) {
			return FOLDER;
		} else {
			return null;
		}
	}
}
