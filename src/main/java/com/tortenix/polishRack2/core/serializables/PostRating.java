/*
 * Carries two rating values with their two counts, pairing value 1 with count 1 and value 2 with
 * count 2; being boxed, any of them may be null.
 */
package com.tortenix.polishRack2.core.serializables;

import java.io.Serializable;

public class PostRating  implements Serializable {
	private static final long serialVersionUID = -6642786864099752036L;
	
	protected Double rating_value_1;
	protected Double rating_value_2;
	protected Integer rating_count_1;
	protected Integer rating_count_2;


	public Double getRatingValueOne() { return rating_value_1; }
	public Double getRatingValueTwo() { return rating_value_2; }
	public Integer getRatingCountOne() { return rating_count_1; }
	public Integer getRatingCountTwo() { return rating_count_2; }
}
