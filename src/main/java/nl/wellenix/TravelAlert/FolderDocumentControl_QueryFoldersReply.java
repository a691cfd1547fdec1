package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

/**
* A FolderDocumentControl_QueryFoldersReply is a class of 
* <i>FolderDocumentControl_QueryFoldersReply</i> .
*/
public class FolderDocumentControl_QueryFoldersReply implements Serializable 
{
   /**
   * Collection of member Folders.
   * The sequence is not fixed for these elements.
   */
   private java.util.ArrayList<Folder> m_Folders = new java.util.ArrayList<Folder>();

   /**
   * Creates a instance of a <i>FolderDocumentControl_QueryFoldersReply</i> 
   * contained in the XML-Pull Parser.
   *
   * @param parser The XML-Pull Parser that maintains the framer-state.
   *
   * @exception XlException If any error occurs.
   */
   public FolderDocumentControl_QueryFoldersReply(org.xmlpull.v1.XmlPullParser parser) throws XlException {
      // The parser must sit on this element's start tag. On return it sits on the matching end
      // tag, or at END_DOCUMENT if the input ended first.
      this.unpack(parser);
   }   

   /**
   * Resets this object.
   */
   public void reset() {
   
      // The contained Folder objects are only dropped from the list, not reset.
      m_Folders.clear();
   } 

   /**
   * Unpack the Framer state for a <i>FolderDocumentControl_QueryFoldersReply</i>.
   *
   * @param parser XML-Pull Parser that maintains the framer-state.
   *
   * @exception XlException If any error occurs.
   */
   public void unpack(org.xmlpull.v1.XmlPullParser parser) throws XlException {
      
      try {
         
         int eventType;
         
         // Clearing first makes unpack replace the folders of an earlier call on the same object,
         // not append to them.
         reset();
      
         // This first next() steps off this element's start tag into its content. A parser
         // positioned anywhere else would stop at the first end tag it meets, which may belong to
         // an enclosing element.
         eventType = parser.next();
         
         // The first END_TAG met at this level is this element's own close tag, because each child
         // is consumed through its end tag before the loop tests again. The END_DOCUMENT check
         // ends the loop when the input runs out before that end tag, and the folders read so far
         // are kept.
         while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
         {
            // Text and whitespace between elements are skipped; only start tags are acted on.
            if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
            { 
               String tag = parser.getName();
               
               // Only the exact name "Folders" is collected; "folders" or any other spelling goes
               // to cleanupNode.
               if (tag.equals("Folders")) { 
               
                  // Steps into the content of Folders.
                  eventType = parser.next();
                  
                  // This inner loop ends on the end tag of Folders itself; the next() at the
                  // bottom of the outer loop then steps past it.
                  while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
                  {
                     // Every child element of Folders becomes a Folder whatever its tag name, so
                     // <Folder> and <Item> children both produce entries.
                     if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
                     {
                     
                        // Folder is an inner, non-static class, so this call binds the new Folder
                        // to this reply object as its enclosing instance. Every Folder at any
                        // depth therefore holds a reference to the reply, and serializing a single
                        // Folder also writes the reply and all of its folders.
                        Folder newElement = new Folder();
                        // Folder.unpack expects the parser on the child's start tag and returns
                        // with it on that child's end tag, so the next() below lands on whatever
                        // follows the child.
                        newElement.unpack(parser);
                        
                        // Entries are added in document order, so the list keeps the order of the
                        // input.
                        m_Folders.add(newElement);
                     }                   
                     
                     eventType = parser.next(); 
                  }
               } else{
               
                   // Any element other than Folders is handed to cleanupNode. The next() below
                   // continues at this level only if cleanupNode leaves the parser on that
                   // element's end tag. If it left the parser on the start tag, the child's own
                   // end tag would end this loop early.
                   XlSerializationSupport.cleanupNode(parser);
               }          
            } 
            
            // After a handled element the parser sits on that element's end tag, and this moves on
            // to the next sibling or to this element's own end tag.
            eventType = parser.next(); 
         }
      } catch(java.lang.Exception ex) {
      
          // Any failure, including an XlException from a nested Folder.unpack, is wrapped again as
          // UnpackingFailed, so an error two levels down arrives wrapped once per level. Folders
          // read before the error stay in the list, because reset() already ran.
          throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
      }
   }
   /**
   * Return the member Folders of the FolderDocumentControl_QueryFoldersReply class.
   * The sequence is not fixed for these elements.
   *
   * @return member Folders.
   */
   public java.util.ArrayList<Folder> getFolders() { return m_Folders; }
   
