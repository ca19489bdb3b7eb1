/*
 * Records one action string with an Integer timestamp; the class neither sets nor checks either
 * field.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class HistoryItem  implements Serializable {
	private static final long serialVersionUID = -6641292884099752036L;
	
	protected String action;
	protected Integer timestamp;


	public String getAction() { return action; }
	public Integer getTimestamp() { return timestamp; }

}
