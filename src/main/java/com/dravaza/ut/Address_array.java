/*
 * Pairs parallel address and port arrays and turns them into a comma-separated address list.
 */
package com.dravaza.ut;

public class Address_array {

	public String[] address;

	public int[] portnum;

	public Address_array(String[] address, int[] portnum) {
		this.address = address;
		this.portnum = portnum;
	}

	public String toString() {
		String str = "";
		// Reads exactly 256 entries, so both arrays need at least that length and non-null
		// addresses. Empty addresses are skipped and ports of 0 or less are left out, e.g. "hostA"
		// with 5000 and "hostB" with 0 give hostA:5000,hostB.
		for (int i = 0; i < 256; i++) {
			if (this.address[i].length() > 0) {
				if (str.length() == 0) {
					str = this.address[i];
				} else {
					str = str + "," + this.address[i];
				}
				if (this.portnum[i] > 0) {
					str = str + ":" + this.portnum[i];
				}
			}
		}
		return str;
	}

}
