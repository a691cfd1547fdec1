package nl.wellenix.android.map;

import nl.wellenix.TravelAlert.TravelAlertConnection;

/**
 * Holds the connection of the library to the TravelAlert service. The server url is the bare
 * host given to the service (callers prepend "http://" to getHostAddress()), and the application
 * code is sent as access id with every request.
 */
public final class MapConnectionManager {
	private String m_ApplicationCode;
	private String m_ServerUrl;
	private TravelAlertConnection m_Connection;

	public MapConnectionManager(String p_ApplicationCode, String p_ServerUrl) {
		m_ApplicationCode = p_ApplicationCode;
		m_ServerUrl = p_ServerUrl;
	}

	/**
	 * The connection is built on first use and then shared by every manager; its interfaces are
	 * handed out by the connection itself.
	 */
	public synchronized TravelAlertConnection getConnection() {
		if (m_Connection == null)
			m_Connection = new TravelAlertConnection(m_ServerUrl, m_ApplicationCode, null);
		return m_Connection;
	}
}
