package nl.wellenix.android.xlfinder.app.xldocuments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog fragment that shows a time picker set to the current time and passes the picked hour and
 * minute to a TimeSetListener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{

    private TimeSetListener _timeSetListener;

    public interface TimeSetListener
    {
        public void ontTimeSet(Date date);
    }

    public TimePickerFragment()
    {

    }

    /**
     * The system recreates fragments through the empty constructor, so a listener passed here is
     * not restored after recreation.
     */
    @SuppressLint("ValidFragment")
    public TimePickerFragment(TimeSetListener timeSetListener)
    {
        _timeSetListener = timeSetListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        Calendar c = Calendar.getInstance();
        // Only hour and minute carry meaning; the date fields are set to zero, and seconds and
        // milliseconds keep the current time's values.
        c.set(0, 0, 0, hourOfDay, minute);

        // _timeSetListener is only assigned by the one-argument constructor; after recreation
        // there is none to tell.
        if (_timeSetListener != null)
        {
            _timeSetListener.ontTimeSet(c.getTime());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

}
