/*
 * Holds nine int values of a fetch request; pack() writes all nine as elements in a fixed order.
 * No field has an unset marker, so every element is always written and fields left alone appear as
 * 0.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

public class FetchReqFlagVO {
	public int flags;
	public int internaldate;
	public int size;
	public int envelope;
	public int uid;
	public int bodyStructure;
	public int body;
	public int bodyHeader;
	public int bodyText;

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		// The order here fixes the output order; a new field has to be added here and in
		// toString() to appear in either.
		strBuf.append("<flags>").append(flags).append("</flags>");
		strBuf.append("<internaldate>").append(internaldate).append("</internaldate>");
		strBuf.append("<size>").append(size).append("</size>");
		strBuf.append("<envelope>").append(envelope).append("</envelope>");
		strBuf.append("<uid>").append(uid).append("</uid>");
		strBuf.append("<bodyStructure>").append(bodyStructure).append("</bodyStructure>");
		strBuf.append("<body>").append(body).append("</body>");
		strBuf.append("<bodyHeader>").append(bodyHeader).append("</bodyHeader>");
		strBuf.append("<bodyText>").append(bodyText).append("</bodyText>");

		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "FetchReqFlagVO [flags=" + this.flags + ", internaldate=" + this.internaldate + ", size="
				+ this.size + ", envelope=" + this.envelope + ", uid=" + this.uid + ", bodyStructure="
				+ this.bodyStructure + ", body=" + this.body + ", bodyHeader=" + this.bodyHeader + ", bodyText="
				+ this.bodyText + "]";
	}
}
