/*
 * Carries one filled-in document from input to upload: the entered values keyed by string, plus
 * the document code, version, title and signature given at construction. Location, folder,
 * organisation, date, request, rule and object-id data are set afterwards. Most members are plain
 * getters and setters. The exceptions are the upload counter, which callers raise and reset, and
 * the failure reason, which starts empty. The class is Serializable, so every value stored in it
 * must be serializable at runtime for writing it to succeed.
 */
package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class InputDocumentUpload implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept by reference from the constructor or setter, not copied, so changes made through the
	 * caller's map show here and the reverse.
	 */
	private ConcurrentHashMap<String, InputDocumentValue> _inputDocumentValues;
	private String _activeDocumentCode;
	private String _activeFolderId;
	private Long _activeDocumentVersionNumber;
	private String _inputDocumentUploadTitle;
	private Double _documentLatitude;
	private Double _documentLongitude;
	/**
	 * Starts as an empty string rather than null, though setUploadFailureReason can still replace
	 * it with any value, null included.
	 */
	private String _uploadFailureReason = "";
	private String _organisationCode;
	private Date _inputDate;
	/**
	 * Typed as Object, so any request value can be stored; because the class is Serializable, a
	 * non-serializable value here makes writing this object throw NotSerializableException.
	 */
	private Object _postRequest;
	private String _documentObjectId;
	private String _ruleCode;
	/**
	 * Holds 0 at construction and after resetUploadCounter and goes up by one per
	 * raiseUploadCounter call, so three raises after a reset give 3.
	 */
	private int _uploadCounter = 0;
	private String _objectSignature;
	
	/**
	 * Sets only the title, values, document code, version and signature. The remaining reference
	 * fields stay null until their setters run, the counter stays 0 and the failure reason stays
	 * empty.
	 */
	public InputDocumentUpload(String documentDescription, ConcurrentHashMap<String, InputDocumentValue> inputDocumentValues, String activeDocumentCode, Long activeDocumentVersionNumber, String objectSignature)
	{
		_inputDocumentUploadTitle = documentDescription;
		_inputDocumentValues = inputDocumentValues;
		_activeDocumentCode = activeDocumentCode;
		_activeDocumentVersionNumber = activeDocumentVersionNumber;
		_objectSignature = objectSignature;
	}

	public ConcurrentHashMap<String, InputDocumentValue> getInputDocumentValues()
	{
		return _inputDocumentValues;
	}

	public void setInputDocumentValues(ConcurrentHashMap<String, InputDocumentValue> inputDocumentValues)
	{
		_inputDocumentValues = inputDocumentValues;
	}

	public String getActiveDocumentCode()
	{
		return _activeDocumentCode;
	}

	public void setActiveDocumentCode(String activeDocumentCode)
	{
		_activeDocumentCode = activeDocumentCode;
	}

	public String getActiveFolderId()
	{
		return _activeFolderId;
	}

	public void setActiveFolderId(String activeFolderId)
	{
		_activeFolderId = activeFolderId;
	}
	
	public Long getActiveDocumentVersionNumber()
	{
		return _activeDocumentVersionNumber;
	}

	public void setActiveDocumentVersionNumber(Long activeDocumentVersionNumber)
	{
		_activeDocumentVersionNumber = activeDocumentVersionNumber;
	}

	public Double getDocumentLatitude()
	{
		return _documentLatitude;
	}

	public void setDocumentLatitude(Double documentLatitude)
	{
		_documentLatitude = documentLatitude;
	}

	public Double getDocumentLongitude()
	{
		return _documentLongitude;
	}

	public void setDocumentLongitude(Double documentLongitude)
	{
		_documentLongitude = documentLongitude;
	}

	public String getUploadFailureReason()
	{
		return _uploadFailureReason;
	}

	public void setUploadFailureReason(String uploadFailureReason)
	{
		_uploadFailureReason = uploadFailureReason;
	}

	public String getOrganisationCode()
	{
		return _organisationCode;
	}

	public void setOrganisationCode(String organisationCode)
	{
		_organisationCode = organisationCode;
	}

	public Date getInputDate()
	{
		return _inputDate;
	}

	public void setInputDate(Date inputDate)
	{
		_inputDate = inputDate;
	}

	public Object getPostRequest()
	{
		return _postRequest;
	}

	public void setPostRequest(Object postRequest)
	{
		_postRequest = postRequest;
	}

	public String getDocumentObjectId()
	{
		return _documentObjectId;
	}

	public void setDocumentObjectId(String documentObjectId)
	{
		_documentObjectId = documentObjectId;
	}

	public String getRuleCode()
	{
		return _ruleCode;
	}

	public void setRuleCode(String ruleCode)
	{
		_ruleCode = ruleCode;
	}

	/**
	 * The title has no setter, so it stays whatever the constructor's documentDescription argument
	 * was.
	 */
	public String getInputDocumentUploadTitle()
	{
		return _inputDocumentUploadTitle;
	}

	public int getUploadCounter()
	{
		return _uploadCounter;
	}

	public void resetUploadCounter()
	{
		_uploadCounter = 0;
	}

	public void raiseUploadCounter()
	{
		_uploadCounter ++;
	}
	
	public String getObjectSignature()
	{
		return _objectSignature;
	}

}
