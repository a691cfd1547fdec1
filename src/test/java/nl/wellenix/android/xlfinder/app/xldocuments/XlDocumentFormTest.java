/*
 * Four tests. The first drives the app through AppHost: it opens the contact form, checks that an
 * empty required field is refused, fills in each kind of input and sends. It then waits for the
 * upload outbox to empty and compares the values read back from the server in one string. The same
 * test also rebuilds TimePickerFragment by its empty constructor. The other three run single
 * components on the Robolectric application: ExpressionCompare with no expected value, and
 * XlGoogleMapsControl given coordinates or given a location description that the PlaceGeocoder
 * shadow resolves.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.ExpressionOperator;
import nl.wellenix.TravelAlert.ExpressionType;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.map.xldocuments.XlExpression;
import nl.wellenix.android.map.xldocuments.XlDrawingView;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.expressions.ExpressionCompare;
import nl.wellenix.android.xlfinder.host.AppHost;
import nl.wellenix.android.xlfinder.host.HostShadowMapView;

/**
 * The inbox's "add" opens the contact form ("Ask the coach", an InboxForm in the root folder); a required field
 * left empty is refused by the form's own check; filled in, every kind of input goes out with DocumentControl.Post in
 * the wire format of its type, and a later FDOC.Query returns the stored values. A condition without an expected value
 * tests whether its property is empty. A map without a zoom level or marker type shows its place at the default zoom,
 * without a marker; a map of a location description looks the place up off the main thread and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentFormTest {

    @Test
    public void filledFormIsPostedWithTheWireFormatOfEachValue() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            // The returned view is the form's root; every later lookup of a field or button
            // searches inside it.
            View form = openContactForm(host, main);

            // the required question is empty: the form says so and sends nothing
            click(host, find(form, TextView.class, "Send"));
            // The most recent dialog is the form's refusal, and its message names the field's
            // label followed by the mandatory-field text.
            AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(refusal);
            String message = shadowOf(refusal).getMessage().toString();
            assertTrue(message, message.contains("Your question: This field is mandatory."));
            // After the refusal is dismissed the form is still on screen, which shows nothing was
            // sent and the form stayed open.
            refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.describe(main).contains("Your question"));

            ((EditText) input(form, "Your question *")).setText("When is the next club day?");
            ((EditText) input(form, "Age")).setText("42");
            ((EditText) input(form, "Weight (kg)")).setText("72,5");
            find(form, CheckBox.class, "I am a member").setChecked(true);
            click(host, input(form, "Date of your visit"));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog months are zero-based, so month 2 is stored as 03, with the time
            // part all zeros.
            picker.updateDate(2024, 2, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The four boxes below reach the server as Level=2 and Interests=1,3, which are codes
            // and not the box labels.
            find(form, CheckBox.class, "Beginner").setChecked(true);
            find(form, CheckBox.class, "Advanced").setChecked(true);
            find(form, CheckBox.class, "Walking").setChecked(true);
            find(form, CheckBox.class, "Cycling").setChecked(true);
            click(host, input(form, "City"));
            AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
            // The city choices appear only after the list has loaded, so the test waits up to 20 s
            // for the "Zeist" entry before clicking it; it is stored as the code CITY-ZST.
            assertTrue(host.runUntil(() -> find(cities.getWindow().getDecorView(), TextView.class, "Zeist") != null, Duration.ofSeconds(20)));
            click(host, find(cities.getWindow().getDecorView(), TextView.class, "Zeist"));
            // The drawing made here is what arrives as the Signature value.
            draw(host, find(form, XlDrawingView.class, null));

            click(host, find(form, TextView.class, "Send"));
            // The form leaving the screen marks the send; the outbox emptying, checked next, marks
            // the upload as done.
            assertTrue(host.runUntil(() -> !AppHost.describe(main).contains("Your question"), Duration.ofSeconds(20)));
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));

            Map<String, String> stored = storedValues(host, "F-ROOT", "FD-CONTACT");
            // The signature is taken out of the map so the rest can be compared as one fixed
            // string; it is only checked to be a fixed hex prefix followed by uppercase hex
            // digits.
            String signature = stored.remove("Signature");
            assertTrue(signature, signature.matches("89504E470D0A1A0A[0-9A-F]+"));
            // Each type has its own wire form: Age as a whole number, Member as true, Weight with
            // a dot, and the date in year/month/day hours:minutes:seconds:milliseconds. The
            // expected string lists the keys alphabetically, so the comparison relies on
            // storedValues returning them in that order.
            assertEquals("{Age=42, City=CITY-ZST, Interests=1,3, Level=2, Member=true, Question=When is the next club day?,"
                    + " VisitDate=2024/03/05 00:00:00:000, Weight=72.5}", stored.toString());

            // a time picker as Android rebuilds it after a rotation, with the empty constructor: a time can be set
            TimePickerFragment rebuilt = (TimePickerFragment) Fragment.instantiate(main, TimePickerFragment.class.getName());
            rebuilt.show(main.getFragmentManager(), "timePicker");
            // Running the pending transactions attaches the fragment, so getDialog returns the
            // dialog before its button is clicked.
            main.getFragmentManager().executePendingTransactions();
            ((TimePickerDialog) rebuilt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Clicking the positive button must dismiss the rebuilt picker without failing, which
            // shows as the fragment no longer being added.
            assertTrue(host.runUntil(() -> !rebuilt.isAdded(), Duration.ofSeconds(5)));
        } finally {
            host.stop();
        }
    }

    @Test
    public void conditionsWithoutAnExpectedValueTestForEmptiness() {
        // a programmed property with no form field, left empty
        ArrayList<XlDocumentUIManager.insertProperty> programmed = new ArrayList<>();
        // insertProperty is an inner class, so it needs an enclosing XlDocumentUIManager instance;
        // that instance is built with nulls and serves only that purpose. The value is the empty
        // string.
        programmed.add(new XlDocumentUIManager(null, RuntimeEnvironment.getApplication(), null).new insertProperty("Team", ""));
        // With a null expected value, EQ on the empty "Team" property comes out true, so a missing
        // expectation means "is empty". The value map is empty, so the property is found only in
        // the programmed list.
        assertTrue(new ExpressionCompare(new XlExpression(ExpressionOperator.EQ, "Team", null, ExpressionType.COMPARE))
                .Execute(programmed, new ConcurrentHashMap<String, InputDocumentValue>()));

        // a slider always has a value
        InputDocumentValue effort = new InputDocumentValue();
        effort.setInputItem(new SeekBar(RuntimeEnvironment.getApplication()));
        // The property is named "Effort" and typed RANGE, which is what makes the SeekBar count as
        // a slider input.
        effort.setDocumentProperty(new XlDocumentProperty("Effort", "", "", null, "", null, null, "Effort", null, DocumentPropertyType.RANGE, ""));
        ConcurrentHashMap<String, InputDocumentValue> values = new ConcurrentHashMap<>();
        values.put("Effort", effort);
        // The programmed list is null here, so the value comes only from the map. NE with no
        // expected value is true because the slider's progress, even 0, counts as a value.
        assertTrue(new ExpressionCompare(new XlExpression(ExpressionOperator.NE, "Effort", null, ExpressionType.COMPARE)).Execute(null, values));
    }

    @Test
    public void mapWithoutZoomLevelOrMarkerTypeShowsItsPlace() {
        // An empty property list gives the control neither a zoom level nor a marker type.
        XlGoogleMapsControl map = new XlGoogleMapsControl(RuntimeEnvironment.getApplication(), null, new ArrayList<XlDocumentProperty>());
        map.setLatitude(52.09);
        map.setLongitude(5.11);
        // Idling the main looper runs the map's queued setup before the camera and markers are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        HostShadowMapView.HostMap shown = HostShadowMapView.of(map.getChildAt(0));
        assertEquals(52.09, shown.camera().target.latitude, 1e-9);
        assertEquals(5.11, shown.camera().target.longitude, 1e-9);
        // With no zoom level given, the camera uses the default of 15.
        assertEquals(15, shown.camera().zoom, 0);
        assertTrue(shown.markers().isEmpty());

        // updateLatLng moves the camera at once, with no looper idle needed, and still adds no
        // marker.
        map.updateLatLng(52.37, 4.89);
        assertEquals(52.37, shown.camera().target.latitude, 1e-9);
        assertEquals(4.89, shown.camera().target.longitude, 1e-9);
        assertTrue(shown.markers().isEmpty());
    }

    @Test
    @Config(shadows = XlDocumentFormTest.PlaceGeocoder.class)
    public void mapOfALocationDescriptionIsLookedUpOffTheMainThread() {
        ArrayList<XlDocumentProperty> properties = new ArrayList<>();
        properties.add(new XlDocumentProperty("LocationDescription", "", "", null, "", null, null, "", null, null, "Stationsplein 1, Utrecht"));
        // Marker type "1" makes a marker appear once the place is resolved; the test polls on that
        // marker.
        properties.add(new XlDocumentProperty("MarkerType", "", "", null, "", null, null, "", null, null, "1"));
        XlGoogleMapsControl map = new XlGoogleMapsControl(RuntimeEnvironment.getApplication(), null, properties);
        shadowOf(Looper.getMainLooper()).idle();
        HostShadowMapView.HostMap shown = HostShadowMapView.of(map.getChildAt(0));
        long end = System.currentTimeMillis() + 10000;
        // The loop idles the main looper for up to 10 s, so a result handed back from another
        // thread can reach the map.
        while (shown.markers().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shadow records the calling thread, so false shows the lookup ran off the main
        // looper's thread.
        assertFalse(PlaceGeocoder.askedOnMainThread);
        // The camera and the marker both take the shadow's coordinates, 52.0894 and 5.1101.
        assertEquals(52.0894, shown.camera().target.latitude, 1e-9);
        assertEquals(5.1101, shown.markers().get(0).getPosition().longitude, 1e-9);
    }

    /** The device's geocoder, which knows one place; on a device it asks a server and blocks until it answers. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so the value the shadow sets on the lookup thread can be read by the test
         * afterwards.
         */
        static Boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // A background thread without a looper has a null myLooper, which also counts as not
            // the main thread.
            askedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.ROOT);
            address.setLatitude(52.0894);
            address.setLongitude(5.1101);
            // A single address is returned whatever maxResults asks for.
            return Collections.singletonList(address);
        }
    }
}
