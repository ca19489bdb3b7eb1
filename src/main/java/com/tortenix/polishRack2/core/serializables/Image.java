/*
 * Describes one image by id, the id of the user it belongs to and a path string, each read back
 * unchanged through a getter.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Image  implements Serializable {
	private static final long serialVersionUID = -6649801651953452036L;
	
	
	protected Integer image_id;
	protected Integer item_image_upvotes;
	protected Integer item_image_reports;
	protected Integer user_id;
	protected String image_path;

	public Integer getImageId() { return image_id; }
	public Integer getUserId() { return user_id; }
	public String getImagePath() { return image_path; }

}
