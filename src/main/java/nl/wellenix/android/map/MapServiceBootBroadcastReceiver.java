/*
 * Restarts MapLibraryService after a boot or package replacement. On a time-tick broadcast, when
 * the UseBeaconManager preference is set, it asks a running BeaconListenerService to check its
 * scanner or starts the service if it is absent.
 */
package nl.wellenix.android.map;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import nl.wellenix.android.map.xlbeacon.BeaconListenerService;

public class MapServiceBootBroadcastReceiver extends BroadcastReceiver {

	String TAG = "MapServiceBootBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				|| Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			Log.d("XL-INFO", "Restart MapLib after Reboot");

			context.startService(new Intent(context, MapLibraryService.class));
			
		}
		
		else if (Intent.ACTION_TIME_TICK.endsWith(intent.getAction()))
		{
			SharedPreferences serviceConfig = context.getSharedPreferences("ServiceConfig", Context.MODE_PRIVATE);
			// Defaults to false, so nothing happens on a tick until the preference is written as
			// true.
			boolean useBeacon = serviceConfig.getBoolean("UseBeaconManager", false);
			if (useBeacon)
			{
				if (isMyServiceRunning(context))
				{
					BeaconListenerService.checkBeaconScannerStillRunning(context);
				}			
				else
				{
					Intent intentServService = new Intent(context, BeaconListenerService.class);
					context.startService(intentServService);
				}				
			}
		}
	}

	/**
	 * Matches running services by fully qualified class name against BeaconListenerService,
	 * checking up to Integer.MAX_VALUE entries.
	 */
	private boolean isMyServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		    if (BeaconListenerService.class.getName().equals(service.service.getClassName())) {
		        return true;
		    }
		}
		return false;
	}
}
