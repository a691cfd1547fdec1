/*
 * Turns an XML reply into a tree of objects: the reply holds one Survey, the Survey holds a list
 * of SurveyTopic objects, each topic holds SurveyQuestion objects, and each question holds
 * SurveyQuestionAnswer objects. Parsing walks down the tree and every level shares one
 * XmlPullParser: each unpack clears its own state, reads child elements until the END_TAG that
 * closes its own element, and hands the parser to child objects or to XlSerializationSupport for
 * leaf values and unknown elements. Every scalar is kept as a String that may be null; typed
 * getters convert it on read and throw an XlException when it is absent, so callers can test the
 * isNull methods first. Any failure while parsing reaches the caller as an XlException marked
 * UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;

import org.xmlpull.v1.XmlPullParser;

/**
 * Top of the tree. The constructor parses at once, so the parser must already sit on the start tag
 * of the reply element: unpack first steps to the next event and stops at the first END_TAG it
 * does not hand off. The inner classes are non-static, so every Survey, topic, question and answer
 * keeps a reference to the reply that created it, and serializing any of them also serializes that
 * reply.
 */
public class SurveyControl_GetReply implements Serializable
{
	// Member variables
	private Survey m_Survey;
	/**
	 * Null means no SurveyId element was parsed or it was cleared; getSurveyId throws in that
	 * state.
	 */
	private String m_SurveyId;
	
	// Constructors
	public SurveyControl_GetReply(XmlPullParser _iParser) throws XlException
	{
		// Initialize member variables
		m_Survey = new Survey();
		m_SurveyId = null;
		
		// The Survey is created before parsing so that unpack can fill it in place. It is never
		// replaced afterwards, so a reference taken from getSurvey stays valid but shows new
		// content after a later unpack.
		unpack(_iParser);
	}
	
	// Public methods
	public void reset()
	{
		// Clears the existing Survey in place, emptying its topic list, instead of allocating a
		// new one.
		m_Survey.reset();
		m_SurveyId = null;
	}
	
