/*
 * Posts one thread item with three document elements and loads it back, checking that the item
 * returns the way a chat reads it. The item has a header in the header location, a URL element
 * with two properties in the footer, and a graph in the body. The post callback reports the new
 * item number, and the load callback delivers the items with their user and elements. Each step
 * waits on an AtomicReference that stays null until its callback runs. The property helper fills
 * every field other than the code, type and value with fixed defaults.
 */
package nl.wellenix.android.map.xlthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.DocumentElementLocation;
import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyLabelPosition;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Thread item parsing: a posted item comes back from LoadItems as the chat reads it. */
@RunWith(RobolectricTestRunner.class)
public class XlThreadManagerTest {

    @Test
    public void aPostedItemIsLoadedBackWithItsElementsPropertiesAndUser() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity, Duration.ofSeconds(90)));
            MapLibraryManager library = XlFinderApp.getMapLibraryManager();
            // The manager is tied to the activity currently on top as well as the app's service
            // and organisation code.
            XlThreadManager threads = new XlThreadManager(host.top(), library.getMapLibService(), XlFinderApp.getOrganisationCode());

            // a header on top and a link in the footer, with the fields a chat message leaves empty
            XlDocumentElement header = new XlDocumentElement(DocumentElementLocation.HEADER, XlDocumentElementType.XlDocumentElementType_Header,
                    "", new ArrayList<XlDocumentProperty>(Arrays.asList(property("Text", DocumentPropertyType.STRING, "Club day"))), null);
            XlDocumentElement link = new XlDocumentElement(DocumentElementLocation.FOOTER, XlDocumentElementType.XlDocumentElementType_Url,
                    "", new ArrayList<XlDocumentProperty>(Arrays.asList(property("Url", DocumentPropertyType.STRING, "https://rostmoves.example"),
                    property("Text", DocumentPropertyType.TEXT, "Programme"))), null);
            // and a graph in the body
            XlDocumentElement graph = new XlDocumentElement(DocumentElementLocation.BODY, XlDocumentElementType.XlDocumentElementType_Graph,
                    "", new ArrayList<XlDocumentProperty>(Arrays.asList(property("Text", DocumentPropertyType.STRING, "Steps"))), null);
            // Stays null until the post callback runs; a failure stores -1, so the wait still ends
            // and the assert below shows the failure.
            AtomicReference<Long> posted = new AtomicReference<Long>();
            // The item is built with a null user and zero numbers; the test expects the number and
            // user from the server's answer, not from these values.
            threads.postItem("T-PARSE", new XlThreadItem(new Date(), null, 0L, 0L, new ArrayList<XlDocumentElement>(Arrays.asList(header, link, graph))),
                    (success, number) -> posted.set(success ? number : -1L));
            assertTrue(host.runUntil(() -> posted.get() != null, Duration.ofSeconds(20)));
            // The first item posted to this thread must get number 1.
            assertEquals(Long.valueOf(1), posted.get());

            AtomicReference<XlLoadItem> loaded = new AtomicReference<XlLoadItem>();
            // loaded::set stores the first answer, and the non-null wait below ends on it.
            threads.loadItems("T-PARSE", 1L, 1L, false, loaded::set);
            assertTrue(host.runUntil(() -> loaded.get() != null, Duration.ofSeconds(20)));
            assertEquals(Long.valueOf(1), loaded.get().getThreadItemCount());
            XlThreadItem item = loaded.get().getThreadItems().get(0);
            assertEquals(Long.valueOf(1), item.getThreadItemNumber());
            // the item's user, looked up per item: the anonymous user of this device
            assertEquals(library.getUserCode(), item.getUserCode());
            assertTrue(item.getUserDisplayName(), item.getUserDisplayName().startsWith("Guest "));
            assertFalse(item.isUserHasPicture());

            // The elements must come back in the order they were posted: header, then link, then
            // graph.
            XlDocumentElement first = item.getDocumentElements().get(0);
            XlDocumentElement second = item.getDocumentElements().get(1);
            assertEquals(DocumentElementLocation.HEADER, first.getDocumentElementLocation());
            assertEquals(XlDocumentElementType.XlDocumentElementType_Header, first.getdocumentElementType());
            assertEquals("Club day", first.getdocumentProperties().get(0).getdocumentPropertyValue());
            assertEquals(DocumentElementLocation.FOOTER, second.getDocumentElementLocation());
            assertEquals(XlDocumentElementType.XlDocumentElementType_Url, second.getdocumentElementType());
            // Index 1 is the URL element's second property, the TEXT one; its type and value must
            // survive the round trip.
            XlDocumentProperty text = second.getdocumentProperties().get(1);
            assertEquals("Text", text.getdocumentPropertyCode());
            assertEquals(DocumentPropertyType.TEXT, text.getDocumentPropertyType());
            assertEquals("Programme", text.getdocumentPropertyValue());
            // a field the item did not carry reads as its default
            assertEquals("", text.getDocumentPropertyName());
            assertEquals(XlDocumentElementType.XlDocumentElementType_Graph, item.getDocumentElements().get(2).getdocumentElementType());
        } finally {
            host.stop();
        }
    }

    private static XlDocumentProperty property(String code, DocumentPropertyType type, String value) {
        // The name, format and remaining fields are left empty or null, while the modes and label
        // position get fixed values; only code, type and value differ between calls.
        return new XlDocumentProperty(code, "", "", DocumentPropertyCompletionMode.NONE, "", DocumentPropertyDisplayMode.INPUTOUTPUT,
                DocumentPropertyLabelPosition.LEFT, null, DocumentPropertyRequirementType.OPTIONAL, type, value);
    }
}
