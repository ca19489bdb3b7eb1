/*
 * Describes one item type by id and name, with the count of items of that type, exposed only
 * through getters.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Type   implements Serializable {
	/**
	 * This matches HistoryItem's UID, which has no effect, since Java compares it only for the
	 * same class.
	 */
	private static final long serialVersionUID = -6641292884099752036L;
	
	protected Integer item_type_id;
	protected String item_type_name;
	protected Integer item_count;

	public Integer getTypeId() { return item_type_id; }
	public String getTypeName() { return item_type_name; }
	public Integer getTypeCount() { return item_count; }
}
