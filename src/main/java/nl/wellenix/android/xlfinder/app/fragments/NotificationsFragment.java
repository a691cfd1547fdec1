/*
 * Shows notifications as a list of rows, each with a name and a creation time, and opens a detail
 * screen for the tapped one. The fragment hands its own notification list to the adapter by
 * reference, so the rows and the click handler read the same list and a list-view position indexes
 * both. Opening an item replaces the content of the activity's container and adds the transaction
 * to the back stack, so Back returns to this list.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.xlnotifications.XlNotification;

/**
 * Legacy list of notifications; opens a notification item when one is tapped.
 */
@Deprecated
public class NotificationsFragment extends Fragment {

    private ListView _notificationsListView;
    /**
     * Starts empty. The adapter keeps this same instance, so any change to it is what the rows
     * show.
     */
    private ArrayList<XlNotification> _notifications = new ArrayList<XlNotification>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        _notificationsListView = (ListView) rootView.findViewById(R.id.listview_notifications);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_section2);

        // Passing the field itself, not a copy, is what lets the click handler below index
        // _notifications with the adapter's row position.
        EventNotificationsArrayAdapter notificationsArrayAdapter = new EventNotificationsArrayAdapter(getActivity(), _notifications);
        _notificationsListView.setAdapter(notificationsArrayAdapter);
        _notificationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes _notifications directly. This is valid only because
                // the adapter renders that same list in the same order.
                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(R.id.container, new NotificationItemFragment(_notifications.get(position)))
                        .addToBackStack("stack").commit();
            }
        });
        return rootView;
    }

    /**
     * Binds one notification per row. A recycled row view is reused as is, and only its two texts
     * are rewritten.
     */
    private class EventNotificationsArrayAdapter extends ArrayAdapter<XlNotification> {

        private Activity _activity;
        private ArrayList<XlNotification> _notifications;

        public EventNotificationsArrayAdapter(Activity activity, ArrayList<XlNotification> notifications) {
            super(activity, R.layout.listviewitem_notification_item, notifications);
            this._notifications = notifications;
            this._activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;

            // Inflates a row only when the list view has no recycled one. A recycled row already
            // has this layout.
            if (view == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.listviewitem_notification_item, parent, false);
            }

            LayoutInflater inflater = _activity.getLayoutInflater();
            // The pattern gives day, abbreviated month name, four-digit year, then 24-hour hour
            // and minutes, in the default locale. A new formatter is built for every row bound.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

            TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
            TextView itemDateTime = (TextView) view.findViewById(R.id.item_datetime);

            XlNotification note = _notifications.get(position);
            itemTitle.setText(note.getNotificationName());
            itemDateTime.setText(dateFormat.format(note.getNotificationCreationTime()));

            return view;
        }
    }
}
