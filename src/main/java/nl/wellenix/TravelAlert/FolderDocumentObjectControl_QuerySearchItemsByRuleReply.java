/*
 * Reads the answer of the QuerySearchItemsByRule call from an XML pull parser into an available
 * row count, a default search item id and a list of search item records. The constructor unpacks
 * at once, so an instance exists only after a parse that completed. unpack() clears earlier
 * values, then walks the child elements of the reply: it stores the two single values, fills the
 * list through SearchItem.unpack and passes any other element to cleanupNode. Getters for single
 * values throw ElementIsNull when that element was absent, while the list is returned as is and is
 * empty when no items came back.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_QuerySearchItemsByRuleReply implements Serializable
{
    /**
     * Stored as the text found in the reply and parsed only when getAvailableRowCount() is called.
     */
    private String m_AvailableRowCount = null;
    private String m_SearchItemDefaultId = null;
    /**
     * Created once and emptied by reset(), never replaced, so a reference from getSearchItems()
     * stays tied to this reply.
     */
    private ArrayList<SearchItem> m_SearchItems = new ArrayList<SearchItem>();


    public FolderDocumentObjectControl_QuerySearchItemsByRuleReply(XmlPullParser Parser) throws XlException
    {
        unpack(Parser);
    }


    public void reset()
    {
        m_AvailableRowCount = null;
        m_SearchItemDefaultId = null;
        m_SearchItems.clear();
    }

    public void unpack(XmlPullParser Parser) throws XlException
    {
        try
        {
            reset();

            // The loop ends at the first END_TAG it meets, so each child must be consumed up to
            // its own end tag by the code that handles it; otherwise a child's end tag would end
            // the reply early.
            int EventType = Parser.next();

            while(EventType != XmlPullParser.END_DOCUMENT && EventType != XmlPullParser.END_TAG )
            {
                // Text and other non-start events between children fall through to the next() at
                // the bottom and are ignored.
                if(EventType == XmlPullParser.START_TAG)
                {
                    String TagName = Parser.getName();

                    if(TagName.equals("AvailableRowCount"))
                    {
                        m_AvailableRowCount = XlSerializationSupport.unpackAttribute(Parser);
                    }
                    else if(TagName.equals("SearchItemDefaultId"))
                    {
                        m_SearchItemDefaultId = XlSerializationSupport.unpackAttribute(Parser);
                    }
                    else if(TagName.equals("SearchItems"))
                    {
                        // Inside SearchItems every start tag is taken as one record whatever its
                        // name; SearchItem.unpack reads up to that record's end tag, and this
                        // inner loop stops at the SearchItems end tag. Two records, for example,
                        // give a list of size 2 in document order.
                        EventType = Parser.next();

                        while(EventType != XmlPullParser.END_DOCUMENT && EventType != XmlPullParser.END_TAG )
                        {
                            if(EventType == XmlPullParser.START_TAG)
                            {
                                SearchItem BufferItem = new SearchItem();
                                BufferItem.unpack(Parser);
                                m_SearchItems.add(BufferItem);
                            }

                            EventType = Parser.next();
                        }
                    }
                    else
                    {
                        // Elements with any other name are passed to cleanupNode instead of being
                        // stored.
                        XlSerializationSupport.cleanupNode(Parser);
                    }

                }

                EventType = Parser.next();
            }

        }
        catch(Exception e)
        {
            // Any failure, including an XlException thrown from a nested SearchItem.unpack, is
            // wrapped again as UnpackingFailed with the cause kept.
            throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }
    }


    public boolean isNullAvailableRowCount()
    {
        return (m_AvailableRowCount == null);
    }

    /**
     * Parses the stored text with new Long(String); reply text that is not a valid long throws
     * NumberFormatException here, not during unpack.
     */
    public Long getAvailableRowCount() throws XlException
    {
        if(m_AvailableRowCount == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");

        return new Long(m_AvailableRowCount);
    }

    /**
     * A null argument throws NullPointerException at toString(); resetAvailableRowCount() clears
     * the value instead.
     */
    public void setAvailableRowCount(Long AvailableRowCount)
    {
        m_AvailableRowCount = AvailableRowCount.toString();
    }

    public void resetAvailableRowCount()
    {
        m_AvailableRowCount = null;
    }


    public boolean isNullSearchItemDefaultId()
    {
        return (m_SearchItemDefaultId == null);
    }

    public String getSearchItemDefaultId() throws XlException
    {
        if(m_SearchItemDefaultId == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemDefaultId");

        return m_SearchItemDefaultId;
    }

    public void setSearchItemDefaultId(String SearchItemDefaultId)
    {
        m_SearchItemDefaultId = SearchItemDefaultId;
    }

    public void resetSearchItemDefaultId()
    {
        m_SearchItemDefaultId = null;
    }


    /**
     * Returns the live list, not a copy, so the caller's changes show in this reply, and a later
     * unpack() or reset() empties the list the caller holds.
     */
    public ArrayList<SearchItem> getSearchItems()
    {
        return m_SearchItems;
    }



    /**
     * An inner, non-static class: each record keeps a reference to the reply that created it, and
     * serializing a record also serializes that reply.
     */
    public class SearchItem implements Serializable
    {
        private String m_SearchItemId = null;
        private String m_SearchItemName = null;


        public void reset()
        {
            m_SearchItemId = null;
            m_SearchItemName = null;
        }

        /**
         * Called with the parser on the record's start tag; reads SearchItemId and SearchItemName
         * among its children and stops on the record's end tag, which the caller's loop then steps
         * past.
         */
        public void unpack(XmlPullParser Parser) throws XlException
        {
            try
            {
                reset();

                int EventType = Parser.next();

                while(EventType != XmlPullParser.END_DOCUMENT && EventType != XmlPullParser.END_TAG )
                {
                    if(EventType == XmlPullParser.START_TAG)
                    {
                        String TagName = Parser.getName();

                        if(TagName.equals("SearchItemId"))
                        {
                            m_SearchItemId = XlSerializationSupport.unpackAttribute(Parser);
                        }
                        else if(TagName.equals("SearchItemName"))
                        {
                            m_SearchItemName = XlSerializationSupport.unpackAttribute(Parser);
                        }
                        else
                        {
                            XlSerializationSupport.cleanupNode(Parser);
                        }

                    }

                    EventType = Parser.next();
                }

            }
            catch(Exception e)
            {
                throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
            }
        }


        public boolean isNullSearchItemId()
        {
            return (m_SearchItemId == null);
        }

        public String getSearchItemId() throws XlException
        {
            if(m_SearchItemId == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemId");

            return m_SearchItemId;
        }

        public void setSearchItemId(String SearchItemId)
        {
            m_SearchItemId = SearchItemId;
        }

        public void resetSearchItemId()
        {
            m_SearchItemId = null;
        }


        public boolean isNullSearchItemName()
        {
            return (m_SearchItemName == null);
        }

        public String getSearchItemName() throws XlException
        {
            if(m_SearchItemName == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemName");

            return m_SearchItemName;
        }

        public void setSearchItemName(String SearchItemName)
        {
            m_SearchItemName = SearchItemName;
        }

        public void resetSearchItemName()
        {
            m_SearchItemName = null;
        }

    }

}
