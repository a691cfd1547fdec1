package nl.wellenix.android.map;

import java.io.Serializable;
import java.util.Calendar;

import nl.wellenix.android.map.enums.MapMessageLevel;

/**
 * One narrowcast message. The list of them is stored in "narrowcasts.dat" and sorted with the
 * newest message first; messages without a create time go last.
 */
public final class MapNarrowcast implements Serializable, Comparable<MapNarrowcast> {

	private static final long serialVersionUID = 1L;

	private String m_MessageId;
	private Calendar m_CreateTime;
	private String m_MessageName;
	private String m_MessageText;
	private MapMessageLevel m_Level;

	public MapNarrowcast(String p_MessageId, Calendar p_CreateTime, String p_MessageName, String p_MessageText, MapMessageLevel p_Level) {
		m_MessageId = p_MessageId;
		m_CreateTime = p_CreateTime;
		m_MessageName = p_MessageName;
		m_MessageText = p_MessageText;
		m_Level = p_Level;
	}

	public String getMessageId() {
		return m_MessageId;
	}

	@Override
	public int compareTo(MapNarrowcast p_Other) {
		if (m_CreateTime == null)
			return p_Other.m_CreateTime == null ? 0 : 1;
		if (p_Other.m_CreateTime == null)
			return -1;
		return p_Other.m_CreateTime.compareTo(m_CreateTime);
	}
}
