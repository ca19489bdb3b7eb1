package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Item  implements Serializable {
	/**
	 * Changing this value makes Item instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -6640992851723952036L;

	protected Integer item_id;				// Item ID
	protected String item_name;				// Item name
	protected String item_collection_name;	// Collection/Line
	protected String item_barcode;			// Barcode
	protected Integer item_color_code;		// Color Code
	protected String item_color_name;		// Color Name
	protected String item_brand_name;		// Brand Name
	protected String item_type_name;		// Type Name
	protected String item_type_name_2;		// Type 2 Name
	/**
	 * Membership flags are Boolean, while the favourite and duplicate flags below are Integer. Any
	 * may be null, so check before unboxing.
	 */
	protected Boolean in_rack;	// User In Rack
	protected Boolean in_swaplist;	// User In Swaplist
	protected Boolean in_wishlist;	// User In Wishlist
	/**
	 * Each user rating lines up with the item rating value and count that have the same _1 or _2
	 * suffix below.
	 */
	protected Double my_rating_value_1;		// User Rating
	protected Double my_rating_value_2;
	/**
	 * own_count is the user's figure. owned_count below is a separate item-wide tally.
	 */
	protected Integer own_count;			// User Owned
	protected String own_count_string;		// User Scale Owned
	protected Integer mfd_year;				// Item Manufacturer's manufactured year
	/**
	 * Purchase date is kept as both an Integer and a string, and nothing here keeps the two in
	 * agreement.
	 */
	protected Integer purchase_date;		// User Purchase Date
	protected String purchase_date_string;	// User Purchase Date String
	protected Integer is_duplicate;		// User Has Duplicate
	protected String status_date;			// Status Date
	protected Integer rating_count_1;		// Item Rating Count
	protected Integer rating_count_2;
	protected Double rating_value_1;		// Item Rating Value
	protected Double rating_value_2;
	protected Boolean is_rated;	// User Has Rated
	protected String item_note;				// User Note
	protected String item_comment;			// User Comment
	protected String item_last_worn;		// User Last Worn Date
	protected Integer item_count;			// Item Count for Type/Colour/Brand
	protected Integer total_item_count;		// Item Count for User
	protected Integer owned_count;			// Item Owned Count
	protected Integer wanted_count;			// Item Wishlisted Count
	protected String item_rack_status;		// User Rack Status
	protected String image_path;			// URL for default image
	protected Integer worn_count;			// Worn Count
	protected Integer worn_timestamp;		// User Last Worn Timestamp
	protected String status;				// Item Status
	protected Integer is_favorite;			// Is Favorite
	protected Integer is_brand_favorite;	// Is Favorite Brand from this Item
	protected Integer is_collection_favorite;		// Is Favorite Collection from this item
	protected Integer item_brand_id;
	protected Integer item_collection_id;

	public Integer getItemId() { return item_id; }
	public void setItemId(Integer item_id){ this.item_id = item_id; }

	public String getItemName() { return item_name; }
	public void setItemName(String item_name){ this.item_name = item_name; }

	public String getItemCollection() { return item_collection_name; }

	public String getBarcode() { return item_barcode; }
	
	public Integer getColorCode() { return item_color_code; }
	
	public String getBrandName() { return item_brand_name; }
	
	public String getColorName() { return item_color_name; }

	public String getTypeName() { return item_type_name; }

	public String getType2Name() { return item_type_name_2; }
	public Boolean getRackState() { return in_rack; }
	public Boolean getSwaplistState() { return in_swaplist; }
	public Boolean getWishlistState() { return in_wishlist; }
	public Double getMyRatingValue1() { return my_rating_value_1; }
	public Double getMyRatingValue2() { return my_rating_value_2; }
	public Integer getMyOwnCount() { return own_count; }
	public String getMyOwnCountString() { return own_count_string; }
	public Integer getPurchaseDate() { return purchase_date;}
	public String getPurchaseDateString() { return purchase_date_string; }
	public String getStatusDate() { return status_date; }
	public Integer getRatingOneCount() { return rating_count_1; }
	public Integer getRatingTwoCount() { return rating_count_2; }
	public Double getRatingOne() { return rating_value_1; }
	public Double getRatingTwo() { return rating_value_2; }
	public Boolean getIsRated() { return is_rated; }
	public String getItemNote() { return item_note; }
	public String getItemComment() { return item_comment; }
	public String getItemLastWorn() { return item_last_worn; }
	/**
	 * Returns total_item_count, the user's total, not item_count. The brand, colour and type
	 * getters read item_count.
	 */
	public Integer getItemCount() { return total_item_count;}
	/**
	 * Reads owned_count, not own_count, which getMyOwnCount returns.
	 */
	public Integer getOwnerCount(){ return owned_count; }
	public Integer getWantCount(){ return wanted_count; }

	public String getImage(){ return image_path; }
	public String getRackStatus(){ return item_rack_status; }

	/**
	 * All three return the same item_count. Whether it counts a type, colour or brand depends on
	 * the listing that filled it.
	 */
	public Integer getBrandCount(){ return item_count; }
	public Integer getColorCount(){ return item_count; }
	public Integer getTypeCount(){ return item_count; }

	public Integer getWornCount(){ return worn_count; }
	public Integer getWornTimestamp(){ return worn_timestamp; }

	public Integer getIsDuplicate(){ return is_duplicate; }
	public Integer getMfdYear(){ return mfd_year; }

	public String getStatus() { return status; }


	/**
	 * These setters change only the local flag. No count such as owned_count or wanted_count is
	 * adjusted.
	 */
	public void setRackBoolean(Boolean in_rack){ this.in_rack = in_rack; }
	public void setWishlistBoolean(Boolean in_wishlist){ this.in_wishlist = in_wishlist; }
	public void setSwaplistBoolean(Boolean in_swaplist){ this.in_swaplist = in_swaplist; }
	public void setCollectionFavorite(Integer collection_favorite){ this.is_collection_favorite = collection_favorite; }
	public void setBrandFavorite(Integer brand_favorite){ this.is_brand_favorite = brand_favorite; }
	public void setFavorite(Integer favorite){ this.is_favorite = favorite; }
	public void setDuplicate(Integer duplicate){ this.is_duplicate = duplicate; }
	/**
	 * Sets only the display text. worn_timestamp and worn_count keep their old values.
	 */
	public void setLastWornText(String last_worn_date){ this.item_last_worn = last_worn_date; }

	public Integer getIsFavorite() { return is_favorite; }
	public Integer getIsBrandFavorite() { return is_brand_favorite; }
	public Integer getIsCollectionFavorite() { return is_collection_favorite; }

	public Integer getItemBrandId() { return item_brand_id; }
	public Integer getItemCollectionId() { return item_collection_id; }

}