   /**
   * A Folder is a inner class of a <i>FolderDocumentControl_QueryFoldersReply</i>.
   */
   public class Folder implements Serializable 
   {
      /**
      * The document aggregated count of all documents contained in the folders
   * within this folder.
      */
      private String m_FolderDocumentAggregatedCount = null;
   /**
   * The document aggregated read count of all documents that have been read that are contained in the folders
   * within this folder.
   */
      private String m_FolderDocumentAggregatedReadCount = null;
   /**
   * The document count of all documents contained in this folder.
   */
      private String m_FolderDocumentCount = null;
   /**
   * The number of documents that have been read that are contained in this folder.
   */
      private String m_FolderDocumentReadCount = null;
   /**
   * The sort direction of the documents in this folder.
   */
      private String m_FolderDocumentSortDirection = null;
   /**
   * The sort order of the documents in this folder.
   */
      private String m_FolderDocumentSortOrder = null;
   /**
   * The file aggregated count of all files contained in the folders
   * within this folder.
      */
      private String m_FolderFileAggregatedCount = null;
   /**
   * The file aggregated read count of all files that have been read that are contained in the folders
   * within this folder.
   */
      private String m_FolderFileAggregatedReadCount = null;
   /**
   * The file count of all files contained in this folder.
   */
      private String m_FolderFileCount = null;
   /**
   * The number of files that have been read that are contained in this folder.
   */
      private String m_FolderFileReadCount = null;
   /**
   * A flag indicating if this folder (list) has a associated image.
   */
      private String m_FolderHasImage = null;
   /**
   * A flag indicating if this folder has sub folders
      */
      private String m_FolderHasSubFolders = null;
   /**
   * The id of the header document of this folder.
   */
      private String m_FolderHeaderDocumentId = null;
   /**
   * The version number of the header document for this folder.
   */
      private String m_FolderHeaderDocumentVersionNumber = null;
   /**
   * The id of this folder.
   */
      private String m_FolderId = null;
   /**
   * The name of the folder.
   */
      private String m_FolderName = null;
   /**
   * The folder type code for this folder.
   */
      private String m_FolderTypeCode = null;
   /**
   * The document threads allowed flag for this folder type.
   */
      private String m_FolderTypeDocumentThreadsAllowed = null;
   /**
   * The document threads posts allowed flag for this folder type.
   */
      private String m_FolderTypeDocumentThreadsPostAllowed = null;
   /**
   * The documents allowed flag for this folder type.
   */
      private String m_FolderTypeDocumentsAllowed = null;
   /**
   * The files allowed flag for this folder type.
   */
      private String m_FolderTypeFilesAllowed = null;
   /**
   * The list advertisements visibility flag for this folder type.
   */
      private String m_FolderTypeListAdvertisementsVisible = null;
   /**
   * The list image format for this folder type.
   */
      private String m_FolderTypeListImageFormat = null;
   /**
   * The monitor document read flag for this folder type.
   */
      private String m_FolderTypeMonitorDocumentRead = null;
   /**
   * The preload documents flag for this folder type.
   */
      private String m_FolderTypePreloadDocuments = null;
   /**
   * The preload media data flag for this folder type.
   */
      private String m_FolderTypePreloadMediaData = null;
   /**
   * The private threads allowed flag for this folder type.
   */
      private String m_FolderTypePrivateThreadsAllowed = null;
   /**
   * The public threads allowed flag for this folder type.
   */
      private String m_FolderTypePublicThreadsAllowed = null;
   /**
   * The public threads posts allowed flag for this folder type.
   */
      private String m_FolderTypePublicThreadsPostAllowed = null;

