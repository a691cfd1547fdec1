/*
 * Builds and sends a request that asks the server to parse a target URL for an application and
 * device. A caller sets the fields, then calls send. send obtains an XlRequest from the connection
 * and posts this object to the web parser Parse operation. The reply's XML parser is then turned
 * into a WebParserControl_ParseReply. pack writes the fields as a Parse element.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class WebParserControl_ParseRequest implements IXlMessageRequest, Serializable
{
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_TargetUrl = null;
    /**
     * Marked transient, so after deserialization this is null. send() then throws
     * NoConnectionAvailable until send(connection) supplies one.
     */
    private transient XlConnection m_Connection;


    public WebParserControl_ParseRequest(XlConnection connection)
    {
        m_Connection = connection;
    }
    
    
    /**
     * The service path and operation name are fixed here. Any XlException from posting or from
     * unpacking the reply reaches the caller unchanged.
     */
    public WebParserControl_ParseReply send() throws XlException
    {
        if (m_Connection == null)
        {
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
        }
        
        XlRequest xlRequest = m_Connection.createRequest();

        return new WebParserControl_ParseReply(xlRequest.postServiceRequest(this, 
	                                                                 "/AppFx/WebParserControlMgr/AppFx.External.Mercury.WebParserControl", 
	                                                                 "Parse"));
    }
    
    
    /**
     * The given connection replaces the stored one for this and all later send() calls on the same
     * request.
     */
    public WebParserControl_ParseReply send(XlConnection connection) throws XlException
    {
    	m_Connection = connection;
    	
    	return send();
    }

    
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_TargetUrl = null;
    }
    
    
    /**
     * Writes one Parse element holding ApplicationCode, DeviceCode and TargetUrl in that order.
     * The values are passed as they are, nulls included. Any failure is wrapped as PackingFailed.
     */
    public void pack(XmlSerializer xmlSerializer) throws XlException
    {
		try
		{
	        xmlSerializer.startTag("", "Parse");
        
            XlSerializationSupport.packAttribute(xmlSerializer, "ApplicationCode", m_ApplicationCode);
	        XlSerializationSupport.packAttribute(xmlSerializer, "DeviceCode", m_DeviceCode);
	        XlSerializationSupport.packAttribute(xmlSerializer, "TargetUrl", m_TargetUrl);
	        
	        xmlSerializer.endTag("", "Parse");
	    }
        catch (Exception e)
        {
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }
    

    public boolean isNullApplicationCode()
    {
        return (m_ApplicationCode == null);
    }

    
	/**
	 * Throws ElementIsNull when unset, so isNullApplicationCode can be used to test first. The
	 * DeviceCode and TargetUrl getters behave the same way.
	 */
	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		
		return m_ApplicationCode;
	}


	public void setApplicationCode(String applicationCode)
	{
		m_ApplicationCode = applicationCode;
	}


	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}

    
    public boolean isNullDeviceCode()
    {
        return (m_DeviceCode == null);
    }

    
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		
		return m_DeviceCode;
	}


	public void setDeviceCode(String deviceCode)
	{
		m_DeviceCode = deviceCode;
	}


	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}

    
    public boolean isNullTargetUrl()
    {
        return (m_TargetUrl == null);
    }

    
	public String getTargetUrl() throws XlException
	{
		if (m_TargetUrl == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "TargetUrl");
		}
		
		return m_TargetUrl;
	}


	public void setTargetUrl(String targetUrl)
	{
		m_TargetUrl = targetUrl;
	}


	public void resetTargetUrl()
	{
		m_TargetUrl = null;
	}

	
}
