/*
 * Holds one query term, a name, an operator and two values, which pack() writes in that fixed
 * order for CPMMsgQryCond.pack().
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.CommonUtil;

public class CPMMsgQryField {
	public String name;
	public String operator;
	public String value1;
	public String value2;

	public CPMMsgQryField(){}

	/**
	 * A null field gives an empty element. The values, which a user may type, go in CDATA.
	 */
	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// name and operator are not wrapped in CDATA, so they must already be valid XML text; all
		// four elements are always written.
		strBuf.append("<name>").append(name == null ? "" : this.name).append("</name>");
		strBuf.append("<operator>").append(operator == null ? "" : this.operator).append("</operator>");
		strBuf.append("<value1>").append(value1 == null ? "" : CommonUtil.addCDATA(this.value1)).append("</value1>");
		strBuf.append("<value2>").append(value2 == null ? "" : CommonUtil.addCDATA(this.value2)).append("</value2>");

		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgQryField [name=" + name + ", operator=" + operator + ", value1=" + value1 + ", value2=" + value2
				+ "]";
	}
}
