/*
 * Turns the parser returned by a QueryMessages call into a list of Message objects. The
 * constructor unpacks at once, so a reply is complete when built. unpack walks the element's
 * children and collects one Message per child of a Messages element, and each Message in turn
 * unpacks its own fields. Fields are kept as the received text and converted only when a getter is
 * called. Any parse or conversion failure inside unpack is rewrapped as UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class MessageControl_QueryMessagesReply implements Serializable 
{
	public MessageControl_QueryMessagesReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	/**
	 * Never replaced, only cleared, so a list taken from getMessages sees later unpacks.
	 */
	private ArrayList<Message> m_Messages = new ArrayList<Message>();
	
	public void reset()
	{
		m_Messages.clear();
	}
	
	public void unpack(XmlPullParser aParser) throws XlException
	{
		try
		{
			// Clears earlier results, so unpacking into the same object replaces the messages
			// instead of appending.
			reset();
	        int aEventType = aParser.next();
	        // Stops at the first end tag at this level, which is the reply element's own close;
	        // nested end tags are consumed by the inner loops and helpers.
	        while ((aEventType != XmlPullParser.END_DOCUMENT) && (aEventType != XmlPullParser.END_TAG)) 
	        {
	        	if (aEventType != XmlPullParser.START_TAG) 
	            {
	        		aEventType = aParser.next();
	                continue;
	            }
	        	else
	        	{
	        		String aTag = aParser.getName();
					// Any other child element is handed to XlSerializationSupport.cleanupNode
					// instead of being read.
					if (aTag.equals("Messages"))
					{
				        aEventType = aParser.next();
				        while ((aEventType != XmlPullParser.END_DOCUMENT) && (aEventType != XmlPullParser.END_TAG)) 
				        {
				        	if (aEventType != XmlPullParser.START_TAG) 
				            {
				        		aEventType = aParser.next();
				                continue;
				            }
				        	else
				        	{
				        		// Every start tag directly inside Messages becomes a Message
				        		// whatever its name; Message.unpack reads through that element's
				        		// end tag.
				        		Message aInternalElement = new Message();
								aInternalElement.unpack(aParser);
								m_Messages.add(aInternalElement);
				        	}
							aEventType = aParser.next();
				        }
					}
					else
					{
						XlSerializationSupport.cleanupNode(aParser);
					}
	        	}
				// After the Messages branch, this steps past the Messages end tag that ended the
				// inner loop, so the outer loop does not stop there.
				aEventType = aParser.next();
	        }
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	public ArrayList<Message> getMessages()
	{
		return m_Messages;
	}

	/**
	 * An inner class, so building one outside unpack needs an enclosing reply, as in reply.new
	 * Message().
	 */
	public class Message implements Serializable 
	{
		/**
		 * Stored as text in the form yyyy/MM/dd HH:mm:ss:SSS, with milliseconds as a
		 * colon-separated three-digit field.
		 */
		private String m_MessageCreateTime = null;
		private String m_MessageId = null;
		private String m_MessageLevel = null;
		private String m_MessageName = null;
		private String m_MessageText = null;
		
		public void reset()
		{
			m_MessageCreateTime = null;
			m_MessageId = null;
			m_MessageLevel = null;
			m_MessageName = null;
			m_MessageText = null;
		}
		
		public void unpack(XmlPullParser aParser) throws XlException
		{
			try
			{
				// Clears all five fields first, so a field missing from the XML stays null rather
				// than keeping an earlier value.
				reset();
		        int aEventType = aParser.next();
		        // Ends at this Message's own end tag; each recognised child is read by
		        // unpackAttribute before the loop moves on.
		        while ((aEventType != XmlPullParser.END_DOCUMENT) && (aEventType != XmlPullParser.END_TAG)) 
		        {
		        	if (aEventType != XmlPullParser.START_TAG) 
		            {
		        		aEventType = aParser.next();
		                continue;
		            }
		        	else
		        	{
		        		String aTag = aParser.getName();
						if (aTag.equals("MessageCreateTime"))
						{
							m_MessageCreateTime = XlSerializationSupport.unpackAttribute(aParser);
						}
						else if (aTag.equals("MessageId"))
						{
							m_MessageId = XlSerializationSupport.unpackAttribute(aParser);
						}
						else if (aTag.equals("MessageLevel"))
						{
							m_MessageLevel = XlSerializationSupport.unpackAttribute(aParser);
						}
						else if (aTag.equals("MessageName"))
						{
							m_MessageName = XlSerializationSupport.unpackAttribute(aParser);
						}
						else if (aTag.equals("MessageText"))
						{
							m_MessageText = XlSerializationSupport.unpackAttribute(aParser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(aParser);
						}
		        	}
					aEventType = aParser.next();
		        }
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullMessageCreateTime()
		{
			return (m_MessageCreateTime == null);
		}

		/**
		 * Parses with a pattern that has no zone, so the JVM's default time zone applies, both
		 * here and in the setters.
		 */
		public Date getMessageCreateTime() throws XlException
		{
			if (m_MessageCreateTime == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "MessageCreateTime");
			}
			try
			{
				// A fresh formatter on each call means no SimpleDateFormat instance is shared
				// between threads.
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_MessageCreateTime);
			}
			catch (Exception e)
			{
				// A string that does not match the pattern raises InvalidDateTimeValue carrying
				// the raw text.
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_MessageCreateTime);
			}
		}
		
		public void setMessageCreateTime(Date aMessageCreateTime)
		{
			 SimpleDateFormat r = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			 m_MessageCreateTime = r.format(aMessageCreateTime);
		}

		/**
		 * Formats to whole seconds and then appends the given milliseconds, so 7 becomes ":007"
		 * and the Date's own milliseconds are dropped.
		 */
		public void setMessageCreateTime(Date aMessageCreateTime, int aMilliseconds)
		{
			 SimpleDateFormat r = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
			 m_MessageCreateTime = r.format(aMessageCreateTime) + String.format(":%03d", aMilliseconds);
		}

		public void resetMessageCreateTime()
		{
			m_MessageCreateTime = null;
		}

		public boolean isNullMessageId()
		{
			return (m_MessageId == null);
		}

		public String getMessageId() throws XlException
		{
			if (m_MessageId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "MessageId");
			}
			return m_MessageId;
		}

		public void setMessageId(String aMessageId)
		{
			m_MessageId = aMessageId;
		}

		public void resetMessageId()
		{
			m_MessageId = null;
		}

		public boolean isNullMessageLevel()
		{
			return (m_MessageLevel == null);
		}

		public MessageLevel getMessageLevel() throws XlException
		{
			if (m_MessageLevel == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "MessageLevel");
			}
			// Maps the stored number back through MessageLevel.fromString: "2" gives CRITICAL, but
			// unknown text such as "3" returns null instead of throwing.
			return MessageLevel.fromString(m_MessageLevel);
		}

		public void setMessageLevel(MessageLevel aMessageLevel)
		{
			// Stores the level as the decimal text of its value, for example WARNING as "1".
			m_MessageLevel = aMessageLevel.getValue().toString();
		}

		public void resetMessageLevel()
		{
			m_MessageLevel = null;
		}

		public boolean isNullMessageName()
		{
			return (m_MessageName == null);
		}

		public String getMessageName() throws XlException
		{
			if (m_MessageName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "MessageName");
			}
			return m_MessageName;
		}

		public void setMessageName(String aMessageName)
		{
			m_MessageName = aMessageName;
		}

		public void resetMessageName()
		{
			m_MessageName = null;
		}

		public boolean isNullMessageText()
		{
			return (m_MessageText == null);
		}

		public String getMessageText() throws XlException
		{
			if (m_MessageText == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "MessageText");
			}
			return m_MessageText;
		}

		public void setMessageText(String aMessageText)
		{
			m_MessageText = aMessageText;
		}

		public void resetMessageText()
		{
			m_MessageText = null;
		}

	}

}
