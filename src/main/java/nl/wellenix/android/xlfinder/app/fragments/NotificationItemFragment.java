/*
 * Shows one notification's title, creation time and text in a fixed layout. The views are looked
 * up again on each onCreateView.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.xlnotifications.XlNotification;

/**
 * The notification is passed through the constructor only. An instance made with the empty
 * constructor has a null _notification, and onCreateView then leaves the item views unfilled.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class NotificationItemFragment extends Fragment
{
    private XlNotification _notification;
    private TextView _itemTitle;
    private TextView _itemDatetime;
    private TextView _itemDescription;

    public NotificationItemFragment()
    {

    }

    public NotificationItemFragment(XlNotification notification)
    {
        _notification = notification;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Pattern: two-digit day, short month name in the default locale, four-digit year and
        // 24-hour time; a new formatter is made on each call.
        SimpleDateFormat dfDate = new SimpleDateFormat("dd MMM yyyy HH:mm");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification_item, container, false);
        // The views are kept in fields, but only this method fills them.
        _itemTitle = (TextView)rootView.findViewById(R.id.item_title);
        _itemDatetime = (TextView)rootView.findViewById(R.id.item_datetime);
        _itemDescription = (TextView)rootView.findViewById(R.id.item_description);

        if (_notification != null)
        {
            _itemTitle.setText(_notification.getNotificationName());
            _itemDatetime.setText(dfDate.format(_notification.getNotificationCreationTime()));
            _itemDescription.setText(_notification.getNotificationtext());
        }
        return rootView;
    }
}
