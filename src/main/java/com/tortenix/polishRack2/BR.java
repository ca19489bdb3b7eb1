/*
 * Data binding property ids; _all, zero, refers to every bindable property.
 */
package com.tortenix.polishRack2;

public class BR {
  public static final int _all = 0;
}
