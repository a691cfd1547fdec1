/*
 * Builds the request that asks the StopMonitoring operation of the thread control service to stop
 * a list of threads, and wraps the answer in a ThreadControl_StopMonitoringReply. Callers set the
 * request codes, add ThreadId objects created as request.new ThreadId() to the live list from
 * getThreads, then call send. send takes an XlRequest from the stored XlConnection and posts this
 * object; pack writes a StopMonitoring element with the codes as attributes and, when the list is
 * not empty, a Threads wrapper holding one Threads child per thread id.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlSerializer;

/**
 * <br/>
 * ThreadControl_StopMonitoringRequest<br/>
 * Stops given threads<br/>
*/
public class ThreadControl_StopMonitoringRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, Serializable
{
	private String m_ApplicationCode=null;
	private String m_DeviceCode=null;
	private String m_OrganisationCode=null;
	/**
	 * Created once and only ever cleared, so the list returned by getThreads is the one pack
	 * reads.
	 */
	private ArrayList<ThreadId> m_Threads=new ArrayList<ThreadId>();
	
	/**
	 * Transient: after Java deserialization it is null and send() throws NoConnectionAvailable
	 * until send(connection) supplies one.
	 */
	private transient XlConnection m_Connection;
	
	public ThreadControl_StopMonitoringRequest(nl.wellenix.XlSupport.Messaging.XlConnection connection){
		m_Connection=connection;
	}

	public 	ThreadControl_StopMonitoringReply send() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Fails with NoConnectionAvailable when no connection was given to the constructor or
            // to send(connection).
            if(m_Connection == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.NoConnectionAvailable);
            }

            nl.wellenix.XlSupport.Messaging.XlRequest request=m_Connection.createRequest();
            // The operation name "StopMonitoring" on the same service path selects the stop call;
            // the result goes straight into the reply constructor.
            return new ThreadControl_StopMonitoringReply(request.postServiceRequest(this, "/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl", "StopMonitoring"));
	}

	public 	ThreadControl_StopMonitoringReply send(nl.wellenix.XlSupport.Messaging.XlConnection connection) throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Kept for later calls to send() without an argument.
            m_Connection=connection;
            return send();
	}

	public void reset() {
            m_ApplicationCode=null;
            m_DeviceCode=null;
            m_OrganisationCode=null;
            // Clears the list in place, so earlier references see it empty; the ThreadId objects
            // are not reset.
            m_Threads.clear();
	}

	@Override
	public void pack(XmlSerializer serializer) throws XlException {
            try {
                serializer.startTag("", "StopMonitoring");
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
                // An empty list leaves out the Threads wrapper entirely.
                if(m_Threads.size()>0){
                    serializer.startTag("", "Threads");
                    for(ThreadId _tmp : m_Threads){
                        // Each id is written under the wrapper's own name, so two ids give a
                        // Threads element holding two Threads children.
                        _tmp.pack(serializer, "Threads");
                    }
                    serializer.endTag("", "Threads");
                }
                serializer.endTag("", "StopMonitoring");

            } catch(Exception e){
                // Any failure, including a nested PackingFailed or a null list entry, becomes an
                // XlException with PackingFailed.
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 * @return
	 */
	public boolean isNullApplicationCode()
	{
            return m_ApplicationCode==null;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getApplicationCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Throws ElementIsNull instead of returning null; check isNullApplicationCode first.
            if(m_ApplicationCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ApplicationCode");
            }

            return m_ApplicationCode;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 */
	public void setApplicationCode(String ValApplicationCode)
	{
            m_ApplicationCode=ValApplicationCode;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 */
	public void resetApplicationCode()
	{
            m_ApplicationCode=null;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 * @return
	 */
	public boolean isNullDeviceCode()
	{
            return m_DeviceCode==null;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getDeviceCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            if(m_DeviceCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DeviceCode");
            }

            return m_DeviceCode;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 */
	public void setDeviceCode(String ValDeviceCode)
	{
            m_DeviceCode=ValDeviceCode;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 */
	public void resetDeviceCode()
	{
            m_DeviceCode=null;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 * @return
	 */
	public boolean isNullOrganisationCode()
	{
            return m_OrganisationCode==null;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getOrganisationCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            if(m_OrganisationCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "OrganisationCode");
            }

            return m_OrganisationCode;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 */
	public void setOrganisationCode(String ValOrganisationCode)
	{
            m_OrganisationCode=ValOrganisationCode;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 */
	public void resetOrganisationCode()
	{
            m_OrganisationCode=null;
	}
	/**
	 * m_Threads
	 * List of threads to stop
	 * @return
	 */
	public ArrayList<ThreadId> getThreads()
	{
            // Live list, not a copy; entries must be non-null, since pack calls pack on each one.
            return m_Threads;
	}

    /**
     * Inner class, so an instance needs an enclosing request and its serialization carries that
     * request too.
     */
    public class ThreadId implements Serializable
    {
        private String m_ThreadId=null;

        public void reset() {
            m_ThreadId=null;
        }
        public void pack(XmlSerializer serializer, String elementName) throws XlException {
            try {
                serializer.startTag("", elementName);
                // The element holds the thread id as its one attribute and no child content.
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "ThreadId", m_ThreadId);
                serializer.endTag("", elementName);

            } catch(Exception e){
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }
        /**
         * m_ThreadId
         * ThreadId to stop
         * @return
         */
        public boolean isNullThreadId()
        {
            return m_ThreadId==null;
        }
        /**
         * m_ThreadId
         * ThreadId to stop
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getThreadId() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_ThreadId == null) {
                // Throws ElementIsNull when this entry has no id.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ThreadId");
            }

            return m_ThreadId;
        }
        /**
         * m_ThreadId
         * ThreadId to stop
         */
        public void setThreadId(String ValThreadId)
        {
            // Stored as given; null clears it, like resetThreadId.
            m_ThreadId=ValThreadId;
        }
        /**
         * m_ThreadId
         * ThreadId to stop
         */
        public void resetThreadId()
        {
            m_ThreadId=null;
        }
    }
}
