/*
 * Reads one reply message from an XML pull parser into a tree of plain objects. The reply holds
 * folder document class lists, each list owns one document class, its filter properties and
 * further nested lists, and each document class holds its functions and properties. Every type
 * works the same way: unpack calls reset, then walks the child elements of the current element,
 * sending known names to fields or to nested unpack calls and unknown names to cleanupNode. Scalar
 * values are kept as raw strings and converted to Long, Boolean or enum types only when a getter
 * runs, and that getter throws an XlException when the value is absent. The nested types are inner
 * classes, so each instance is tied to an enclosing reply, and any parsing error surfaces as an
 * XlException marked UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The constructor parses at once, so creating a reply also fills it, and a parsing error makes the
 * constructor itself throw.
 */
public class FolderDocumentControl_QueryFolderDocumentClassListsReply implements Serializable  {
	/**
	 * One property of a document class, with six optional text values. Being a non-static inner
	 * class, it keeps a reference to the enclosing reply, so Java serialization of a property also
	 * writes out that reply.
	 */
	public class DocumentClassProperty implements Serializable {
		/**
		 * Kept as text. getDocumentClassPropertySizeRatio parses it as a Long on every call, so a
		 * non-numeric value such as "1.5" passes unpack unnoticed and only fails later at the
		 * getter.
		 */
		private String m_DocumentClassPropertySizeRatio;
		private String m_DocumentClassPropertyVisibility;
		private String m_DocumentPropertyCode;
		private String m_DocumentPropertyName;
		private String m_DocumentPropertyType;
		private String m_DocumentPropertyValue;

		/**
		 * Every field starts null, which the isNull methods report as absent and the getters
		 * reject with ElementIsNull.
		 */
		public DocumentClassProperty() {
			m_DocumentClassPropertySizeRatio = null;
			m_DocumentClassPropertyVisibility = null;
			m_DocumentPropertyCode = null;
			m_DocumentPropertyName = null;
			m_DocumentPropertyType = null;
			m_DocumentPropertyValue = null;
		}
		
		/**
		 * unpack calls this first, so reusing one instance for a second element never keeps values
		 * from the first one.
		 */
		public void reset() {
			m_DocumentClassPropertySizeRatio = null;
			m_DocumentClassPropertyVisibility = null;
			m_DocumentPropertyCode = null;
			m_DocumentPropertyName = null;
			m_DocumentPropertyType = null;
			m_DocumentPropertyValue = null;
		}
		
