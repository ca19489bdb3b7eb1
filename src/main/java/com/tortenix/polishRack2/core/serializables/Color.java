/*
 * Describes one color by id, name and hex string, plus the count of items in that color; the class
 * never assigns its fields.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Color  implements Serializable {
	private static final long serialVersionUID = -6641293869899752036L;
	
	protected Integer item_color_id;
	protected String item_color_name;
	protected Integer item_count;
	/**
	 * Returned as stored, with no parsing or format check on the hex text.
	 */
	protected String item_color_hex;

	public Integer getColorId() { return item_color_id; }
	public String getColorName() { return item_color_name; }
	public Integer getColorCount() { return item_count; }
	public String getColorHex() { return item_color_hex; }
}
