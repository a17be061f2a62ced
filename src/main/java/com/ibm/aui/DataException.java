package com.ibm.aui;

/**
 * Thrown when a data definition request cannot be carried out.
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}
}
