/*
 * Stand-in for the support library's android.support.v7.media.MediaRouteSelector (mediarouter-v7, Cast), which no
 * registry here serves. MainActivityCast builds one with the control categories it wants and hands it to
 * MediaRouteActionProvider.setRouteSelector. Own code, written from the callers.
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> _controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        _controlCategories = controlCategories;
    }

    @Override
    public String toString() {
        return "MediaRouteSelector{ controlCategories=" + _controlCategories + " }";
    }

    /** Collects the control categories a route must support. */
    public static final class Builder {
        private final List<String> _controlCategories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            if (!_controlCategories.contains(category)) {
                _controlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(_controlCategories));
        }
    }
}
