/*
 * Top of the query tree: brf and ext each hold a CPMMsgQryCondList. pack() writes each one only
 * when it is set, so with both null it returns an empty string.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

public class CPMMsgQuery {

	public CPMMsgQryCondList brf;
	public CPMMsgQryCondList ext;

	public CPMMsgQuery() {}

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// brf is always written before ext.
		if (brf != null) {
			strBuf.append("<brf>").append(brf.pack()).append("</brf>");
		}
		if (ext != null) {
			strBuf.append("<ext>").append(ext.pack()).append("</ext>");
		}

		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgQuery [brf=" + brf + ", ext=" + ext + "]";
	}
}
