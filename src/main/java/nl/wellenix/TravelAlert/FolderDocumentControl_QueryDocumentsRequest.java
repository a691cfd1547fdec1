/*
 * Builds and sends a document query to a remote FolderDocumentControl service, filtered by
 * languages, tags, folders, a type code and a free value, with sorting, paging and flag options.
 * Callers fill fields through the typed setters or by adding items to the lists the getters
 * return, then call send, which hands this object to an XlRequest created from the stored
 * connection and wraps the raw result in a FolderDocumentControl_QueryDocumentsReply. pack writes
 * the same state as a QueryDocuments XML element. reset clears every field but keeps the
 * connection, so one instance can be refilled and sent again.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class FolderDocumentControl_QueryDocumentsRequest
implements IXlMessageRequest, Serializable
{
    /**
     * Scalar fields hold the wire text, not typed values; null means "not set", and each getter
     * refuses to return it.
     */
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    /**
     * The lists are created once and never replaced: reset and pack work on these same objects, so
     * a list reference obtained from a getter stays tied to this request, and after reset it is
     * simply empty.
     */
    private ArrayList<FilterDocumentLanguage> m_FilterDocumentLanguages = new ArrayList<FilterDocumentLanguage>();
    private ArrayList<FilterDocumentTag> m_FilterDocumentTags = new ArrayList<FilterDocumentTag>();
    private String m_FilterDocumentTypeCode = null;
    private ArrayList<FilterFolder> m_FilterFolders = new ArrayList<FilterFolder>();
    private String m_FilterValue = null;
    /**
     * Sort options, flags and row counts are kept as the toString text of the value the setter
     * got; the typed getters convert that text back on every call.
     */
    private String m_FolderDocumentSortDirection = null;
    private String m_FolderDocumentSortOrder = null;
    private String m_IncludeReadFlag = null;
    private String m_IncludeResultSetProperties = null;
    private String m_MaxRowCount = null;
    private String m_OrganisationCode = null;
    private String m_SkipRowCount = null;
    
    
    
    /**
     * Marked transient, so a deserialized copy of this request has a null connection and send()
     * throws NoConnectionAvailable until send(XlConnection) supplies one.
     */
    private transient XlConnection m_Connection;
    
    
    /**
     * A null connection is accepted here; the failure only shows up when send() is called.
     */
    public FolderDocumentControl_QueryDocumentsRequest(XlConnection connection)
    {
        m_Connection = connection;
    }
    
    /**
     * Checks the connection first, then creates a fresh XlRequest for each call, so repeated sends
     * do not share a request object.
     */
    public FolderDocumentControl_QueryDocumentsReply send()
    throws XlException
    {
        if (m_Connection == null)
        {
            throw new XlException (XlMessagingExceptions.NoConnectionAvailable);
        }
        XlRequest requestMgr = m_Connection.createRequest();
        // The service path and the operation name are fixed for this class; the request passes
        // itself, so the field values at this moment are what gets posted.
        return new FolderDocumentControl_QueryDocumentsReply( requestMgr.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryDocuments"));
    }

    /**
     * The connection given here replaces the stored one and stays in place, so a later plain
     * send() reuses it; passing null ends in NoConnectionAvailable.
     */
    public FolderDocumentControl_QueryDocumentsReply send(XlConnection connection)
    throws XlException
    {
        m_Connection = connection;
        return send();
    }
    
    /**
     * Clears the lists in place instead of creating new ones, and leaves m_Connection untouched.
     */
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_FilterDocumentLanguages.clear();
        m_FilterDocumentTags.clear();
        m_FilterDocumentTypeCode = null;
        m_FilterFolders.clear();
        m_FilterValue = null;
        m_FolderDocumentSortDirection = null;
        m_FolderDocumentSortOrder = null;
        m_IncludeReadFlag = null;
        m_IncludeResultSetProperties = null;
        m_MaxRowCount = null;
        m_OrganisationCode = null;
        m_SkipRowCount = null;
    }

    /**
     * Writes one QueryDocuments element, with the scalar fields and the three filter collections
     * in this fixed order.
     */
    public void pack(XmlSerializer serializer)
    throws XlException
    {
        try
        {
            serializer.startTag("", "QueryDocuments");
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            // An empty list produces no wrapper element at all. With items, each child reuses the
            // wrapper's name, e.g. two folders give a FilterFolders element holding two
            // FilterFolders elements.
            if (m_FilterDocumentLanguages.size() > 0)
            {
                serializer.startTag("", "FilterDocumentLanguages");
                for(FilterDocumentLanguage item : m_FilterDocumentLanguages)
                {
                    // An XlException thrown by an item is caught by the outer handler below and
                    // wrapped a second time as PackingFailed.
                    item.pack(serializer, "FilterDocumentLanguages");
                }
                serializer.endTag("", "FilterDocumentLanguages");
            }
            if (m_FilterDocumentTags.size() > 0)
            {
                serializer.startTag("", "FilterDocumentTags");
                for(FilterDocumentTag item : m_FilterDocumentTags)
                {
                    item.pack(serializer, "FilterDocumentTags");
                }
                serializer.endTag("", "FilterDocumentTags");
            }
            XlSerializationSupport.packAttribute(serializer, "FilterDocumentTypeCode", m_FilterDocumentTypeCode);
            if (m_FilterFolders.size() > 0)
            {
                serializer.startTag("", "FilterFolders");
                for(FilterFolder item : m_FilterFolders)
                {
                    item.pack(serializer, "FilterFolders");
                }
                serializer.endTag("", "FilterFolders");
            }
            XlSerializationSupport.packAttribute(serializer, "FilterValue", m_FilterValue);
            XlSerializationSupport.packAttribute(serializer, "FolderDocumentSortDirection", m_FolderDocumentSortDirection);
            XlSerializationSupport.packAttribute(serializer, "FolderDocumentSortOrder", m_FolderDocumentSortOrder);
            XlSerializationSupport.packAttribute(serializer, "IncludeReadFlag", m_IncludeReadFlag);
            XlSerializationSupport.packAttribute(serializer, "IncludeResultSetProperties", m_IncludeResultSetProperties);
            XlSerializationSupport.packAttribute(serializer, "MaxRowCount", m_MaxRowCount);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            XlSerializationSupport.packAttribute(serializer, "SkipRowCount", m_SkipRowCount);
            serializer.endTag("", "QueryDocuments");
        } catch (Exception e)
        {
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }

    /**
     * Check this before calling getApplicationCode, because the getter throws rather than
     * returning null.
     */
    public boolean isNullApplicationCode()
    {
        return (m_ApplicationCode == null);
    }
    /**
     * Throws ElementIsNull naming the field instead of returning null, and the same pattern holds
     * for every scalar getter in this file.
     */
    public String getApplicationCode()
    throws XlException
    {
        if (m_ApplicationCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
        }
        else
        {
            return m_ApplicationCode;
        }
    }
    /**
     * Null is stored as given, so setting null has the same effect as resetApplicationCode.
     */
    public void setApplicationCode(String value)
    {
        m_ApplicationCode = value;
    }
    public void resetApplicationCode()
    {
        m_ApplicationCode = null;
    }


    public boolean isNullDeviceCode()
    {
        return (m_DeviceCode == null);
    }
    public String getDeviceCode()
    throws XlException
    {
        if (m_DeviceCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
        }
        else
        {
            return m_DeviceCode;
        }
    }
    public void setDeviceCode(String value)
    {
        m_DeviceCode = value;
    }
    public void resetDeviceCode()
    {
        m_DeviceCode = null;
    }


    /**
     * Returns the live list, not a copy; items added here are the ones pack writes, and the items
     * must be created as inner instances of this request.
     */
    public ArrayList<FilterDocumentLanguage> getFilterDocumentLanguages()
    {
        return m_FilterDocumentLanguages;
    }


    public ArrayList<FilterDocumentTag> getFilterDocumentTags()
    {
        return m_FilterDocumentTags;
    }


    public boolean isNullFilterDocumentTypeCode()
    {
        return (m_FilterDocumentTypeCode == null);
    }
    public String getFilterDocumentTypeCode()
    throws XlException
    {
        if (m_FilterDocumentTypeCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "FilterDocumentTypeCode");
        }
        else
        {
            return m_FilterDocumentTypeCode;
        }
    }
    public void setFilterDocumentTypeCode(String value)
    {
        m_FilterDocumentTypeCode = value;
    }
    public void resetFilterDocumentTypeCode()
    {
        m_FilterDocumentTypeCode = null;
    }


    public ArrayList<FilterFolder> getFilterFolders()
    {
        return m_FilterFolders;
    }


    public boolean isNullFilterValue()
    {
        return (m_FilterValue == null);
    }
    public String getFilterValue()
    throws XlException
    {
        if (m_FilterValue == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "FilterValue");
        }
        else
        {
            return m_FilterValue;
        }
    }
    public void setFilterValue(String value)
    {
        m_FilterValue = value;
    }
    public void resetFilterValue()
    {
        m_FilterValue = null;
    }


    public boolean isNullFolderDocumentSortDirection()
    {
        return (m_FolderDocumentSortDirection == null);
    }
    /**
     * Converts the stored text through FolderDocumentSortDirection.fromString on every call.
     */
    public FolderDocumentSortDirection getFolderDocumentSortDirection()
    throws XlException
    {
        if (m_FolderDocumentSortDirection == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentSortDirection");
        }
        else
        {
            return FolderDocumentSortDirection.fromString(m_FolderDocumentSortDirection);
        }
    }
    /**
     * A null value fails with NullPointerException on getValue(); use
     * resetFolderDocumentSortDirection to clear the field.
     */
    public void setFolderDocumentSortDirection(FolderDocumentSortDirection value)
    {
        m_FolderDocumentSortDirection = value.getValue().toString();
    }
    public void resetFolderDocumentSortDirection()
    {
        m_FolderDocumentSortDirection = null;
    }


    public boolean isNullFolderDocumentSortOrder()
    {
        return (m_FolderDocumentSortOrder == null);
    }
    public FolderDocumentSortOrder getFolderDocumentSortOrder()
    throws XlException
    {
        if (m_FolderDocumentSortOrder == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentSortOrder");
        }
        else
        {
            return FolderDocumentSortOrder.fromString(m_FolderDocumentSortOrder);
        }
    }
    public void setFolderDocumentSortOrder(FolderDocumentSortOrder value)
    {
        m_FolderDocumentSortOrder = value.getValue().toString();
    }
    public void resetFolderDocumentSortOrder()
    {
        m_FolderDocumentSortOrder = null;
    }


    public boolean isNullIncludeReadFlag()
    {
        return (m_IncludeReadFlag == null);
    }
    /**
     * new Boolean(String) gives true only for "true" in any letter case. The setter stores
     * Boolean.toString, so a stored true reads back as true.
     */
    public Boolean getIncludeReadFlag()
    throws XlException
    {
        if (m_IncludeReadFlag == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "IncludeReadFlag");
        }
        else
        {
            return new Boolean(m_IncludeReadFlag);
        }
    }
    /**
     * A null Boolean fails with NullPointerException on toString(); clear the field with
     * resetIncludeReadFlag.
     */
    public void setIncludeReadFlag(Boolean value)
    {
        m_IncludeReadFlag = value.toString();
    }
    public void resetIncludeReadFlag()
    {
        m_IncludeReadFlag = null;
    }


    public boolean isNullIncludeResultSetProperties()
    {
        return (m_IncludeResultSetProperties == null);
    }
    public Boolean getIncludeResultSetProperties()
    throws XlException
    {
        if (m_IncludeResultSetProperties == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "IncludeResultSetProperties");
        }
        else
        {
            return new Boolean(m_IncludeResultSetProperties);
        }
    }
    public void setIncludeResultSetProperties(Boolean value)
    {
        m_IncludeResultSetProperties = value.toString();
    }
    public void resetIncludeResultSetProperties()
    {
        m_IncludeResultSetProperties = null;
    }


    public boolean isNullMaxRowCount()
    {
        return (m_MaxRowCount == null);
    }
    /**
     * Parses the stored text on every call and returns a new Long each time: setMaxRowCount(50L)
     * stores "50", and this returns 50.
     */
    public Long getMaxRowCount()
    throws XlException
    {
        if (m_MaxRowCount == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");
        }
        else
        {
            return new Long(m_MaxRowCount);
        }
    }
    /**
     * A null value throws NullPointerException; resetMaxRowCount is the way to unset the limit.
     */
    public void setMaxRowCount(Long value)
    {
        m_MaxRowCount = value.toString();
    }
    public void resetMaxRowCount()
    {
        m_MaxRowCount = null;
    }


    public boolean isNullOrganisationCode()
    {
        return (m_OrganisationCode == null);
    }
    public String getOrganisationCode()
    throws XlException
    {
        if (m_OrganisationCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
        }
        else
        {
            return m_OrganisationCode;
        }
    }
    public void setOrganisationCode(String value)
    {
        m_OrganisationCode = value;
    }
    public void resetOrganisationCode()
    {
        m_OrganisationCode = null;
    }


    public boolean isNullSkipRowCount()
    {
        return (m_SkipRowCount == null);
    }
    /**
     * Same text round trip as MaxRowCount: 20L is stored as "20" and parsed back by new Long.
     */
    public Long getSkipRowCount()
    throws XlException
    {
        if (m_SkipRowCount == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "SkipRowCount");
        }
        else
        {
            return new Long(m_SkipRowCount);
        }
    }
    /**
     * A null value throws NullPointerException; use resetSkipRowCount to clear.
     */
    public void setSkipRowCount(Long value)
    {
        m_SkipRowCount = value.toString();
    }
    public void resetSkipRowCount()
    {
        m_SkipRowCount = null;
    }


    
    
    
    
    
    /**
     * This is a non-static inner class, so it needs an enclosing request to be created
     * (request.new FilterDocumentLanguage()), and serializing it also serializes that request
     * through the implicit outer reference.
     */
    public class FilterDocumentLanguage
    implements Serializable
    {
        private String m_DocumentLanguage = null;
        
        
        public FilterDocumentLanguage()
        {
        }  
        
        public void reset()
        {
            m_DocumentLanguage = null;
        }

        /**
         * The caller chooses the element name; the enclosing pack passes the collection name, so
         * each item element carries the same name as its wrapper.
         */
        public void pack(XmlSerializer serializer, String tag)
        throws XlException
        {
            try
            {
                serializer.startTag("", tag);
                XlSerializationSupport.packAttribute(serializer, "DocumentLanguage", m_DocumentLanguage);
                serializer.endTag("", tag);
            } catch (Exception e)
            {
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }

        public boolean isNullDocumentLanguage()
        {
            return (m_DocumentLanguage == null);
        }
        /**
         * Converts the stored text back through DocumentLanguage.fromString on each call, and
         * throws ElementIsNull while the field is unset.
         */
        public DocumentLanguage getDocumentLanguage()
        throws XlException
        {
            if (m_DocumentLanguage == null)
            {
                throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLanguage");
            }
            else
            {
                return DocumentLanguage.fromString(m_DocumentLanguage);
            }
        }
        /**
         * A null language throws NullPointerException on getValue(); clear the field with
         * resetDocumentLanguage.
         */
        public void setDocumentLanguage(DocumentLanguage value)
        {
            m_DocumentLanguage = value.getValue().toString();
        }
        public void resetDocumentLanguage()
        {
            m_DocumentLanguage = null;
        }
    } 
        
    /**
     * Inner class holding one tag id as the plain string it was given; like the other filter
     * items, it needs an enclosing request instance to be created.
     */
    public class FilterDocumentTag
    implements Serializable
    {
        private String m_DocumentTagId = null;
        
        
        public FilterDocumentTag()
        {
        }  
        
        public void reset()
        {
            m_DocumentTagId = null;
        }

        /**
         * Writes one element named by the tag parameter; a failure is wrapped as PackingFailed
         * here and wrapped again by the enclosing pack.
         */
        public void pack(XmlSerializer serializer, String tag)
        throws XlException
        {
            try
            {
                serializer.startTag("", tag);
                XlSerializationSupport.packAttribute(serializer, "DocumentTagId", m_DocumentTagId);
                serializer.endTag("", tag);
            } catch (Exception e)
            {
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }

        public boolean isNullDocumentTagId()
        {
            return (m_DocumentTagId == null);
        }
        public String getDocumentTagId()
        throws XlException
        {
            if (m_DocumentTagId == null)
            {
                throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTagId");
            }
            else
            {
                return m_DocumentTagId;
            }
        }
        public void setDocumentTagId(String value)
        {
            m_DocumentTagId = value;
        }
        public void resetDocumentTagId()
        {
            m_DocumentTagId = null;
        }
    } 
        
    /**
     * Inner class holding one folder id string; instances are added to the list that
     * getFilterFolders returns and are written by the outer pack.
     */
    public class FilterFolder
    implements Serializable
    {
        private String m_FolderId = null;
        
        
        public FilterFolder()
        {
        }  
        
        public void reset()
        {
            m_FolderId = null;
        }

        /**
         * Writes one element named by the tag parameter, holding only FolderId.
         */
        public void pack(XmlSerializer serializer, String tag)
        throws XlException
        {
            try
            {
                serializer.startTag("", tag);
                XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
                serializer.endTag("", tag);
            } catch (Exception e)
            {
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }

        public boolean isNullFolderId()
        {
            return (m_FolderId == null);
        }
        public String getFolderId()
        throws XlException
        {
            if (m_FolderId == null)
            {
                throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
            }
            else
            {
                return m_FolderId;
            }
        }
        public void setFolderId(String value)
        {
            m_FolderId = value;
        }
        public void resetFolderId()
        {
            m_FolderId = null;
        }
    } 
        
    


}
