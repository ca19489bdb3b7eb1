/*
 * Describes one brand by id and name, with a count of its items and a favorite flag, read only
 * through getters.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Brand  implements Serializable {
	private static final long serialVersionUID = -6646742855569752036L;
	
	protected Integer item_brand_id;
	protected String item_brand_name;
	protected Integer item_count;
	/**
	 * The favorite flag is an Integer rather than a Boolean, so callers compare its numeric value
	 * and must allow for null.
	 */
	protected Integer is_favorite;

	public Integer getBrandId() { return item_brand_id; }
	public Integer getBrandCount() { return item_count; }
	public String getBrandName() { return item_brand_name; }
	public Integer getIsFavorite() { return is_favorite; }

}
