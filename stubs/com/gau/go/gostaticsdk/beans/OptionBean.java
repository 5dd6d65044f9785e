/*
 * Stand-in for the statistics SDK's upload option (com.gau.go.gostaticsdk), which no registry
 * serves: it carries an option number and its value into the record.
 */
package com.gau.go.gostaticsdk.beans;

public class OptionBean {
	private final int mOption;
	private final boolean mValue;

	public OptionBean(int option, boolean value) {
		mOption = option;
		mValue = value;
	}

	@Override
	public String toString() {
		return mOption + ":" + mValue;
	}
}
