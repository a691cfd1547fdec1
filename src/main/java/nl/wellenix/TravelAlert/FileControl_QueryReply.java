/*
 * Turns the XML reply of the FileControl Query operation into a list of File objects. The
 * constructor calls unpack, which walks the parser until the end tag of the current element; a
 * Files element is read child by child, each child start tag becoming one File whose own unpack
 * consumes that child up to its end tag, while other elements go to cleanupNode. Each File keeps
 * its values as the raw text received and converts only in its getters, which throw ElementIsNull
 * for a missing value; optional values also have isNull checks so callers can test first.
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

/**
 * Reply of Query, holding one File per entry inside the Files element, in the order received.
 * The nested class is named File, so java.io.File is not imported here.
 */
public class FileControl_QueryReply implements Serializable {
	/**
	 * Files in document order; stays empty when the reply has no Files element or an empty one.
	 */
	private ArrayList<File> m_Files = new ArrayList<File>();

	/**
	 * unpack advances the parser once before reading, so the first event examined is the one after
	 * the parser's current position.
	 */
	public FileControl_QueryReply(XmlPullParser parser) throws XlException {
		this.unpack(parser);
	}

	/**
	 * Called at the start of unpack so a reused reply never mixes files from two parses.
	 */
	public void reset() {
		m_Files.clear();
	}

