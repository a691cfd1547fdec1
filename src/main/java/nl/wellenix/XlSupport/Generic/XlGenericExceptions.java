package nl.wellenix.XlSupport.Generic;

/**
 * Exception codes raised by the generic part of the Xl library (field access and conversion).
 */
public final class XlGenericExceptions
{
	/** A getter was called on a field that is not set (or was absent from the reply). */
	public static final String	ElementIsNull			= "ElementIsNull";
	/** A date/time field holds text that does not match its pattern. */
	public static final String	InvalidDateTimeValue	= "InvalidDateTimeValue";

	private XlGenericExceptions()
	{
	}
}
