package nl.wellenix.android.xlfinder.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import com.google.firebase.provider.FirebaseInitProvider;

import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.xlfinder.app.activities.LoadActivity;
import standin.server.StandInServer;

/**
 * The host's part of a run under Robolectric: what Android would do for the app, and nothing of the app's own work.
 * It starts the stand-in back end and points the app's host names at it (the JVM's proxy setting), creates the launcher
 * activity, creates/starts the services the app starts, hands bound services their binders, starts the activities the
 * app starts, lets alarms fire when they come due, and runs the main looper while the clock follows real time.
 */
public class AppHost {
    public static final Path DEFAULT_DATA = Paths.get("stubs/server/data/standin-data.xml");

    public final StandInServer server;
    public final Application app;
    public final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public AppHost(Path dataFile) throws Exception {
        server = StandInServer.start(0, dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        app = RuntimeEnvironment.getApplication();
        // the device's own identity
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        // the launcher shows the manifest's icon for the app, which Robolectric's package manager does not give
        if (app.getApplicationInfo().icon != 0) {
            shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                    app.getResources().getDrawable(app.getApplicationInfo().icon, null));
        }
        // content providers are created as the process starts
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // alarms fire when their time comes, as the device's AlarmManager would
        ShadowAlarmManager.setAutoSchedule(true);
        HostShadowContextImpl.startServices = this::startServices;
        HostShadowContextImpl.createBound = this::createService;
        // Services that the app binds: their binders, as Android would hand them over on bind.
        prepareBinding(MapLibraryService.class);
        prepareBinding(BeaconListenerService.class);
    }

    public AppHost() throws Exception {
        this(DEFAULT_DATA);
    }

    public void stop() {
        HostShadowContextImpl.startServices = null;
        HostShadowContextImpl.createBound = null;
        for (ServiceController<? extends Service> c : services.values()) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                System.out.println("[host] service destroy: " + e);
            }
        }
        server.stop();
    }

    private <T extends Service> ServiceController<T> prepareBinding(Class<T> cls) {
        ServiceController<T> controller = Robolectric.buildService(cls);
        services.put(cls, controller);
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                new ComponentName(app, cls), controller.get().onBind(new Intent(app, cls)));
        return controller;
    }

    /** The user taps the launcher icon. */
    public LoadActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoadActivity) start(launch);
    }

    /** Runs the looper, services, activities and alarms until the condition holds or the time is up. */
    public boolean runUntil(BooleanSupplier done, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            step();
            if (done.getAsBoolean()) {
                step();
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            // the device's clock goes on while the app waits for its background work
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        return false;
    }

    /** One round of the host's work: every main-thread task that is due, with Android's part done between tasks. */
    public void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        handOn();
        while (!looper.isIdle()) {
            looper.runOneTask();
            handOn();
        }
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            Service s = e.getValue().get();
            if (created.contains(s) && shadowOf(s).isStoppedBySelf()) {
                System.out.println("[host] service stopped itself: " + s.getClass().getSimpleName());
                e.getValue().destroy();
                services.remove(e.getKey());
                created.remove(s);
            }
        }
    }

    /** Starts the services and activities that the app asked for since the last task. */
    private void handOn() {
        startServices();
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            start(intent);
        }
    }

    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
    }

    private void startService(Intent intent) {
        Service service = createService(intent);
        System.out.println("[host] start service " + service.getClass().getSimpleName());
        service.onStartCommand(intent, 0, ++startId);
    }

    /** The service that the intent names, created if it is not running yet. */
    @SuppressWarnings("unchecked")
    private Service createService(Intent intent) {
        if (intent.getComponent() == null) {
            throw new IllegalStateException("[host] no service for " + intent);
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent);
                services.put(cls, controller);
            }
            Service service = controller.get();
            if (created.add(service)) {
                // ServiceController.create() would also run the queued tasks; Android creates the service first
                ReflectionHelpers.callInstanceMethod(controller, "attach");
                service.onCreate();
            }
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final java.util.Set<Service> created = new java.util.HashSet<>();

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[host] intent for another app: " + intent);
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[host] start activity " + cls.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activities.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** What the screen of an activity shows: its title, fragments and visible texts. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("screen ").append(activity.getClass().getSimpleName()).append('\n');
        out.append("  title: ").append(activity.getTitle()).append('\n');
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f
                    : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("  fragment: ").append(f.getClass().getSimpleName()).append(f.isVisible() ? "" : " (hidden)")
                        .append('\n');
            }
        }
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            out.append("  fragment: ").append(f.getClass().getSimpleName()).append('\n');
        }
        texts(activity.getWindow().getDecorView(), "text", false, out);
        return out.toString();
    }

    /** Visible texts, the rows of lists, and the drawer's rows even while it is closed. */
    private static void texts(View view, String label, boolean closedDrawer, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE && !closedDrawer) {
            return;
        }
        if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getAdapter() != null) {
            android.widget.Adapter adapter = ((android.widget.AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(adapter.getView(i, null, (ViewGroup) view), "", false, row);
                String line = row.toString().replace("  : ", "").trim().replace("\n", " | ");
                if (!line.isEmpty()) {
                    out.append("  ").append(label.equals("text") ? "row" : label).append(": ").append(line).append('\n');
                }
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(label).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean drawer = view instanceof android.support.v4.widget.DrawerLayout
                        && ((android.support.v4.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0;
                texts(child, drawer ? "drawer" : label, closedDrawer || drawer, out);
            }
        }
    }

    /** Draws the activity's window into a PNG, where Robolectric's graphics can draw it. */
    public static void screenshot(Activity activity, Path file) {
        try {
            View root = activity.getWindow().getDecorView();
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            Files.createDirectories(file.getParent());
            try (FileOutputStream out = new FileOutputStream(file.toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] wrote " + file);
        } catch (Exception | LinkageError e) {
            System.out.println("[host] no picture of the screen: " + e);
        }
    }

    public static void logToConsole() {
        ShadowLog.stream = System.out;
    }
}
