package nl.wellenix.XlSupport.Messaging;

/**
 * A connection to an Xl server: its URL (a bare host[:port] or a URL with a scheme), the access
 * id and the authorization key sent with every request. The settings never change after
 * construction, so one connection can be shared by any number of threads; every send takes its
 * own XlRequest from createRequest().
 */
public class XlConnection
{
	private final String	m_Url;
	private final String	m_AccessId;
	private final String	m_Authorization;

	public XlConnection(String url, String accessId, String authorization)
	{
		m_Url = url;
		m_AccessId = accessId;
		m_Authorization = authorization;
	}

	/**
	 * Returns a new, single-use request on this connection.
	 */
	public XlRequest createRequest()
	{
		return new XlRequest(this);
	}

	/**
	 * Returns host[:port] of the connection's URL, without scheme, path or trailing slash.
	 */
	public String getHostAddress()
	{
		String host = m_Url;
		int scheme = host.indexOf("://");
		if (scheme >= 0)
			host = host.substring(scheme + 3);
		int path = host.indexOf('/');
		if (path >= 0)
			host = host.substring(0, path);
		return host;
	}

	String getUrl()
	{
		return m_Url;
	}

	String getAccessId()
	{
		return m_AccessId;
	}

	String getAuthorization()
	{
		return m_Authorization;
	}
}
