/*
 * Holds one parsed web page as a serializable value. The constructor takes every field at once and
 * only getters follow, so a page keeps the values it was built with. All fields are strings or a
 * date, so the whole page can be written out with Java serialization.
 */
package nl.wellenix.android.map.xlwebparser;

import java.io.Serializable;
import java.util.Date;

/**
 * A web page as parsed by the server: author, content, excerpt, image, title, the URL that was
 * parsed and when the parse finished.
 */
public class XlParsedPage implements Serializable {

    /**
     * Kept fixed, so pages serialized earlier still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String _author;
    private String _content;
    private String _excerpt;
    private String _imageUrl;
    private String _title;
    private String _url;
    private Date _parseTime;

    public XlParsedPage(String author, String content, String excerpt, String imageUrl, String title, String url, Date parseTime) {
        _author = author;
        _content = content;
        _excerpt = excerpt;
        _imageUrl = imageUrl;
        _title = title;
        _url = url;
        _parseTime = parseTime;
    }

    public String getAuthor() {
        return _author;
    }

    public String getContent() {
        return _content;
    }

    public String getExcerpt() {
        return _excerpt;
    }

    public String getImageUrl() {
        return _imageUrl;
    }

    public String getTitle() {
        return _title;
    }

    public String getUrl() {
        return _url;
    }

    public Date getParseTime() {
        return _parseTime;
    }
}
