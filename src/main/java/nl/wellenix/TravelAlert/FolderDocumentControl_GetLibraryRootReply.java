/*
 * Holds the answer to a GetLibraryRoot call. The constructor reads the reply XML from the given
 * parser straight away and keeps only the FolderId child. getFolderId returns that value, or
 * throws ElementIsNull when the reply did not contain it.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentControl_GetLibraryRootReply implements java.io.Serializable {
    public FolderDocumentControl_GetLibraryRootReply(XmlPullParser parser) throws XlException {
        unpack(parser);
    }

    public void reset() {
        m_FolderId = null;
    }

    public void unpack(XmlPullParser parser) throws XlException {
        try {
            // Cleared first so that a reused object drops the FolderId of an earlier reply when
            // the new reply lacks one.
            reset();
            boolean bExiting = false;
            // The loop opens with parser.next(), so the parser must sit on the reply's own start
            // tag. Text events fall through the switch and are ignored. The first END_TAG that
            // reaches the loop ends it; for that tag to be the reply's own closing tag, each child
            // must be fully consumed inside its branch.
            int iCurrentEvent = parser.next();
            while ((!bExiting) && (iCurrentEvent != XmlPullParser.END_DOCUMENT)) {
                switch (iCurrentEvent) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if (nodeName.equals("FolderId")) {
                            m_FolderId = XlSerializationSupport.unpackAttribute(parser);
                        }
                        else {
                            XlSerializationSupport.cleanupNode(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        bExiting = true;
                        break;
                }
                if (!bExiting) iCurrentEvent = parser.next();
            }
        }
        catch(Exception e) {
            throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }
    }

    public boolean isNullFolderId() {
        return m_FolderId == null;
    }
    public String getFolderId() throws XlException {
        if (m_FolderId == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
        return m_FolderId;
    }
    public void setFolderId(String value) {
        m_FolderId = value;
    }
    public void resetFolderId() {
        m_FolderId = null;
    }

    private String m_FolderId = null;

}
