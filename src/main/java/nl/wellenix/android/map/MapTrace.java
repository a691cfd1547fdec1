package nl.wellenix.android.map;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.wellenix.TravelAlert.TraceType;

/**
 * One trace record of the library. The timestamp is taken at construction and is used in the
 * name of the file the trace is stored in, so it holds digits only.
 */
public final class MapTrace implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_TraceSource;
	private String m_TraceText;
	private String m_TraceCode;
	private TraceType m_TraceType;
	private String m_Timestamp;

	public MapTrace(String p_TraceSource, String p_TraceText, String p_TraceCode, TraceType p_TraceType) {
		m_TraceSource = p_TraceSource;
		m_TraceText = p_TraceText;
		m_TraceCode = p_TraceCode;
		m_TraceType = p_TraceType;
		m_Timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	public MapTrace(String p_TraceSource, String p_TraceText, TraceType p_TraceType) {
		this(p_TraceSource, p_TraceText, null, p_TraceType);
	}

	public String getTimestamp() {
		return m_Timestamp;
	}

	public String getTraceSource() {
		return m_TraceSource;
	}

	public String getTraceText() {
		return m_TraceText;
	}

	public String getTraceCode() {
		return m_TraceCode;
	}

	public TraceType getTraceType() {
		return m_TraceType;
	}
}
