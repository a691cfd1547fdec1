// Stand-in for the app's back end, which can't be had here: the wire format the app's XlRequest
// speaks, seen from the server. A request is <Request Path Operation><Op>fields</Op></Request>,
// a reply <Reply><Op>fields</Op></Reply> or <Reply><Error Code Source Text/></Reply>. Fields are
// child elements holding text; a list is a wrapper whose items carry the wrapper's name.
package standin.server;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Wire
{
	static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss:SSS";
	static final String DATE = "yyyy/MM/dd";
	static final String TIME = "HH:mm:ss:SSS";

	private Wire()
	{
	}

	/** A refusal the server answers with an Error reply. */
	static final class Fault extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		final String code;

		Fault(String code, String text)
		{
			super(text);
			this.code = code;
		}
	}

	static String format(Date date, String pattern)
	{
		return new SimpleDateFormat(pattern).format(date);
	}

	static String now()
	{
		return format(new Date(), DATE_TIME);
	}

	/** Parses a date-time (or date-only) text; trailing extra fields (":000") are ignored. */
	static Date parse(String text, String pattern)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(text.trim());
		}
		catch (ParseException e)
		{
			throw new Fault("InvalidDateTimeValue", "Not a " + pattern + " value: " + text);
		}
	}

	static Document parseXml(byte[] body) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (Exception e)
		{
			// a parser without that feature reads no DTD anyway
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(null);
		return builder.parse(new ByteArrayInputStream(body));
	}

	static boolean hasElementChildren(Element element)
	{
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == Node.ELEMENT_NODE)
				return true;
		return false;
	}

	static Element child(Element element, String name)
	{
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element) node).getTagName().equals(name))
				return (Element) node;
		return null;
	}

	static String escape(String text, boolean attribute)
	{
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append(attribute ? "&quot;" : "\""); break;
				default:
					if (c >= 0x20 || c == '\n' || c == '\r' || c == '\t')
						sb.append(c);
			}
		}
		return sb.toString();
	}

	/** The operation element of a request: its fields, lists and single objects. */
	static final class In
	{
		final Element element;

		In(Element element)
		{
			this.element = element;
		}

		/** A field's text, null when the field was not sent. */
		String s(String name)
		{
			Element child = element == null ? null : child(element, name);
			return child == null ? null : child.getTextContent();
		}

		/** A field's text, null when not sent or empty. */
		String text(String name)
		{
			String value = s(name);
			return value == null || value.trim().isEmpty() ? null : value.trim();
		}

		String need(String name)
		{
			String value = text(name);
			if (value == null)
				throw new Fault("MissingField", name + " is required");
			return value;
		}

		boolean flag(String name)
		{
			return "true".equalsIgnoreCase(text(name));
		}

		long num(String name, long fallback)
		{
			String value = text(name);
			if (value == null)
				return fallback;
			try
			{
				return Long.parseLong(value);
			}
			catch (NumberFormatException e)
			{
				throw new Fault("InvalidValue", name + " is not a number: " + value);
			}
		}

		Double dbl(String name)
		{
			String value = text(name);
			if (value == null)
				return null;
			try
			{
				return Double.valueOf(value);
			}
			catch (NumberFormatException e)
			{
				throw new Fault("InvalidValue", name + " is not a number: " + value);
			}
		}

		/** The items of a list (any child element of the wrapper); empty when not sent. */
		List<In> list(String name)
		{
			List<In> items = new ArrayList<In>();
			Element wrapper = element == null ? null : child(element, name);
			if (wrapper != null)
				for (Node node = wrapper.getFirstChild(); node != null; node = node.getNextSibling())
					if (node.getNodeType() == Node.ELEMENT_NODE)
						items.add(new In((Element) node));
			return items;
		}

		/** A single inner object (an In over nothing when not sent). */
		In obj(String name)
		{
			return new In(element == null ? null : child(element, name));
		}

		Rec rec(String tag)
		{
			return Rec.fromWireItem(tag, element);
		}
	}

	/** Writes the reply element; null values are left out (the client then reads null). */
	static final class Out
	{
		private final StringBuilder sb = new StringBuilder();
		private final Deque<String> open = new ArrayDeque<String>();

		Out(String operation)
		{
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Reply>");
			open(operation);
		}

		Out v(String name, Object value)
		{
			if (value != null)
				sb.append('<').append(name).append('>').append(escape(value.toString(), false)).append("</").append(name).append('>');
			return this;
		}

		Out open(String name)
		{
			sb.append('<').append(name).append('>');
			open.push(name);
			return this;
		}

		Out close()
		{
			sb.append("</").append(open.pop()).append('>');
			return this;
		}

		/** Writes a list: the wrapper, and each item under the same name, filled by the writer. */
		<T> Out list(String name, Iterable<T> items, java.util.function.Consumer<T> writer)
		{
			open(name);
			for (T item : items)
			{
				open(name);
				writer.accept(item);
				close();
			}
			return close();
		}

		/** Copies the named fields of a record. */
		Out copy(Rec rec, String... names)
		{
			for (String name : names)
				v(name, rec.get(name));
			return this;
		}

		String finish()
		{
			while (!open.isEmpty())
				close();
			return sb.append("</Reply>").toString();
		}

		static String error(String code, String source, String text)
		{
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Reply><Error Code=\"" + escape(code, true) + "\" Source=\""
					+ escape(source, true) + "\" Text=\"" + escape(text == null ? "" : text, true) + "\"/></Reply>";
		}
	}
}
