/*
 * Holds a begin/end pair that CPMMsgSequnceSet.pack() writes for each range.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

public class CPMMsgSSRange {
	public int begin;
	public int end;
	public CPMMsgSSRange() { }

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// Ints default to 0, so an unset range packs as 0 and 0; begin is not checked against end.
		strBuf.append("<begin>").append(begin).append("</begin>");
		strBuf.append("<end>").append(end).append("</end>");
		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgSSRange [begin=" + begin + ", end=" + end + "]";
	}

}
