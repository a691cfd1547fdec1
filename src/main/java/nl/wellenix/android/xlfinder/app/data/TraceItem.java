package nl.wellenix.android.xlfinder.app.data;

import nl.wellenix.android.map.enums.MapTraceType;

/**
 * One trace of the map library as kept by XlFinderApp.addTraceItemToArray: the message, where it
 * came from, when it was logged and the icon that goes with its type.
 */
public class TraceItem {

	public TraceItem(String message, String subDir, String root, String date, Integer drawableId, MapTraceType traceType)
	{
		_message = message;
		_subDir = subDir;
		_root = root;
		_date = date;
		_drawableId = drawableId;
		_traceType = traceType;
	}

	private String _message;
	private String _subDir;
	private String _root;
	private String _date;
	private Integer _drawableId;
	private MapTraceType _traceType;
}
