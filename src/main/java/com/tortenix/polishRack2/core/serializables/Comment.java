/*
 * Holds one comment's text and its date, both kept as plain strings with no parsing of the date.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class Comment  implements Serializable {
	private static final long serialVersionUID = -6640927698223952036L;
	
	protected String comment_text;
	protected String date;

	public String getComment() { return comment_text; }
	public String getDate() { return date; }
}
