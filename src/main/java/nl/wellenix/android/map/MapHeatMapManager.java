package nl.wellenix.android.map;

/**
 * Handed out by MapLibraryService.getMapHeatmapManager while the Heatmap function of the profile
 * is active and a user is logged on. It keeps the connection, application code and trace manager
 * of the library for heat-map requests.
 */
public final class MapHeatMapManager {
	private MapConnectionManager m_Connection;
	private String m_ApplicationCode;
	private MapTraceManager m_TraceManager;

	protected MapHeatMapManager(MapConnectionManager p_Connection, String p_ApplicationCode, MapTraceManager p_TraceManager) {
		m_Connection = p_Connection;
		m_ApplicationCode = p_ApplicationCode;
		m_TraceManager = p_TraceManager;
	}
}
