// Stand-in for the app's back end, which can't be had here: one record of the stand-in server's
// state (an organisation, folder, document, user, device, event batch ...).
// A record is a tag, named text fields and child records, the shape of the data file's elements:
// fields are named as on the wire, so replies copy them by name.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Rec
{
	final String tag;
	final Map<String, String> fields = new LinkedHashMap<String, String>();
	final List<Rec> kids = new ArrayList<Rec>();
	String text = "";
	Rec parent;

	Rec(String tag)
	{
		this.tag = tag;
	}

	String get(String name)
	{
		return fields.get(name);
	}

	String get(String name, String fallback)
	{
		String value = fields.get(name);
		return value == null ? fallback : value;
	}

	boolean flag(String name)
	{
		return "true".equalsIgnoreCase(fields.get(name));
	}

	long num(String name, long fallback)
	{
		String value = fields.get(name);
		if (value == null || value.isEmpty())
			return fallback;
		return Long.parseLong(value.trim());
	}

	double dbl(String name)
	{
		return Double.parseDouble(fields.get(name).trim());
	}

	Rec set(String name, String value)
	{
		if (value == null)
			fields.remove(name);
		else
			fields.put(name, value);
		return this;
	}

	Rec add(Rec kid)
	{
		kid.parent = this;
		kids.add(kid);
		return kid;
	}

	List<Rec> all(String kidTag)
	{
		List<Rec> list = new ArrayList<Rec>();
		for (Rec kid : kids)
			if (kid.tag.equals(kidTag))
				list.add(kid);
		return list;
	}

	Rec first(String kidTag)
	{
		for (Rec kid : kids)
			if (kid.tag.equals(kidTag))
				return kid;
		return null;
	}

	/** The nearest enclosing record with that tag (or this one). */
	Rec up(String ancestorTag)
	{
		Rec rec = this;
		while (rec != null && !rec.tag.equals(ancestorTag))
			rec = rec.parent;
		return rec;
	}

	/** Reads a data file element: attributes become fields, child elements kids, text the text. */
	static Rec fromDataElement(Element element)
	{
		Rec rec = new Rec(element.getTagName());
		for (int i = 0; i < element.getAttributes().getLength(); i++)
		{
			Node attribute = element.getAttributes().item(i);
			rec.fields.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() == Node.ELEMENT_NODE)
				rec.add(fromDataElement((Element) node));
			else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(node.getNodeValue());
		}
		rec.text = text.toString().trim();
		return rec;
	}

	/**
	 * Reads a wire item (a request's list item): a child element holding only text becomes a
	 * field, a child element holding elements is a list whose items become kids tagged with the
	 * list's name.
	 */
	static Rec fromWireItem(String tag, Element element)
	{
		Rec rec = new Rec(tag);
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element) node;
			if (Wire.hasElementChildren(child))
			{
				for (Node item = child.getFirstChild(); item != null; item = item.getNextSibling())
					if (item.getNodeType() == Node.ELEMENT_NODE)
						rec.add(fromWireItem(child.getTagName(), (Element) item));
			}
			else
				rec.fields.put(child.getTagName(), child.getTextContent());
		}
		return rec;
	}
}