   /**
   * Collection of member Folders.
   * The sequence is not fixed for these elements.
   */
   private java.util.ArrayList<Folder> m_Folders = new java.util.ArrayList<Folder>();

  
   /**
   * Resets this object.
   */
   public void reset() {
    
      // reset() must name every field. A field added to unpack but not here keeps its value from
      // an earlier unpack when the element is missing from new input.
      m_FolderDocumentAggregatedCount = null;
      m_FolderDocumentAggregatedReadCount = null;
      m_FolderDocumentCount = null;
      m_FolderDocumentReadCount = null;
      m_FolderDocumentSortDirection = null;
      m_FolderDocumentSortOrder = null;
      m_FolderFileAggregatedCount = null;
      m_FolderFileAggregatedReadCount = null;
      m_FolderFileCount = null;
      m_FolderFileReadCount = null;
      m_FolderHasImage = null;
      m_FolderHasSubFolders = null;
      m_FolderHeaderDocumentId = null;
      m_FolderHeaderDocumentVersionNumber = null;
      m_FolderId = null;
      m_FolderName = null;
      m_FolderTypeCode = null;
      m_FolderTypeDocumentThreadsAllowed = null;
      m_FolderTypeDocumentThreadsPostAllowed = null;
      m_FolderTypeDocumentsAllowed = null;
      m_FolderTypeFilesAllowed = null;
      m_FolderTypeListAdvertisementsVisible = null;
      m_FolderTypeListImageFormat = null;
      m_FolderTypeMonitorDocumentRead = null;
      m_FolderTypePreloadDocuments = null;
      m_FolderTypePreloadMediaData = null;
      m_FolderTypePrivateThreadsAllowed = null;
      m_FolderTypePublicThreadsAllowed = null;
      m_FolderTypePublicThreadsPostAllowed = null;
      // The nested folders are dropped rather than reset; unpack fills the list again with new
      // Folder objects.
      m_Folders.clear();
   } 
   /**
   * Unpack the Framer state for a <i>Folder</i>.
   *
   * @param parser XML-Pull Parser that maintains the framer-state.
   *
   * @exception XlException If any error occurs.
   */
   public void unpack(org.xmlpull.v1.XmlPullParser parser) throws XlException {
      
      try {
      
         int eventType;
         
         // Clearing first means a field missing from this input reads as null instead of keeping a
         // value from an earlier unpack.
         reset();
      
         // Same step as in the reply: off this folder's start tag into its content.
         eventType = parser.next();
         
         // Ends on this folder's own end tag, which is the position the caller relies on before
         // its next().
         while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
         {
            if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
            { 
               String tag = parser.getName();
               
               // Tags are matched exactly and case-sensitively. If a field tag appears twice, the
               // later value overwrites the earlier one.
               if (tag.equals("FolderDocumentAggregatedCount")) { 
               
                  // The value is kept as the raw string and nothing is parsed here. A count such
                  // as "abc" unpacks without error and fails only when
                  // getFolderDocumentAggregatedCount is called. unpackAttribute must leave the
                  // parser on the field's end tag, or the next() at the bottom of the loop would
                  // meet that end tag and stop this folder early.
                  m_FolderDocumentAggregatedCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderDocumentAggregatedReadCount")) { 
               
                  m_FolderDocumentAggregatedReadCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderDocumentCount")) { 
               
                  m_FolderDocumentCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderDocumentReadCount")) { 
               
                  m_FolderDocumentReadCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderDocumentSortDirection")) { 
               
                  m_FolderDocumentSortDirection = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderDocumentSortOrder")) { 
               
                  m_FolderDocumentSortOrder = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderFileAggregatedCount")) { 
               
                  m_FolderFileAggregatedCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderFileAggregatedReadCount")) { 
               
                  m_FolderFileAggregatedReadCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderFileCount")) { 
               
                  m_FolderFileCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderFileReadCount")) { 
               
                  m_FolderFileReadCount = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderHasImage")) { 
               
                  m_FolderHasImage = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderHasSubFolders")) { 
               
                  m_FolderHasSubFolders = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderHeaderDocumentId")) { 
               
                  m_FolderHeaderDocumentId = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderHeaderDocumentVersionNumber")) { 
               
                  m_FolderHeaderDocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderId")) { 
               
                  m_FolderId = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderName")) { 
               
                  m_FolderName = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeCode")) { 
               
                  m_FolderTypeCode = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeDocumentThreadsAllowed")) { 
               
                  m_FolderTypeDocumentThreadsAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeDocumentThreadsPostAllowed")) { 
               
                  m_FolderTypeDocumentThreadsPostAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeDocumentsAllowed")) { 
               
                  m_FolderTypeDocumentsAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeFilesAllowed")) { 
               
                  m_FolderTypeFilesAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeListAdvertisementsVisible")) { 
               
                  m_FolderTypeListAdvertisementsVisible = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeListImageFormat")) { 
               
                  m_FolderTypeListImageFormat = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypeMonitorDocumentRead")) { 
               
                  m_FolderTypeMonitorDocumentRead = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypePreloadDocuments")) { 
               
                  m_FolderTypePreloadDocuments = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypePreloadMediaData")) { 
               
                  m_FolderTypePreloadMediaData = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypePrivateThreadsAllowed")) { 
               
                  m_FolderTypePrivateThreadsAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypePublicThreadsAllowed")) { 
               
                  m_FolderTypePublicThreadsAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("FolderTypePublicThreadsPostAllowed")) { 
               
                  m_FolderTypePublicThreadsPostAllowed = XlSerializationSupport.unpackAttribute(parser);
               
               } else if (tag.equals("Folders")) { 
               
                  // A folder may hold its own Folders list, so the result is a tree, and each
                  // child element here is unpacked as a further Folder.
                  eventType = parser.next();
                  
                  // Ends on the end tag of this folder's Folders element; the next() at the bottom
                  // of the outer loop steps past it.
                  while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
                  {
                     if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
                     {
                     
                        // Inside Folder, new Folder() binds to the same enclosing reply object,
                        // not to this folder. A child keeps no link to its parent and is reachable
                        // only through this folder's getFolders().
                        Folder newElement = new Folder();
                        // The recursion depth follows the nesting depth of Folders elements in the
                        // input, and each level adds one unpack call on the stack.
                        newElement.unpack(parser);
                        
                        // Children keep document order.
                        m_Folders.add(newElement);
                     }                   
                     
                     eventType = parser.next(); 
                  }
               } else{
               
                   // Elements with unknown names are handed to cleanupNode under the same rule as
                   // in the reply. The parser must come back on that element's end tag for the
                   // next() below to reach the following field.
                   XlSerializationSupport.cleanupNode(parser);
               }          
            } 
            
            eventType = parser.next(); 
         }
      } catch(java.lang.Exception ex) {
      
          // Wrapped again, so each enclosing level adds one more XlException around the original
          // cause. Fields set before the error keep their values.
          throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
      }
   }
    
