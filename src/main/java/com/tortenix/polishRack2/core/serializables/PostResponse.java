/*
 * Holds a response message, a numeric code and an id as read-only values; nothing here interprets
 * the code, so callers decide what it means.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class PostResponse  implements Serializable {
	private static final long serialVersionUID = -664755864099752036L;
	
	protected String response_message;
	protected Integer response_code;
	protected Integer response_id;


	public String getResponseMessage() { return response_message; }
	public Integer getResponseCode() { return response_code; }
	public Integer getResponseId() { return response_id; }
}
