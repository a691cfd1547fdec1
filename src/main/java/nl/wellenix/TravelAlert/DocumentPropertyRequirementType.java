/*
 * Maps OPTIONAL to code 0 and MANDATORY to code 1. fromString returns the constant whose code text
 * equals the argument, returns null for any other string and throws NullPointerException on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentPropertyRequirementType
{
	MANDATORY(1L),
	OPTIONAL(0L);

	private long m_Value;
	
	private DocumentPropertyRequirementType(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentPropertyRequirementType fromString(String Value)
	{
		if(Value.equals(DocumentPropertyRequirementType.MANDATORY.getValue().toString()))
		{
			return DocumentPropertyRequirementType.MANDATORY;
		} else 
		if(Value.equals(DocumentPropertyRequirementType.OPTIONAL.getValue().toString()))
		{
			return DocumentPropertyRequirementType.OPTIONAL;
		} else 
		{
			return null;
		}
	}
}