     /**
   * Return if the member FolderDocumentAggregatedCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentAggregatedCount() { return m_FolderDocumentAggregatedCount == null; }
   /**
   * Return the member FolderDocumentAggregatedCount of the Folder class.
   *
   * @return member FolderDocumentAggregatedCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderDocumentAggregatedCount() throws XlException { 
   
      // The field is null when the element was absent from the last unpack, after reset(), or
      // after the matching reset method. isNull tests the same condition, so checking it first
      // avoids this exception.
      if (m_FolderDocumentAggregatedCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentAggregatedCount");
      
      // new Long parses a plain decimal with an optional sign: "42" gives 42 and "-3" gives -3.
      // "4.0", " 42" or a number beyond the long range throws NumberFormatException, which is
      // unchecked and not wrapped in XlException. The setter stores Long.toString, so a value set
      // locally always parses back. Passing null to the setter throws NullPointerException.
      return new Long(m_FolderDocumentAggregatedCount); }
   /**
   * Set the member FolderDocumentAggregatedCount of the Folder class.
   *
   * @param value Set the member FolderDocumentAggregatedCount.
   */
   public void setFolderDocumentAggregatedCount(Long value) { m_FolderDocumentAggregatedCount = value.toString(); }
   /**
   * Reset the member FolderDocumentAggregatedCount of the Folder class.
   */
   public void resetFolderDocumentAggregatedCount() { m_FolderDocumentAggregatedCount = null; }
     /**
   * Return if the member FolderDocumentAggregatedReadCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentAggregatedReadCount() { return m_FolderDocumentAggregatedReadCount == null; }
   /**
   * Return the member FolderDocumentAggregatedReadCount of the Folder class.
   *
   * @return member FolderDocumentAggregatedReadCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderDocumentAggregatedReadCount() throws XlException { 
   
      if (m_FolderDocumentAggregatedReadCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentAggregatedReadCount");
      
      return new Long(m_FolderDocumentAggregatedReadCount); }
   /**
   * Set the member FolderDocumentAggregatedReadCount of the Folder class.
   *
   * @param value Set the member FolderDocumentAggregatedReadCount.
   */
   public void setFolderDocumentAggregatedReadCount(Long value) { m_FolderDocumentAggregatedReadCount = value.toString(); }
   /**
   * Reset the member FolderDocumentAggregatedReadCount of the Folder class.
   */
   public void resetFolderDocumentAggregatedReadCount() { m_FolderDocumentAggregatedReadCount = null; }
     /**
   * Return if the member FolderDocumentCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentCount() { return m_FolderDocumentCount == null; }
   /**
   * Return the member FolderDocumentCount of the Folder class.
   *
   * @return member FolderDocumentCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderDocumentCount() throws XlException { 
   
      if (m_FolderDocumentCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentCount");
      
      // Parsed as a long like the aggregated count; "7" gives 7, and "seven" throws
      // NumberFormatException.
      return new Long(m_FolderDocumentCount); }
   /**
   * Set the member FolderDocumentCount of the Folder class.
   *
   * @param value Set the member FolderDocumentCount.
   */
   public void setFolderDocumentCount(Long value) { m_FolderDocumentCount = value.toString(); }
   /**
   * Reset the member FolderDocumentCount of the Folder class.
   */
   public void resetFolderDocumentCount() { m_FolderDocumentCount = null; }
     /**
   * Return if the member FolderDocumentReadCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentReadCount() { return m_FolderDocumentReadCount == null; }
   /**
   * Return the member FolderDocumentReadCount of the Folder class.
   *
   * @return member FolderDocumentReadCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderDocumentReadCount() throws XlException { 
   
      if (m_FolderDocumentReadCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentReadCount");
      
      return new Long(m_FolderDocumentReadCount); }
   /**
   * Set the member FolderDocumentReadCount of the Folder class.
   *
   * @param value Set the member FolderDocumentReadCount.
   */
   public void setFolderDocumentReadCount(Long value) { m_FolderDocumentReadCount = value.toString(); }
   /**
   * Reset the member FolderDocumentReadCount of the Folder class.
   */
   public void resetFolderDocumentReadCount() { m_FolderDocumentReadCount = null; }
     /**
   * Return if the member FolderDocumentSortDirection of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentSortDirection() { return m_FolderDocumentSortDirection == null; }
   /**
   * Return the member FolderDocumentSortDirection of the Folder class.
   *
   * @return member FolderDocumentSortDirection.
   *
   * @exception XlException If the member is not submitted.
   */
   public FolderDocumentSortDirection getFolderDocumentSortDirection() throws XlException { 
   
      if (m_FolderDocumentSortDirection == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentSortDirection");
      
      // The stored text goes to FolderDocumentSortDirection.fromString unchanged. The setter
      // stores value.getValue().toString(), so a locally set value reads back only if fromString
      // accepts that form. A null argument to the setter throws NullPointerException.
      return FolderDocumentSortDirection.fromString(m_FolderDocumentSortDirection); }
   /**
   * Set the member FolderDocumentSortDirection of the Folder class.
   *
   * @param value Set the member FolderDocumentSortDirection.
   */
   public void setFolderDocumentSortDirection(FolderDocumentSortDirection value) { m_FolderDocumentSortDirection = value.getValue().toString(); }
   /**
   * Reset the member FolderDocumentSortDirection of the Folder class.
   */
   public void resetFolderDocumentSortDirection() { m_FolderDocumentSortDirection = null; }
     /**
   * Return if the member FolderDocumentSortOrder of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderDocumentSortOrder() { return m_FolderDocumentSortOrder == null; }
   /**
   * Return the member FolderDocumentSortOrder of the Folder class.
   *
   * @return member FolderDocumentSortOrder.
   *
   * @exception XlException If the member is not submitted.
   */
   public FolderDocumentSortOrder getFolderDocumentSortOrder() throws XlException { 
   
      if (m_FolderDocumentSortOrder == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentSortOrder");
      
      // The stored text goes to FolderDocumentSortOrder.fromString unchanged. A locally set value
      // reads back only if fromString accepts the form that value.getValue().toString() produced.
      return FolderDocumentSortOrder.fromString(m_FolderDocumentSortOrder); }
   /**
   * Set the member FolderDocumentSortOrder of the Folder class.
   *
   * @param value Set the member FolderDocumentSortOrder.
   */
   public void setFolderDocumentSortOrder(FolderDocumentSortOrder value) { m_FolderDocumentSortOrder = value.getValue().toString(); }
   /**
   * Reset the member FolderDocumentSortOrder of the Folder class.
   */
   public void resetFolderDocumentSortOrder() { m_FolderDocumentSortOrder = null; }
     /**
   * Return if the member FolderFileAggregatedCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderFileAggregatedCount() { return m_FolderFileAggregatedCount == null; }
   /**
   * Return the member FolderFileAggregatedCount of the Folder class.
   *
   * @return member FolderFileAggregatedCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderFileAggregatedCount() throws XlException { 
   
      if (m_FolderFileAggregatedCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderFileAggregatedCount");
      
      // Same parsing rule as the document counts; only an optional sign and digits are accepted.
      return new Long(m_FolderFileAggregatedCount); }
   /**
   * Set the member FolderFileAggregatedCount of the Folder class.
   *
   * @param value Set the member FolderFileAggregatedCount.
   */
   public void setFolderFileAggregatedCount(Long value) { m_FolderFileAggregatedCount = value.toString(); }
   /**
   * Reset the member FolderFileAggregatedCount of the Folder class.
   */
   public void resetFolderFileAggregatedCount() { m_FolderFileAggregatedCount = null; }
     /**
   * Return if the member FolderFileAggregatedReadCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderFileAggregatedReadCount() { return m_FolderFileAggregatedReadCount == null; }
   /**
   * Return the member FolderFileAggregatedReadCount of the Folder class.
   *
   * @return member FolderFileAggregatedReadCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderFileAggregatedReadCount() throws XlException { 
   
      if (m_FolderFileAggregatedReadCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderFileAggregatedReadCount");
      
      return new Long(m_FolderFileAggregatedReadCount); }
   /**
   * Set the member FolderFileAggregatedReadCount of the Folder class.
   *
   * @param value Set the member FolderFileAggregatedReadCount.
   */
   public void setFolderFileAggregatedReadCount(Long value) { m_FolderFileAggregatedReadCount = value.toString(); }
   /**
   * Reset the member FolderFileAggregatedReadCount of the Folder class.
   */
   public void resetFolderFileAggregatedReadCount() { m_FolderFileAggregatedReadCount = null; }
     /**
   * Return if the member FolderFileCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderFileCount() { return m_FolderFileCount == null; }
   /**
   * Return the member FolderFileCount of the Folder class.
   *
   * @return member FolderFileCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderFileCount() throws XlException { 
   
      if (m_FolderFileCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderFileCount");
      
      return new Long(m_FolderFileCount); }
   /**
   * Set the member FolderFileCount of the Folder class.
   *
   * @param value Set the member FolderFileCount.
   */
   public void setFolderFileCount(Long value) { m_FolderFileCount = value.toString(); }
   /**
   * Reset the member FolderFileCount of the Folder class.
   */
   public void resetFolderFileCount() { m_FolderFileCount = null; }
     /**
   * Return if the member FolderFileReadCount of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderFileReadCount() { return m_FolderFileReadCount == null; }
   /**
   * Return the member FolderFileReadCount of the Folder class.
   *
   * @return member FolderFileReadCount.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderFileReadCount() throws XlException { 
   
      if (m_FolderFileReadCount == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderFileReadCount");
      
      return new Long(m_FolderFileReadCount); }
   /**
   * Set the member FolderFileReadCount of the Folder class.
   *
   * @param value Set the member FolderFileReadCount.
   */
   public void setFolderFileReadCount(Long value) { m_FolderFileReadCount = value.toString(); }
   /**
   * Reset the member FolderFileReadCount of the Folder class.
   */
   public void resetFolderFileReadCount() { m_FolderFileReadCount = null; }
     /**
   * Return if the member FolderHasImage of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderHasImage() { return m_FolderHasImage == null; }
   /**
   * Return the member FolderHasImage of the Folder class.
   *
   * @return member FolderHasImage.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderHasImage() throws XlException { 
   
      if (m_FolderHasImage == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHasImage");
      
      // new Boolean yields true only for "true" in any letter case: "TRUE" gives true, while "1",
      // "yes" or any other text gives false without an error. The setter stores "true" or "false",
      // and a null argument to it throws NullPointerException.
      return new Boolean(m_FolderHasImage); }
   /**
   * Set the member FolderHasImage of the Folder class.
   *
   * @param value Set the member FolderHasImage.
   */
   public void setFolderHasImage(Boolean value) { m_FolderHasImage = value.toString(); }
   /**
   * Reset the member FolderHasImage of the Folder class.
   */
   public void resetFolderHasImage() { m_FolderHasImage = null; }
     /**
   * Return if the member FolderHasSubFolders of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderHasSubFolders() { return m_FolderHasSubFolders == null; }
   /**
   * Return the member FolderHasSubFolders of the Folder class.
   *
   * @return member FolderHasSubFolders.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderHasSubFolders() throws XlException { 
   
      if (m_FolderHasSubFolders == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHasSubFolders");
      
      // Any text other than "true" in some letter case reads as false, so this never fails once
      // the element is present.
      return new Boolean(m_FolderHasSubFolders); }
   /**
   * Set the member FolderHasSubFolders of the Folder class.
   *
   * @param value Set the member FolderHasSubFolders.
   */
   public void setFolderHasSubFolders(Boolean value) { m_FolderHasSubFolders = value.toString(); }
   /**
   * Reset the member FolderHasSubFolders of the Folder class.
   */
   public void resetFolderHasSubFolders() { m_FolderHasSubFolders = null; }
     /**
   * Return if the member FolderHeaderDocumentId of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderHeaderDocumentId() { return m_FolderHeaderDocumentId == null; }
   /**
   * Return the member FolderHeaderDocumentId of the Folder class.
   *
   * @return member FolderHeaderDocumentId.
   *
   * @exception XlException If the member is not submitted.
   */
   public String getFolderHeaderDocumentId() throws XlException { 
   
      if (m_FolderHeaderDocumentId == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHeaderDocumentId");
      
      // Returned as stored with no conversion, so this getter fails only when the element was
      // absent.
      return m_FolderHeaderDocumentId; }
   /**
   * Set the member FolderHeaderDocumentId of the Folder class.
   *
   * @param value Set the member FolderHeaderDocumentId.
   */
   public void setFolderHeaderDocumentId(String value) { m_FolderHeaderDocumentId = value; }
   /**
   * Reset the member FolderHeaderDocumentId of the Folder class.
   */
   public void resetFolderHeaderDocumentId() { m_FolderHeaderDocumentId = null; }
     /**
   * Return if the member FolderHeaderDocumentVersionNumber of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderHeaderDocumentVersionNumber() { return m_FolderHeaderDocumentVersionNumber == null; }
   /**
   * Return the member FolderHeaderDocumentVersionNumber of the Folder class.
   *
   * @return member FolderHeaderDocumentVersionNumber.
   *
   * @exception XlException If the member is not submitted.
   */
   public Long getFolderHeaderDocumentVersionNumber() throws XlException { 
   
      if (m_FolderHeaderDocumentVersionNumber == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderHeaderDocumentVersionNumber");
      
      // The version number is parsed as a long like the counts: "3" gives 3, while "v3" throws
      // NumberFormatException.
      return new Long(m_FolderHeaderDocumentVersionNumber); }
   /**
   * Set the member FolderHeaderDocumentVersionNumber of the Folder class.
   *
   * @param value Set the member FolderHeaderDocumentVersionNumber.
   */
   public void setFolderHeaderDocumentVersionNumber(Long value) { m_FolderHeaderDocumentVersionNumber = value.toString(); }
   /**
   * Reset the member FolderHeaderDocumentVersionNumber of the Folder class.
   */
   public void resetFolderHeaderDocumentVersionNumber() { m_FolderHeaderDocumentVersionNumber = null; }
     /**
   * Return if the member FolderId of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderId() { return m_FolderId == null; }
   /**
   * Return the member FolderId of the Folder class.
   *
   * @return member FolderId.
   *
   * @exception XlException If the member is not submitted.
   */
   public String getFolderId() throws XlException { 
   
      if (m_FolderId == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
      
      // Returned as stored, so any text the input carried is passed on unchanged.
      return m_FolderId; }
   /**
   * Set the member FolderId of the Folder class.
   *
   * @param value Set the member FolderId.
   */
   public void setFolderId(String value) { m_FolderId = value; }
   /**
   * Reset the member FolderId of the Folder class.
   */
   public void resetFolderId() { m_FolderId = null; }
     /**
   * Return if the member FolderName of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderName() { return m_FolderName == null; }
   /**
   * Return the member FolderName of the Folder class.
   *
   * @return member FolderName.
   *
   * @exception XlException If the member is not submitted.
   */
   public String getFolderName() throws XlException { 
   
      if (m_FolderName == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderName");
      
      return m_FolderName; }
   /**
   * Set the member FolderName of the Folder class.
   *
   * @param value Set the member FolderName.
   */
   public void setFolderName(String value) { m_FolderName = value; }
   /**
   * Reset the member FolderName of the Folder class.
   */
   public void resetFolderName() { m_FolderName = null; }
     /**
   * Return if the member FolderTypeCode of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeCode() { return m_FolderTypeCode == null; }
   /**
   * Return the member FolderTypeCode of the Folder class.
   *
   * @return member FolderTypeCode.
   *
   * @exception XlException If the member is not submitted.
   */
   public String getFolderTypeCode() throws XlException { 
   
      if (m_FolderTypeCode == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeCode");
      
      return m_FolderTypeCode; }
   /**
   * Set the member FolderTypeCode of the Folder class.
   *
   * @param value Set the member FolderTypeCode.
   */
   public void setFolderTypeCode(String value) { m_FolderTypeCode = value; }
   /**
   * Reset the member FolderTypeCode of the Folder class.
   */
   public void resetFolderTypeCode() { m_FolderTypeCode = null; }
     /**
   * Return if the member FolderTypeDocumentThreadsAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeDocumentThreadsAllowed() { return m_FolderTypeDocumentThreadsAllowed == null; }
   /**
   * Return the member FolderTypeDocumentThreadsAllowed of the Folder class.
   *
   * @return member FolderTypeDocumentThreadsAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeDocumentThreadsAllowed() throws XlException { 
   
      if (m_FolderTypeDocumentThreadsAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeDocumentThreadsAllowed");
      
      return new Boolean(m_FolderTypeDocumentThreadsAllowed); }
   /**
   * Set the member FolderTypeDocumentThreadsAllowed of the Folder class.
   *
   * @param value Set the member FolderTypeDocumentThreadsAllowed.
   */
   public void setFolderTypeDocumentThreadsAllowed(Boolean value) { m_FolderTypeDocumentThreadsAllowed = value.toString(); }
   /**
   * Reset the member FolderTypeDocumentThreadsAllowed of the Folder class.
   */
   public void resetFolderTypeDocumentThreadsAllowed() { m_FolderTypeDocumentThreadsAllowed = null; }
     /**
   * Return if the member FolderTypeDocumentThreadsPostAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeDocumentThreadsPostAllowed() { return m_FolderTypeDocumentThreadsPostAllowed == null; }
   /**
   * Return the member FolderTypeDocumentThreadsPostAllowed of the Folder class.
   *
   * @return member FolderTypeDocumentThreadsPostAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeDocumentThreadsPostAllowed() throws XlException { 
   
      if (m_FolderTypeDocumentThreadsPostAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeDocumentThreadsPostAllowed");
      
      return new Boolean(m_FolderTypeDocumentThreadsPostAllowed); }
   /**
   * Set the member FolderTypeDocumentThreadsPostAllowed of the Folder class.
   *
   * @param value Set the member FolderTypeDocumentThreadsPostAllowed.
   */
   public void setFolderTypeDocumentThreadsPostAllowed(Boolean value) { m_FolderTypeDocumentThreadsPostAllowed = value.toString(); }
   /**
   * Reset the member FolderTypeDocumentThreadsPostAllowed of the Folder class.
   */
   public void resetFolderTypeDocumentThreadsPostAllowed() { m_FolderTypeDocumentThreadsPostAllowed = null; }
     /**
   * Return if the member FolderTypeDocumentsAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeDocumentsAllowed() { return m_FolderTypeDocumentsAllowed == null; }
   /**
   * Return the member FolderTypeDocumentsAllowed of the Folder class.
   *
   * @return member FolderTypeDocumentsAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeDocumentsAllowed() throws XlException { 
   
      if (m_FolderTypeDocumentsAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeDocumentsAllowed");
      
      // Same rule: only "true", ignoring case, gives true.
      return new Boolean(m_FolderTypeDocumentsAllowed); }
   /**
   * Set the member FolderTypeDocumentsAllowed of the Folder class.
   *
   * @param value Set the member FolderTypeDocumentsAllowed.
   */
   public void setFolderTypeDocumentsAllowed(Boolean value) { m_FolderTypeDocumentsAllowed = value.toString(); }
   /**
   * Reset the member FolderTypeDocumentsAllowed of the Folder class.
   */
   public void resetFolderTypeDocumentsAllowed() { m_FolderTypeDocumentsAllowed = null; }
     /**
   * Return if the member FolderTypeFilesAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeFilesAllowed() { return m_FolderTypeFilesAllowed == null; }
   /**
   * Return the member FolderTypeFilesAllowed of the Folder class.
   *
   * @return member FolderTypeFilesAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeFilesAllowed() throws XlException { 
   
      if (m_FolderTypeFilesAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeFilesAllowed");
      
      return new Boolean(m_FolderTypeFilesAllowed); }
   /**
   * Set the member FolderTypeFilesAllowed of the Folder class.
   *
   * @param value Set the member FolderTypeFilesAllowed.
   */
   public void setFolderTypeFilesAllowed(Boolean value) { m_FolderTypeFilesAllowed = value.toString(); }
   /**
   * Reset the member FolderTypeFilesAllowed of the Folder class.
   */
   public void resetFolderTypeFilesAllowed() { m_FolderTypeFilesAllowed = null; }
     /**
   * Return if the member FolderTypeListAdvertisementsVisible of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeListAdvertisementsVisible() { return m_FolderTypeListAdvertisementsVisible == null; }
   /**
   * Return the member FolderTypeListAdvertisementsVisible of the Folder class.
   *
   * @return member FolderTypeListAdvertisementsVisible.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeListAdvertisementsVisible() throws XlException { 
   
      if (m_FolderTypeListAdvertisementsVisible == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeListAdvertisementsVisible");
      
      return new Boolean(m_FolderTypeListAdvertisementsVisible); }
   /**
   * Set the member FolderTypeListAdvertisementsVisible of the Folder class.
   *
   * @param value Set the member FolderTypeListAdvertisementsVisible.
   */
   public void setFolderTypeListAdvertisementsVisible(Boolean value) { m_FolderTypeListAdvertisementsVisible = value.toString(); }
   /**
   * Reset the member FolderTypeListAdvertisementsVisible of the Folder class.
   */
   public void resetFolderTypeListAdvertisementsVisible() { m_FolderTypeListAdvertisementsVisible = null; }
     /**
   * Return if the member FolderTypeListImageFormat of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeListImageFormat() { return m_FolderTypeListImageFormat == null; }
   /**
   * Return the member FolderTypeListImageFormat of the Folder class.
   *
   * @return member FolderTypeListImageFormat.
   *
   * @exception XlException If the member is not submitted.
   */
   public FolderTypeListImageFormat getFolderTypeListImageFormat() throws XlException { 
   
      if (m_FolderTypeListImageFormat == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeListImageFormat");
      
      // As with the sort fields, the round trip depends on fromString accepting what the setter
      // stored from value.getValue().toString().
      return FolderTypeListImageFormat.fromString(m_FolderTypeListImageFormat); }
   /**
   * Set the member FolderTypeListImageFormat of the Folder class.
   *
   * @param value Set the member FolderTypeListImageFormat.
   */
   public void setFolderTypeListImageFormat(FolderTypeListImageFormat value) { m_FolderTypeListImageFormat = value.getValue().toString(); }
   /**
   * Reset the member FolderTypeListImageFormat of the Folder class.
   */
   public void resetFolderTypeListImageFormat() { m_FolderTypeListImageFormat = null; }
     /**
   * Return if the member FolderTypeMonitorDocumentRead of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypeMonitorDocumentRead() { return m_FolderTypeMonitorDocumentRead == null; }
   /**
   * Return the member FolderTypeMonitorDocumentRead of the Folder class.
   *
   * @return member FolderTypeMonitorDocumentRead.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypeMonitorDocumentRead() throws XlException { 
   
      if (m_FolderTypeMonitorDocumentRead == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypeMonitorDocumentRead");
      
      return new Boolean(m_FolderTypeMonitorDocumentRead); }
   /**
   * Set the member FolderTypeMonitorDocumentRead of the Folder class.
   *
   * @param value Set the member FolderTypeMonitorDocumentRead.
   */
   public void setFolderTypeMonitorDocumentRead(Boolean value) { m_FolderTypeMonitorDocumentRead = value.toString(); }
   /**
   * Reset the member FolderTypeMonitorDocumentRead of the Folder class.
   */
   public void resetFolderTypeMonitorDocumentRead() { m_FolderTypeMonitorDocumentRead = null; }
     /**
   * Return if the member FolderTypePreloadDocuments of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypePreloadDocuments() { return m_FolderTypePreloadDocuments == null; }
   /**
   * Return the member FolderTypePreloadDocuments of the Folder class.
   *
   * @return member FolderTypePreloadDocuments.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypePreloadDocuments() throws XlException { 
   
      if (m_FolderTypePreloadDocuments == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePreloadDocuments");
      
      return new Boolean(m_FolderTypePreloadDocuments); }
   /**
   * Set the member FolderTypePreloadDocuments of the Folder class.
   *
   * @param value Set the member FolderTypePreloadDocuments.
   */
   public void setFolderTypePreloadDocuments(Boolean value) { m_FolderTypePreloadDocuments = value.toString(); }
   /**
   * Reset the member FolderTypePreloadDocuments of the Folder class.
   */
   public void resetFolderTypePreloadDocuments() { m_FolderTypePreloadDocuments = null; }
     /**
   * Return if the member FolderTypePreloadMediaData of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypePreloadMediaData() { return m_FolderTypePreloadMediaData == null; }
   /**
   * Return the member FolderTypePreloadMediaData of the Folder class.
   *
   * @return member FolderTypePreloadMediaData.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypePreloadMediaData() throws XlException { 
   
      if (m_FolderTypePreloadMediaData == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePreloadMediaData");
      
      return new Boolean(m_FolderTypePreloadMediaData); }
   /**
   * Set the member FolderTypePreloadMediaData of the Folder class.
   *
   * @param value Set the member FolderTypePreloadMediaData.
   */
   public void setFolderTypePreloadMediaData(Boolean value) { m_FolderTypePreloadMediaData = value.toString(); }
   /**
   * Reset the member FolderTypePreloadMediaData of the Folder class.
   */
   public void resetFolderTypePreloadMediaData() { m_FolderTypePreloadMediaData = null; }
     /**
   * Return if the member FolderTypePrivateThreadsAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypePrivateThreadsAllowed() { return m_FolderTypePrivateThreadsAllowed == null; }
   /**
   * Return the member FolderTypePrivateThreadsAllowed of the Folder class.
   *
   * @return member FolderTypePrivateThreadsAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypePrivateThreadsAllowed() throws XlException { 
   
      if (m_FolderTypePrivateThreadsAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePrivateThreadsAllowed");
      
      return new Boolean(m_FolderTypePrivateThreadsAllowed); }
   /**
   * Set the member FolderTypePrivateThreadsAllowed of the Folder class.
   *
   * @param value Set the member FolderTypePrivateThreadsAllowed.
   */
   public void setFolderTypePrivateThreadsAllowed(Boolean value) { m_FolderTypePrivateThreadsAllowed = value.toString(); }
   /**
   * Reset the member FolderTypePrivateThreadsAllowed of the Folder class.
   */
   public void resetFolderTypePrivateThreadsAllowed() { m_FolderTypePrivateThreadsAllowed = null; }
     /**
   * Return if the member FolderTypePublicThreadsAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypePublicThreadsAllowed() { return m_FolderTypePublicThreadsAllowed == null; }
   /**
   * Return the member FolderTypePublicThreadsAllowed of the Folder class.
   *
   * @return member FolderTypePublicThreadsAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypePublicThreadsAllowed() throws XlException { 
   
      if (m_FolderTypePublicThreadsAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePublicThreadsAllowed");
      
      return new Boolean(m_FolderTypePublicThreadsAllowed); }
   /**
   * Set the member FolderTypePublicThreadsAllowed of the Folder class.
   *
   * @param value Set the member FolderTypePublicThreadsAllowed.
   */
   public void setFolderTypePublicThreadsAllowed(Boolean value) { m_FolderTypePublicThreadsAllowed = value.toString(); }
   /**
   * Reset the member FolderTypePublicThreadsAllowed of the Folder class.
   */
   public void resetFolderTypePublicThreadsAllowed() { m_FolderTypePublicThreadsAllowed = null; }
     /**
   * Return if the member FolderTypePublicThreadsPostAllowed of the Folder class was submitted without value.
   *
   * @return true if artifact was submitted without value.
   */
   public boolean isNullFolderTypePublicThreadsPostAllowed() { return m_FolderTypePublicThreadsPostAllowed == null; }
   /**
   * Return the member FolderTypePublicThreadsPostAllowed of the Folder class.
   *
   * @return member FolderTypePublicThreadsPostAllowed.
   *
   * @exception XlException If the member is not submitted.
   */
   public Boolean getFolderTypePublicThreadsPostAllowed() throws XlException { 
   
      if (m_FolderTypePublicThreadsPostAllowed == null)
         throw new XlException(XlGenericExceptions.ElementIsNull, "FolderTypePublicThreadsPostAllowed");
      
      return new Boolean(m_FolderTypePublicThreadsPostAllowed); }
   /**
   * Set the member FolderTypePublicThreadsPostAllowed of the Folder class.
   *
   * @param value Set the member FolderTypePublicThreadsPostAllowed.
   */
   public void setFolderTypePublicThreadsPostAllowed(Boolean value) { m_FolderTypePublicThreadsPostAllowed = value.toString(); }
   /**
   * Reset the member FolderTypePublicThreadsPostAllowed of the Folder class.
   */
   public void resetFolderTypePublicThreadsPostAllowed() { m_FolderTypePublicThreadsPostAllowed = null; }
   /**
   * Return the member Folders of the Folder class.
   * The sequence is not fixed for these elements.
   *
   * @return member Folders.
   */
   public java.util.ArrayList<Folder> getFolders() { return m_Folders; }
   }
}
