/*
 * Reports to one optional listener when scrolling brings the view to the top or to the bottom of
 * its content. The checks run on every scroll change.
 */
package nl.wellenix.android.xlfinder.app.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Listener to detect user
 * reached top/bottom end of the ScrollView
 *
 */
public class XlScrollView extends ScrollView {


    // Scroll View Listener
    private XlScrollViewListener _scrollViewListener;

    public XlScrollView(Context context) {
        super(context);
    }

    public XlScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Measures against the last child, whose bottom marks the end of the content.
        View view = getChildAt(getChildCount() - 1);
        // Zero means the viewport's bottom edge meets the content's end. For example, a child
        // bottom of 1500, a height of 500 and scrollY of 1000 give 0.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        if (diff == 0 && _scrollViewListener != null) {
            _scrollViewListener.onBottomReached();
        }

        if (getScrollY() == 0 && _scrollViewListener != null) {
            _scrollViewListener.onTopReached();
        }


        super.onScrollChanged(x, y, oldx, oldy);
    }

    public void setScrollViewListener(XlScrollViewListener scrollViewListener) {
        this._scrollViewListener = scrollViewListener;
    }

    public interface XlScrollViewListener {
        void onBottomReached();
        void onTopReached();
    }
}
