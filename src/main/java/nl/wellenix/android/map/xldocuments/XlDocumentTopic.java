package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import nl.wellenix.TravelAlert.DocumentTopicBackgroundDisplayMode;

/**
 * One topic (page) of a document: its background, colours, name and type code, its elements, its
 * links to other documents and its visibility expressions. It is part of the Serializable
 * XlDocument that is stored in files.
 */
public class XlDocumentTopic implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * How the links of a topic are shown.
	 */
	public enum DocumentTopicLinksDisplayMode {
		Static,
		Dynamic
	}

	private DocumentTopicBackgroundDisplayMode _documentTopicBackgroundDisplayMode;
	private String _documentTopicBackgroundImageId;
	/**
	 * Colours are null when the server sent none.
	 */
	private Long _documentTopicBackgroundColor;
	private Long _documentTopicForegroundColor;
	private DocumentTopicLinksDisplayMode _documentTopicLinksDisplayMode;
	private String _documentTopicName;
	private String _documentTopicTypeCode;
	private ArrayList<XlDocumentElement> _documentElements;
	private ArrayList<XlDocumentLink> _documentLinks;
	private ArrayList<XlExpression> _visibilityExpressions;
	private String _id;

	public XlDocumentTopic(DocumentTopicBackgroundDisplayMode documentTopicBackgroundDisplayMode,
						   String documentTopicBackgroundImageId,
						   Long documentTopicBackgroundColor,
						   Long documentTopicForegroundColor,
						   DocumentTopicLinksDisplayMode documentTopicLinksDisplayMode,
						   String documentTopicName,
						   String documentTopicTypeCode,
						   ArrayList<XlDocumentElement> documentElements,
						   ArrayList<XlDocumentLink> documentLinks,
						   ArrayList<XlExpression> visibilityExpressions)
	{
		_documentTopicBackgroundDisplayMode = documentTopicBackgroundDisplayMode;
		_documentTopicBackgroundImageId = documentTopicBackgroundImageId;
		_documentTopicBackgroundColor = documentTopicBackgroundColor;
		_documentTopicForegroundColor = documentTopicForegroundColor;
		_documentTopicLinksDisplayMode = documentTopicLinksDisplayMode;
		_documentTopicName = documentTopicName;
		_documentTopicTypeCode = documentTopicTypeCode;
		_documentElements = documentElements;
		_documentLinks = documentLinks;
		_visibilityExpressions = visibilityExpressions;
		// A fresh random id per instance, as for documents and elements; topics are found again
		// by it after the pager has left some out.
		_id = UUID.randomUUID().toString();
	}

	public DocumentTopicBackgroundDisplayMode getDocumentTopicBackgroundDisplayMode()
	{
		return _documentTopicBackgroundDisplayMode;
	}

	public String getDocumentTopicBackGroundImageId()
	{
		return _documentTopicBackgroundImageId;
	}

	public Long getDocumentTopicBackgroundColor()
	{
		return _documentTopicBackgroundColor;
	}

	public Long getDocumentTopicForegroundColor()
	{
		return _documentTopicForegroundColor;
	}

	public DocumentTopicLinksDisplayMode getDocumentTopicLinksDisplayMode()
	{
		return _documentTopicLinksDisplayMode;
	}

	public String getdocumentTopicName()
	{
		return _documentTopicName;
	}

	public String getdocumentTopicTypeCode()
	{
		return _documentTopicTypeCode;
	}

	public ArrayList<XlDocumentElement> getdocumentElements()
	{
		return _documentElements;
	}

	public ArrayList<XlDocumentLink> getDocumentLinks()
	{
		return _documentLinks;
	}

	public ArrayList<XlExpression> getVisibilityExpressions()
	{
		return _visibilityExpressions;
	}

	public String getId()
	{
		return _id;
	}

}
