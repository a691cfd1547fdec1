package nl.wellenix.XlSupport.Generic;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Helpers the generated request and reply classes use to write and read their fields. Every field
 * travels as a child element holding its value as text: <Name>value</Name>.
 */
public final class XlSerializationSupport
{
	private XlSerializationSupport()
	{
	}

	/**
	 * Writes the field as a child element of the element that is open. A null value is not
	 * written at all, so the receiver sees the field as absent (null).
	 */
	public static void packAttribute(XmlSerializer xml, String name, String value) throws IOException
	{
		if (value == null)
			return;
		xml.startTag("", name);
		xml.text(value);
		xml.endTag("", name);
	}

	/**
	 * Reads the text of the field element the parser stands on (START_TAG) and leaves the parser on
	 * that element's END_TAG. An empty element gives "". Nested elements are skipped.
	 */
	public static String unpackAttribute(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		StringBuilder value = new StringBuilder();
		int depth = 1;
		while (depth > 0)
		{
			int event = parser.next();
			switch (event)
			{
				case XmlPullParser.START_TAG:
					depth++;
					break;
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.TEXT:
					if (depth == 1 && parser.getText() != null)
						value.append(parser.getText());
					break;
				case XmlPullParser.END_DOCUMENT:
					throw new XmlPullParserException("Unexpected end of document in element", parser, null);
				default:
					break;
			}
		}
		return value.toString();
	}

	/**
	 * Skips the whole element the parser stands on (START_TAG), leaving the parser on its matching
	 * END_TAG. Does nothing when the parser does not stand on a start tag.
	 */
	public static void cleanupNode(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		if (parser.getEventType() != XmlPullParser.START_TAG)
			return;
		int depth = 1;
		while (depth > 0)
		{
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
			else if (event == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("Unexpected end of document in element", parser, null);
		}
	}
}
