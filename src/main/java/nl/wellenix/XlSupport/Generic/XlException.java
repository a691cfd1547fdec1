package nl.wellenix.XlSupport.Generic;

/**
 * Checked exception raised by the Xl messaging library. It carries a code (one of the constants of
 * XlGenericExceptions or XlMessagingExceptions, or a code sent by the server), an optional source
 * and a text. The text and the message are never null or empty: they fall back to the cause's
 * message or the code.
 */
public class XlException extends Exception
{
	private String	m_ExceptionCode		= null;
	private String	m_ExceptionText		= null;

	public XlException(String code)
	{
		this(code, null, null, null);
	}

	public XlException(String code, String text)
	{
		this(code, null, text, null);
	}

	public XlException(String code, String source, String text)
	{
		this(code, source, text, null);
	}

	public XlException(Exception cause, String code)
	{
		this(code, null, null, cause);
	}

	private XlException(String code, String source, String text, Throwable cause)
	{
		super(buildMessage(code, source, buildText(code, text, cause)), cause);
		m_ExceptionCode = code;
		m_ExceptionText = buildText(code, text, cause);
	}

	public String getExceptionCode()
	{
		return m_ExceptionCode;
	}

	public String getExceptionText()
	{
		return m_ExceptionText;
	}

	private static String buildText(String code, String text, Throwable cause)
	{
		if (text != null && text.length() > 0)
			return text;
		if (cause != null)
		{
			String causeText = cause.getMessage();
			if (causeText == null || causeText.length() == 0)
				causeText = cause.toString();
			return causeText;
		}
		if (code != null && code.length() > 0)
			return code;
		return "XlException";
	}

	private static String buildMessage(String code, String source, String text)
	{
		StringBuilder message = new StringBuilder();
		if (code != null && code.length() > 0)
			message.append(code);
		if (source != null && source.length() > 0)
			message.append(message.length() > 0 ? " (" + source + ")" : source);
		if (!text.equals(code))
			message.append(message.length() > 0 ? ": " + text : text);
		return message.toString();
	}
}
