package nl.wellenix.XlSupport.Messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nl.wellenix.XlSupport.Generic.XlException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * One request/reply exchange with the server, obtained from XlConnection.createRequest().
 *
 * Wire format: an HTTP POST to base + servicePath (base = the connection URL, or "http://" + URL
 * when it has no scheme, without a trailing "/"), Content-Type text/xml; charset=utf-8, headers
 * X-Xl-AccessId and Authorization (each left out when empty), body
 * <Request Path="servicePath" Operation="Op"><Op>fields</Op></Request>. The server answers with
 * HTTP 200 and <Reply><Op>fields</Op></Reply>, or <Reply><Error Code="" Source="" Text=""/></Reply>.
 */
public class XlRequest
{
	private static final int	CONNECT_TIMEOUT		= 30000;
	private static final int	READ_TIMEOUT		= 60000;

	private XlConnection	m_Connection	= null;

	XlRequest(XlConnection connection)
	{
		m_Connection = connection;
	}

	/**
	 * Sends the request to the service and returns a parser standing on the START_TAG of the
	 * reply element (named after the operation). The whole reply is read before parsing.
	 */
	public XmlPullParser postServiceRequest(IXlMessageRequest request, String servicePath, String operation) throws XlException
	{
		byte[] body = packRequest(request, servicePath, operation);
		byte[] reply = exchange(servicePath, body);
		return openReply(reply, operation);
	}

	private byte[] packRequest(IXlMessageRequest request, String servicePath, String operation) throws XlException
	{
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlSerializer xml = factory.newSerializer();
			xml.setOutput(output, "UTF-8");
			xml.startDocument("UTF-8", null);
			xml.startTag("", "Request");
			xml.attribute("", "Path", servicePath);
			xml.attribute("", "Operation", operation);
			request.pack(xml);
			xml.endTag("", "Request");
			xml.endDocument();
			xml.flush();
			return output.toByteArray();
		}
		catch (XlException exception) { throw exception; }
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.PackingFailed); }
	}

	private byte[] exchange(String servicePath, byte[] body) throws XlException
	{
		HttpURLConnection connection = null;
		try
		{
			String base = m_Connection.getUrl();
			if (base.indexOf("://") < 0)
				base = "http://" + base;
			while (base.endsWith("/"))
				base = base.substring(0, base.length() - 1);

			URL url = new URL(base + servicePath);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			// Not streamed: a request on a kept-alive connection that the server has closed meanwhile is then sent once more.
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			String accessId = m_Connection.getAccessId();
			if (accessId != null && accessId.length() > 0)
				connection.setRequestProperty("X-Xl-AccessId", accessId);
			String authorization = m_Connection.getAuthorization();
			if (authorization != null && authorization.length() > 0)
				connection.setRequestProperty("Authorization", authorization);

			OutputStream output = connection.getOutputStream();
			try
			{
				output.write(body);
				output.flush();
			}
			finally
			{
				output.close();
			}

			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				InputStream error = connection.getErrorStream();
				if (error != null)
				{
					readAll(error);
				}
				throw new IOException("HTTP status " + status + " from " + url);
			}
			return readAll(connection.getInputStream());
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.ConnectionFailed); }
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream input) throws IOException
	{
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1)
				output.write(buffer, 0, count);
			return output.toByteArray();
		}
		finally
		{
			input.close();
		}
	}

	private XmlPullParser openReply(byte[] reply, String operation) throws XlException
	{
		String name = null;
		XmlPullParser parser = null;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			parser = factory.newPullParser();
			parser.setInput(new ByteArrayInputStream(reply), null);

			// The root element (Reply), then its first child element.
			int event = parser.next();
			while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT)
				event = parser.next();
			if (event == XmlPullParser.START_TAG)
			{
				event = parser.next();
				while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT)
					event = parser.next();
			}
			if (event == XmlPullParser.START_TAG)
				name = parser.getName();
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.UnpackingFailed); }

		if (operation.equals(name))
			return parser;
		if ("Error".equals(name))
		{
			String code = parser.getAttributeValue(null, "Code");
			if (code == null || code.length() == 0)
				code = XlMessagingExceptions.ServiceFailed;
			throw new XlException(code, parser.getAttributeValue(null, "Source"), parser.getAttributeValue(null, "Text"));
		}
		throw new XlException(new XmlPullParserException("Reply holds no " + operation + " element" + (name == null ? "" : " (found " + name + ")")), XlMessagingExceptions.UnpackingFailed);
	}
}
