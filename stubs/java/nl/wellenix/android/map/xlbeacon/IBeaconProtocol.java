/*
 * Stand-in for the Bluetooth LE iBeacon scanner library's scanner (see IBeacon.java), used by BeaconListenerService:
 * configureBluetoothAdapter(Context), getInstance(Context), setListener, reset and scanIBeacons(boolean).
 * It scans with Android's own BluetoothAdapter / BluetoothLeScanner (under Robolectric: the ones Robolectric provides)
 * for a fixed period, reads iBeacon advertisements (Apple manufacturer data 0x02 0x15: UUID, major, minor, power) from
 * the scan results it is given, and tells the listener of them; it reports no beacon that no scan result announced.
 * Own code, written from the callers.
 */
package nl.wellenix.android.map.xlbeacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class IBeaconProtocol {
    /** searchState: a scan has started. */
    public static final int SEARCH_STARTED = 1;
    /** searchState: a scan has ended without finding a beacon. */
    public static final int SEARCH_END_EMPTY = 2;
    /** searchState: a scan has ended and found at least one beacon. */
    public static final int SEARCH_END_SUCCESS = 3;
    /** operationError: there is no Bluetooth adapter, or it is switched off. */
    public static final int ERROR_BLUETOOTH_OFF = 1;
    /** operationError: the adapter refused or aborted the scan. */
    public static final int ERROR_SCAN_FAILED = 2;

    private static final String TAG = "IBeaconProtocol";
    private static final long SCAN_PERIOD = 10000;
    private static final int APPLE_COMPANY_ID = 0x004C;
    private static final int IBEACON_TYPE = 0x02;
    private static final int IBEACON_LENGTH = 0x15;

    private static IBeaconProtocol _instance;

    private final Context _context;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private IBeaconListener _listener;
    private BluetoothLeScanner _scanner;
    private boolean _scanning;
    /** Beacons in range: found in the last scan or in the one running now. */
    private final HashMap<String, IBeacon> _beaconsInRange = new HashMap<>();
    /** Beacons found in the scan running now. */
    private final LinkedHashMap<String, IBeacon> _beaconsThisScan = new LinkedHashMap<>();

    private final ScanCallback _scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    onFound(result);
                }
            });
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            final List<ScanResult> copy = new ArrayList<>(results);
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ScanResult result : copy) {
                        onFound(result);
                    }
                }
            });
        }

        @Override
        public void onScanFailed(final int errorCode) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "scan failed: " + errorCode);
                    stopScan();
                    if (_listener != null) {
                        _listener.operationError(ERROR_SCAN_FAILED);
                    }
                }
            });
        }
    };

    private final Runnable _endOfScan = new Runnable() {
        @Override
        public void run() {
            endScan();
        }
    };

    private IBeaconProtocol(Context context) {
        _context = context;
    }

    public static synchronized IBeaconProtocol getInstance(Context context) {
        if (_instance == null) {
            _instance = new IBeaconProtocol(context.getApplicationContext());
        }
        return _instance;
    }

    /**
     * True when the device has a Bluetooth adapter that is switched on, so that a scan can start.
     */
    public static boolean configureBluetoothAdapter(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public void setListener(IBeaconListener listener) {
        _listener = listener;
    }

    /**
     * Stops a running scan without reporting it and forgets which beacons were in range, so the next scan reports
     * every beacon it finds as entered.
     */
    public void reset() {
        stopScan();
        _beaconsInRange.clear();
        _beaconsThisScan.clear();
    }

    /**
     * enable: starts a scan of SCAN_PERIOD ms (nothing when one is running); at its end the beacons in range that it
     * did not find are reported as exited, then searchState SEARCH_END_SUCCESS or SEARCH_END_EMPTY.
     * !enable: stops a running scan without reporting it.
     */
    public void scanIBeacons(boolean enable) {
        if (!enable) {
            stopScan();
            return;
        }
        if (_scanning) {
            return;
        }
        BluetoothAdapter adapter = getAdapter(_context);
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            Log.d(TAG, "scanIBeacons: Bluetooth is not available or switched off");
            if (_listener != null) {
                _listener.operationError(ERROR_BLUETOOTH_OFF);
            }
            return;
        }
        try {
            scanner.startScan(_scanCallback);
        } catch (RuntimeException ex) {
            Log.d(TAG, "scanIBeacons: " + ex);
            if (_listener != null) {
                _listener.operationError(ERROR_SCAN_FAILED);
            }
            return;
        }
        _scanner = scanner;
        _scanning = true;
        _beaconsThisScan.clear();
        if (_listener != null) {
            _listener.searchState(SEARCH_STARTED);
        }
        _handler.postDelayed(_endOfScan, SCAN_PERIOD);
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    private void stopScan() {
        _handler.removeCallbacks(_endOfScan);
        if (_scanning) {
            _scanning = false;
            try {
                _scanner.stopScan(_scanCallback);
            } catch (RuntimeException ex) {
                Log.d(TAG, "stopScan: " + ex);
            }
            _scanner = null;
        }
    }

    private void endScan() {
        if (!_scanning) {
            return;
        }
        stopScan();
        ArrayList<IBeacon> exited = new ArrayList<>();
        for (IBeacon beacon : _beaconsInRange.values()) {
            if (!_beaconsThisScan.containsKey(beacon.getCode())) {
                exited.add(beacon);
            }
        }
        for (IBeacon beacon : exited) {
            _beaconsInRange.remove(beacon.getCode());
        }
        Log.d(TAG, "scan ended: " + _beaconsThisScan.size() + " found, " + exited.size() + " out of range");
        if (_listener != null) {
            for (IBeacon beacon : exited) {
                _listener.exitRegion(beacon);
            }
            _listener.searchState(_beaconsThisScan.isEmpty() ? SEARCH_END_EMPTY : SEARCH_END_SUCCESS);
        }
    }

    /** A scan result: when it is an iBeacon advertisement, found once a scan and entered when not in range yet. */
    private void onFound(ScanResult result) {
        if (!_scanning) {
            return;
        }
        IBeacon beacon = parse(result.getScanRecord());
        if (beacon == null || _beaconsThisScan.containsKey(beacon.getCode())) {
            return;
        }
        _beaconsThisScan.put(beacon.getCode(), beacon);
        boolean entered = !_beaconsInRange.containsKey(beacon.getCode());
        _beaconsInRange.put(beacon.getCode(), beacon);
        if (_listener != null) {
            _listener.beaconFound(beacon);
            if (entered) {
                _listener.enterRegion(beacon);
            }
        }
    }

    /**
     * The iBeacon in a scan record, or null: Apple manufacturer data of type 0x02, length 0x15, holding the 16-byte
     * proximity UUID, major and minor (2 bytes each, big-endian) and the signed power at one metre.
     */
    private static IBeacon parse(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] data = scanRecord.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 23 || (data[0] & 0xff) != IBEACON_TYPE || (data[1] & 0xff) != IBEACON_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 21);
        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        int major = buffer.getShort() & 0xffff;
        int minor = buffer.getShort() & 0xffff;
        int txPower = buffer.get();
        return new IBeacon(uuid.toString().toUpperCase(Locale.ROOT), major, minor, txPower);
    }
}
