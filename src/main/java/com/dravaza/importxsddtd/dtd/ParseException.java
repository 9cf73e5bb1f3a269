package com.dravaza.importxsddtd.dtd;

/**
 * A DTD that can't be read; its message tells why.
 */
public class ParseException extends Exception {

	/**
	 * Carries the message of the IOException that stopped the read, which may be null.
	 */
	public ParseException(String message) {
		super(message);
	}
}
