package com.mt.mtframework;

/* Function pointer for functions that
 * take no arguments and return no value.
 */
public interface VoidFunction {
	public void Function();
}
