/*
 * Reads the answer of the QuerySearchWordsByRule call from an XML pull parser into a list of
 * search words. The constructor unpacks at once. unpack() clears the list and walks the reply's
 * child elements: each start tag inside ItemSearchWords becomes an ItemSearchWord record through
 * that record's unpack, and any other child goes to cleanupNode. The list is handed out as is and
 * is empty when the reply holds no words.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_QuerySearchWordsByRuleReply implements Serializable
{

    /**
     * Created once and only cleared, so a reference from getItemSearchWords() stays attached and
     * is emptied by a later unpack().
     */
    private ArrayList<ItemSearchWord> m_ItemSearchWords = new ArrayList<ItemSearchWord>();

    public FolderDocumentObjectControl_QuerySearchWordsByRuleReply(XmlPullParser Parser) throws XlException
    {
        unpack(Parser);
    }


    public void reset()
    {
        m_ItemSearchWords.clear();
    }

    public void unpack(XmlPullParser Parser) throws XlException
    {
        try
        {
            reset();

            // Stops at the first END_TAG it meets, so every child has to be read through to its
            // own end tag by its handler.
            int EventType = Parser.next();

            while(EventType != XmlPullParser.END_DOCUMENT && EventType != XmlPullParser.END_TAG )
            {
                if(EventType == XmlPullParser.START_TAG)
                {
                    String TagName = Parser.getName();

                    if(TagName.equals("ItemSearchWords"))
                    {
                        // Every start tag here counts as one record regardless of its name; three
                        // records, for example, give three entries in document order.
                        EventType = Parser.next();

                        while(EventType != XmlPullParser.END_DOCUMENT && EventType != XmlPullParser.END_TAG )
                        {
                            if(EventType == XmlPullParser.START_TAG)
                            {
                                ItemSearchWord BufferItem = new ItemSearchWord();
                                BufferItem.unpack(Parser);
                                m_ItemSearchWords.add(BufferItem);
                            }

                            EventType = Parser.next();
                        }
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
            // Errors from a record's unpack are wrapped again as UnpackingFailed, keeping the
            // cause.
            throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }
    }


    public ArrayList<ItemSearchWord> getItemSearchWords()
    {
        return m_ItemSearchWords;
    }



    /**
     * Inner, non-static class, so each word keeps a reference to its reply, and serializing a word
     * also serializes that reply.
     */
    public class ItemSearchWord implements Serializable
    {
        private String m_ItemSearchWord = null;


        public void reset()
        {
            m_ItemSearchWord = null;
        }

        /**
         * Starts on the record's start tag and ends on its end tag; only a child named
         * ItemSearchWord is stored, and when several appear the last one overwrites the others.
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

                        if(TagName.equals("ItemSearchWord"))
                        {
                            m_ItemSearchWord = XlSerializationSupport.unpackAttribute(Parser);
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


        public boolean isNullItemSearchWord()
        {
            return (m_ItemSearchWord == null);
        }

        public String getItemSearchWord() throws XlException
        {
            if(m_ItemSearchWord == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchWord");

            return m_ItemSearchWord;
        }

        public void setItemSearchWord(String ItemSearchWord)
        {
            m_ItemSearchWord = ItemSearchWord;
        }

        public void resetItemSearchWord()
        {
            m_ItemSearchWord = null;
        }

    }

}
