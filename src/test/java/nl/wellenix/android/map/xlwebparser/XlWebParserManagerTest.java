/*
 * Asks the server to parse two page addresses and checks the fields of each result. The service's
 * callback adds each parsed page to a list, and the test waits for the list to grow by one before
 * it reads that page. The first address is one the server holds, so every field must match. The
 * second is unknown to the server, so its title falls back to the address and the author and
 * content read as empty strings.
 */
package nl.wellenix.android.map.xlwebparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The server's parse of a web page, for a page it holds and for one it doesn't. */
@RunWith(RobolectricTestRunner.class)
public class XlWebParserManagerTest {

    @Test
    public void aPageItHoldsAndOneItDoesNot() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MapLibraryService service = XlFinderApp.getMapLibraryManager().getMapLibService();
            List<XlParsedPage> pages = new ArrayList<>();

            // pages::add is the callback, so results arrive in the order the requests were made,
            // each awaited before the next.
            XlWebParserManager.parse("https://rostmoves.example/news/clubday", service, pages::add);
            assertTrue(host.runUntil(() -> pages.size() == 1, Duration.ofSeconds(20)));
            XlParsedPage page = pages.get(0);
            assertEquals("Club day on Saturday", page.getTitle());
            assertEquals("Coach Rosa", page.getAuthor());
            assertEquals("Everyone is welcome at the clubhouse on Saturday.", page.getExcerpt());
            assertEquals("https://rostmoves.example/img/clubday.png", page.getImageUrl());
            assertEquals("https://rostmoves.example/news/clubday", page.getUrl());

            // a page the server has no parse of: the title is the address, the missing fields are empty
            XlWebParserManager.parse("https://rostmoves.example/unknown", service, pages::add);
            assertTrue(host.runUntil(() -> pages.size() == 2, Duration.ofSeconds(20)));
            assertEquals("https://rostmoves.example/unknown", pages.get(1).getTitle());
            assertEquals("", pages.get(1).getAuthor());
            // Empty strings, not null, are expected for the fields the server did not provide.
            assertEquals("", pages.get(1).getContent());
        } finally {
            host.stop();
        }
    }
}
