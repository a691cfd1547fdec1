package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the ObtainProfile operation of the ApplicationControl service.
 * The reply is written with ObjectOutputStream, so every part is Serializable.
 */
public class ApplicationControl_ObtainProfileReply implements Serializable
{
	// --- Module, an element of this reply
	public class Module implements Serializable
	{
		private String m_ModuleCode = null;
		private String m_ModuleState = null;
		private ArrayList<Function> m_Functions = new ArrayList<Function>();

		// --- Reset
		public void reset()
		{
			m_ModuleCode = null;
			m_ModuleState = null;
			m_Functions.clear();
		}

		// --- Unpacks the Module element; unknown children are skipped, missing ones stay null
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
				{
					if (currentEvent == XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("Functions"))
						{
							// Every child element of Functions is one Function, whatever its name.
							int currentEvent2 = parser.next();
							while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
							{
								if (currentEvent2 == XmlPullParser.START_TAG)
								{
									Function function = new Function();
									function.unpack(parser);
									m_Functions.add(function);
								}
								currentEvent2 = parser.next();
							}
						}
						else if (name.equals("ModuleCode"))
						{
							m_ModuleCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("ModuleState"))
						{
							m_ModuleState = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- Returns ModuleCode
		public String getModuleCode() throws XlException
		{
			if (m_ModuleCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "ModuleCode");
			}
			return m_ModuleCode;
		}

		// --- Returns ModuleState
		public ModuleState getModuleState() throws XlException
		{
			if (m_ModuleState == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "ModuleState");
			}
			return ModuleState.fromString(m_ModuleState);
		}

		// --- Returns the Functions list
		public ArrayList<Function> getFunctions()
		{
			return m_Functions;
		}
	}

	// --- Function, an element of this reply
	public class Function implements Serializable
	{
		private String m_FunctionCode = null;
		private String m_FunctionState = null;
		private ArrayList<Property> m_Properties = new ArrayList<Property>();

		// --- Reset
		public void reset()
		{
			m_FunctionCode = null;
			m_FunctionState = null;
			m_Properties.clear();
		}

		// --- Unpacks the Function element; unknown children are skipped, missing ones stay null
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
				{
					if (currentEvent == XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("FunctionCode"))
						{
							m_FunctionCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("FunctionState"))
						{
							m_FunctionState = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("Properties"))
						{
							// Every child element of Properties is one Property, whatever its name.
							int currentEvent2 = parser.next();
							while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
							{
								if (currentEvent2 == XmlPullParser.START_TAG)
								{
									Property property = new Property();
									property.unpack(parser);
									m_Properties.add(property);
								}
								currentEvent2 = parser.next();
							}
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- Returns FunctionCode
		public String getFunctionCode() throws XlException
		{
			if (m_FunctionCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FunctionCode");
			}
			return m_FunctionCode;
		}

		// --- Returns FunctionState
		public FunctionState getFunctionState() throws XlException
		{
			if (m_FunctionState == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FunctionState");
			}
			return FunctionState.fromString(m_FunctionState);
		}

		// --- Returns the Properties list
		public ArrayList<Property> getProperties()
		{
			return m_Properties;
		}
	}

	// --- Property, an element of this reply
	public class Property implements Serializable
	{
		private String m_PropertyCode = null;
		private String m_PropertyValue = null;

		// --- Reset
		public void reset()
		{
			m_PropertyCode = null;
			m_PropertyValue = null;
		}

		// --- Unpacks the Property element; unknown children are skipped, missing ones stay null
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
				{
					if (currentEvent == XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("PropertyCode"))
						{
							m_PropertyCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("PropertyValue"))
						{
							m_PropertyValue = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- Returns PropertyCode
		public String getPropertyCode() throws XlException
		{
			if (m_PropertyCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyCode");
			}
			return m_PropertyCode;
		}

		// --- Returns PropertyValue
		public String getPropertyValue() throws XlException
		{
			if (m_PropertyValue == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyValue");
			}
			return m_PropertyValue;
		}
	}

	private ArrayList<Module> m_Modules = new ArrayList<Module>();

	// --- Constructor; the parser stands on the ObtainProfile start tag
	public ApplicationControl_ObtainProfileReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_Modules.clear();
	}

	// --- Unpacks the ObtainProfile element; unknown children are skipped, missing ones stay null
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int currentEvent = parser.next();
			while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
			{
				if (currentEvent == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if (name.equals("Modules"))
					{
						// Every child element of Modules is one Module, whatever its name.
						int currentEvent2 = parser.next();
						while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
						{
							if (currentEvent2 == XmlPullParser.START_TAG)
							{
								Module module = new Module();
								module.unpack(parser);
								m_Modules.add(module);
							}
							currentEvent2 = parser.next();
						}
					}
					else
					{
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// --- Returns the Modules list
	public ArrayList<Module> getModules()
	{
		return m_Modules;
	}
}
