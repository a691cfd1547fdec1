package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
* OrganisationControl ObtainCategories.
* 
* Obtains the categories of organisations.
*/

public class OrganisationControl_ObtainCategoriesRequest implements IXlMessageRequest, Serializable
{
  /**
   * Transient, so Java serialization leaves it out.
   */
  private transient XlConnection m_Connection;

  /**
   * Constructor.
   */
  public OrganisationControl_ObtainCategoriesRequest(XlConnection aConnection)
  {
    m_Connection = aConnection;
  }

  /**
   * Sends the request; the reply carries nothing the caller uses.
   */
  public void send() throws XlException
  {
    if (m_Connection == null)
    {
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    }

    XlRequest request = m_Connection.createRequest();
    // The operation name is the element name that pack writes.
    // A failure still comes back as an XlException.
    request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "ObtainCategories");
  }

  /**
   * Packs the request as an empty ObtainCategories element.
   */
  @Override
  public void pack(XmlSerializer xml) throws XlException
  {
    try
    {
      xml.startTag("", "ObtainCategories");
      xml.endTag("", "ObtainCategories");
    }
    catch (Exception e)
    {
      throw new XlException(e, XlMessagingExceptions.PackingFailed);
    }
  }
}
