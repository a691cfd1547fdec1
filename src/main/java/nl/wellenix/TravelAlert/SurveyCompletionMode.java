package nl.wellenix.TravelAlert;

public enum SurveyCompletionMode {
	COMPLETED(0),
	REJECTED(1),
	TIMEOUT(2);

	// Private Value Variable
	private long m_Value;


	// Constructor that passes the value to this class
	SurveyCompletionMode( long val ){
		m_Value = val;
	}

	// Returns the value
	public Long getValue(){
		return m_Value;
	}

	// Returns the enum from a string
	public static SurveyCompletionMode fromString(String val) {

		// This matches the decimal value, so "0" gives COMPLETED. Names such as "REJECTED" or
		// unknown numbers give null, and a null argument throws NullPointerException.
		if( val.equals(COMPLETED.getValue().toString()) ){
			return SurveyCompletionMode.COMPLETED;
		}
		else if( val.equals(REJECTED.getValue().toString()) ){
			return SurveyCompletionMode.REJECTED;
		}
		else if( val.equals(TIMEOUT.getValue().toString()) ){
			return SurveyCompletionMode.TIMEOUT;
		}

		// Value was not found.
		return null;
	}
}
