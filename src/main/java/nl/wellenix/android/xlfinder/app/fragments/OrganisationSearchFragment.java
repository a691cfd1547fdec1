/*
 * Filters a list of location messages by typed text and reports the tapped one to a listener, then
 * removes itself from the back stack. The full list comes from the constructor and search never
 * changes it. _locationMessagesSearchResult holds the rows on screen: either the full list
 * instance itself or a freshly built filtered list. Each change to the query builds a new adapter
 * over that list. setListener must be called before an item is tapped, because the click handler
 * calls the listener without a check.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.xlfinder.R;

/**
 * Searches the given location messages and reports the selected one to the listener.
 */
@SuppressLint("ValidFragment")
public class OrganisationSearchFragment extends Fragment {

    /**
     * Every search starts from this full list; filtering builds new lists and leaves this one
     * untouched.
     */
    private ArrayList<XlLocationMessage> _locationMessages;
    /**
     * Click positions index this list, so it must always be the list the current adapter renders.
     */
    private ArrayList<XlLocationMessage> _locationMessagesSearchResult;
    private SearchView _searchView;
    private ListView _searchResults;
    public OrganisationSearchFragment() { }

    public interface OnOrganisationSelectedListener {
        public void onOrganisationSelected(XlLocationMessage locationMessage);
    }

    private locationMessagesAdapter _locationMessagesAdapter;
    private OnOrganisationSelectedListener _onOrganisationSelectedListener;

    /**
     * Accepts any object and casts it. An object of the wrong type rethrows ClassCastException
     * with a message naming that object.
     */
    public void setListener(Object obj) {
        try {
            _onOrganisationSelectedListener = (OnOrganisationSelectedListener) obj;
        } catch (ClassCastException e) {
            throw new ClassCastException(obj.toString() + " must implement OnOrganisationSelectedListener");
        }
    }

    public OrganisationSearchFragment(ArrayList<XlLocationMessage> locationMessages) {
        this._locationMessages = locationMessages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setTitle(R.string.search);

        View view = inflater.inflate(R.layout.fragment_organisation_search, container, false);

        _searchView = (SearchView) view.findViewById(R.id.search);
        _searchResults = (ListView) view.findViewById(R.id.search_results);

        // A fragment recreated by the system has no list, so it searches an empty one.
        if (_locationMessages == null) {
            _locationMessages = new ArrayList<XlLocationMessage>();
        }
        // Until the first non-empty query, the result list is the very same instance as the full
        // list.
        _locationMessagesSearchResult = _locationMessages;
        _locationMessagesAdapter = new locationMessagesAdapter(getActivity().getApplicationContext(), _locationMessagesSearchResult);
        _searchResults.setAdapter(_locationMessagesAdapter);

        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering happens on each change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // Lowercasing the query here and each field in searchQuery makes matching
                // case-insensitive. Both use the default locale.
                String query = searchQuery.toLowerCase();
                //if the query is just empty show all the location messages
                if(query.length() == 0){
                    _locationMessagesSearchResult = _locationMessages;
                }else{
                    searchQuery(query);
                }
                // A new adapter is set on every change instead of notifying the old one, so the
                // list view always renders the current result list. For example, the query "park"
                // against three messages, one named "City Park", leaves a one-item list, and
                // tapping position 0 reports that message.
                _locationMessagesAdapter = new locationMessagesAdapter(getActivity().getApplicationContext(), _locationMessagesSearchResult);
                _searchResults.setAdapter(_locationMessagesAdapter);
                return false;
            }

        });

        _searchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the result list, which is the list the current adapter
                // shows.
                _onOrganisationSelectedListener.onOrganisationSelected(_locationMessagesSearchResult.get(position));
                // Pops this search screen immediately after reporting, so the caller's screen is
                // back when the listener's work is shown.
                OrganisationSearchFragment.this.getFragmentManager().popBackStackImmediate();
            }
        });

        return view;
    }

    /**
     * Replaces the result list with a new one holding each message whose name, organisation
     * address or organisation address name contains the query. One matching field is enough, and
     * the order of the full list is kept. The query must already be lowercase.
     */
    private void searchQuery(String query){
        _locationMessagesSearchResult = new ArrayList<XlLocationMessage>();
        for(XlLocationMessage locationMessage: _locationMessages){
            if(locationMessage.getLocationMessageName().toLowerCase().contains(query) ||
                    locationMessage.getOrganisation().getOrganisationAddress().toLowerCase().contains(query) ||
                    locationMessage.getOrganisation().getOrganisationAddressName().toLowerCase().contains(query)){
                _locationMessagesSearchResult.add(locationMessage);
            }
        }
    }

    /**
     * Adapter for initiating the data to the list
     */
    private class locationMessagesAdapter extends ArrayAdapter<XlLocationMessage> {

        /**
         * Keeps its own reference to the list it was built over, which is the result list current
         * when this adapter was made.
         */
        private ArrayList<XlLocationMessage> _locationMessages;

        public locationMessagesAdapter(Context context, ArrayList<XlLocationMessage> locationMessages) {
            super(context, R.layout.listviewitem_organisation, locationMessages);
            this._locationMessages = locationMessages;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            // Inflates a row only when no recycled one is given.
            if (view == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.listviewitem_organisation, parent, false);
            }

            XlLocationMessage locationMessage = _locationMessages.get(position);

            ImageView organisationImage = (ImageView) view.findViewById(R.id.organisation_image);
            TextView organisationName = (TextView) view.findViewById(R.id.organisation_name);
            TextView organisationCategory = (TextView) view.findViewById(R.id.organisatin_category);
            // Category and image are hidden on every bind, so a recycled row never shows them
            // either.
            organisationCategory.setVisibility(View.GONE);

            organisationImage.setVisibility(View.GONE);

            //names don't need a transformation
            organisationName.setText(locationMessage.getLocationMessageName());

            return view;
        }
    }
}
