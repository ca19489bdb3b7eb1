/*
 * Holds a user's name, email, numeric id, uuid, two token strings and a results string, all read
 * only through getters.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

//Model User
public class User implements Serializable {
	private static final long serialVersionUID = -7495897652093288896L;

	protected String username;
	protected String email;
	protected Integer user_id;
	protected String uuid;
	/**
	 * These tokens are separate from the ones in ApiTokens, and nothing here keeps the two copies
	 * in step.
	 */
	protected String session_token;
	protected String paid_token;
	protected String results;

	public String getUsername(){ return username; }
	public Integer getUserId(){ return user_id; }
	public String getUuid(){ return uuid; }
	public String getSessionToken(){ return session_token; }
	public String getResults(){ return results; }
	public String getPaidToken(){ return paid_token; }
	public String getEmail(){ return email; }
}
