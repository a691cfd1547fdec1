package nl.wellenix.TravelAlert;

//
// LocationControl GetStatisticsConfig Reply
//  
public class LocationControl_GetStatisticsConfigReply implements java.io.Serializable
{
	// StatisticsConfig, an element of this reply
	public class StatisticsConfig implements java.io.Serializable
	{
		// Reset
		public void reset()
		{
		}

		// Unpacking only consumes the StatisticsConfig element; no field of it is read
		public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
		{
			try
			{
				reset();
				nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
			}
			catch (Exception e)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}
	}

	private StatisticsConfig m_StatisticsConfig = new StatisticsConfig();

	// Constructor; the parser stands on the GetStatisticsConfig start tag
	public LocationControl_GetStatisticsConfigReply(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
		unpack(parser);
	}

	// Reset
	public void reset()
	{
		m_StatisticsConfig.reset();
	}

	// Unpacks the GetStatisticsConfig element; unknown children are skipped, missing ones stay null
	public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
		try
		{
			reset();
			int currentEvent = parser.next();
			while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
			{
				if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if (name.equals("StatisticsConfig"))
					{
						m_StatisticsConfig.unpack(parser);
					}
					else
					{
						nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
					}
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
		}
	}

	// Returns StatisticsConfig
	public StatisticsConfig getStatisticsConfig()
	{
		return m_StatisticsConfig;
	}
}
