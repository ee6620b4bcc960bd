/*
 * Groups CPMMsgQryCond entries with outerAndOr and innerAndOr, written as plain text. pack()
 * writes the two words, then the qryCond list, each entry through CPMMsgQryCond.pack().
 * CPMMsgQuery uses one instance for brf and one for ext.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

import java.util.Arrays;

public class CPMMsgQryCondList {
	public String outerAndOr;
	public String innerAndOr;
	public CPMMsgQryCond[] qryCond;

	public CPMMsgQryCondList(){}

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// Both words are appended raw, and StringBuffer writes a null as the text "null", so they
		// must be set.
		strBuf.append("<outerAndOr>").append(outerAndOr).append("</outerAndOr>");
		strBuf.append("<innerAndOr>").append(innerAndOr).append("</innerAndOr>");
		// Example: two conditions give <qryCond length="2"> with two <cPMMsgQryCond> elements;
		// none give length="0".
		if ((qryCond != null) && (qryCond.length > 0)) {
			strBuf.append("<qryCond length=" + "\"" + qryCond.length + "\"" + ">");
			for (CPMMsgQryCond key : qryCond) {
				strBuf.append("<cPMMsgQryCond>").append(key.pack()).append("</cPMMsgQryCond>");
			}
			strBuf.append("</qryCond>");
		} else {
			strBuf.append("<qryCond length=\"0\">");
			strBuf.append("</qryCond>");
		}

		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgQryCondList [outerAndOr=" + outerAndOr + ", innerAndOr=" + innerAndOr + ", qryCond="
				+ Arrays.toString(qryCond) + "]";
	}
}