		/**
		 * The parser must be on this element's start tag: the first next() moves to its first
		 * child, and the loop stops on this element's closing tag, where the parser is left on
		 * return. Text and whitespace events between children are skipped, because only START_TAG
		 * events are acted on.
		 */
		public void unpack(XmlPullParser oXMLReader) throws XlException {
			try {
				reset();
				
				int nEventType = oXMLReader.next();
				// The loop ends at the first END_TAG it meets. Each branch below must therefore
				// leave the parser past its child's own closing tag, or that tag would end this
				// loop early and drop the remaining siblings. END_DOCUMENT also stops the loop if
				// input ends first.
				while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
					if (nEventType == XmlPullParser.START_TAG) {
						String sElementName = oXMLReader.getName();
						
						// Names are matched case-sensitively with equals. A repeated element
						// overwrites the earlier value, so the last occurrence wins.
						if (sElementName.equals("DocumentClassPropertySizeRatio")) {
							m_DocumentClassPropertySizeRatio = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassPropertyVisibility")) {
							m_DocumentClassPropertyVisibility = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyCode")) {
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyName")) {
							m_DocumentPropertyName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyType")) {
							m_DocumentPropertyType = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyValue")) {
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else {
							// Unrecognised children are handed to cleanupNode and not stored, so
							// elements this class does not know leave no trace in the object.
							XlSerializationSupport.cleanupNode(oXMLReader);
						}
					}
					
					nEventType = oXMLReader.next();
				}
			}
			catch (Exception oException) {
				// Any exception from the loop, including an XlException from a helper, is wrapped
				// in a new XlException marked UnpackingFailed. Fields already read before the
				// failure stay set.
				throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullDocumentClassPropertySizeRatio() {
			return m_DocumentClassPropertySizeRatio == null;
		}

		/**
		 * Parses the stored text with new Long on each call: "250" gives 250 and "-3" gives -3.
		 * Text that is not a whole decimal number throws NumberFormatException, which stays
		 * unwrapped because this getter has no try block.
		 */
		public Long getDocumentClassPropertySizeRatio() throws XlException {
			if (m_DocumentClassPropertySizeRatio == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassPropertySizeRatio");
			}

			return new Long(m_DocumentClassPropertySizeRatio);
		}
		
		/**
		 * Stores the decimal text of the value. A null argument throws NullPointerException from
		 * toString, so clear the value with resetDocumentClassPropertySizeRatio instead.
		 */
		public void setDocumentClassPropertySizeRatio(Long sDocumentClassPropertySizeRatio) {
			m_DocumentClassPropertySizeRatio = sDocumentClassPropertySizeRatio.toString();
		}
		
		public void resetDocumentClassPropertySizeRatio() {
			m_DocumentClassPropertySizeRatio = null;
		}

		public boolean isNullDocumentClassPropertyVisibility() {
			return m_DocumentClassPropertyVisibility == null;
		}

		/**
		 * The stored text goes through DocumentClassPropertyVisibility.fromString on every call,
		 * so what an unexpected value yields depends on that method, not on unpack.
		 */
		public DocumentClassPropertyVisibility getDocumentClassPropertyVisibility() throws XlException {
			if (m_DocumentClassPropertyVisibility == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassPropertyVisibility");
			}

			return DocumentClassPropertyVisibility.fromString(m_DocumentClassPropertyVisibility);
		}
		
		/**
		 * Stores the constant's getValue() as text, the same string form the getter later passes
		 * to fromString. A null argument throws NullPointerException.
		 */
		public void setDocumentClassPropertyVisibility(DocumentClassPropertyVisibility eDocumentClassPropertyVisibility)  {
			m_DocumentClassPropertyVisibility = eDocumentClassPropertyVisibility.getValue().toString();
		}
		
		public void resetDocumentClassPropertyVisibility() {
			m_DocumentClassPropertyVisibility = null;
		}

		public boolean isNullDocumentPropertyCode() {
			return m_DocumentPropertyCode == null;
		}

		/**
		 * Unlike the typed getters, this returns the stored string unchanged. Callers that accept
		 * a missing code should test isNullDocumentPropertyCode first rather than catch
		 * ElementIsNull.
		 */
		public String getDocumentPropertyCode() throws XlException {
			if (m_DocumentPropertyCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
			}

			return m_DocumentPropertyCode;
		}
		
		public void setDocumentPropertyCode(String sDocumentPropertyCode) {
			m_DocumentPropertyCode = sDocumentPropertyCode;
		}
		
		public void resetDocumentPropertyCode() {
			m_DocumentPropertyCode = null;
		}

		public boolean isNullDocumentPropertyName() {
			return m_DocumentPropertyName == null;
		}

		public String getDocumentPropertyName() throws XlException {
			if (m_DocumentPropertyName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyName");
			}

			return m_DocumentPropertyName;
		}
		
		public void setDocumentPropertyName(String sDocumentPropertyName) {
			m_DocumentPropertyName = sDocumentPropertyName;
		}
		
		public void resetDocumentPropertyName() {
			m_DocumentPropertyName = null;
		}

		public boolean isNullDocumentPropertyType() {
			return m_DocumentPropertyType == null;
		}

		/**
		 * Converted through DocumentPropertyType.fromString on each call, as with the visibility
		 * getter; the raw text stays untouched in the field.
		 */
		public DocumentPropertyType getDocumentPropertyType() throws XlException {
			if (m_DocumentPropertyType == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyType");
			}

			return DocumentPropertyType.fromString(m_DocumentPropertyType);
		}
		
		/**
		 * A null argument throws NullPointerException; resetDocumentPropertyType is the way to
		 * mark the type absent.
		 */
		public void setDocumentPropertyType(DocumentPropertyType eDocumentPropertyType)  {
			m_DocumentPropertyType = eDocumentPropertyType.getValue().toString();
		}
		
		public void resetDocumentPropertyType() {
			m_DocumentPropertyType = null;
		}

		public boolean isNullDocumentPropertyValue() {
			return m_DocumentPropertyValue == null;
		}

		public String getDocumentPropertyValue() throws XlException {
			if (m_DocumentPropertyValue == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
			}

			return m_DocumentPropertyValue;
		}
		
		public void setDocumentPropertyValue(String sDocumentPropertyValue) {
			m_DocumentPropertyValue = sDocumentPropertyValue;
		}
		
		public void resetDocumentPropertyValue() {
			m_DocumentPropertyValue = null;
		}
	}

	/**
	 * One function of a document class, with nine optional text values read the same way as
	 * DocumentClassProperty. Only DocumentClassFunctionType is converted on get; the ids and codes
	 * come back as the strings received.
	 */
	public class DocumentClassFunction implements Serializable {
		private String m_DocumentClassFunctionButtonName;
		private String m_DocumentClassFunctionIconCode;
		private String m_DocumentClassFunctionId;
		private String m_DocumentClassFunctionName;
		private String m_DocumentClassFunctionPropertyCode;
		private String m_DocumentClassFunctionRefreshRuleCode;
		private String m_DocumentClassFunctionRuleCode;
		private String m_DocumentClassFunctionType;
		private String m_FolderDocumentId;
		
		public DocumentClassFunction() {
			m_DocumentClassFunctionButtonName = null;
			m_DocumentClassFunctionIconCode = null;
			m_DocumentClassFunctionId = null;
			m_DocumentClassFunctionName = null;
			m_DocumentClassFunctionPropertyCode = null;
			m_DocumentClassFunctionRefreshRuleCode = null;
			m_DocumentClassFunctionRuleCode = null;
			m_DocumentClassFunctionType = null;
			m_FolderDocumentId = null;
		}
		
		/**
		 * Called at the start of unpack, so an instance refilled from a second element holds only
		 * that element's values.
		 */
		public void reset() {
			m_DocumentClassFunctionButtonName = null;
			m_DocumentClassFunctionIconCode = null;
			m_DocumentClassFunctionId = null;
			m_DocumentClassFunctionName = null;
			m_DocumentClassFunctionPropertyCode = null;
			m_DocumentClassFunctionRefreshRuleCode = null;
			m_DocumentClassFunctionRuleCode = null;
			m_DocumentClassFunctionType = null;
			m_FolderDocumentId = null;
		}
		
		/**
		 * Same child walk as the property's unpack: on entry the parser is on this element's start
		 * tag, and on return it is on its closing tag or at end of input.
		 */
		public void unpack(XmlPullParser oXMLReader) throws XlException {
			try {
				reset();
				
				int nEventType = oXMLReader.next();
				while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
					if (nEventType == XmlPullParser.START_TAG) {
						String sElementName = oXMLReader.getName();
						
						if (sElementName.equals("DocumentClassFunctionButtonName")) {
							m_DocumentClassFunctionButtonName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionIconCode")) {
							m_DocumentClassFunctionIconCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionId")) {
							m_DocumentClassFunctionId = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionName")) {
							m_DocumentClassFunctionName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionPropertyCode")) {
							m_DocumentClassFunctionPropertyCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionRefreshRuleCode")) {
							m_DocumentClassFunctionRefreshRuleCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionRuleCode")) {
							m_DocumentClassFunctionRuleCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctionType")) {
							m_DocumentClassFunctionType = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentId")) {
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else {
							// An unknown child is handed to cleanupNode, and the loop then resumes
							// with the next event after whatever cleanupNode consumed.
							XlSerializationSupport.cleanupNode(oXMLReader);
						}
					}
					
					nEventType = oXMLReader.next();
				}
			}
			catch (Exception oException) {
				// Wrapping here means a failure inside a function reaches the parent
				// DocumentClass.unpack as an XlException, which that method wraps once more.
				throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullDocumentClassFunctionButtonName() {
			return m_DocumentClassFunctionButtonName == null;
		}

		public String getDocumentClassFunctionButtonName() throws XlException {
			if (m_DocumentClassFunctionButtonName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionButtonName");
			}

			return m_DocumentClassFunctionButtonName;
		}
		
		public void setDocumentClassFunctionButtonName(String sDocumentClassFunctionButtonName) {
			m_DocumentClassFunctionButtonName = sDocumentClassFunctionButtonName;
		}
		
		public void resetDocumentClassFunctionButtonName() {
			m_DocumentClassFunctionButtonName = null;
		}

		public boolean isNullDocumentClassFunctionIconCode() {
			return m_DocumentClassFunctionIconCode == null;
		}

		public String getDocumentClassFunctionIconCode() throws XlException {
			if (m_DocumentClassFunctionIconCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionIconCode");
			}

			return m_DocumentClassFunctionIconCode;
		}
		
		public void setDocumentClassFunctionIconCode(String sDocumentClassFunctionIconCode) {
			m_DocumentClassFunctionIconCode = sDocumentClassFunctionIconCode;
		}
		
		public void resetDocumentClassFunctionIconCode() {
			m_DocumentClassFunctionIconCode = null;
		}

		public boolean isNullDocumentClassFunctionId() {
			return m_DocumentClassFunctionId == null;
		}

		public String getDocumentClassFunctionId() throws XlException {
			if (m_DocumentClassFunctionId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionId");
			}

			return m_DocumentClassFunctionId;
		}
		
		public void setDocumentClassFunctionId(String sDocumentClassFunctionId) {
			m_DocumentClassFunctionId = sDocumentClassFunctionId;
		}
		
		public void resetDocumentClassFunctionId() {
			m_DocumentClassFunctionId = null;
		}

		public boolean isNullDocumentClassFunctionName() {
			return m_DocumentClassFunctionName == null;
		}

		public String getDocumentClassFunctionName() throws XlException {
			if (m_DocumentClassFunctionName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionName");
			}

			return m_DocumentClassFunctionName;
		}
		
		public void setDocumentClassFunctionName(String sDocumentClassFunctionName) {
			m_DocumentClassFunctionName = sDocumentClassFunctionName;
		}
		
		public void resetDocumentClassFunctionName() {
			m_DocumentClassFunctionName = null;
		}

		public boolean isNullDocumentClassFunctionPropertyCode() {
			return m_DocumentClassFunctionPropertyCode == null;
		}

		public String getDocumentClassFunctionPropertyCode() throws XlException {
			if (m_DocumentClassFunctionPropertyCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionPropertyCode");
			}

			return m_DocumentClassFunctionPropertyCode;
		}
		
		public void setDocumentClassFunctionPropertyCode(String sDocumentClassFunctionPropertyCode) {
			m_DocumentClassFunctionPropertyCode = sDocumentClassFunctionPropertyCode;
		}
		
		public void resetDocumentClassFunctionPropertyCode() {
			m_DocumentClassFunctionPropertyCode = null;
		}

		public boolean isNullDocumentClassFunctionRefreshRuleCode() {
			return m_DocumentClassFunctionRefreshRuleCode == null;
		}

		public String getDocumentClassFunctionRefreshRuleCode() throws XlException {
			if (m_DocumentClassFunctionRefreshRuleCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionRefreshRuleCode");
			}

			return m_DocumentClassFunctionRefreshRuleCode;
		}
		
		public void setDocumentClassFunctionRefreshRuleCode(String sDocumentClassFunctionRefreshRuleCode) {
			m_DocumentClassFunctionRefreshRuleCode = sDocumentClassFunctionRefreshRuleCode;
		}
		
		public void resetDocumentClassFunctionRefreshRuleCode() {
			m_DocumentClassFunctionRefreshRuleCode = null;
		}

		public boolean isNullDocumentClassFunctionRuleCode() {
			return m_DocumentClassFunctionRuleCode == null;
		}

		public String getDocumentClassFunctionRuleCode() throws XlException {
			if (m_DocumentClassFunctionRuleCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionRuleCode");
			}

			return m_DocumentClassFunctionRuleCode;
		}
		
		public void setDocumentClassFunctionRuleCode(String sDocumentClassFunctionRuleCode) {
			m_DocumentClassFunctionRuleCode = sDocumentClassFunctionRuleCode;
		}
		
		public void resetDocumentClassFunctionRuleCode() {
			m_DocumentClassFunctionRuleCode = null;
		}

		public boolean isNullDocumentClassFunctionType() {
			return m_DocumentClassFunctionType == null;
		}

		/**
		 * fromString runs on each call, so the conversion cost and any failure for unexpected text
		 * occur at read time, not during unpack.
		 */
		public DocumentClassFunctionType getDocumentClassFunctionType() throws XlException {
			if (m_DocumentClassFunctionType == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionType");
			}

			return DocumentClassFunctionType.fromString(m_DocumentClassFunctionType);
		}
		
		/**
		 * Stores getValue() as text; a null argument throws NullPointerException, and
		 * resetDocumentClassFunctionType clears the value.
		 */
		public void setDocumentClassFunctionType(DocumentClassFunctionType eDocumentClassFunctionType)  {
			m_DocumentClassFunctionType = eDocumentClassFunctionType.getValue().toString();
		}
		
		public void resetDocumentClassFunctionType() {
			m_DocumentClassFunctionType = null;
		}

		public boolean isNullFolderDocumentId() {
			return m_FolderDocumentId == null;
		}

		public String getFolderDocumentId() throws XlException {
			if (m_FolderDocumentId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			}

			return m_FolderDocumentId;
		}
		
		public void setFolderDocumentId(String sFolderDocumentId) {
			m_FolderDocumentId = sFolderDocumentId;
		}
		
		public void resetFolderDocumentId() {
			m_FolderDocumentId = null;
		}
	}
	
	/**
	 * A document class with three text values and two child collections. The collections are
	 * created once in the constructor and only cleared afterwards, so they are never null and
	 * their getters always return the same list objects.
	 */
	public class DocumentClass implements Serializable {
		private String m_DocumentClassCode;
		private ArrayList<DocumentClassFunction> m_DocumentClassFunctions;
		private String m_DocumentClassId;
		private String m_DocumentClassName;
		private ArrayList<DocumentClassProperty> m_DocumentClassProperties;
		
		public DocumentClass() {
			m_DocumentClassCode = null;
			m_DocumentClassFunctions = new ArrayList<DocumentClassFunction>();
			m_DocumentClassId = null;
			m_DocumentClassName = null;
			m_DocumentClassProperties = new ArrayList<DocumentClassProperty>();
		}
		
		/**
		 * clear() empties the existing lists instead of replacing them, so a list reference
		 * obtained earlier from a getter also ends up empty.
		 */
		public void reset() {
			m_DocumentClassCode = null;
			m_DocumentClassFunctions.clear();
			m_DocumentClassId = null;
			m_DocumentClassName = null;
			m_DocumentClassProperties.clear();
		}
		
		/**
		 * Like the other unpack methods it starts with reset, which here also empties both
		 * collections before new items are appended.
		 */
		public void unpack(XmlPullParser oXMLReader) throws XlException {
			try {
				reset();
				
				int nEventType = oXMLReader.next();
				while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
					if (nEventType == XmlPullParser.START_TAG) {
						String sElementName = oXMLReader.getName();
						
						if (sElementName.equals("DocumentClassCode")) {
							m_DocumentClassCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassFunctions")) {
							// The DocumentClassFunctions wrapper is walked inline: each START_TAG
							// directly inside it becomes a new DocumentClassFunction, whatever
							// that child element is named. The inner loop stops on the wrapper's
							// closing tag, and the outer next() then moves past it.
							int _nEventType = oXMLReader.next();
							while (_nEventType != XmlPullParser.END_DOCUMENT && _nEventType != XmlPullParser.END_TAG) {
								if (_nEventType == XmlPullParser.START_TAG) {
									DocumentClassFunction oDocumentClassFunction = new DocumentClassFunction();
									// The nested unpack returns with the parser on the child's
									// closing tag, so the next() below moves past that tag instead
									// of letting it end this inner loop.
									oDocumentClassFunction.unpack(oXMLReader);
									// Items are appended and reset ran only once, at the start, so
									// two DocumentClassFunctions wrappers in one element combine:
									// wrappers with two and three children give five functions, in
									// document order.
									m_DocumentClassFunctions.add(oDocumentClassFunction);
								}
								
								_nEventType = oXMLReader.next();
							}
						}
						else if (sElementName.equals("DocumentClassId")) {
							m_DocumentClassId = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassName")) {
							m_DocumentClassName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentClassProperties")) {
							// Properties are collected the same way as functions. Every START_TAG
							// inside the wrapper becomes one DocumentClassProperty, and repeated
							// wrappers append to the same list.
							int _nEventType = oXMLReader.next();
							while (_nEventType != XmlPullParser.END_DOCUMENT && _nEventType != XmlPullParser.END_TAG) {
								if (_nEventType == XmlPullParser.START_TAG) {
									DocumentClassProperty oDocumentClassProperty = new DocumentClassProperty();
									oDocumentClassProperty.unpack(oXMLReader);
									m_DocumentClassProperties.add(oDocumentClassProperty);
								}
								
								_nEventType = oXMLReader.next();
							}
						}
						else {
							// Unknown children of the document class go to cleanupNode; a
							// collection wrapper with a misspelled name lands here, so its items
							// are silently absent.
							XlSerializationSupport.cleanupNode(oXMLReader);
						}
					}
					
					nEventType = oXMLReader.next();
				}
			}
			catch (Exception oException) {
				throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullDocumentClassCode() {
			return m_DocumentClassCode == null;
		}

		public String getDocumentClassCode() throws XlException {
			if (m_DocumentClassCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassCode");
			}

			return m_DocumentClassCode;
		}
		
		public void setDocumentClassCode(String sDocumentClassCode) {
			m_DocumentClassCode = sDocumentClassCode;
		}
		
		public void resetDocumentClassCode() {
			m_DocumentClassCode = null;
		}

		/**
		 * Returns the internal list itself, never null. Adding or removing through it changes this
		 * object, and a later unpack or reset empties it.
		 */
		public ArrayList<DocumentClassFunction> getDocumentClassFunctions() {
			return m_DocumentClassFunctions;
		}

		public boolean isNullDocumentClassId() {
			return m_DocumentClassId == null;
		}

		public String getDocumentClassId() throws XlException {
			if (m_DocumentClassId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassId");
			}

			return m_DocumentClassId;
		}
		
		public void setDocumentClassId(String sDocumentClassId) {
			m_DocumentClassId = sDocumentClassId;
		}
		
		public void resetDocumentClassId() {
			m_DocumentClassId = null;
		}

		public boolean isNullDocumentClassName() {
			return m_DocumentClassName == null;
		}

		public String getDocumentClassName() throws XlException {
			if (m_DocumentClassName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassName");
			}

			return m_DocumentClassName;
		}
		
		public void setDocumentClassName(String sDocumentClassName) {
			m_DocumentClassName = sDocumentClassName;
		}
		
		public void resetDocumentClassName() {
			m_DocumentClassName = null;
		}

		/**
		 * The same live list that unpack fills; callers holding it see it emptied when this
		 * document class is reset.
		 */
		public ArrayList<DocumentClassProperty> getDocumentClassProperties() {
			return m_DocumentClassProperties;
		}
	}
	
	/**
	 * One filter property of a folder document class list, with seven optional text values. On
	 * get, the property type is converted to an enum and the allow-null flag to a Boolean; the
	 * rest come back as strings.
	 */
	public class FolderDocumentClassListFilterProperty implements Serializable {
		private String m_DocumentPropertyCode;
		private String m_DocumentPropertyDefaultValue;
		private String m_DocumentPropertyName;
		private String m_DocumentPropertyType;
		private String m_DocumentPropertyValue;
		private String m_FolderDocumentClassListFilterPropertyAllowNull;
		private String m_FolderDocumentClassListFilterPropertyId;

		public FolderDocumentClassListFilterProperty() {
			m_DocumentPropertyCode = null;
			m_DocumentPropertyDefaultValue = null;
			m_DocumentPropertyName = null;
			m_DocumentPropertyType = null;
			m_DocumentPropertyValue = null;
			m_FolderDocumentClassListFilterPropertyAllowNull = null;
			m_FolderDocumentClassListFilterPropertyId = null;
		}
		
		/**
		 * Reset at the start of unpack, so a reused filter property carries nothing over from an
		 * earlier element.
		 */
		public void reset() {
			m_DocumentPropertyCode = null;
			m_DocumentPropertyDefaultValue = null;
			m_DocumentPropertyName = null;
			m_DocumentPropertyType = null;
			m_DocumentPropertyValue = null;
			m_FolderDocumentClassListFilterPropertyAllowNull = null;
			m_FolderDocumentClassListFilterPropertyId = null;
		}
		
		/**
		 * Walks this element's children exactly like the other unpack methods and leaves the
		 * parser on this element's closing tag.
		 */
		public void unpack(XmlPullParser oXMLReader) throws XlException {
			try {
				reset();
				
				int nEventType = oXMLReader.next();
				while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
					if (nEventType == XmlPullParser.START_TAG) {
						String sElementName = oXMLReader.getName();
						
						if (sElementName.equals("DocumentPropertyCode")) {
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyDefaultValue")) {
							m_DocumentPropertyDefaultValue = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyName")) {
							m_DocumentPropertyName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyType")) {
							m_DocumentPropertyType = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("DocumentPropertyValue")) {
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListFilterPropertyAllowNull")) {
							m_FolderDocumentClassListFilterPropertyAllowNull = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListFilterPropertyId")) {
							m_FolderDocumentClassListFilterPropertyId = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else {
							XlSerializationSupport.cleanupNode(oXMLReader);
						}
					}
					
					nEventType = oXMLReader.next();
				}
			}
			catch (Exception oException) {
				throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullDocumentPropertyCode() {
			return m_DocumentPropertyCode == null;
		}

		public String getDocumentPropertyCode() throws XlException {
			if (m_DocumentPropertyCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
			}

			return m_DocumentPropertyCode;
		}
		
		public void setDocumentPropertyCode(String sDocumentPropertyCode) {
			m_DocumentPropertyCode = sDocumentPropertyCode;
		}
		
		public void resetDocumentPropertyCode() {
			m_DocumentPropertyCode = null;
		}

		public boolean isNullDocumentPropertyDefaultValue() {
			return m_DocumentPropertyDefaultValue == null;
		}

		/**
		 * The default value is returned as the raw text received; it is not converted using
		 * DocumentPropertyType.
		 */
		public String getDocumentPropertyDefaultValue() throws XlException {
			if (m_DocumentPropertyDefaultValue == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDefaultValue");
			}

			return m_DocumentPropertyDefaultValue;
		}
		
		public void setDocumentPropertyDefaultValue(String sDocumentPropertyDefaultValue) {
			m_DocumentPropertyDefaultValue = sDocumentPropertyDefaultValue;
		}
		
		public void resetDocumentPropertyDefaultValue() {
			m_DocumentPropertyDefaultValue = null;
		}

		public boolean isNullDocumentPropertyName() {
			return m_DocumentPropertyName == null;
		}

		public String getDocumentPropertyName() throws XlException {
			if (m_DocumentPropertyName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyName");
			}

			return m_DocumentPropertyName;
		}
		
		public void setDocumentPropertyName(String sDocumentPropertyName) {
			m_DocumentPropertyName = sDocumentPropertyName;
		}
		
		public void resetDocumentPropertyName() {
			m_DocumentPropertyName = null;
		}

		public boolean isNullDocumentPropertyType() {
			return m_DocumentPropertyType == null;
		}

		/**
		 * The type text is converted by DocumentPropertyType.fromString on each call,
		 * independently of the DocumentPropertyValue text stored beside it.
		 */
		public DocumentPropertyType getDocumentPropertyType() throws XlException {
			if (m_DocumentPropertyType == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyType");
			}

			return DocumentPropertyType.fromString(m_DocumentPropertyType);
		}
		
		public void setDocumentPropertyType(DocumentPropertyType eDocumentPropertyType)  {
			m_DocumentPropertyType = eDocumentPropertyType.getValue().toString();
		}
		
		public void resetDocumentPropertyType() {
			m_DocumentPropertyType = null;
		}

		public boolean isNullDocumentPropertyValue() {
			return m_DocumentPropertyValue == null;
		}

		public String getDocumentPropertyValue() throws XlException {
			if (m_DocumentPropertyValue == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
			}

			return m_DocumentPropertyValue;
		}
		
		public void setDocumentPropertyValue(String sDocumentPropertyValue) {
			m_DocumentPropertyValue = sDocumentPropertyValue;
		}
		
		public void resetDocumentPropertyValue() {
			m_DocumentPropertyValue = null;
		}

		public boolean isNullFolderDocumentClassListFilterPropertyAllowNull() {
			return m_FolderDocumentClassListFilterPropertyAllowNull == null;
		}

		/**
		 * new Boolean(text) is true only for "true" in any letter case. So "TRUE" gives true,
		 * while "1" or "yes" give false rather than an error.
		 */
		public Boolean getFolderDocumentClassListFilterPropertyAllowNull() throws XlException {
			if (m_FolderDocumentClassListFilterPropertyAllowNull == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListFilterPropertyAllowNull");
			}

			return new Boolean(m_FolderDocumentClassListFilterPropertyAllowNull);
		}
		
		/**
		 * Stores "true" or "false" from Boolean.toString, which the getter reads back as the same
		 * value. A null argument throws NullPointerException.
		 */
		public void setFolderDocumentClassListFilterPropertyAllowNull(Boolean bFolderDocumentClassListFilterPropertyAllowNull) {
			m_FolderDocumentClassListFilterPropertyAllowNull = bFolderDocumentClassListFilterPropertyAllowNull.toString();
		}
		
		public void resetFolderDocumentClassListFilterPropertyAllowNull() {
			m_FolderDocumentClassListFilterPropertyAllowNull = null;
		}

		public boolean isNullFolderDocumentClassListFilterPropertyId() {
			return m_FolderDocumentClassListFilterPropertyId == null;
		}

		public String getFolderDocumentClassListFilterPropertyId() throws XlException {
			if (m_FolderDocumentClassListFilterPropertyId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListFilterPropertyId");
			}

			return m_FolderDocumentClassListFilterPropertyId;
		}
		
		public void setFolderDocumentClassListFilterPropertyId(String sFolderDocumentClassListFilterPropertyId) {
			m_FolderDocumentClassListFilterPropertyId = sFolderDocumentClassListFilterPropertyId;
		}
		
		public void resetFolderDocumentClassListFilterPropertyId() {
			m_FolderDocumentClassListFilterPropertyId = null;
		}
	}
	
	/**
	 * One folder document class list. It owns a single DocumentClass, created in the constructor
	 * and refilled in place, plus filter properties and child FolderDocumentClassList objects, so
	 * lists can nest as deeply as the XML does.
	 */
	public class FolderDocumentClassList implements Serializable {

		/**
		 * Never null. When the message has no DocumentClass element, getDocumentClass returns an
		 * instance with all fields null and both lists empty.
		 */
		private DocumentClass m_DocumentClass;
		private ArrayList<FolderDocumentClassListFilterProperty> m_FolderDocumentClassListFilterProperties;
		private String m_FolderDocumentClassListHasFilter;
		private String m_FolderDocumentClassListId;
		private String m_FolderDocumentClassListMode;
		private String m_FolderDocumentClassListName;
		private String m_FolderDocumentClassListNavigationRuleCode;
		private String m_FolderDocumentClassListQueryRuleCode;
		/**
		 * Child lists of the same type, parsed recursively by unpack. A leaf list holds an empty
		 * ArrayList here, not null.
		 */
		private ArrayList<FolderDocumentClassList> m_FolderDocumentClassLists;
		
		public FolderDocumentClassList() {
			m_DocumentClass = new DocumentClass();
			m_FolderDocumentClassListFilterProperties = new ArrayList<FolderDocumentClassListFilterProperty>();
			m_FolderDocumentClassListHasFilter = null;
			m_FolderDocumentClassListId = null;
			m_FolderDocumentClassListMode = null;
			m_FolderDocumentClassListName = null;
			m_FolderDocumentClassListNavigationRuleCode = null;
			m_FolderDocumentClassListQueryRuleCode = null;
			m_FolderDocumentClassLists = new ArrayList<FolderDocumentClassList>();
		}
		
		public void reset() {
			// Resets the owned DocumentClass instead of creating a new one, so a DocumentClass
			// reference obtained earlier is emptied as well.
			m_DocumentClass.reset();
			m_FolderDocumentClassListFilterProperties.clear();
			m_FolderDocumentClassListHasFilter = null;
			m_FolderDocumentClassListId = null;
			m_FolderDocumentClassListMode = null;
			m_FolderDocumentClassListName = null;
			m_FolderDocumentClassListNavigationRuleCode = null;
			m_FolderDocumentClassListQueryRuleCode = null;
			m_FolderDocumentClassLists.clear();
		}
		
		/**
		 * The parser must be on this list element's start tag. Nested lists are read by recursive
		 * calls, so recursion depth equals the nesting depth of FolderDocumentClassLists wrappers
		 * in the XML.
		 */
		public void unpack(XmlPullParser oXMLReader) throws XlException {
			try {
				reset();
				
				int nEventType = oXMLReader.next();
				while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
					if (nEventType == XmlPullParser.START_TAG) {
						String sElementName = oXMLReader.getName();
						
						if (sElementName.equals("DocumentClass")) {
							// Fills the existing DocumentClass in place. Because
							// DocumentClass.unpack starts with reset, a second DocumentClass
							// element replaces the first, unlike the list wrappers, which append.
							m_DocumentClass.unpack(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListFilterProperties")) {
							// Each START_TAG inside the wrapper becomes one filter property, and
							// the inner loop ends on the wrapper's closing tag.
							int _nEventType = oXMLReader.next();
							while (_nEventType != XmlPullParser.END_DOCUMENT && _nEventType != XmlPullParser.END_TAG) {
								if (_nEventType == XmlPullParser.START_TAG) {
									FolderDocumentClassListFilterProperty oFolderDocumentClassListFilterProperty = new FolderDocumentClassListFilterProperty();
									oFolderDocumentClassListFilterProperty.unpack(oXMLReader);
									m_FolderDocumentClassListFilterProperties.add(oFolderDocumentClassListFilterProperty);
								}
								
								_nEventType = oXMLReader.next();
							}
						}
						else if (sElementName.equals("FolderDocumentClassListHasFilter")) {
							// Stored as text and read back through new Boolean in the getter, so
							// any value other than "true" in some letter case reads as false.
							m_FolderDocumentClassListHasFilter = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListId")) {
							m_FolderDocumentClassListId = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListMode")) {
							m_FolderDocumentClassListMode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListName")) {
							m_FolderDocumentClassListName = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListNavigationRuleCode")) {
							m_FolderDocumentClassListNavigationRuleCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassListQueryRuleCode")) {
							m_FolderDocumentClassListQueryRuleCode = XlSerializationSupport.unpackAttribute(oXMLReader);
						}
						else if (sElementName.equals("FolderDocumentClassLists")) {
							// Each child of this wrapper is unpacked as another
							// FolderDocumentClassList, which may contain its own wrapper of the
							// same name. This is where the tree nests.
							int _nEventType = oXMLReader.next();
							while (_nEventType != XmlPullParser.END_DOCUMENT && _nEventType != XmlPullParser.END_TAG) {
								if (_nEventType == XmlPullParser.START_TAG) {
									// Creating the child inside this inner class gives it the same
									// enclosing reply as its parent list.
									FolderDocumentClassList oFolderDocumentClassList = new FolderDocumentClassList();
									oFolderDocumentClassList.unpack(oXMLReader);
									m_FolderDocumentClassLists.add(oFolderDocumentClassList);
								}
								
								_nEventType = oXMLReader.next();
							}
						}
						else {
							// Unknown children of a list go to cleanupNode and are not stored.
							XlSerializationSupport.cleanupNode(oXMLReader);
						}
					}
					
					nEventType = oXMLReader.next();
				}
			}
			catch (Exception oException) {
				// A failure in a child list is caught here and wrapped once more, so each nesting
				// level adds one XlException layer around the original cause.
				throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public DocumentClass getDocumentClass() {
			return m_DocumentClass;
		}

		public ArrayList<FolderDocumentClassListFilterProperty> getFolderDocumentClassListFilterProperties() {
			return m_FolderDocumentClassListFilterProperties;
		}

		public boolean isNullFolderDocumentClassListHasFilter() {
			return m_FolderDocumentClassListHasFilter == null;
		}

		/**
		 * Converts on each call: stored "True" gives true, and stored "no" gives false without
		 * raising an error.
		 */
		public Boolean getFolderDocumentClassListHasFilter() throws XlException {
			if (m_FolderDocumentClassListHasFilter == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListHasFilter");
			}

			return new Boolean(m_FolderDocumentClassListHasFilter);
		}
		
		public void setFolderDocumentClassListHasFilter(Boolean bFolderDocumentClassListHasFilter) {
			m_FolderDocumentClassListHasFilter = bFolderDocumentClassListHasFilter.toString();
		}
		
		public void resetFolderDocumentClassListHasFilter() {
			m_FolderDocumentClassListHasFilter = null;
		}

		public boolean isNullFolderDocumentClassListId() {
			return m_FolderDocumentClassListId == null;
		}

		public String getFolderDocumentClassListId() throws XlException {
			if (m_FolderDocumentClassListId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListId");
			}

			return m_FolderDocumentClassListId;
		}
		
		public void setFolderDocumentClassListId(String sFolderDocumentClassListId) {
			m_FolderDocumentClassListId = sFolderDocumentClassListId;
		}
		
		public void resetFolderDocumentClassListId() {
			m_FolderDocumentClassListId = null;
		}

		public boolean isNullFolderDocumentClassListMode() {
			return m_FolderDocumentClassListMode == null;
		}

		/**
		 * Converted through FolderDocumentClassListMode.fromString on every call; the raw text
		 * stays in the field until reset or overwritten.
		 */
		public FolderDocumentClassListMode getFolderDocumentClassListMode() throws XlException {
			if (m_FolderDocumentClassListMode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListMode");
			}

			return FolderDocumentClassListMode.fromString(m_FolderDocumentClassListMode);
		}
		
		/**
		 * Stores getValue() as text for the getter to convert back later; a null argument throws
		 * NullPointerException.
		 */
		public void setFolderDocumentClassListMode(FolderDocumentClassListMode eFolderDocumentClassListMode)  {
			m_FolderDocumentClassListMode = eFolderDocumentClassListMode.getValue().toString();
		}
		
		public void resetFolderDocumentClassListMode() {
			m_FolderDocumentClassListMode = null;
		}

		public boolean isNullFolderDocumentClassListName() {
			return m_FolderDocumentClassListName == null;
		}

		public String getFolderDocumentClassListName() throws XlException {
			if (m_FolderDocumentClassListName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListName");
			}

			return m_FolderDocumentClassListName;
		}
		
		public void setFolderDocumentClassListName(String sFolderDocumentClassListName) {
			m_FolderDocumentClassListName = sFolderDocumentClassListName;
		}
		
		public void resetFolderDocumentClassListName() {
			m_FolderDocumentClassListName = null;
		}

		public boolean isNullFolderDocumentClassListNavigationRuleCode() {
			return m_FolderDocumentClassListNavigationRuleCode == null;
		}

		public String getFolderDocumentClassListNavigationRuleCode() throws XlException {
			if (m_FolderDocumentClassListNavigationRuleCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListNavigationRuleCode");
			}

			return m_FolderDocumentClassListNavigationRuleCode;
		}
		
		public void setFolderDocumentClassListNavigationRuleCode(String sFolderDocumentClassListNavigationRuleCode) {
			m_FolderDocumentClassListNavigationRuleCode = sFolderDocumentClassListNavigationRuleCode;
		}
		
		public void resetFolderDocumentClassListNavigationRuleCode() {
			m_FolderDocumentClassListNavigationRuleCode = null;
		}

		public boolean isNullFolderDocumentClassListQueryRuleCode() {
			return m_FolderDocumentClassListQueryRuleCode == null;
		}

		public String getFolderDocumentClassListQueryRuleCode() throws XlException {
			if (m_FolderDocumentClassListQueryRuleCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentClassListQueryRuleCode");
			}

			return m_FolderDocumentClassListQueryRuleCode;
		}
		
		public void setFolderDocumentClassListQueryRuleCode(String sFolderDocumentClassListQueryRuleCode) {
			m_FolderDocumentClassListQueryRuleCode = sFolderDocumentClassListQueryRuleCode;
		}
		
		public void resetFolderDocumentClassListQueryRuleCode() {
			m_FolderDocumentClassListQueryRuleCode = null;
		}

		/**
		 * Returns the live child list, empty for a leaf list and never null.
		 */
		public ArrayList<FolderDocumentClassList> getFolderDocumentClassLists() {
			return m_FolderDocumentClassLists;
		}
	}
	
	/**
	 * The top-level lists. The same ArrayList lives for the reply's whole lifetime and is only
	 * ever cleared, never replaced.
	 */
	private ArrayList<FolderDocumentClassList> m_FolderDocumentClassLists; 		
	
	public FolderDocumentControl_QueryFolderDocumentClassListsReply(XmlPullParser oXMLReader) throws XlException {
		// The list must exist before unpack runs, because unpack begins with reset, which calls
		// clear on it.
		m_FolderDocumentClassLists =  new ArrayList<FolderDocumentClassList>();
	
		// The parser must be on the reply element's start tag. After construction it sits on that
		// element's closing tag or at end of input.
		unpack(oXMLReader);
	}
	
	/**
	 * Clears only the top-level list. The FolderDocumentClassList objects it held are dropped
	 * without being reset, so references kept by callers still hold their data.
	 */
	public void reset() {
		m_FolderDocumentClassLists.clear();
	}
	
	/**
	 * Can be called again on the same reply to read another message, since the earlier lists are
	 * cleared first. Only FolderDocumentClassLists children are read; every other child goes to
	 * cleanupNode.
	 */
	public void unpack(XmlPullParser oXMLReader) throws XlException {
		try {
			reset();
			
			int nEventType = oXMLReader.next();
			while (nEventType != XmlPullParser.END_DOCUMENT && nEventType != XmlPullParser.END_TAG) {
				if (nEventType == XmlPullParser.START_TAG) {
					String sElementName = oXMLReader.getName();
					
					if (sElementName.equals("FolderDocumentClassLists")) {
						// Each START_TAG inside the wrapper becomes one top-level list. A second
						// wrapper appends after the first: two plus one children give three lists.
						int _nEventType = oXMLReader.next();
						while (_nEventType != XmlPullParser.END_DOCUMENT && _nEventType != XmlPullParser.END_TAG) {
							if (_nEventType == XmlPullParser.START_TAG) {
								FolderDocumentClassList oFolderDocumentClassList = new FolderDocumentClassList();
								oFolderDocumentClassList.unpack(oXMLReader);
								m_FolderDocumentClassLists.add(oFolderDocumentClassList);
							}
							
							// The child's unpack left the parser on its closing tag; this next()
							// moves on to the following sibling or to the wrapper's own closing
							// tag.
							_nEventType = oXMLReader.next();
						}
					}
					else {
						XlSerializationSupport.cleanupNode(oXMLReader);
					}
				}
				
				nEventType = oXMLReader.next();
			}
		}
		catch (Exception oException) {
			// Nested unpack failures are wrapped again here. An error inside a
			// DocumentClassFunction therefore reaches the caller inside four UnpackingFailed
			// layers: function, document class, list and reply.
			throw new XlException(oException, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	/**
	 * Returns the live top-level list, never null; it is emptied if unpack or reset is called
	 * again.
	 */
	public ArrayList<FolderDocumentClassList> getFolderDocumentClassLists() {
		return m_FolderDocumentClassLists;
	}
}
