/*
 * Builds the XML body for a fetch-message request inside fetchMsg and cPMMsgFetchReq. It carries a
 * packed header, the mType, an optional flag object and an optional rangeBegin/rangeEnd pair.
 */
package com.huawei.mcs.structured.cpm.data.fetchmsg;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;
import com.huawei.mcs.structured.cpm.data.FetchReqFlagVO;

public class CPMMsgFetchReq extends McsInput {
	public CPMMsgHeader header;
	public int mType;
	public FetchReqFlagVO fetchReqFlagVO;

	/**
	 * rangeBegin and rangeEnd use -1 as not set and are checked independently, so a request may
	 * carry one bound without the other.
	 */
	public int rangeBegin = -1;
	public int rangeEnd = -1;

	@Override
	public String pack() throws McsException {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<fetchMsg>");
		sb.append("<cPMMsgFetchReq>");
		sb.append("<header>").append(header.pack()).append("</header>");
		sb.append("<mType>").append(mType).append("</mType>");
		if (null != fetchReqFlagVO) {
			sb.append("<fetchReqFlagVO>").append(fetchReqFlagVO.pack())
					.append("</fetchReqFlagVO>");
		}
		// For example, rangeBegin 1 with rangeEnd -1 yields only <rangeBegin>1</rangeBegin>, and a
		// value of 0 is still written because only -1 is skipped.
		if (-1 != rangeBegin) {
			sb.append("<rangeBegin>").append(rangeBegin).append("</rangeBegin>");
		}
		if (-1 != rangeEnd) {
			sb.append("<rangeEnd>").append(rangeEnd).append("</rangeEnd>");
		}
		sb.append("</cPMMsgFetchReq>");
		sb.append("</fetchMsg>");
		return sb.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgFetchReq [header=" + header + ", mType=" + mType
				+ ", fetchReqFlagVO=" + fetchReqFlagVO + ", rangeBegin="
				+ rangeBegin + ", rangeEnd=" + rangeEnd + "]";
	}
}
