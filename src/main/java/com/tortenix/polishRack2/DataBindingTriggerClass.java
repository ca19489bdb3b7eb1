package com.tortenix.polishRack2;

/**
 * This class exists to trigger data binding's code generation.
 */
public class DataBindingTriggerClass {
}
