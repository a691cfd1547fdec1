/*
 * Maps language names to the numeric codes used in messages and back again. The codes do not
 * follow declaration order: DUTCH is 0 and ENGLISH is 1, while regional variants use larger codes
 * such as 91, 101 and 501.
 */
package nl.wellenix.TravelAlert;

public enum FileLanguage {
	BULGARIAN(8),
	DUTCH(0),
	DUTCHBELGIAN(91),
	ENGLISH(1),
	ENGLISHGB(101),
	ENGLISHUSA(102),
	FRENCH(3),
	GERMAN(2),
	ITALIAN(6),
	POLISH(10),
	PORTUGUESE(5),
	PORTUGUESEBRAZILIAN(501),
	ROMANIAN(9),
	RUSSIAN(7),
	SPANISH(4);

	private long m_Value;

	FileLanguage(long value) {
		m_Value = value;
	}

	/**
	 * Returns the code boxed as a Long so that callers can call toString on it, as fromString
	 * does.
	 */
	public Long getValue() {
		return m_Value;
	}

	/**
	 * Compares the text with each constant's code written as a decimal string, so "101" gives
	 * ENGLISHGB; anything else, such as "0101" or "English", gives null, and a null argument
	 * throws NullPointerException because equals is called on it.
	 */
	public static FileLanguage fromString(String value) {
		if (value.equals(BULGARIAN.getValue().toString())) {
			return BULGARIAN;
		} else if (value.equals(DUTCH.getValue().toString())) {
			return DUTCH;
		} else if (value.equals(DUTCHBELGIAN.getValue().toString())) {
			return DUTCHBELGIAN;
		} else if (value.equals(ENGLISH.getValue().toString())) {
			return ENGLISH;
		} else if (value.equals(ENGLISHGB.getValue().toString())) {
			return ENGLISHGB;
		} else if (value.equals(ENGLISHUSA.getValue().toString())) {
			return ENGLISHUSA;
		} else if (value.equals(FRENCH.getValue().toString())) {
			return FRENCH;
		} else if (value.equals(GERMAN.getValue().toString())) {
			return GERMAN;
		} else if (value.equals(ITALIAN.getValue().toString())) {
			return ITALIAN;
		} else if (value.equals(POLISH.getValue().toString())) {
			return POLISH;
		} else if (value.equals(PORTUGUESE.getValue().toString())) {
			return PORTUGUESE;
		} else if (value.equals(PORTUGUESEBRAZILIAN.getValue().toString())) {
			return PORTUGUESEBRAZILIAN;
		} else if (value.equals(ROMANIAN.getValue().toString())) {
			return ROMANIAN;
		} else if (value.equals(RUSSIAN.getValue().toString())) {
			return RUSSIAN;
		} else if (value.equals(SPANISH.getValue().toString())) {
			return SPANISH;
		} else {
			return null;
		}
	}
}
