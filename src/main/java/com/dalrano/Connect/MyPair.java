package com.dalrano.Connect;

/**
 * Mutable key/value string pair with public fields, kept in order by MsgCmdKeyValue.
 */
public class MyPair {
	public String key;
	public String value;

	public MyPair(String k, String v) {
		this.key = k;
		this.value = v;
	}
}
