/*
 * Exercises the TravelAlert request and reply classes in two ways. The first packs a request to
 * XML and unpacks a reply from XML with no network involved. The second sends requests over HTTP
 * to a local StandInServer. The server starts once per class on a free port. The JVM-wide
 * http.proxyHost and http.proxyPort properties then point at it, so connections that name the
 * app's host reach it, and stopServer puts the earlier values back. The server tests depend on the
 * data file holding a user, folders named "Daily activities" and "News", and a refusal for unknown
 * application codes.
 */
package nl.wellenix.TravelAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import standin.server.StandInServer;

/**
 * The messaging library through the TravelAlert request and reply classes: packing and unpacking
 * on their own, then the HTTP path to the stand-in server, reached as the app reaches its host
 * (prod-services.example) through the JVM's proxy setting.
 */
public class MessagingTest {

    /**
     * This application code must be known to the server's data file. errorReplyBecomesXlException
     * uses a different code to get a refusal.
     */
    private static final String APPLICATION_CODE = "FINDER-ROSTMOVES";
    private static final String DEVICE_CODE = "messaging-test-device";

    private static StandInServer server;
    private static String savedProxyHost;
    private static String savedProxyPort;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, and getPort reports the one it took. The data
        // path is relative, so it resolves against the working directory the tests run in.
        server = StandInServer.start(0, Paths.get("stubs/server/data/standin-data.xml"));
        // The previous values are saved before being overwritten. These properties are
        // process-wide and would otherwise leak into test classes that run later.
        savedProxyHost = System.getProperty("http.proxyHost");
        savedProxyPort = System.getProperty("http.proxyPort");
        // These are set only after the server is up, because the port is not known before start
        // returns.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Proxy settings are restored first, so the JVM is back to normal even if stopping the
        // server fails.
        restore("http.proxyHost", savedProxyHost);
        restore("http.proxyPort", savedProxyPort);
        // server is null when start threw in startServer, and stop is then skipped.
        if (server != null)
            server.stop();
    }

    /**
     * A null saved value means the property was unset. It is cleared instead, because
     * System.setProperty throws NullPointerException on a null value.
     */
    private static void restore(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    /**
     * Each call builds a fresh connection to the app's host name, which the proxy properties send
     * to the local server.
     */
    private static TravelAlertConnection connection() {
        return new TravelAlertConnection("prod-services.example", APPLICATION_CODE, null);
    }

    @Test
    public void packsRequestWithNestedListsAndLeavesUnsetFieldsOut() throws Exception {
        DocumentControl_PostRequest request = new DocumentControl_PostRequest(connection());
        request.setApplicationCode(APPLICATION_CODE);
        request.setDocumentVersionNumber(3L);
        request.setFolderDocumentId("FD-1");
        // DocumentPropertyValue is an inner class, so each one is created through the request
        // instance.
        DocumentControl_PostRequest.DocumentPropertyValue name = request.new DocumentPropertyValue();
        name.setDocumentPropertyCode("Name");
        name.setDocumentPropertyValue("Rosa");
        DocumentControl_PostRequest.DocumentPropertyValue address = request.new DocumentPropertyValue();
        address.setDocumentPropertyCode("Address");
        // City goes into Address's own list, which gives the two-level nesting that the expected
        // XML checks.
        DocumentControl_PostRequest.DocumentPropertyValue city = request.new DocumentPropertyValue();
        city.setDocumentPropertyCode("City");
        city.setDocumentPropertyValue("Utrecht");
        address.getDocumentPropertyValues().add(city);
        request.getDocumentPropertyValues().add(name);
        request.getDocumentPropertyValues().add(address);

        StringWriter out = new StringWriter();
        // No startDocument call is made, and the expected text begins at <Post>, so pack writes
        // only the element tree.
        XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
        xml.setOutput(out);
        request.pack(xml);
        // Flushing makes sure everything the serializer holds has reached the StringWriter before
        // it is read.
        xml.flush();

        // Fields come out in alphabetical order. Each list is an outer element that wraps items of
        // the same name. Address has no value, so no DocumentPropertyValue element is written for
        // it: unset fields are left out.
        assertEquals("<Post><ApplicationCode>" + APPLICATION_CODE + "</ApplicationCode>"
                + "<DocumentPropertyValues>"
                + "<DocumentPropertyValues><DocumentPropertyCode>Name</DocumentPropertyCode><DocumentPropertyValue>Rosa</DocumentPropertyValue></DocumentPropertyValues>"
                + "<DocumentPropertyValues><DocumentPropertyCode>Address</DocumentPropertyCode>"
                + "<DocumentPropertyValues><DocumentPropertyValues><DocumentPropertyCode>City</DocumentPropertyCode><DocumentPropertyValue>Utrecht</DocumentPropertyValue></DocumentPropertyValues></DocumentPropertyValues>"
                + "</DocumentPropertyValues>"
                + "</DocumentPropertyValues>"
                + "<DocumentVersionNumber>3</DocumentVersionNumber><FolderDocumentId>FD-1</FolderDocumentId></Post>",
                out.toString());
    }

    @Test
    public void unpacksReplySkippingUnknownElementsAndLeavingMissingFieldsNull() throws Exception {
        // The reply mixes in elements the parser must pass over without losing its place: Paging
        // with a nested Page, FolderColour, an empty <Unknown/> inside a folder, and a Trailer
        // after the list. It also includes one folder with no FolderId.
        String reply = "<?xml version='1.0' encoding='UTF-8' ?><Reply><QueryFolders>"
                + "<Paging><Page>1</Page><Pages><Page>2</Page></Pages></Paging>"
                + "<Folders>"
                + "<Folders><FolderId>F-ROOT</FolderId><FolderName>Root</FolderName>"
                + "<FolderColour><Rgb>E05A2A</Rgb></FolderColour>"
                + "<Folders>"
                + "<Folders><FolderId>F-NEWS</FolderId><Unknown/><FolderName>News</FolderName><FolderDocumentCount>4</FolderDocumentCount></Folders>"
                + "<Folders><FolderName>Files</FolderName></Folders>"
                + "</Folders>"
                + "<FolderHasSubFolders>true</FolderHasSubFolders></Folders>"
                + "<Folders><FolderId>F-OTHER</FolderId></Folders>"
                + "</Folders>"
                + "<Trailer>x</Trailer>"
                + "</QueryFolders></Reply>";
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(reply));
        // Two nextTag calls step past <Reply> to <QueryFolders>, the start tag the reply
        // constructor expects to be positioned on.
        parser.nextTag();
        parser.nextTag();
        assertEquals("QueryFolders", parser.getName());

        FolderDocumentControl_QueryFoldersReply folders = new FolderDocumentControl_QueryFoldersReply(parser);

        assertEquals(2, folders.getFolders().size());
        FolderDocumentControl_QueryFoldersReply.Folder root = folders.getFolders().get(0);
        assertEquals("F-ROOT", root.getFolderId());
        assertEquals(Boolean.TRUE, root.getFolderHasSubFolders());
        assertEquals("F-OTHER", folders.getFolders().get(1).getFolderId());
        // The inner Folders element becomes the root's children, while F-OTHER stays at the top
        // level. Nesting follows the element structure.
        assertEquals(2, root.getFolders().size());
        FolderDocumentControl_QueryFoldersReply.Folder news = root.getFolders().get(0);
        assertEquals("News", news.getFolderName());
        assertEquals(Long.valueOf(4), news.getFolderDocumentCount());
        FolderDocumentControl_QueryFoldersReply.Folder files = root.getFolders().get(1);
        assertEquals("Files", files.getFolderName());
        assertTrue(files.isNullFolderId());
        assertTrue(root.isNullFolderDocumentCount());
        // A missing field does not return null. Its getter throws XlException with ElementIsNull,
        // and isNull is the way to test for a missing field without the throw.
        try {
            root.getFolderDocumentCount();
            fail("A missing field must read as null");
        } catch (XlException e) {
            assertEquals(XlGenericExceptions.ElementIsNull, e.getExceptionCode());
        }
        // Parsing stops on the matching </QueryFolders> end tag, so a caller can go on reading
        // whatever follows.
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());
        assertEquals("QueryFolders", parser.getName());
    }

    /**
     * Runs the calls in the order the server needs them: register an anonymous user to get a user
     * code, obtain that user, query the whole folder tree, then query again filtered to one
     * folder.
     */
    @Test
    public void anonymousUserAndFoldersRoundTripThroughTheServer() throws Exception {
        TravelAlertConnection connection = connection();

        // Requests can come from the connection's interface factory or from a direct constructor,
        // as at 615. Both use the same connection.
        ApplicationControl_RegisterAnonymousUserRequest register = connection.getApplicationControlInterface().createRegisterAnonymousUserRequest();
        register.setApplicationCode(APPLICATION_CODE);
        register.setDeviceType(DeviceType.ANDROIDPHONE);
        register.setDeviceCode(DEVICE_CODE);
        register.setDeviceModelName("Robolectric");
        ApplicationControl_RegisterAnonymousUserReply registered = register.send();
        assertFalse(registered.isNullUserCode());

        ApplicationControl_ObtainUserRequest obtain = new ApplicationControl_ObtainUserRequest(connection);
        obtain.setApplicationCode(APPLICATION_CODE);
        obtain.setUserCode(registered.getUserCode());
        ApplicationControl_ObtainUserReply user = obtain.send();
        assertFalse(user.getUserDisplayName().isEmpty());
        assertTrue(user.isNullUserAddressLatitude());

        FolderDocumentControl_QueryFoldersRequest query = connection.getFolderDocumentControlInterface().createQueryFoldersRequest();
        query.setApplicationCode(APPLICATION_CODE);
        query.setDeviceCode(DEVICE_CODE);
        query.setIncludeReadStatistics(false);
        query.setIncludeFolderStatistics(false);
        // A depth of 999 reaches far enough to return the whole tree. The data file is expected to
        // hold a single root whose direct children include both names.
        query.setFilterFolderRecursionDepth(999L);
        FolderDocumentControl_QueryFoldersReply reply = query.send();
        assertEquals(1, reply.getFolders().size());
        List<String> names = new ArrayList<String>();
        String newsId = null;
        // Only the root's direct children are searched. newsId is set here, and the assertion two
        // lines on fails first if News is missing.
        for (FolderDocumentControl_QueryFoldersReply.Folder folder : reply.getFolders().get(0).getFolders()) {
            names.add(folder.getFolderName());
            if (folder.getFolderName().equals("News"))
                newsId = folder.getFolderId();
        }
        assertTrue(names.toString(), names.contains("Daily activities"));
        assertTrue(names.toString(), names.contains("News"));

        // The query object is reused, so its earlier settings stay in place. Adding a filter
        // folder and a depth of 1 narrows the reply to the News folder alone.
        FolderDocumentControl_QueryFoldersRequest.FilterFolder news = query.new FilterFolder();
        news.setFolderId(newsId);
        query.getFilterFolders().add(news);
        query.setFilterFolderRecursionDepth(1L);
        FolderDocumentControl_QueryFoldersReply newsOnly = query.send();
        assertEquals(1, newsOnly.getFolders().size());
        assertEquals("News", newsOnly.getFolders().get(0).getFolderName());
    }

    @Test
    public void errorReplyBecomesXlException() throws Exception {
        // A separate connection carries an unknown application code. The server's error reply
        // surfaces as XlException, with the server's code and a text that names the rejected
        // application code.
        FolderDocumentControl_QueryFoldersRequest query = new FolderDocumentControl_QueryFoldersRequest(
                new TravelAlertConnection("prod-services.example", "NO-SUCH-APP", null));
        query.setApplicationCode("NO-SUCH-APP");
        query.setDeviceCode(DEVICE_CODE);
        try {
            query.send();
            fail("An unknown application code must be refused");
        } catch (XlException e) {
            assertEquals("UnknownApplication", e.getExceptionCode());
            assertTrue(e.getExceptionText(), e.getExceptionText().contains("NO-SUCH-APP"));
        }
    }
}
