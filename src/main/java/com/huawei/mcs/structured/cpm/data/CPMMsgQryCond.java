/*
 * Holds one query condition made of CPMMsgQryField entries; pack() writes them as a
 * length-attributed fields list. CPMMsgQryCondList.pack() calls it for each cPMMsgQryCond element.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

import java.util.Arrays;

public class CPMMsgQryCond {
	public CPMMsgQryField[] fields;
	public CPMMsgQryCond(){}
	
	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// Null or empty fields give <fields length="0"></fields>; a null entry throws
		// NullPointerException.
		if ((fields != null) && (fields.length > 0)) {
			strBuf.append("<fields length=" + "\"" + fields.length + "\"" + ">");
			for (CPMMsgQryField key : fields) {
				strBuf.append("<cPMMsgQryField>").append(key.pack()).append("</cPMMsgQryField>");
			}
			strBuf.append("</fields>");
		}
		else
		{
			strBuf.append("<fields length=\"0\">");
			strBuf.append("</fields>");
		}

		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgQryCond [fields=" + Arrays.toString(fields) + "]";
	}
}
