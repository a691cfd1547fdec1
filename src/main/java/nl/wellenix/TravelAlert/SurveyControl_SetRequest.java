/*
 * Builds and sends a survey-completion "Set" message. Callers fill the scalar fields and a list of
 * topics, each holding a list of answers, then send() posts the object over an XlConnection and
 * wraps the response in a SurveyControl_SetReply. Every value is kept as a string: the mode and
 * the time are converted when set and parsed back when read, and null means unset. pack() walks
 * the tree top-down, writing the request fields as attributes of a "Set" element, then each topic,
 * then each topic's answers. The typed getters throw ElementIsNull on an unset field, so callers
 * test the isNull methods first or catch.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class SurveyControl_SetRequest implements IXlMessageRequest, Serializable
{
  //=================================f=================================================
  //    Variable
  //=================================f=================================================

  private String m_ApplicationCode = null;
  private String m_DeviceCode = null;
  /**
   * Holds the decimal text of a SurveyCompletionMode's numeric value, not the constant's name.
   */
  private String m_SurveyCompletionMode = null;
  /**
   * Held as text in the pattern yyyy/MM/dd HH:mm:ss:SSS; both Date setters write that shape and
   * getSurveyCompletionTime parses it back.
   */
  private String m_SurveyCompletionTime = null;
  private String m_SurveyId = null;
  /**
   * A non-static inner class, so a topic can only be created through an existing request
   * (request.new ReplyTopic()), and serializing a topic also serializes that enclosing request.
   */
  public class ReplyTopic implements Serializable
  {
    //=================================f=================================================
    //    Variable
    //=================================f=================================================
  
    private ArrayList<ReplyAnswer> m_Answers = new ArrayList<ReplyAnswer>();
    private String m_SurveyTopicTypeCode = null;
  
    //=================================f=================================================
    //    Reset
    //=================================f=================================================
  
    public void reset()
    {
      // Clears the same list in place, so a list already obtained from getAnswers() stays attached
      // and becomes empty.
      m_Answers.clear();
      m_SurveyTopicTypeCode = null;
    }
  
    //=================================f=================================================
    //    Packing
    //=================================f=================================================
  
    public void pack(XmlSerializer serializer, String Name)
      throws XlException
    {
      try
      {
        // The element name comes from the caller; the outer pack passes "Topics", so each topic is
        // written as a Topics element inside the Topics wrapper.
        serializer.startTag("", Name);
        XlSerializationSupport.packAttribute(serializer, "SurveyTopicTypeCode", m_SurveyTopicTypeCode);
        // The Answers wrapper is written only when there is at least one answer; with an empty
        // list the topic element carries just its attribute.
        if (m_Answers.size() > 0)
        {
          serializer.startTag("", "Answers");
          // Each answer is also written under the name Answers, giving one Answers element per
          // answer, in list order, inside the single Answers wrapper.
          for (ReplyAnswer element : m_Answers)
            element.pack(serializer, "Answers");
          serializer.endTag("", "Answers");
        }
        serializer.endTag("", Name);
      }
      catch (Exception e)
      {
        // Any failure while writing, such as a serializer IO or state error, is rethrown as
        // PackingFailed with the original exception passed along.
        throw new XlException(e, XlMessagingExceptions.PackingFailed);
      }
    }
  
    //=================================f=================================================
    //    Routines
    //=================================f=================================================
  
    //=================================f=================================================
    //    Answers
    //=================================f=================================================
  
    public ArrayList<ReplyAnswer> getAnswers()
    {
      // Returns the field itself, so answers are added by modifying this list directly and those
      // changes are what pack writes.
      return m_Answers;
    }
  
    //=================================f=================================================
    //    SurveyTopicTypeCode
    //=================================f=================================================
  
    public boolean isNullSurveyTopicTypeCode()
    {
      return m_SurveyTopicTypeCode == null;
    }
  
    public String getSurveyTopicTypeCode()
      throws XlException
    {
      // Throws ElementIsNull naming the field when it is unset; isNullSurveyTopicTypeCode tests
      // the same condition without an exception.
      if (m_SurveyTopicTypeCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyTopicTypeCode");
      return m_SurveyTopicTypeCode;
    }
  
    public void setSurveyTopicTypeCode(String SurveyTopicTypeCode)
    {
      m_SurveyTopicTypeCode = SurveyTopicTypeCode;
    }
  
    public void resetSurveyTopicTypeCode()
    {
      m_SurveyTopicTypeCode = null;
    }
  }
  private ArrayList<ReplyTopic> m_Topics = new ArrayList<ReplyTopic>();
  /**
   * Also a non-static inner class of the request, created as request.new ReplyAnswer() and added
   * to a topic's answer list. Its three values become attributes of one element.
   */
  public class ReplyAnswer implements Serializable
  {
    //=================================f=================================================
    //    Variable
    //=================================f=================================================
  
    private String m_SurveyAnswerText = null;
    private String m_SurveyAnswerValue = null;
    private String m_SurveyQuestionTypeCode = null;
  
    //=================================f=================================================
    //    Reset
    //=================================f=================================================
  
    public void reset()
    {
      m_SurveyAnswerText = null;
      m_SurveyAnswerValue = null;
      m_SurveyQuestionTypeCode = null;
    }
  
    //=================================f=================================================
    //    Packing
    //=================================f=================================================
  
    public void pack(XmlSerializer serializer, String Name)
      throws XlException
    {
      try
      {
        // Only attributes are written, with no child elements; the element name is supplied by
        // ReplyTopic.pack.
        serializer.startTag("", Name);
        XlSerializationSupport.packAttribute(serializer, "SurveyAnswerText", m_SurveyAnswerText);
        XlSerializationSupport.packAttribute(serializer, "SurveyAnswerValue", m_SurveyAnswerValue);
        XlSerializationSupport.packAttribute(serializer, "SurveyQuestionTypeCode", m_SurveyQuestionTypeCode);
        serializer.endTag("", Name);
      }
      catch (Exception e)
      {
        throw new XlException(e, XlMessagingExceptions.PackingFailed);
      }
    }
  
    //=================================f=================================================
    //    Routines
    //=================================f=================================================
  
    //=================================f=================================================
    //    SurveyAnswerText
    //=================================f=================================================
  
    public boolean isNullSurveyAnswerText()
    {
      return m_SurveyAnswerText == null;
    }
  
    public String getSurveyAnswerText()
      throws XlException
    {
      // Same rule as every typed getter here: an unset value throws ElementIsNull rather than
      // returning null.
      if (m_SurveyAnswerText == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyAnswerText");
      return m_SurveyAnswerText;
    }
  
    public void setSurveyAnswerText(String SurveyAnswerText)
    {
      m_SurveyAnswerText = SurveyAnswerText;
    }
  
    public void resetSurveyAnswerText()
    {
      m_SurveyAnswerText = null;
    }
  
    //=================================f=================================================
    //    SurveyAnswerValue
    //=================================f=================================================
  
    public boolean isNullSurveyAnswerValue()
    {
      return m_SurveyAnswerValue == null;
    }
  
    public String getSurveyAnswerValue()
      throws XlException
    {
      if (m_SurveyAnswerValue == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyAnswerValue");
      return m_SurveyAnswerValue;
    }
  
    public void setSurveyAnswerValue(String SurveyAnswerValue)
    {
      m_SurveyAnswerValue = SurveyAnswerValue;
    }
  
    public void resetSurveyAnswerValue()
    {
      m_SurveyAnswerValue = null;
    }
  
    //=================================f=================================================
    //    SurveyQuestionTypeCode
    //=================================f=================================================
  
    public boolean isNullSurveyQuestionTypeCode()
    {
      return m_SurveyQuestionTypeCode == null;
    }
  
    public String getSurveyQuestionTypeCode()
      throws XlException
    {
      if (m_SurveyQuestionTypeCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyQuestionTypeCode");
      return m_SurveyQuestionTypeCode;
    }
  
    public void setSurveyQuestionTypeCode(String SurveyQuestionTypeCode)
    {
      m_SurveyQuestionTypeCode = SurveyQuestionTypeCode;
    }
  
    public void resetSurveyQuestionTypeCode()
    {
      m_SurveyQuestionTypeCode = null;
    }
  }
  /**
   * Transient, so it is not serialized: a deserialized request has a null connection, and send()
   * fails with NoConnectionAvailable until send(Connection) supplies one.
   */
  private transient XlConnection m_Connection;

  //=================================f=================================================
  //    Constructor
  //=================================f=================================================

  public SurveyControl_SetRequest(XlConnection Connection)
  {
    // A null connection is accepted here; it is checked only when send() runs.
    m_Connection = Connection;
  }

  //=================================f=================================================
  //    Send
  //=================================f=================================================

  public SurveyControl_SetReply send()
    throws XlException
  {
    if (m_Connection == null)
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    // A new XlRequest is created for each send. This object is posted together with the service
    // path and the operation name "Set", which is also the root element name written by pack.
    XlRequest request = m_Connection.createRequest();
    return new SurveyControl_SetReply(request.postServiceRequest(this, "/AppFx/SurveyControlMgr/AppFx.Survey.Generic.SurveyControl", "Set"));
  }

  public SurveyControl_SetReply send(XlConnection Connection)
    throws XlException
  {
    // Replaces any stored connection, so later calls to send() without an argument reuse this one.
    m_Connection =  Connection;
    return send();
  }

  //=================================f=================================================
  //    Reset
  //=================================f=================================================

  public void reset()
  {
    m_ApplicationCode = null;
    m_DeviceCode = null;
    m_SurveyCompletionMode = null;
    m_SurveyCompletionTime = null;
    m_SurveyId = null;
    // The topic list is cleared in place, so a list from getTopics() stays attached. Topic objects
    // a caller still holds keep their own contents.
    m_Topics.clear();
  }

  //=================================f=================================================
  //    Packing
  //=================================f=================================================

  public void pack(XmlSerializer serializer)
    throws XlException
  {
    try
    {
      // The five request fields become attributes of the root element, always in this order.
      serializer.startTag("", "Set");
      XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute(serializer, "SurveyCompletionMode", m_SurveyCompletionMode);
      XlSerializationSupport.packAttribute(serializer, "SurveyCompletionTime", m_SurveyCompletionTime);
      XlSerializationSupport.packAttribute(serializer, "SurveyId", m_SurveyId);
      // The Topics wrapper is left out when no topic has been added.
      if (m_Topics.size() > 0)
      {
        serializer.startTag("", "Topics");
        for (ReplyTopic element : m_Topics)
          element.pack(serializer, "Topics");
        serializer.endTag("", "Topics");
      }
      serializer.endTag("", "Set");
    }
    catch (Exception e)
    {
      throw new XlException(e, XlMessagingExceptions.PackingFailed);
    }
  }

  //=================================f=================================================
  //    Routines
  //=================================f=================================================

  //=================================f=================================================
  //    ApplicationCode
  //=================================f=================================================

  public boolean isNullApplicationCode()
  {
    return m_ApplicationCode == null;
  }

  public String getApplicationCode()
    throws XlException
  {
    if (m_ApplicationCode == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
    return m_ApplicationCode;
  }

  public void setApplicationCode(String ApplicationCode)
  {
    m_ApplicationCode = ApplicationCode;
  }

  public void resetApplicationCode()
  {
    m_ApplicationCode = null;
  }

  //=================================f=================================================
  //    DeviceCode
  //=================================f=================================================

  public boolean isNullDeviceCode()
  {
    return m_DeviceCode == null;
  }

  public String getDeviceCode()
    throws XlException
  {
    if (m_DeviceCode == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
    return m_DeviceCode;
  }

  public void setDeviceCode(String DeviceCode)
  {
    m_DeviceCode = DeviceCode;
  }

  public void resetDeviceCode()
  {
    m_DeviceCode = null;
  }

  //=================================f=================================================
  //    SurveyCompletionMode
  //=================================f=================================================

  public boolean isNullSurveyCompletionMode()
  {
    return m_SurveyCompletionMode == null;
  }

  public SurveyCompletionMode getSurveyCompletionMode()
    throws XlException
  {
    if (m_SurveyCompletionMode == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyCompletionMode");
    // The stored numeric text is turned back into the enum by SurveyCompletionMode.fromString.
    return SurveyCompletionMode.fromString(m_SurveyCompletionMode);
  }

  public void setSurveyCompletionMode(SurveyCompletionMode SurveyCompletionMode)
  {
    // Stores the decimal text of the mode's numeric value: if getValue() returns 2, the field
    // holds "2". A null argument throws NullPointerException at this call, so use
    // resetSurveyCompletionMode to clear the field instead.
    m_SurveyCompletionMode = SurveyCompletionMode.getValue().toString();
  }

  public void resetSurveyCompletionMode()
  {
    m_SurveyCompletionMode = null;
  }

  //=================================f=================================================
  //    SurveyCompletionTime
  //=================================f=================================================

  public boolean isNullSurveyCompletionTime()
  {
    return m_SurveyCompletionTime == null;
  }

  public Date getSurveyCompletionTime()
    throws XlException
  {
    if (m_SurveyCompletionTime == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyCompletionTime");
    try
    {
      // SimpleDateFormat is not thread-safe, so a new instance is built on each call. Parsing uses
      // the default time zone and lenient mode, and this pattern must match the one the setters
      // use.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
      return dateFormat.parse(m_SurveyCompletionTime);
    }
    catch(Exception e)
    {
      // Any parse failure is reported as InvalidDateTimeValue carrying the stored text.
      throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_SurveyCompletionTime);
    }
  }

  public void setSurveyCompletionTime(Date SurveyCompletionTime)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
    // The SSS field takes the milliseconds already in the Date, so a time with 45 ms is written
    // ending in ":045".
    m_SurveyCompletionTime = dateFormat.format(SurveyCompletionTime);
  }

  public void setSurveyCompletionTime(Date SurveyCompletionTime, int Milliseconds)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
    // Milliseconds come from the argument rather than from the Date and are padded to three
    // digits, so 7 becomes ":007". Only values from 0 to 999 fill exactly the three digits that
    // the getter's SSS field reads.
    m_SurveyCompletionTime = dateFormat.format(SurveyCompletionTime) + String.format(":%03d", Milliseconds);
  }

  public void resetSurveyCompletionTime()
  {
    m_SurveyCompletionTime = null;
  }

  //=================================f=================================================
  //    SurveyId
  //=================================f=================================================

  public boolean isNullSurveyId()
  {
    return m_SurveyId == null;
  }

  public String getSurveyId()
    throws XlException
  {
    // Unset throws ElementIsNull; check isNullSurveyId first when the id may be missing.
    if (m_SurveyId == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyId");
    return m_SurveyId;
  }

  public void setSurveyId(String SurveyId)
  {
    m_SurveyId = SurveyId;
  }

  public void resetSurveyId()
  {
    m_SurveyId = null;
  }

  //=================================f=================================================
  //    Topics
  //=================================f=================================================

  public ArrayList<ReplyTopic> getTopics()
  {
    // Returns the field itself. Topics are added by creating request.new ReplyTopic() and adding
    // it here, and pack writes them in list order.
    return m_Topics;
  }
}
