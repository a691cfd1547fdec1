package nl.wellenix.android.xlfinder.app.xlfilecontrol;

import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.Date;

import nl.wellenix.TravelAlert.FileLanguage;
import nl.wellenix.TravelAlert.FolderTypeListImageFormat;

/**
 * Serializable value for one entry of a file folder: a file, a subfolder or a document. The list
 * of a folder is cached by XlFileManager; the local path, the read flag and the views showing the
 * entry are kept beside the server values.
 */
public class XlFile implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum FileType { File, Folder, Document }

	public XlFile(String folderId, String fileCode, Date fileCreateTime, boolean fileIsHidden, FileLanguage fileLanguage, String fileName,
			long fileSize, FileType fileType, String fileTypeCode, long fileVersionNumber, String folderHeaderDocumentCode,
			long folderHeaderDocumentVersionNumber, boolean folderTypeListAdvertisementsVisible, FolderTypeListImageFormat folderTypeListImageFormat,
			boolean folderTypePreloadDocuments, boolean folderTypePreloadMediaData)
	{
		_folderId = folderId;
		_fileCode = fileCode;
		_fileCreateTime = fileCreateTime;
		_fileIsHidden = fileIsHidden;
		_fileLanguage = fileLanguage;
		_fileName = fileName;
		_fileSize = fileSize;
		_fileType = fileType;
		_fileTypeCode = fileTypeCode;
		_fileVersionNumber = fileVersionNumber;
		_folderHeaderDocumentCode = folderHeaderDocumentCode;
		_folderHeaderDocumentVersionNumber = folderHeaderDocumentVersionNumber;
		_folderTypeListAdvertisementsVisible = folderTypeListAdvertisementsVisible;
		_folderTypeListImageFormat = folderTypeListImageFormat;
		_folderTypePreloadDocuments = folderTypePreloadDocuments;
		_folderTypePreloadMediaData = folderTypePreloadMediaData;
	}

	private String _folderId;
	private String _fileCode;
	private Date _fileCreateTime;
	private boolean _fileIsHidden;
	private FileLanguage _fileLanguage;
	private String _fileName;
	private long _fileSize;
	private FileType _fileType;
	private String _fileTypeCode;
	private long _fileVersionNumber;
	private String _folderHeaderDocumentCode;
	private long _folderHeaderDocumentVersionNumber;
	private boolean _folderTypeListAdvertisementsVisible;
	private FolderTypeListImageFormat _folderTypeListImageFormat;
	private boolean _folderTypePreloadDocuments;
	private boolean _folderTypePreloadMediaData;

	/**
	 * Path of the local copy: null while not looked up, empty when there is none.
	 */
	private String _filePath;
	private boolean _documentRead;
	/**
	 * Header pseudo-entry of a list, carrying the header text as its name.
	 */
	private boolean _newsViewHeader;

	/**
	 * Views of the row that shows this entry, set by XlFilesViewer. They are not serialized.
	 */
	private transient ProgressBar _progressBar;
	private transient ImageView _downloadIcon;
	private transient ImageView _fileIcon;

	public String getFolderId()
	{
		return _folderId;
	}

	public String getFileCode()
	{
		return _fileCode;
	}

	public boolean isFileHidden()
	{
		return _fileIsHidden;
	}

	public FileLanguage getFileLanguage()
	{
		return _fileLanguage;
	}

	public String getFileName()
	{
		return _fileName;
	}

	public FileType getFileType()
	{
		return _fileType;
	}

	public long getFileVersionNumber()
	{
		return _fileVersionNumber;
	}

	public String getFolderHeaderDocumentCode()
	{
		return _folderHeaderDocumentCode;
	}

	public String getFilePath()
	{
		return _filePath;
	}

	public void setFilePath(String filePath)
	{
		_filePath = filePath;
	}

	public boolean isDocumentRead()
	{
		return _documentRead;
	}

	public void setDocumentRead(boolean documentRead)
	{
		_documentRead = documentRead;
	}

	public boolean isNewsViewHeader()
	{
		return _newsViewHeader;
	}

	public void setNewsViewHeader(boolean newsViewHeader)
	{
		_newsViewHeader = newsViewHeader;
	}

	public ProgressBar getProgressBar()
	{
		return _progressBar;
	}

	public void setProgressBar(ProgressBar progressBar)
	{
		_progressBar = progressBar;
	}

	public ImageView getDownloadIcon()
	{
		return _downloadIcon;
	}

	public void setDownloadIcon(ImageView downloadIcon)
	{
		_downloadIcon = downloadIcon;
	}

	public ImageView getFileIcon()
	{
		return _fileIcon;
	}

	public void setFileIcon(ImageView fileIcon)
	{
		_fileIcon = fileIcon;
	}
}
