/*
 * Stand-in for the Bluetooth LE iBeacon scanner library whose API (IBeacon, IBeaconListener, IBeaconProtocol)
 * BeaconListenerService uses unqualified in its own package; that library is not served by any registry here.
 * IBeacon is one beacon as an advertisement announced it: proximity UUID, major, minor and the calibrated transmit
 * power. Serializable, as BeaconListenerService puts it into an Intent and writes maps of them to files.
 * Only the members the callers read. Own code, written from the callers.
 */
package nl.wellenix.android.map.xlbeacon;

import java.io.Serializable;

public class IBeacon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _uuidHexStringDashed;
    private final int _major;
    private final int _minor;
    private final int _txPower;

    IBeacon(String uuidHexStringDashed, int major, int minor, int txPower) {
        _uuidHexStringDashed = uuidHexStringDashed;
        _major = major;
        _minor = minor;
        _txPower = txPower;
    }

    /** The proximity UUID as upper-case hex in 8-4-4-4-12 groups, as the library writes it. */
    public String getUuidHexStringDashed() {
        return _uuidHexStringDashed;
    }

    public int getMajor() {
        return _major;
    }

    public int getMinor() {
        return _minor;
    }

    /** The signal strength (dBm) the beacon announces for one metre. */
    public int getTxPower() {
        return _txPower;
    }

    /** UUID, major and minor: what tells one beacon from another. */
    String getCode() {
        return _uuidHexStringDashed + "." + _major + "." + _minor;
    }

    @Override
    public String toString() {
        return getCode() + " (tx " + _txPower + ")";
    }
}
