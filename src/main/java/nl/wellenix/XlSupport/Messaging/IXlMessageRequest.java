package nl.wellenix.XlSupport.Messaging;

import nl.wellenix.XlSupport.Generic.XlException;

import org.xmlpull.v1.XmlSerializer;

/**
 * A request that XlRequest can send. pack writes the request's own element, named after the
 * operation, with its fields as child elements.
 */
public interface IXlMessageRequest
{
	void pack(XmlSerializer xml) throws XlException;
}
