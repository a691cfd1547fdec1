/*
 * Maps seven list display modes to the numeric codes 0 through 6 and back. fromString matches the
 * exact decimal text of each code, so "4" gives TREE and unmatched text gives null; a null
 * argument throws NullPointerException because equals is called on it.
 */
package nl.wellenix.TravelAlert;

public enum FolderDocumentClassListMode {
	DASHBOARD(5),
	DOCUMENTFULLRENDERVIEW(3),
	DOCUMENTTABLEVIEW(2),
	LIST(0),
	SEARCHLIST(6),
	TREE(4),
	UNIFIEDLIST(1);

	private long m_Value;

	FolderDocumentClassListMode(long value) {
		m_Value = value;
	}

	public Long getValue() {
		return m_Value;
	}

	public static FolderDocumentClassListMode fromString(String value) {
		if (value.equals(DASHBOARD.getValue().toString())) {
			return DASHBOARD;
		} else if (value.equals(DOCUMENTFULLRENDERVIEW.getValue().toString())) {
			return DOCUMENTFULLRENDERVIEW;
		} else if (value.equals(DOCUMENTTABLEVIEW.getValue().toString())) {
			return DOCUMENTTABLEVIEW;
		} else if (value.equals(LIST.getValue().toString())) {
			return LIST;
		} else if (value.equals(SEARCHLIST.getValue().toString())) {
			return SEARCHLIST;
		} else if (value.equals(TREE.getValue().toString())) {
			return TREE;
		} else if (value.equals(UNIFIEDLIST.getValue().toString())) {
			return UNIFIEDLIST;
		} else {
			return null;
		}
	}
}
