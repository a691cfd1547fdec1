package nl.wellenix.XlSupport.Messaging;

/**
 * Base of the generated service interfaces: holds the connection that the interface's requests
 * are created with, the service's manager path and its interface name.
 */
public class XlInterface
{
	private XlConnection	m_Connection		= null;
	private String			m_ServicePath		= null;
	private String			m_InterfaceName		= null;

	public XlInterface(XlConnection connection, String servicePath, String interfaceName)
	{
		m_Connection = connection;
		m_ServicePath = servicePath;
		m_InterfaceName = interfaceName;
	}

	public XlConnection getConnection()
	{
		return m_Connection;
	}
}
