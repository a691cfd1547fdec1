/*
 * Holds the result of a web page parse: author, content, excerpt, image URL, publish time and
 * title, all kept as strings. The constructor fills the object by reading child elements from an
 * XML pull parser. Each field stays null when its element is absent. Getters throw rather than
 * return null, so callers check isNull first, and the publish time is converted between text and
 * Date in a fixed pattern.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class WebParserControl_ParseReply implements Serializable
{
    private String m_PageAuthor = null;
    private String m_PageContent = null;
    private String m_PageExcerpt = null;
    private String m_PageImageUrl = null;
    private String m_PagePublishTime = null;
    private String m_PageTitle = null;


    public WebParserControl_ParseReply(XmlPullParser xpp) throws XlException
    {
        unpack(xpp);
    }
    
    
    public void reset()
    {
        m_PageAuthor = null;
        m_PageContent = null;
        m_PageExcerpt = null;
        m_PageImageUrl = null;
        m_PagePublishTime = null;
        m_PageTitle = null;
    }

    
    /**
     * Clears all fields first, so a value from an earlier unpack cannot survive when its element
     * is missing this time. The loop then handles the start tags it sees and stops at the first
     * END_TAG or END_DOCUMENT the loop itself reads. Element names are matched exactly and by
     * case. Unknown elements go to cleanupNode, and any exception, parser errors included, is
     * wrapped as UnpackingFailed.
     */
    public void unpack(XmlPullParser xpp) throws XlException
    {
        String name;
        
		try
		{
        	reset();
	        
        	int eventType = xpp.next();
	
            // An END_TAG read here, rather than one inside a handled child, ends parsing of this
            // reply.
            while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                	name = xpp.getName();
                	
                	if (name.equals("PageAuthor"))
                	{
                		m_PageAuthor = XlSerializationSupport.unpackAttribute(xpp);
                	}
                	else if (name.equals("PageContent"))
                	{
                		m_PageContent = XlSerializationSupport.unpackAttribute(xpp);
                	}
                	else if (name.equals("PageExcerpt"))
                	{
                		m_PageExcerpt = XlSerializationSupport.unpackAttribute(xpp);
                	}
                	else if (name.equals("PageImageUrl"))
                	{
                		m_PageImageUrl = XlSerializationSupport.unpackAttribute(xpp);
                	}
                	else if (name.equals("PagePublishTime"))
                	{
                		m_PagePublishTime = XlSerializationSupport.unpackAttribute(xpp);
                	}
                	else if (name.equals("PageTitle"))
                	{
                		m_PageTitle = XlSerializationSupport.unpackAttribute(xpp);
                	}
                    else
                    {
                        // Unrecognized elements are skipped, so new elements in the reply do not
                        // break parsing.
                        XlSerializationSupport.cleanupNode(xpp);
                    }
                }

                eventType = xpp.next();
            }
	    }
        catch (Exception e)
        {
            throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }
    }
    

    public boolean isNullPageAuthor()
    {
        return (m_PageAuthor == null);
    }

    
	/**
	 * Throws ElementIsNull, naming the element, when the value was absent or reset. The other
	 * getters follow the same pattern.
	 */
	public String getPageAuthor() throws XlException
	{
		if (m_PageAuthor == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PageAuthor");
		}
		
		return m_PageAuthor;
	}


	/**
	 * Passing null here has the same effect as resetPageAuthor: the getter will then throw.
	 */
	public void setPageAuthor(String pageAuthor)
	{
		m_PageAuthor = pageAuthor;
	}


	public void resetPageAuthor()
	{
		m_PageAuthor = null;
	}

    
    public boolean isNullPageContent()
    {
        return (m_PageContent == null);
    }

    
	public String getPageContent() throws XlException
	{
		if (m_PageContent == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PageContent");
		}
		
		return m_PageContent;
	}


	public void setPageContent(String pageContent)
	{
		m_PageContent = pageContent;
	}


	public void resetPageContent()
	{
		m_PageContent = null;
	}

    
    public boolean isNullPageExcerpt()
    {
        return (m_PageExcerpt == null);
    }

    
	public String getPageExcerpt() throws XlException
	{
		if (m_PageExcerpt == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PageExcerpt");
		}
		
		return m_PageExcerpt;
	}


	public void setPageExcerpt(String pageExcerpt)
	{
		m_PageExcerpt = pageExcerpt;
	}


	public void resetPageExcerpt()
	{
		m_PageExcerpt = null;
	}

    
    public boolean isNullPageImageUrl()
    {
        return (m_PageImageUrl == null);
    }

    
	public String getPageImageUrl() throws XlException
	{
		if (m_PageImageUrl == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PageImageUrl");
		}
		
		return m_PageImageUrl;
	}


	public void setPageImageUrl(String pageImageUrl)
	{
		m_PageImageUrl = pageImageUrl;
	}


	public void resetPageImageUrl()
	{
		m_PageImageUrl = null;
	}

    
    public boolean isNullPagePublishTime()
    {
        return (m_PagePublishTime == null);
    }

    
	/**
	 * Parses the stored text with the pattern year/month/day, a space, then
	 * hours:minutes:seconds:milliseconds, in the JVM's default time zone. A fresh formatter is
	 * made per call, so no formatter state is shared between threads. Text that does not parse
	 * raises InvalidDateTimeValue carrying the raw string.
	 */
	public Date getPagePublishTime() throws XlException
	{
		if (m_PagePublishTime == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PagePublishTime");
		}
		
		try
		{
			return (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).parse(m_PagePublishTime);
		}
		catch (Exception e2)
		{
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_PagePublishTime);
		}
	}


	/**
	 * Writes the same pattern that the getter reads, so the text round-trips. The milliseconds
	 * come from the Date itself.
	 */
	public void setPagePublishTime(Date pagePublishTime)
	{
		m_PagePublishTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(pagePublishTime);
	}


	/**
	 * Formats the Date to whole seconds and ignores its own milliseconds, then appends the given
	 * value padded to three digits: 7 becomes ":007". Values above 999 produce more than three
	 * digits.
	 */
	public void setPagePublishTime(Date pagePublishTime, int milliSeconds)
	{
		m_PagePublishTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(pagePublishTime) + String.format(":%03d", milliSeconds);
	}


	public void resetPagePublishTime()
	{
		m_PagePublishTime = null;
	}

    
    public boolean isNullPageTitle()
    {
        return (m_PageTitle == null);
    }

    
	public String getPageTitle() throws XlException
	{
		if (m_PageTitle == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "PageTitle");
		}
		
		return m_PageTitle;
	}


	public void setPageTitle(String pageTitle)
	{
		m_PageTitle = pageTitle;
	}


	public void resetPageTitle()
	{
		m_PageTitle = null;
	}

	
}