	/**
	 * Can be called again to reuse this object for another reply, because it starts with reset and
	 * keeps nothing from the previous parse. It returns once the parser reaches the end tag of the
	 * reply element or the end of the document.
	 */
	public void unpack(XmlPullParser _iParser) throws XlException
	{
		try
		{
			// Reset object
			reset();
				
			// Continue unpacking in a loop
			int eventType = _iParser.next();
			// Only START_TAG events are acted on, so text and whitespace between elements are
			// skipped. As an example, with each handler leaving the parser on its own element's
			// end tag, input <R><SurveyId>7</SurveyId><Survey>…</Survey></R> entered at <R>
			// handles SurveyId, then Survey, then reads </R> and leaves the loop.
			while(eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
			{			
				// Handle a starttag
				if(eventType == XmlPullParser.START_TAG)
				{
					String elementName = _iParser.getName();
					// Names are matched case-sensitively with equals, so "surveyid" falls through
					// to cleanupNode. If an element repeats, the later one wins: a second SurveyId
					// overwrites the first, and a second Survey resets and refills m_Survey.
					if(elementName.equals("Survey"))
					{
						// The nested unpack consumes the Survey element up to its own end tag.
						// That lets the next() below move past that tag instead of treating it as
						// the end of the reply.
						m_Survey.unpack(_iParser);
					}
					else if(elementName.equals("SurveyId"))
					{
						m_SurveyId = XlSerializationSupport.unpackAttribute(_iParser);
					}
					else
					{
						// Unrecognized elements are skipped here. The loop relies on this call
						// leaving the parser on that element's end tag; if it stopped earlier, an
						// inner end tag would be read below and would end the reply early.
						XlSerializationSupport.cleanupNode(_iParser);
					}
				}
				
				// More parsing
				eventType = _iParser.next();
			}
		}
		catch (Exception ex)
		{
			// Catches every Exception, including parser and I/O errors and XlExceptions thrown by
			// nested unpack calls, and wraps it in a new XlException. Fields filled before the
			// failure stay set, so after an exception the object holds a partial reply.
			throw new XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	// Getter for Survey
	public Survey getSurvey()
	{
		// Returns the live Survey, not a copy; changes made through it change this reply.
		return m_Survey;
	}
	
	// Getter/setter for SurveyId
	public boolean isNullSurveyId()
	{
		// Lets a caller check for an absent SurveyId without catching the exception that
		// getSurveyId throws.
		return m_SurveyId == null;
	}
	
	/**
	 * Throws ElementIsNull with the element name when no value is present, rather than returning
	 * null.
	 */
	public String getSurveyId() throws XlException
	{
		if(m_SurveyId == null)
		{
			throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyId");
		}
		else
		{
			return m_SurveyId;
		}
	}
	
	public void setSurveyId(String arg)
	{
		// Null is accepted and has the same effect as resetSurveyId.
		m_SurveyId = arg;
	}
	
	public void resetSurveyId()
	{
		m_SurveyId = null;
	}
	
    // Inner classes
	public class Survey implements Serializable
	{
		// Member variables
		private String m_SurveyTypeCode;
		/**
		 * Like every scalar in the tree, this keeps the text exactly as parsed, and null means
		 * absent.
		 */
		private String m_SurveyTypeName;
		/**
		 * Stored as text but exposed as a Long; the conversion happens in the getter on each call.
		 */
		private String m_SurveyTypeQueueExpirationDuration;
		private String m_SurveyTypeVersionNumber;
		/**
		 * Never null: it is created once in the constructor and afterwards only cleared or
		 * appended to, never replaced.
		 */
		private ArrayList<SurveyTopic> m_Topics;
				
		// Public methods
		public void reset()
		{
			// Clears fields in place. The owning reply calls this through its own reset and at the
			// start of every unpack.
			m_SurveyTypeCode = null;
			m_SurveyTypeName = null;
			m_SurveyTypeQueueExpirationDuration = null;
			m_SurveyTypeVersionNumber = null;
			// clear keeps the same list instance, so a list obtained earlier from getTopics is
			// emptied as well.
			m_Topics.clear();
		}
		
		/**
		 * The reply calls this when the parser is on the Survey start tag; it returns after
		 * consuming the matching end tag.
		 */
		public void unpack(XmlPullParser _iParser) throws XlException
		{
			try
			{
				// Reset object
				reset();
					
				// Continue unpacking in a loop
				int eventType = _iParser.next();
				while(eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{			
					// Handle a starttag
					if(eventType == XmlPullParser.START_TAG)
					{
						String elementName = _iParser.getName();
						// Leaf elements are read by unpackAttribute. As in the reply, a repeated
						// element overwrites the earlier value.
						if(elementName.equals("SurveyTypeCode"))
						{
							m_SurveyTypeCode = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyTypeName"))
						{
							m_SurveyTypeName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyTypeQueueExpirationDuration"))
						{
							m_SurveyTypeQueueExpirationDuration = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyTypeVersionNumber"))
						{
							m_SurveyTypeVersionNumber = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("Topics"))
						{
							// Topics has no class of its own, so its children are read inline. The
							// inner loop runs until the end tag of Topics, and every child start
							// tag becomes a SurveyTopic whatever its name. For example,
							// <Topics><T>…</T><T>…</T></Topics> adds two topics. An empty
							// <Topics/> reports END_TAG straight away, so it adds none.
							int eventType2 = _iParser.next();						
							while(eventType2 != XmlPullParser.END_DOCUMENT && eventType2 != XmlPullParser.END_TAG)
							{
								// Handle a starttag
								if(eventType2 == XmlPullParser.START_TAG)
								{
									// Being an inner class, SurveyTopic binds implicitly to the
									// same enclosing reply as this Survey.
									SurveyTopic newSurveyTopic = new SurveyTopic();
									newSurveyTopic.unpack(_iParser);
									// A topic is added only after its unpack returns normally; if
									// it throws, the exception skips the add. A second Topics
									// element appends to the list, because the list is cleared
									// only by reset at the start of unpack.
									m_Topics.add(newSurveyTopic);
								}
								
								// More parsing
								eventType2 = _iParser.next();
							}
						}
						else
						{
							// Skips unknown elements under Survey, with the same reliance on the
							// parser ending on that element's end tag.
							XlSerializationSupport.cleanupNode(_iParser);
						}
					}
					
					// More parsing
					eventType = _iParser.next();
				}
			}
			catch (Exception ex)
			{
				// Nested failures are wrapped again here, so each level adds one XlException
				// around the cause.
				throw new XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}
				
		// Getter/setter for SurveyTypeCode
		public boolean isNullSurveyTypeCode()
		{
			return m_SurveyTypeCode == null;
		}
		
		/**
		 * Throws ElementIsNull when the code is absent; check isNullSurveyTypeCode first to avoid
		 * the exception.
		 */
		public String getSurveyTypeCode() throws XlException
		{
			if(m_SurveyTypeCode == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTypeCode");
			}
			else
			{
				return m_SurveyTypeCode;
			}
		}
		
		public void setSurveyTypeCode(String arg)
		{
			// Null is stored as given, which leaves the field absent as after a reset.
			m_SurveyTypeCode = arg;
		}
		
		public void resetSurveyTypeCode()
		{
			m_SurveyTypeCode = null;
		}
		
		// Getter/setter for SurveyTypeName
		public boolean isNullSurveyTypeName()
		{
			return m_SurveyTypeName == null;
		}
		
		/**
		 * Returns the stored text unchanged, or throws ElementIsNull naming SurveyTypeName when it
		 * is absent.
		 */
		public String getSurveyTypeName() throws XlException
		{
			if(m_SurveyTypeName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTypeName");
			}
			else
			{
				return m_SurveyTypeName;
			}
		}
		
		public void setSurveyTypeName(String arg)
		{
			m_SurveyTypeName = arg;
		}
		
		public void resetSurveyTypeName()
		{
			m_SurveyTypeName = null;
		}
		
		// Getter/setter for SurveyTypeQueueExpirationDuration
		public boolean isNullSurveyTypeQueueExpirationDuration()
		{
			return m_SurveyTypeQueueExpirationDuration == null;
		}
		
		/**
		 * Parses the stored text on each call, so parse problems show up here and not during
		 * unpack.
		 */
		public Long getSurveyTypeQueueExpirationDuration() throws XlException
		{
			if(m_SurveyTypeQueueExpirationDuration == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTypeQueueExpirationDuration");
			}
			else
			{
				// new Long parses decimal text: "3600" gives 3600L. Text such as "1h" throws
				// NumberFormatException, which is not an XlException, so a caller that catches
				// only XlException will not catch it.
				return new Long(m_SurveyTypeQueueExpirationDuration);
			}
		}
		
		public void setSurveyTypeQueueExpirationDuration(Long arg)
		{
			// Stores the decimal form, so 3600L becomes "3600" and the getter reads it back as
			// 3600. A null argument throws NullPointerException; use the reset method to clear the
			// value.
			m_SurveyTypeQueueExpirationDuration = arg.toString();
		}
		
		public void resetSurveyTypeQueueExpirationDuration()
		{
			m_SurveyTypeQueueExpirationDuration = null;
		}
		
		// Getter/setter for SurveyTypeVersionNumber
		public boolean isNullSurveyTypeVersionNumber()
		{
			return m_SurveyTypeVersionNumber == null;
		}
		
		public Long getSurveyTypeVersionNumber() throws XlException
		{
			if(m_SurveyTypeVersionNumber == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTypeVersionNumber");
			}
			else
			{
				// Parsed the same way as the expiration duration: "2" gives 2L, and text that is
				// not a number throws NumberFormatException.
				return new Long(m_SurveyTypeVersionNumber);
			}
		}
		
		public void setSurveyTypeVersionNumber(Long arg)
		{
			// Null is not accepted here, because toString is called on the argument.
			m_SurveyTypeVersionNumber = arg.toString();
		}
		
		public void resetSurveyTypeVersionNumber()
		{
			m_SurveyTypeVersionNumber = null;
		}
		
		// Getter for Topics
		public ArrayList<SurveyTopic> getTopics()
		{
			// Returns the live list; adding to or removing from it changes the Survey directly.
			return m_Topics;
		}
		
		// Constructor
		public Survey()
		{
			// Initialize member variables
			m_SurveyTypeCode = null;
			m_SurveyTypeName = null;
			m_SurveyTypeQueueExpirationDuration = null;
			m_SurveyTypeVersionNumber = null;
			// Created here so that reset and unpack can clear and fill it without checking for
			// null.
			m_Topics = new ArrayList<SurveyTopic>();
		}
	}
	
	/**
	 * One entry of Survey's topic list, built by Survey.unpack for each child of the Topics
	 * element. It owns its own question list plus three text fields, and is cleared and refilled
	 * by its unpack in the same way as the other levels.
	 */
	public class SurveyTopic implements Serializable
	{
		// Member variables
		private ArrayList<SurveyQuestion> m_Questions;
		/**
		 * Text fields use the same convention as the rest of the tree: null means the element was
		 * absent.
		 */
		private String m_SurveyTopicTypeCode;
		private String m_SurveyTopicTypeName;
		private String m_SurveyTopicTypeText;
		
		// Public methods
		public void reset()
		{
			// Keeps the question list instance and only empties it, so references returned by
			// getQuestions see the change.
			m_Questions.clear();
			m_SurveyTopicTypeCode = null;
			m_SurveyTopicTypeName = null;
			m_SurveyTopicTypeText = null;
		}
		
		/**
		 * Entered with the parser on this topic's start tag; returns after reading the matching
		 * end tag, which lets Survey's inner loop continue with the next topic.
		 */
		public void unpack(XmlPullParser _iParser) throws XlException
		{
			try
			{
				// Reset object
				reset();
					
				// Continue unpacking in a loop
				int eventType = _iParser.next();
				while(eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{			
					// Handle a starttag
					if(eventType == XmlPullParser.START_TAG)
					{
						String elementName = _iParser.getName();
						// Questions is handled inline like Topics: each child start tag of
						// Questions becomes a SurveyQuestion, whatever its name.
						if(elementName.equals("Questions"))
						{
							// Stops at the end tag of Questions; an empty <Questions/> gives
							// END_TAG straight away and adds nothing.
							int eventType2 = _iParser.next();						
							while(eventType2 != XmlPullParser.END_DOCUMENT && eventType2 != XmlPullParser.END_TAG)
							{
								// Handle a starttag
								if(eventType2 == XmlPullParser.START_TAG)
								{
									SurveyQuestion newSurveyQuestion = new SurveyQuestion();
									newSurveyQuestion.unpack(_iParser);
									// Appended in document order, and only after the question's
									// unpack returns without throwing.
									m_Questions.add(newSurveyQuestion);
								}
								
								// More parsing
								eventType2 = _iParser.next();
							}
						}
						else if(elementName.equals("SurveyTopicTypeCode"))
						{
							m_SurveyTopicTypeCode = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyTopicTypeName"))
						{
							m_SurveyTopicTypeName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyTopicTypeText"))
						{
							m_SurveyTopicTypeText = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else
						{
							// Unknown elements inside a topic are skipped, provided the parser
							// ends on their end tag.
							XlSerializationSupport.cleanupNode(_iParser);
						}
					}
					
					// More parsing
					eventType = _iParser.next();
				}
			}
			catch (Exception ex)
			{
				// Wraps failures from this topic or its questions before they reach Survey.unpack,
				// which wraps them once more.
				throw new XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		// Getter for Questions
		public ArrayList<SurveyQuestion> getQuestions()
		{
			// Returns the live list, not a copy.
			return m_Questions;
		}
		
		// Getter/setter for SurveyTopicTypeCode
		public boolean isNullSurveyTopicTypeCode()
		{
			return m_SurveyTopicTypeCode == null;
		}
		
		/**
		 * Throws ElementIsNull when the topic code is absent; isNullSurveyTopicTypeCode avoids the
		 * exception.
		 */
		public String getSurveyTopicTypeCode() throws XlException
		{
			if(m_SurveyTopicTypeCode == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTopicTypeCode");
			}
			else
			{
				return m_SurveyTopicTypeCode;
			}
		}
		
		public void setSurveyTopicTypeCode(String arg)
		{
			// Null is allowed and marks the code as absent.
			m_SurveyTopicTypeCode = arg;
		}
		
		public void resetSurveyTopicTypeCode()
		{
			m_SurveyTopicTypeCode = null;
		}
		
		// Getter/setter for SurveyTopicTypeName
		public boolean isNullSurveyTopicTypeName()
		{
			return m_SurveyTopicTypeName == null;
		}
		
		/**
		 * Returns the stored name, or throws ElementIsNull naming SurveyTopicTypeName when it is
		 * absent.
		 */
		public String getSurveyTopicTypeName() throws XlException
		{
			if(m_SurveyTopicTypeName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTopicTypeName");
			}
			else
			{
				return m_SurveyTopicTypeName;
			}
		}
		
		public void setSurveyTopicTypeName(String arg)
		{
			m_SurveyTopicTypeName = arg;
		}
		
		public void resetSurveyTopicTypeName()
		{
			m_SurveyTopicTypeName = null;
		}
		
		// Getter/setter for SurveyTopicTypeText
		public boolean isNullSurveyTopicTypeText()
		{
			return m_SurveyTopicTypeText == null;
		}
		
		/**
		 * Returns the stored text, or throws ElementIsNull when it is absent.
		 */
		public String getSurveyTopicTypeText() throws XlException
		{
			if(m_SurveyTopicTypeText == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyTopicTypeText");
			}
			else
			{
				return m_SurveyTopicTypeText;
			}
		}
		
		public void setSurveyTopicTypeText(String arg)
		{
			m_SurveyTopicTypeText = arg;
		}
		
		public void resetSurveyTopicTypeText()
		{
			m_SurveyTopicTypeText = null;
		}
		
		// Constructor
		public SurveyTopic()
		{
			// Initialize member variables
			m_Questions = new ArrayList<SurveyQuestion>();
			m_SurveyTopicTypeCode = null;
			m_SurveyTopicTypeName = null;
			m_SurveyTopicTypeText = null;
		}
	}
	
	/**
	 * A single question inside a topic. It holds a list of answers and fourteen text fields. Five
	 * of them are exposed through conversions: two as Long and three through the fromString
	 * methods of their types. The rest are returned as parsed.
	 */
	public class SurveyQuestion implements Serializable
	{
		// Member variables
		private ArrayList<SurveyQuestionAnswer> m_Answers;
		/**
		 * Plain text, null when the element was absent.
		 */
		private String m_SurveyAnswerText;
		private String m_SurveyAnswerValue;
		private String m_SurveyQuestionTypeBaseType;
		private String m_SurveyQuestionTypeCode;
		private String m_SurveyQuestionTypeDependencyCode;
		private String m_SurveyQuestionTypeName;
		private String m_SurveyQuestionTypeRangeMaximumName;
		/**
		 * The range maximum and minimum values are stored as text and parsed to Long by their
		 * getters. No code here relates the minimum to the maximum; each is parsed separately.
		 */
		private String m_SurveyQuestionTypeRangeMaximumValue;
		private String m_SurveyQuestionTypeRangeMinimumName;
		private String m_SurveyQuestionTypeRangeMinimumValue;
		private String m_SurveyQuestionTypeRangeName;
		/**
		 * Stored as raw text and converted to SurveyQuestionTypeRequirementType only when read.
		 */
		private String m_SurveyQuestionTypeRequirementType;
		private String m_SurveyQuestionTypeText;
		private String m_SurveyQuestionTypeValueType;
		
		// Public methods
		public void reset()
		{
			// Empties the answer list in place; the scalar fields below become absent.
			m_Answers.clear();
			m_SurveyAnswerText = null;
			m_SurveyAnswerValue = null;
			m_SurveyQuestionTypeBaseType = null;
			m_SurveyQuestionTypeCode = null;
			m_SurveyQuestionTypeDependencyCode = null;
			m_SurveyQuestionTypeName = null;
			m_SurveyQuestionTypeRangeMaximumName = null;
			m_SurveyQuestionTypeRangeMaximumValue = null;
			m_SurveyQuestionTypeRangeMinimumName = null;
			m_SurveyQuestionTypeRangeMinimumValue = null;
			m_SurveyQuestionTypeRangeName = null;
			m_SurveyQuestionTypeRequirementType = null;
			m_SurveyQuestionTypeText = null;
			m_SurveyQuestionTypeValueType = null;
		}
		
		/**
		 * Entered with the parser on this question's start tag, and returns after its end tag so
		 * the topic's Questions loop can continue.
		 */
		public void unpack(XmlPullParser _iParser) throws XlException
		{
			try
			{
				// Reset object
				reset();
					
				// Continue unpacking in a loop
				int eventType = _iParser.next();
				while(eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{			
					// Handle a starttag
					if(eventType == XmlPullParser.START_TAG)
					{
						String elementName = _iParser.getName();
						// Answers is handled like Topics and Questions: each child start tag
						// becomes a SurveyQuestionAnswer, and an empty <Answers/> adds nothing.
						if(elementName.equals("Answers"))
						{
							int eventType2 = _iParser.next();						
							while(eventType2 != XmlPullParser.END_DOCUMENT && eventType2 != XmlPullParser.END_TAG)
							{
								// Handle a starttag
								if(eventType2 == XmlPullParser.START_TAG)
								{
									// Each answer binds implicitly to the same enclosing reply as
									// this question.
									SurveyQuestionAnswer newSurveyQuestionAnswer = new SurveyQuestionAnswer();
									newSurveyQuestionAnswer.unpack(_iParser);
									// Added only after a successful unpack. A repeated Answers
									// element appends, because the list is cleared only at the
									// start of this unpack.
									m_Answers.add(newSurveyQuestionAnswer);
								}
								
								// More parsing
								eventType2 = _iParser.next();
							}
						}
						else if(elementName.equals("SurveyAnswerText"))
						{
							m_SurveyAnswerText = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyAnswerValue"))
						{
							m_SurveyAnswerValue = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeBaseType"))
						{
							// The raw text is kept without checking it, so an unexpected value
							// does not stop parsing; only the getter converts it.
							m_SurveyQuestionTypeBaseType = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeCode"))
						{
							m_SurveyQuestionTypeCode = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeDependencyCode"))
						{
							m_SurveyQuestionTypeDependencyCode = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeName"))
						{
							m_SurveyQuestionTypeName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRangeMaximumName"))
						{
							m_SurveyQuestionTypeRangeMaximumName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRangeMaximumValue"))
						{
							m_SurveyQuestionTypeRangeMaximumValue = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRangeMinimumName"))
						{
							m_SurveyQuestionTypeRangeMinimumName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRangeMinimumValue"))
						{
							m_SurveyQuestionTypeRangeMinimumValue = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRangeName"))
						{
							m_SurveyQuestionTypeRangeName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeRequirementType"))
						{
							m_SurveyQuestionTypeRequirementType = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeText"))
						{
							m_SurveyQuestionTypeText = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionTypeValueType"))
						{
							m_SurveyQuestionTypeValueType = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else
						{
							// Skips elements this question does not know, provided the parser ends
							// on their end tag.
							XlSerializationSupport.cleanupNode(_iParser);
						}
					}
					
					// More parsing
					eventType = _iParser.next();
				}
			}
			catch (Exception ex)
			{
				// A failure inside an answer is wrapped by the answer, then again here, by the
				// topic, by the Survey and by the reply: five XlException layers around the
				// original cause.
				throw new XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		// Getter for Answers
		public ArrayList<SurveyQuestionAnswer> getAnswers()
		{
			// Returns the live answer list.
			return m_Answers;
		}
		
		// Getter/setter for SurveyAnswerText
		public boolean isNullSurveyAnswerText()
		{
			return m_SurveyAnswerText == null;
		}
		
		/**
		 * Throws ElementIsNull when absent, like every getter in the tree.
		 */
		public String getSurveyAnswerText() throws XlException
		{
			if(m_SurveyAnswerText == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyAnswerText");
			}
			else
			{
				return m_SurveyAnswerText;
			}
		}
		
		public void setSurveyAnswerText(String arg)
		{
			m_SurveyAnswerText = arg;
		}
		
		public void resetSurveyAnswerText()
		{
			m_SurveyAnswerText = null;
		}
		
		// Getter/setter for SurveyAnswerValue
		public boolean isNullSurveyAnswerValue()
		{
			return m_SurveyAnswerValue == null;
		}
		
		public String getSurveyAnswerValue() throws XlException
		{
			if(m_SurveyAnswerValue == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyAnswerValue");
			}
			else
			{
				return m_SurveyAnswerValue;
			}
		}
		
		public void setSurveyAnswerValue(String arg)
		{
			m_SurveyAnswerValue = arg;
		}
		
		public void resetSurveyAnswerValue()
		{
			m_SurveyAnswerValue = null;
		}
		
		// Getter/setter for SurveyQuestionTypeBaseType
		public boolean isNullSurveyQuestionTypeBaseType()
		{
			return m_SurveyQuestionTypeBaseType == null;
		}
		
		/**
		 * Converts the stored text through SurveyQuestionTypeBaseType.fromString. Whatever
		 * fromString does with an unexpected value happens when this getter is called, not during
		 * unpack.
		 */
		public SurveyQuestionTypeBaseType getSurveyQuestionTypeBaseType() throws XlException
		{
			if(m_SurveyQuestionTypeBaseType == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeBaseType");
			}
			else
			{
				return SurveyQuestionTypeBaseType.fromString(m_SurveyQuestionTypeBaseType);
			}
		}
		
		public void setSurveyQuestionTypeBaseType(SurveyQuestionTypeBaseType arg)
		{
			// Stores the text of the value's getValue, so reading back goes through fromString on
			// that text. A null argument throws NullPointerException.
			m_SurveyQuestionTypeBaseType = arg.getValue().toString();
		}
		
		public void resetSurveyQuestionTypeBaseType()
		{
			m_SurveyQuestionTypeBaseType = null;
		}
		
		// Getter/setter for SurveyQuestionTypeCode
		public boolean isNullSurveyQuestionTypeCode()
		{
			return m_SurveyQuestionTypeCode == null;
		}
		
		public String getSurveyQuestionTypeCode() throws XlException
		{
			if(m_SurveyQuestionTypeCode == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeCode");
			}
			else
			{
				return m_SurveyQuestionTypeCode;
			}
		}
		
		public void setSurveyQuestionTypeCode(String arg)
		{
			m_SurveyQuestionTypeCode = arg;
		}
		
		public void resetSurveyQuestionTypeCode()
		{
			m_SurveyQuestionTypeCode = null;
		}
		
		// Getter/setter for SurveyQuestionTypeDependencyCode
		public boolean isNullSurveyQuestionTypeDependencyCode()
		{
			return m_SurveyQuestionTypeDependencyCode == null;
		}
		
		/**
		 * Returns the stored dependency code as text; the code does not look it up against other
		 * questions.
		 */
		public String getSurveyQuestionTypeDependencyCode() throws XlException
		{
			if(m_SurveyQuestionTypeDependencyCode == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeDependencyCode");
			}
			else
			{
				return m_SurveyQuestionTypeDependencyCode;
			}
		}
		
		public void setSurveyQuestionTypeDependencyCode(String arg)
		{
			m_SurveyQuestionTypeDependencyCode = arg;
		}
		
		public void resetSurveyQuestionTypeDependencyCode()
		{
			m_SurveyQuestionTypeDependencyCode = null;
		}
		
		// Getter/setter for SurveyQuestionTypeName
		public boolean isNullSurveyQuestionTypeName()
		{
			return m_SurveyQuestionTypeName == null;
		}
		
		public String getSurveyQuestionTypeName() throws XlException
		{
			if(m_SurveyQuestionTypeName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeName");
			}
			else
			{
				return m_SurveyQuestionTypeName;
			}
		}
		
		public void setSurveyQuestionTypeName(String arg)
		{
			m_SurveyQuestionTypeName = arg;
		}
		
		public void resetSurveyQuestionTypeName()
		{
			m_SurveyQuestionTypeName = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRangeMaximumName
		public boolean isNullSurveyQuestionTypeRangeMaximumName()
		{
			return m_SurveyQuestionTypeRangeMaximumName == null;
		}
		
		public String getSurveyQuestionTypeRangeMaximumName() throws XlException
		{
			if(m_SurveyQuestionTypeRangeMaximumName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRangeMaximumName");
			}
			else
			{
				return m_SurveyQuestionTypeRangeMaximumName;
			}
		}
		
		public void setSurveyQuestionTypeRangeMaximumName(String arg)
		{
			m_SurveyQuestionTypeRangeMaximumName = arg;
		}
		
		public void resetSurveyQuestionTypeRangeMaximumName()
		{
			m_SurveyQuestionTypeRangeMaximumName = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRangeMaximumValue
		public boolean isNullSurveyQuestionTypeRangeMaximumValue()
		{
			return m_SurveyQuestionTypeRangeMaximumValue == null;
		}
		
		/**
		 * Parses on each call: "10" gives 10L, while text that is not a number throws
		 * NumberFormatException instead of an XlException.
		 */
		public Long getSurveyQuestionTypeRangeMaximumValue() throws XlException
		{
			if(m_SurveyQuestionTypeRangeMaximumValue == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRangeMaximumValue");
			}
			else
			{
				return new Long(m_SurveyQuestionTypeRangeMaximumValue);
			}
		}
		
		public void setSurveyQuestionTypeRangeMaximumValue(Long arg)
		{
			// Stores the decimal text of the value; a null argument throws NullPointerException.
			m_SurveyQuestionTypeRangeMaximumValue = arg.toString();
		}
		
		public void resetSurveyQuestionTypeRangeMaximumValue()
		{
			m_SurveyQuestionTypeRangeMaximumValue = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRangeMinimumName
		public boolean isNullSurveyQuestionTypeRangeMinimumName()
		{
			return m_SurveyQuestionTypeRangeMinimumName == null;
		}
		
		public String getSurveyQuestionTypeRangeMinimumName() throws XlException
		{
			if(m_SurveyQuestionTypeRangeMinimumName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRangeMinimumName");
			}
			else
			{
				return m_SurveyQuestionTypeRangeMinimumName;
			}
		}
		
		public void setSurveyQuestionTypeRangeMinimumName(String arg)
		{
			m_SurveyQuestionTypeRangeMinimumName = arg;
		}
		
		public void resetSurveyQuestionTypeRangeMinimumName()
		{
			m_SurveyQuestionTypeRangeMinimumName = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRangeMinimumValue
		public boolean isNullSurveyQuestionTypeRangeMinimumValue()
		{
			return m_SurveyQuestionTypeRangeMinimumValue == null;
		}
		
		/**
		 * Parsed like the maximum: "1" gives 1L.
		 */
		public Long getSurveyQuestionTypeRangeMinimumValue() throws XlException
		{
			if(m_SurveyQuestionTypeRangeMinimumValue == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRangeMinimumValue");
			}
			else
			{
				return new Long(m_SurveyQuestionTypeRangeMinimumValue);
			}
		}
		
		public void setSurveyQuestionTypeRangeMinimumValue(Long arg)
		{
			// Same as the maximum setter: decimal text, and null is rejected with
			// NullPointerException.
			m_SurveyQuestionTypeRangeMinimumValue = arg.toString();
		}
		
		public void resetSurveyQuestionTypeRangeMinimumValue()
		{
			m_SurveyQuestionTypeRangeMinimumValue = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRangeName
		public boolean isNullSurveyQuestionTypeRangeName()
		{
			return m_SurveyQuestionTypeRangeName == null;
		}
		
		public String getSurveyQuestionTypeRangeName() throws XlException
		{
			if(m_SurveyQuestionTypeRangeName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRangeName");
			}
			else
			{
				return m_SurveyQuestionTypeRangeName;
			}
		}
		
		public void setSurveyQuestionTypeRangeName(String arg)
		{
			m_SurveyQuestionTypeRangeName = arg;
		}
		
		public void resetSurveyQuestionTypeRangeName()
		{
			m_SurveyQuestionTypeRangeName = null;
		}
		
		// Getter/setter for SurveyQuestionTypeRequirementType
		public boolean isNullSurveyQuestionTypeRequirementType()
		{
			return m_SurveyQuestionTypeRequirementType == null;
		}
		
		/**
		 * Converts through SurveyQuestionTypeRequirementType.fromString on each call.
		 */
		public SurveyQuestionTypeRequirementType getSurveyQuestionTypeRequirementType() throws XlException
		{
			if(m_SurveyQuestionTypeRequirementType == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeRequirementType");
			}
			else
			{
				return SurveyQuestionTypeRequirementType.fromString(m_SurveyQuestionTypeRequirementType);
			}
		}
		
		public void setSurveyQuestionTypeRequirementType(SurveyQuestionTypeRequirementType arg)
		{
			// Stored as the text of getValue; a null argument throws NullPointerException.
			m_SurveyQuestionTypeRequirementType = arg.getValue().toString();
		}
		
		public void resetSurveyQuestionTypeRequirementType()
		{
			m_SurveyQuestionTypeRequirementType = null;
		}
		
		// Getter/setter for SurveyQuestionTypeText
		public boolean isNullSurveyQuestionTypeText()
		{
			return m_SurveyQuestionTypeText == null;
		}
		
		public String getSurveyQuestionTypeText() throws XlException
		{
			if(m_SurveyQuestionTypeText == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeText");
			}
			else
			{
				return m_SurveyQuestionTypeText;
			}
		}
		
		public void setSurveyQuestionTypeText(String arg)
		{
			m_SurveyQuestionTypeText = arg;
		}
		
		public void resetSurveyQuestionTypeText()
		{
			m_SurveyQuestionTypeText = null;
		}
		
		// Getter/setter for SurveyQuestionTypeValueType
		public boolean isNullSurveyQuestionTypeValueType()
		{
			return m_SurveyQuestionTypeValueType == null;
		}
		
		/**
		 * Converts through SurveyQuestionTypeValueType.fromString on each call; unpack never
		 * checks the text.
		 */
		public SurveyQuestionTypeValueType getSurveyQuestionTypeValueType() throws XlException
		{
			if(m_SurveyQuestionTypeValueType == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeValueType");
			}
			else
			{
				return SurveyQuestionTypeValueType.fromString(m_SurveyQuestionTypeValueType);
			}
		}
		
		public void setSurveyQuestionTypeValueType(SurveyQuestionTypeValueType arg)
		{
			// Stored as the text of getValue, the form that fromString is later given.
			m_SurveyQuestionTypeValueType = arg.getValue().toString();
		}
		
		public void resetSurveyQuestionTypeValueType()
		{
			m_SurveyQuestionTypeValueType = null;
		}
		
		// Constructor
		public SurveyQuestion()
		{
			// Initialize member variables
			m_Answers = new ArrayList<SurveyQuestionAnswer>();
			// The answer list above is created first so that reset can clear it; every scalar
			// starts absent.
			m_SurveyAnswerText = null;
			m_SurveyAnswerValue = null;
			m_SurveyQuestionTypeBaseType = null;
			m_SurveyQuestionTypeCode = null;
			m_SurveyQuestionTypeDependencyCode = null;
			m_SurveyQuestionTypeName = null;
			m_SurveyQuestionTypeRangeMaximumName = null;
			m_SurveyQuestionTypeRangeMaximumValue = null;
			m_SurveyQuestionTypeRangeMinimumName = null;
			m_SurveyQuestionTypeRangeMinimumValue = null;
			m_SurveyQuestionTypeRangeName = null;
			m_SurveyQuestionTypeRequirementType = null;
			m_SurveyQuestionTypeText = null;
			m_SurveyQuestionTypeValueType = null;
		}
	}
	
	/**
	 * The leaf of the tree. It holds only three text fields and no list, so its unpack is the
	 * deepest level of the recursion and calls no further object constructors.
	 */
	public class SurveyQuestionAnswer implements Serializable
	{
		// Member variables
		private String m_SurveyQuestionAnswerTypeName;
		private String m_SurveyQuestionAnswerTypeText;
		private String m_SurveyQuestionAnswerTypeValue;
		
		// Public methods
		public void reset()
		{
			// Clears all three fields; nothing nested needs resetting.
			m_SurveyQuestionAnswerTypeName = null;
			m_SurveyQuestionAnswerTypeText = null;
			m_SurveyQuestionAnswerTypeValue = null;
		}
		
		/**
		 * Entered with the parser on an answer's start tag, and returns at the matching end tag so
		 * the question's Answers loop can continue.
		 */
		public void unpack(XmlPullParser _iParser) throws XlException
		{
			try
			{
				// Reset object
				reset();
					
				// Continue unpacking in a loop
				int eventType = _iParser.next();
				while(eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{			
					// Handle a starttag
					if(eventType == XmlPullParser.START_TAG)
					{
						String elementName = _iParser.getName();
						// A repeated element overwrites the earlier value; names are matched
						// case-sensitively.
						if(elementName.equals("SurveyQuestionAnswerTypeName"))
						{
							m_SurveyQuestionAnswerTypeName = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionAnswerTypeText"))
						{
							m_SurveyQuestionAnswerTypeText = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else if(elementName.equals("SurveyQuestionAnswerTypeValue"))
						{
							m_SurveyQuestionAnswerTypeValue = XlSerializationSupport.unpackAttribute(_iParser);
						}
						else
						{
							// Unknown children of an answer are skipped, provided the parser ends
							// on their end tag.
							XlSerializationSupport.cleanupNode(_iParser);
						}
					}
					
					// More parsing
					eventType = _iParser.next();
				}
			}
			catch (Exception ex)
			{
				// This is the innermost wrap. It adds the first of the XlException layers that the
				// outer levels keep adding to.
				throw new XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		// Getter/setter for SurveyQuestionAnswerTypeName
		public boolean isNullSurveyQuestionAnswerTypeName()
		{
			return m_SurveyQuestionAnswerTypeName == null;
		}
		
		/**
		 * Throws ElementIsNull naming SurveyQuestionAnswerTypeName when the name is absent.
		 */
		public String getSurveyQuestionAnswerTypeName() throws XlException
		{
			if(m_SurveyQuestionAnswerTypeName == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionAnswerTypeName");
			}
			else
			{
				return m_SurveyQuestionAnswerTypeName;
			}
		}
		
		public void setSurveyQuestionAnswerTypeName(String arg)
		{
			// Null is stored as given and means absent.
			m_SurveyQuestionAnswerTypeName = arg;
		}
		
		public void resetSurveyQuestionAnswerTypeName()
		{
			m_SurveyQuestionAnswerTypeName = null;
		}
		
		// Getter/setter for SurveyQuestionAnswerTypeText
		public boolean isNullSurveyQuestionAnswerTypeText()
		{
			return m_SurveyQuestionAnswerTypeText == null;
		}
		
		/**
		 * Returns the stored text, or throws ElementIsNull when it is absent.
		 */
		public String getSurveyQuestionAnswerTypeText() throws XlException
		{
			if(m_SurveyQuestionAnswerTypeText == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionAnswerTypeText");
			}
			else
			{
				return m_SurveyQuestionAnswerTypeText;
			}
		}
		
		public void setSurveyQuestionAnswerTypeText(String arg)
		{
			m_SurveyQuestionAnswerTypeText = arg;
		}
		
		public void resetSurveyQuestionAnswerTypeText()
		{
			m_SurveyQuestionAnswerTypeText = null;
		}
		
		// Getter/setter for SurveyQuestionAnswerTypeValue
		public boolean isNullSurveyQuestionAnswerTypeValue()
		{
			return m_SurveyQuestionAnswerTypeValue == null;
		}
		
		/**
		 * The answer value is returned as text, unlike the Long range values of SurveyQuestion.
		 */
		public String getSurveyQuestionAnswerTypeValue() throws XlException
		{
			if(m_SurveyQuestionAnswerTypeValue == null)
			{
				throw new XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "SurveyQuestionAnswerTypeValue");
			}
			else
			{
				return m_SurveyQuestionAnswerTypeValue;
			}
		}
		
		public void setSurveyQuestionAnswerTypeValue(String arg)
		{
			// Any string is accepted, including null, which marks the value as absent.
			m_SurveyQuestionAnswerTypeValue = arg;
		}
		
		public void resetSurveyQuestionAnswerTypeValue()
		{
			m_SurveyQuestionAnswerTypeValue = null;
		}
		
		// Constructor
		public SurveyQuestionAnswer()
		{
			// Initialize member variables
			m_SurveyQuestionAnswerTypeName = null;
			// All three fields start absent, so every getter throws until unpack or a setter fills
			// them.
			m_SurveyQuestionAnswerTypeText = null;
			m_SurveyQuestionAnswerTypeValue = null;
		}
	}
}
