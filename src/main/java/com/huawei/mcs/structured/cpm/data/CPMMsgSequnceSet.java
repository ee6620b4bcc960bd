/*
 * Selects messages by ranges and by a list of msgids. pack() writes the optional type, then ranges
 * through CPMMsgSSRange.pack(), then msgids. Both lists are always written with a length
 * attribute, even when empty.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

import java.util.Arrays;

public class CPMMsgSequnceSet {
	public CPMMsgSSRange[] ranges;
	public int[] msgids;
	/**
	 * -1 means unset; pack() then leaves out the type element.
	 */
	public int type = -1;
	
	public CPMMsgSequnceSet(){}

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		if(-1 != type){
			strBuf.append("<type>").append(type).append("</type>");
		}
		
		if ((ranges != null) && (ranges.length > 0)) {
			strBuf.append("<ranges length=" + "\"" + ranges.length + "\"" + ">");
			// A null range entry throws NullPointerException.
			for (CPMMsgSSRange key : ranges) {
				strBuf.append("<cPMMsgSSRange>").append(key.pack()).append("</cPMMsgSSRange>");
			}
			strBuf.append("</ranges>");
		} else {
			strBuf.append("<ranges length=\"0\">");
			strBuf.append("</ranges>");
		}

		// Example: msgids {5, 9} gives <msgids length="2"><int>5</int><int>9</int></msgids>; null
		// or empty gives length="0".
		if ((msgids != null) && (msgids.length > 0)) {
			strBuf.append("<msgids length=" + "\"" + msgids.length + "\"" + ">");
			for (int key : msgids) {
				strBuf.append("<int>").append(key).append("</int>");
			}
			strBuf.append("</msgids>");
		} else {

			strBuf.append("<msgids length=\"0\">");
			strBuf.append("</msgids>");
		}
		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgSequnceSet [type=" + type + ", ranges=" + Arrays.toString(ranges) + ", msgids=" + Arrays.toString(msgids) + "]";
	}
}