	public void unpack(XmlPullParser parser) throws XlException {
		try {
			this.reset();
			int event = parser.next();
			String name = "";

			// Reading stops at the first END_TAG met at this level, which is the closing tag of
			// the element the parser was inside, or at END_DOCUMENT.
			while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Only the Files element is read, and its name is matched exactly and
					// case-sensitively.
					if (name.equals("Files")) {
						event = parser.next();
						// Every start tag directly inside Files is taken as a File whatever its
						// name, and text between items is skipped; this inner loop ends on the
						// Files end tag.
						while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
							switch (event) {
							case XmlPullParser.START_TAG:
								File item = new File();
								// File.unpack reads up to this item's own end tag, so the next()
								// below moves on to the following sibling.
								item.unpack(parser);
								m_Files.add(item);
								break;
							}
							event = parser.next();
						}
					} else {
						// Any other top-level element is handed to cleanupNode instead of being
						// read.
						XlSerializationSupport.cleanupNode(parser);
					}
					break;
				}
				// After the Files loop this steps past the Files end tag, so the outer loop does
				// not take it for its own end and stop early.
				event = parser.next();
			}

		} catch (Exception e) {
			// Parser errors and any other exception are rethrown as UnpackingFailed with the cause
			// kept; an XlException from a File is wrapped a second time.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller are seen by this reply.
	 */
	public ArrayList<File> getFiles() {
		return m_Files;
	}

	/**
	 * Inner, non-static class, so each File holds a reference to its reply, and serializing a File
	 * also serializes that reply.
	 */
	public class File implements Serializable {
		/**
		 * All fifteen values are kept as received text, null meaning the element was absent;
		 * conversion to Date, Boolean, Long, FileLanguage, FileType or FolderTypeListImageFormat
		 * happens on each getter call.
		 */
		private String m_FileCode = null;
		private String m_FileCreateTime = null;
		private String m_FileIsHidden = null;
		private String m_FileLanguage = null;
		private String m_FileName = null;
		private String m_FileSize = null;
		private String m_FileType = null;
		private String m_FileTypeCode = null;
		private String m_FileVersionNumber = null;
		private String m_FolderHeaderDocumentCode = null;
		private String m_FolderHeaderDocumentVersionNumber = null;
		private String m_FolderTypeListAdvertisementsVisible = null;
		private String m_FolderTypeListImageFormat = null;
		private String m_FolderTypePreloadDocuments = null;
		private String m_FolderTypePreloadMediaData = null;

		/**
		 * Clears every value so a File reused for a second unpack keeps nothing from the first.
		 */
		public void reset() {
			m_FileCode = null;
			m_FileCreateTime = null;
			m_FileIsHidden = null;
			m_FileLanguage = null;
			m_FileName = null;
			m_FileSize = null;
			m_FileType = null;
			m_FileTypeCode = null;
			m_FileVersionNumber = null;
			m_FolderHeaderDocumentCode = null;
			m_FolderHeaderDocumentVersionNumber = null;
			m_FolderTypeListAdvertisementsVisible = null;
			m_FolderTypeListImageFormat = null;
			m_FolderTypePreloadDocuments = null;
			m_FolderTypePreloadMediaData = null;
		}

		/**
		 * Reads one item: the parser stands on the item's start tag, and the loop ends at that
		 * item's end tag.
		 */
		public void unpack(XmlPullParser parser) throws XlException {
			try {
				this.reset();
				int event = parser.next();
				String name = "";

				while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
					switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						// Names are matched exactly; if a name appears twice, the later value
						// replaces the earlier one.
						if (name.equals("FileCode")) {
							m_FileCode = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileCreateTime")) {
							m_FileCreateTime = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileIsHidden")) {
							m_FileIsHidden = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileLanguage")) {
							m_FileLanguage = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileName")) {
							m_FileName = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileSize")) {
							m_FileSize = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileType")) {
							m_FileType = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileTypeCode")) {
							m_FileTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FileVersionNumber")) {
							m_FileVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderHeaderDocumentCode")) {
							m_FolderHeaderDocumentCode = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderHeaderDocumentVersionNumber")) {
							m_FolderHeaderDocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderTypeListAdvertisementsVisible")) {
							m_FolderTypeListAdvertisementsVisible = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderTypeListImageFormat")) {
							m_FolderTypeListImageFormat = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderTypePreloadDocuments")) {
							m_FolderTypePreloadDocuments = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderTypePreloadMediaData")) {
							m_FolderTypePreloadMediaData = XlSerializationSupport.unpackAttribute(parser);
						} else {
							// Unknown child elements are passed to cleanupNode instead of being
							// stored.
							XlSerializationSupport.cleanupNode(parser);
						}
						break;
					}
					event = parser.next();
				}

			} catch (Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		/**
		 * FileCode, FileIsHidden, FileName, FileType and FileTypeCode have no isNull check; their
		 * getters are the only way to read them and throw ElementIsNull when absent.
		 */
		public String getFileCode() throws XlException {
			if (m_FileCode==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileCode");
			} else {
				return m_FileCode;
			}
		}

		/**
		 * Lets callers test this optional value without catching ElementIsNull.
		 */
		public boolean isNullFileCreateTime() {
			return (m_FileCreateTime==null);
		}

		public Date getFileCreateTime() throws XlException {
			if (m_FileCreateTime==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileCreateTime");
			} else {
				try {
					// A new SimpleDateFormat on each call; the pattern is a four-digit year, month
					// and day separated by slashes, one space, then hours, minutes, seconds and
					// milliseconds joined by colons, read in the default time zone.
					return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_FileCreateTime);
				} catch (Exception e) {
					// Any parse failure is reported as InvalidDateTimeValue carrying the raw text.
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FileCreateTime);
				}
			}
		}

		public Boolean getFileIsHidden() throws XlException {
			if (m_FileIsHidden==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileIsHidden");
			} else {
				// Boolean(String) gives true only for "true" in any letter case; any other text,
				// such as "1" or "yes", gives false without an error.
				return new Boolean(m_FileIsHidden);
			}
		}

		public boolean isNullFileLanguage() {
			return (m_FileLanguage==null);
		}

		public FileLanguage getFileLanguage() throws XlException {
			if (m_FileLanguage==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileLanguage");
			} else {
				// Conversion of the raw text is left to FileLanguage.fromString.
				return FileLanguage.fromString(m_FileLanguage);
			}
		}

		public String getFileName() throws XlException {
			if (m_FileName==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileName");
			} else {
				return m_FileName;
			}
		}

		public boolean isNullFileSize() {
			return (m_FileSize==null);
		}

		public Long getFileSize() throws XlException {
			if (m_FileSize==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileSize");
			} else {
				// new Long parses a signed decimal number; text such as "12kB" throws
				// NumberFormatException, which is not an XlException.
				return new Long(m_FileSize);
			}
		}

		public FileType getFileType() throws XlException {
			if (m_FileType==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileType");
			} else {
				// Conversion of the raw text is left to FileType.fromString.
				return FileType.fromString(m_FileType);
			}
		}

		public String getFileTypeCode() throws XlException {
			if (m_FileTypeCode==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileTypeCode");
			} else {
				return m_FileTypeCode;
			}
		}

		public boolean isNullFileVersionNumber() {
			return (m_FileVersionNumber==null);
		}

		public Long getFileVersionNumber() throws XlException {
			if (m_FileVersionNumber==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FileVersionNumber");
			} else {
				return new Long(m_FileVersionNumber);
			}
		}

		public boolean isNullFolderHeaderDocumentCode() {
			return (m_FolderHeaderDocumentCode==null);
		}

		public String getFolderHeaderDocumentCode() throws XlException {
			if (m_FolderHeaderDocumentCode==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHeaderDocumentCode");
			} else {
				return m_FolderHeaderDocumentCode;
			}
		}

		public boolean isNullFolderHeaderDocumentVersionNumber() {
			return (m_FolderHeaderDocumentVersionNumber==null);
		}

		public Long getFolderHeaderDocumentVersionNumber() throws XlException {
			if (m_FolderHeaderDocumentVersionNumber==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHeaderDocumentVersionNumber");
			} else {
				// Parsed the same way as FileSize, so non-numeric text throws
				// NumberFormatException.
				return new Long(m_FolderHeaderDocumentVersionNumber);
			}
		}

		public boolean isNullFolderTypeListAdvertisementsVisible() {
			return (m_FolderTypeListAdvertisementsVisible==null);
		}

		public Boolean getFolderTypeListAdvertisementsVisible() throws XlException {
			if (m_FolderTypeListAdvertisementsVisible==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeListAdvertisementsVisible");
			} else {
				// Same rule as FileIsHidden: only "true" in any letter case reads as true.
				return new Boolean(m_FolderTypeListAdvertisementsVisible);
			}
		}

		public boolean isNullFolderTypeListImageFormat() {
			return (m_FolderTypeListImageFormat==null);
		}

		public FolderTypeListImageFormat getFolderTypeListImageFormat() throws XlException {
			if (m_FolderTypeListImageFormat==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeListImageFormat");
			} else {
				// Conversion of the raw text is left to FolderTypeListImageFormat.fromString.
				return FolderTypeListImageFormat.fromString(m_FolderTypeListImageFormat);
			}
		}

		public boolean isNullFolderTypePreloadDocuments() {
			return (m_FolderTypePreloadDocuments==null);
		}

		public Boolean getFolderTypePreloadDocuments() throws XlException {
			if (m_FolderTypePreloadDocuments==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePreloadDocuments");
			} else {
				return new Boolean(m_FolderTypePreloadDocuments);
			}
		}

		public boolean isNullFolderTypePreloadMediaData() {
			return (m_FolderTypePreloadMediaData==null);
		}

		public Boolean getFolderTypePreloadMediaData() throws XlException {
			if (m_FolderTypePreloadMediaData==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePreloadMediaData");
			} else {
				// Like the other Boolean values, anything but "true" in any letter case reads as
				// false.
				return new Boolean(m_FolderTypePreloadMediaData);
			}
		}
	}
}
