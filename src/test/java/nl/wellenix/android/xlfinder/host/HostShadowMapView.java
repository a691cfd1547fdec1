/*
 * Shadows MapView so that getMapAsync builds one HostMap per view and posts its GoogleMap to
 * onMapReady. That GoogleMap runs on a dynamic-proxy delegate, so every call the app makes on it
 * lands in HostMap.delegate, which keeps the camera, the markers and the listeners. A camera
 * update is carried as a wrapped function from a map to its new CameraPosition and is only worked
 * out when moveCamera applies it. Map-ready, map-loaded and camera-change callbacks are posted or
 * held back until layout, so a test must let the main looper run before it sees them.
 */
package nl.wellenix.android.xlfinder.host;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the host: stands in for what Google Play services do for com.google.android.gms.maps.MapView on a device.
 * Under Robolectric the real library never hands over a GoogleMap; here getMapAsync hands the app a GoogleMap over a
 * small map delegate that keeps what the app's calls need: the camera (moved by CameraUpdateFactory's updates, the
 * visible region around it), the markers added, and the listeners. onMapLoaded comes once the view is laid out, every
 * camera move reports a camera change, and a test taps a marker through {@link #of}. CameraUpdateFactory
 * and BitmapDescriptorFactory get their delegates as MapsInitializer would hand them over from Play services.
 */
@Implements(value = MapView.class, isInAndroidSdk = false)
public class HostShadowMapView extends ShadowViewGroup {
    /**
     * Robolectric injects the MapView that this shadow belongs to.
     */
    @RealObject
    private MapView _view;
    /**
     * Created on the first getMapAsync and then kept, so later calls hand over the same GoogleMap
     * and the same markers.
     */
    private HostMap _map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // The factory delegates are set before the callback is posted, so CameraUpdateFactory and
        // BitmapDescriptorFactory calls made inside onMapReady find them.
        initFactories();
        if (_map == null) {
            _map = new HostMap(_view);
        }
        // Posted rather than called, so onMapReady arrives only after getMapAsync has returned and
        // the main looper has run.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(_map.googleMap));
    }

    /** The map handed to this view, or null while the app has not asked for it. */
    public static HostMap of(android.view.View mapView) {
        // The view must be a MapView shadowed by this class, or the cast fails.
        return ((HostShadowMapView) Shadow.extract(mapView))._map;
    }

    /**
     * Process-wide flag: once it is set, every later call returns at once and keeps the delegates
     * installed earlier.
     */
    private static boolean _factories;

    /** What MapsInitializer does with the factory delegates that Play services hand over. */
    private static void initFactories() {
        if (_factories) {
            return;
        }
        _factories = true;
        // Each factory method returns a wrapped function instead of a camera, so newLatLng keeps
        // the zoom of whichever map later applies it.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> {
            // an update is the camera it leads to from the map's current one
            Function<HostMap, CameraPosition> update;
            switch (m.getName()) {
                case "newLatLngZoom":
                    // a[1] is the zoom; tilt and bearing are reset to 0.
                    update = map -> new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0);
                    break;
                case "newLatLng":
                    update = map -> new CameraPosition((LatLng) a[0], map.camera.zoom, 0, 0);
                    break;
                case "newLatLngBounds":
                    // The view's size is read when the update is applied, not when it is made; a
                    // view with no width or height makes fit throw.
                    update = map -> map.fit((LatLngBounds) a[0], (Integer) a[1], map.view.getWidth(), map.view.getHeight());
                    break;
                case "newCameraPosition":
                    update = map -> (CameraPosition) a[0];
                    break;
                default:
                    // A factory method outside this switch fails at once instead of returning an
                    // update the map cannot apply.
                    throw new UnsupportedOperationException("[host] camera update " + m.getName());
            }
            return ObjectWrapper.wrap(update);
        }));
        // a bitmap descriptor is what it was made from (a resource id, a file name, ...)
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class,
                (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? m.getName() : a[0])));
    }

    /** The map of one MapView: camera, markers and listeners. */
    public static class HostMap {
        final MapView view;
        final GoogleMap googleMap;
        /**
         * Until the app moves the camera it sits at 0,0 with zoom 2.
         */
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private final List<Object> _markers = new ArrayList<>();
        private final Map<String, Object> _listeners = new HashMap<>();
        /**
         * Keyed by identity, so a lookup finds only the exact proxy that was added.
         */
        private final Map<Object, Bag> _bags = new java.util.IdentityHashMap<>();

        HostMap(MapView view) {
            this.view = view;
            googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this::delegate));
        }

        @SuppressWarnings("unchecked")
        private Object delegate(Object self, Method m, Object[] a) {
            String name = m.getName();
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                    // The argument is the wrapped function made by the camera factory; applying it
                    // to this map gives the new position. moveCamera and animateCamera both jump
                    // there at once.
                    move(((Function<HostMap, CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(this));
                    return null;
                case "addMarker":
                    return marker((MarkerOptions) a[0]);
                case "addPolyline":
                case "addPolygon":
                case "getUiSettings":
                    // Each answer is a Bag proxy of the called method's return type, which keeps
                    // its setters' values and draws nothing.
                    return proxy(m.getReturnType(), new Bag());
                case "getProjection":
                    return proxy(IProjectionDelegate.class, (p, pm, pa) -> {
                        if (pm.getName().equals("getVisibleRegion")) {
                            // getVisibleRegion is the only projection call supported; any other
                            // throws.
                            return visibleRegion();
                        }
                        throw new UnsupportedOperationException("[host] projection " + pm.getName());
                    });
                case "setMapStyle":
                    return true;
                case "setOnMapLoadedCallback":
                    // Each such call schedules its own firing, and that firing calls whichever
                    // loaded callback is stored when it runs.
                    _listeners.put(name, a[0]);
                    whenLaidOut(() -> fire("setOnMapLoadedCallback"));
                    return null;
                default:
                    // Any other void setter is taken as a listener registration keyed by its
                    // method name. A null argument stores null, which fire then skips.
                    if (name.startsWith("set") && m.getReturnType() == void.class) {
                        _listeners.put(name, a[0]);
                        return null;
                    }
                    throw new UnsupportedOperationException("[host] map " + name);
            }
        }

        private void whenLaidOut(Runnable run) {
            // Posting puts the size check after the view's queued work. If the view already has
            // both sides positive the action runs then; otherwise a global layout listener waits
            // for the first layout that gives it a size.
            view.post(() -> {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    run.run();
                    return;
                }
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (view.getWidth() > 0 && view.getHeight() > 0) {
                            // The listener removes itself, so the action runs only once.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            run.run();
                        }
                    }
                });
            });
        }

        /** Calls the listener that the app set with this setter, if any; what the listener answers. */
        private Object fire(String setter, Object... args) {
            Object listener = _listeners.get(setter);
            if (listener == null) {
                return null;
            }
            // the app's listener is wrapped in a binder stub of the library that implements one callback interface
            for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
                for (Class<?> type : c.getInterfaces()) {
                    for (Method method : type.getDeclaredMethods()) {
                        if (method.getParameterCount() == args.length && type.getName().startsWith("com.google.android.gms.maps.")) {
                            try {
                                return method.invoke(listener, args);
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                // Unwrapped, so a runtime exception from the app's listener
                                // reaches the test as it was thrown.
                                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                                        : new IllegalStateException(e.getCause());
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
            throw new IllegalStateException("[host] no listener method on " + listener);
        }

        private void move(CameraPosition position) {
            camera = position;
            // the camera change is reported once the move has been drawn
            new Handler(Looper.getMainLooper()).post(() -> fire("setOnCameraChangeListener", camera));
        }

        private Object marker(MarkerOptions options) {
            Bag bag = new Bag();
            bag.values.put("Position", options.getPosition());
            bag.values.put("Title", options.getTitle());
            bag.values.put("Snippet", options.getSnippet());
            // The icon is stored as what its descriptor was made from, unwrapped through zzb.
            bag.values.put("Icon", options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zzb()));
            bag.values.put("Visible", options.isVisible());
            Object marker = proxy(com.google.android.gms.internal.maps.zzt.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "getId":
                        // The id comes from the proxy's identity hash and stays the same for that
                        // proxy.
                        return "m" + System.identityHashCode(p);
                    case "remove":
                        _markers.remove(p);
                        return null;
                    case "zzg": // setIcon
                        bag.values.put("Icon", ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                        return null;
                    case "zzj": // equals / hashCode
                        // With no arguments this answers an identity hash; with one, whether that
                        // argument is this same proxy. Two Marker wrappers of one proxy therefore
                        // compare equal.
                        return a == null ? System.identityHashCode(p) : (Object) (a[0] == p);
                    default:
                        // Calls such as getPosition or getTitle read the keys filled above
                        // (Position, Title, and so on) through the Bag.
                        return bag.invoke(p, m, a);
                }
            });
            _markers.add(marker);
            _bags.put(marker, bag);
            return marker;
        }

        /** The markers on the map now. */
        public List<Marker> markers() {
            // New wrappers are made on every call, so callers must match markers with equals, not
            // ==.
            List<Marker> markers = new ArrayList<>();
            for (Object marker : _markers) {
                markers.add(new Marker((com.google.android.gms.internal.maps.zzt) marker));
            }
            return markers;
        }

        /** What the marker's icon was made from: a resource id, a file name. */
        public Object icon(Marker marker) {
            // Matching goes through Marker.equals, which the zzj branch answers by identity. A
            // marker not on the map gives null.
            for (Object m : _markers) {
                if (new Marker((com.google.android.gms.internal.maps.zzt) m).equals(marker)) {
                    return _bags.get(m).values.get("Icon");
                }
            }
            return null;
        }

        /** The user taps the marker; whether the app took the tap. */
        public boolean tapMarker(Marker marker) {
            for (Object m : _markers) {
                if (new Marker((com.google.android.gms.internal.maps.zzt) m).equals(marker)) {
                    // True only when the listener answers Boolean.TRUE; with no listener set, fire
                    // gives null and this gives false.
                    return Boolean.TRUE.equals(fire("setOnMarkerClickListener", m));
                }
            }
            throw new IllegalArgumentException("[host] not on the map: " + marker);
        }

        public CameraPosition camera() {
            return camera;
        }

        // Web Mercator, 256 dp a tile, as the map draws
        private double worldPx(float zoom) {
            // For example, at density 2 and zoom 0 the whole world is 512 px wide, and each zoom
            // level doubles it.
            return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        private static double x(double lng) {
            // Maps longitude -180..180 onto 0..1; 0° gives 0.5.
            return (lng + 180) / 360;
        }

        private static double y(double lat) {
            double s = Math.sin(Math.toRadians(lat));
            // Mercator y runs from 0 in the north to 1 in the south; the equator gives 0.5.
            return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        }

        private static LatLng at(double x, double y) {
            // The inverse of x and y: turns world coordinates back into a LatLng.
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
        }

        CameraPosition fit(LatLngBounds bounds, int padding, int width, int height) {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
            double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
            // When the bounds cross the antimeridian, east is less than west and one world width
            // is added. For example, west 170° and east -170° give dx ≈ 0.0556, which is 20°.
            double dx = east >= west ? east - west : east + 1 - west;
            double dy = south - north;
            // Pixels per world unit that fit both spans inside the padded view. The padded size is
            // kept at least 1, and the 1e-9 floor keeps single-point bounds from dividing by zero.
            double scale = Math.min(Math.max(width - 2 * padding, 1) / Math.max(dx, 1e-9),
                    Math.max(height - 2 * padding, 1) / Math.max(dy, 1e-9));
            // zoom = log2(scale / worldPx(0)), capped at 21. For example, worldPx(0) = 512 and
            // scale = 2048 give zoom 2.
            float zoom = (float) Math.min(21, Math.log(scale / worldPx(0)) / Math.log(2));
            // The centre is the midpoint in Mercator space, not the mean of the two latitudes.
            return new CameraPosition(at(west + dx / 2, north + dy / 2), zoom, 0, 0);
        }

        VisibleRegion visibleRegion() {
            double world = worldPx(camera.zoom);
            double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
            // Half the view's width and height in world units at the camera's zoom. Near corners
            // have the larger y (the bottom); far corners the smaller y (the top).
            double hw = view.getWidth() / 2.0 / world, hh = view.getHeight() / 2.0 / world;
            LatLng nearLeft = at(cx - hw, cy + hh), nearRight = at(cx + hw, cy + hh);
            LatLng farLeft = at(cx - hw, cy - hh), farRight = at(cx + hw, cy - hh);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    /** Keeps what setX stores for getX/isX; every other call answers nothing. */
    private static class Bag implements InvocationHandler {
        final Map<String, Object> values = new HashMap<>();

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            String name = m.getName();
            // A one-argument setter stores under its name without "set", so setZoomControlsEnabled
            // and isZoomControlsEnabled share the key ZoomControlsEnabled.
            if (name.startsWith("set") && a != null && a.length == 1) {
                values.put(name.substring(3), a[0]);
                return null;
            }
            Object value = null;
            if (name.startsWith("get") || name.startsWith("is")) {
                value = values.get(name.substring(name.startsWith("get") ? 3 : 2));
            }
            // An unset boolean, float or int getter answers false, 0f or 0 instead of null.
            if (value == null && m.getReturnType().isPrimitive()) {
                Class<?> t = m.getReturnType();
                return t == boolean.class ? (Object) false : t == float.class ? (Object) 0f : t == int.class ? (Object) 0 : null;
            }
            return value;
        }
    }

    /** An interface of the map library answered by the handler; Object's own methods by identity. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // The proxy is made in the interface's own class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            switch (m.getName()) {
                case "equals":
                    // Only Object's own equals, hashCode and toString are answered here; interface
                    // methods with the same name go on to the handler.
                    if (m.getParameterCount() == 1 && m.getDeclaringClass() == Object.class) {
                        return p == a[0];
                    }
                    break;
                case "hashCode":
                    if (m.getDeclaringClass() == Object.class) {
                        return System.identityHashCode(p);
                    }
                    break;
                case "toString":
                    if (m.getDeclaringClass() == Object.class) {
                        return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(p));
                    }
                    break;
                case "asBinder":
                    // asBinder answers null for every proxy and never reaches the handler.
                    return null;
                default:
            }
            return handler.invoke(p, m, a);
        });
    }
}
