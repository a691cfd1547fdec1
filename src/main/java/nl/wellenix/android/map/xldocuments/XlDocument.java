/*
 * Describes one version of a document: its code, name, language, version number and publish time.
 * It also holds type settings for view mode, direction, completion mode, topic header, label and
 * map marker, plus its folder links, its topics and a submitted flag. Nearly every value arrives
 * through the constructor. Only the version number, topics, folder id and submitted flag can
 * change afterwards. Each instance also gets a random UUID string id when it is constructed, the
 * one value not taken from the caller.
 */
package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.DocumentTypeDirection;
import nl.wellenix.TravelAlert.DocumentTypeTopicHeaderViewMode;
import nl.wellenix.TravelAlert.DocumentTypeViewMode;

/**
 * XlDocument contains the information of a document.
 */
public class XlDocument implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String _id;
	private String _folderId;
	private String _folderDocumentId;
	private String _folderDocumentObjectId;
	private String _documentCode;
	private String _documentName;
	/**
	 * Stored as a long; getdocumentVersionNumber and getDocumentVersionNumber both return this
	 * same field.
	 */
	private long _documentVersionNumber;
	private DocumentTypeViewMode _documentTypeViewMode;
	private String _documentTypeCode;
	private String _documentTypeLabelCode;
	private String _documentTypeMapMarkerCode;
	/**
	 * Read back unchanged as a long by getDocumentTypeLabelBackgroundColor; this class does not
	 * interpret it.
	 */
	private long _documentTypeLabelBackgroundColor;
	private DocumentTypeDirection _documentTypeDirection;
	private DocumentLanguage _documentLanguage;
	private DocumentTypeTopicHeaderViewMode _documentTypeTopicHeaderViewMode;
	private Date _documentVersionPublishTime;
	private DocumentTypeCompletionMode _documentTypeCompletionMode;
	/**
	 * Kept by reference from the constructor or setdocumentTopics, so getDocumentTopics returns
	 * the very list the caller passed in and edits to it show on both sides.
	 */
	private ArrayList<XlDocumentTopic> _documentTopics;
	/**
	 * False for every new instance; only setSurveySubmitted changes it.
	 */
	private boolean _surveySubmitted = false;

	/**
	 * Arguments are positional and many share a type (String, long). Swapping, for example,
	 * folderDocumentId and folderId, or the two long values, still compiles and quietly stores
	 * them in the wrong fields. The parameter order also differs from the field order, since
	 * folderDocumentId comes before folderId here.
	 */
	public XlDocument(
			String documentCode,
			DocumentLanguage documentLanguage,
			String documentName, 
			String documentTypeCode,
			DocumentTypeCompletionMode documentTypeCompletionMode,
			DocumentTypeDirection documentTypeDirection,
			long documentTypeLabelBackgroundColor,
			String documentTypeLabelCode,
			String documentTypeMapMarkerCode,
			DocumentTypeTopicHeaderViewMode documentTypeTopicHeaderViewMode,
			DocumentTypeViewMode documentTypeViewMode,
			long documentVersionNumber,
			ArrayList<XlDocumentTopic> documentTopics, 
			Date documentVersionPublishTime,
			String folderDocumentId,
			String folderId,
			String folderDocumentObjectId
			)
	{
		_documentCode = documentCode;
		_documentLanguage = documentLanguage;
		_documentName = documentName;
		_documentTypeCode = documentTypeCode;
		_documentTypeCompletionMode = documentTypeCompletionMode;
		_documentTypeDirection = documentTypeDirection;
		_documentTypeLabelBackgroundColor = documentTypeLabelBackgroundColor;
		_documentTypeLabelCode = documentTypeLabelCode;
		_documentTypeMapMarkerCode = documentTypeMapMarkerCode;
		_documentTypeTopicHeaderViewMode = documentTypeTopicHeaderViewMode;
		_documentTypeViewMode = documentTypeViewMode;
		_documentVersionNumber = documentVersionNumber;
		_documentTopics = documentTopics;
		_documentVersionPublishTime = documentVersionPublishTime;
		_folderId = folderId;
		_folderDocumentId = folderDocumentId;
		_folderDocumentObjectId = folderDocumentObjectId;
		// A fresh random UUID for each construction, so two documents built from identical
		// arguments still get different ids. The id has no setter and is kept through
		// serialization as an ordinary field.
		_id = UUID.randomUUID().toString();// unique id to retrieve this document by
	}
	
	public DocumentTypeDirection getDocumentTypeDirection()
	{
		return _documentTypeDirection;
	}

	public String getDocumentCode()
	{
		return _documentCode;
	}

	public String getDocumentName()
	{
		return _documentName;
	}

	public String getDocumentTypeCode()
	{
		return _documentTypeCode;
	}

	public long getdocumentVersionNumber()
	{
		return _documentVersionNumber;
	}

	/**
	 * The int argument widens to long without loss, so any int value is stored exactly, but values
	 * beyond the int range cannot be passed in through this setter.
	 */
	public void setDocumentVersionNumber(int documentversionNumber)
	{
		_documentVersionNumber = documentversionNumber;
	}

	public DocumentTypeTopicHeaderViewMode getDocumentTypeTopicHeaderViewMode()
	{
		return _documentTypeTopicHeaderViewMode;
	}

	public void setdocumentTopics(ArrayList<XlDocumentTopic> documentTopics)
	{
		_documentTopics = documentTopics;
	}

	public ArrayList<XlDocumentTopic> getDocumentTopics()
	{
		return _documentTopics;
	}

	public Date getDocumentVersionPublishTime()
	{
		return _documentVersionPublishTime;
	}

	public DocumentTypeViewMode getDocumentTypeViewMode()
	{
		return _documentTypeViewMode;
	}

	public boolean isSurveySubmitted()
	{
		return _surveySubmitted;
	}

	public void setSurveySubmitted(boolean surveySubmitted)
	{
		_surveySubmitted = surveySubmitted;
	}

	public DocumentLanguage getDocumentLanguage()
	{
		return _documentLanguage;
	}

	public long getDocumentTypeLabelBackgroundColor()
	{
		return _documentTypeLabelBackgroundColor;
	}

	public String getDocumentTypeLabelCode()
	{
		return _documentTypeLabelCode;
	}

	public long getDocumentVersionNumber()
	{
		return _documentVersionNumber;
	}

	public String getDocumentTypeMapMarkerCode()
	{
		return _documentTypeMapMarkerCode;
	}

	public String getFolderDocumentId()
	{
		return _folderDocumentId;
	}

	public String getFolderDocumentObjectId()
	{
		return _folderDocumentObjectId;
	}

	public DocumentTypeCompletionMode getDocumentTypeCompletionMode()
	{
		return _documentTypeCompletionMode;
	}

	public String getFolderId()
	{
		return _folderId;
	}

	/**
	 * Only the folder id among the folder links can be changed after construction;
	 * folderDocumentId and folderDocumentObjectId keep their constructor values.
	 */
	public void setFolderId(String folderId)
	{
		_folderId = folderId;
	}

	public String getId()
	{
		return _id;
	}

}
