/*
 * Fetches a parsed version of a web page for a URL by sending a parse request over the map library
 * service's connection on a background thread. The reply becomes a parsed page in which any
 * missing field is an empty string. The page, or null when the request throws an XlException, is
 * then handed to the optional listener on the main thread. The call returns as soon as the task is
 * queued, so callers are never blocked.
 */
package nl.wellenix.android.map.xlwebparser;

import android.os.AsyncTask;

import java.util.Date;

import nl.wellenix.TravelAlert.WebParserControl_ParseReply;
import nl.wellenix.TravelAlert.WebParserControl_ParseRequest;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryService;

public class XlWebParserManager {

    // region Public methods

    /*
    * Parses a URL to get a XlParsedPage
    * */
    public static void parse(final String targetUrl, final MapLibraryService mapLibraryService, final XlWebParserListener webParserListener) {

        // doInBackground runs off the main thread; onPostExecute then runs on the main thread with
        // whatever doInBackground returned.
        AsyncTask<Void, Void, XlParsedPage> parseWebPage = new AsyncTask<Void, Void, XlParsedPage>() {
            @Override
            protected XlParsedPage doInBackground(final Void... args) {

                try {

                    WebParserControl_ParseRequest parseRequest = new WebParserControl_ParseRequest(mapLibraryService.getConnection());
                    parseRequest.setApplicationCode(mapLibraryService.getApplicationCode());
                    parseRequest.setDeviceCode(mapLibraryService.getDeviceIdentifier());
                    parseRequest.setTargetUrl(targetUrl);

                    final WebParserControl_ParseReply parseReply = parseRequest.send();

                    // Each field is checked with its isNull accessor, so the page never holds null
                    // text; the URL is the one requested and the date is when the reply was turned
                    // into a page on the device.
                    XlParsedPage parsedPage = new XlParsedPage(
                            (parseReply.isNullPageAuthor() ? "" : parseReply.getPageAuthor()),
                            (parseReply.isNullPageContent() ? "" : parseReply.getPageContent()),
                            (parseReply.isNullPageExcerpt() ? "" : parseReply.getPageExcerpt()),
                            (parseReply.isNullPageImageUrl() ? "" : parseReply.getPageImageUrl()),
                            (parseReply.isNullPageTitle() ? "" : parseReply.getPageTitle()),
                            targetUrl,
                            new Date()
                    );

                    return parsedPage;
                }
                catch (XlException xe) {
                    xe.printStackTrace();
                }

                // Reached only after an XlException; any other exception is not caught here. Null
                // is then what the listener receives.
                return null;
            }

            @Override
            protected void onPostExecute(XlParsedPage result) {
                super.onPostExecute(result);

                // The listener is optional; without one the result is dropped.
                if(webParserListener != null) {
                    webParserListener.onPageParsed(result);
                }
            }
        };
        // The thread pool executor lets several parses run in parallel instead of waiting in
        // AsyncTask's default serial queue.
        parseWebPage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // endregion


    // region Listener

    public interface XlWebParserListener {
        /**
         * Called on the main thread; parsedPage is null when the request failed.
         */
        void onPageParsed(XlParsedPage parsedPage);
    }

    // endregion

}
