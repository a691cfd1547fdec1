/*
 * Stand-in for the Bluetooth LE iBeacon scanner library's listener interface (see IBeacon.java), implemented by
 * BeaconListenerService. IBeaconProtocol tells it of each beacon found in a scan, of beacons coming into and going out
 * of range, of the scan's state (IBeaconProtocol.SEARCH_*) and of errors (IBeaconProtocol.ERROR_*).
 * Own code, written from the callers.
 */
package nl.wellenix.android.map.xlbeacon;

public interface IBeaconListener {
    void enterRegion(IBeacon iBeacon);

    void exitRegion(IBeacon iBeacon);

    void beaconFound(IBeacon iBeacon);

    void searchState(int state);

    void operationError(int status);
}
