/*
 * Carries a server-reported version string plus item counts, a user total and two build numbers as
 * read-only values; every getter returns its field unchanged, possibly null.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = -6641228725498879036L;
	
	protected String api_version;
	protected Integer item_db_count;
	protected Integer rack_item_count;
	protected Integer wishlist_item_count;
	protected Integer swaplist_item_count;
	protected Integer total_users;
	/**
	 * A boxed Integer, so a caller comparing build numbers must check for null before unboxing or
	 * it gets a NullPointerException.
	 */
	protected Integer latest_build;
	protected Integer latest_lite_build;

	public String getApiVersion() { return api_version; }
	public Integer getDBCount() { return item_db_count; }
	public Integer getMyRackCount() { return rack_item_count; }
	public Integer getMyWishlistCount() { return wishlist_item_count; }
	public Integer getMySwaplistCount() { return swaplist_item_count; }
	public Integer getUserCount() { return total_users;}
	public Integer getLatestBuild() { return latest_build; }
	public Integer getLatestLiteBuild() { return latest_lite_build; }
}
