/*
 * Builds the XML body for a fetch-begin request. The header and mType are always written. The flag
 * object, sequence set and query parameters are each written only when non-null, and sortType only
 * when it differs from -1, with nested objects supplying their own pack() output inside a wrapping
 * tag.
 */
package com.huawei.mcs.structured.cpm.data.fetchbegin;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;
import com.huawei.mcs.structured.cpm.data.CPMMsgQuery;
import com.huawei.mcs.structured.cpm.data.CPMMsgSequnceSet;
import com.huawei.mcs.structured.cpm.data.FetchReqFlagVO;

public class CPMMsgFetchBeginReq extends McsInput {
	public CPMMsgHeader header;
	public int mType;
	public FetchReqFlagVO fetchReqFlagVO;
	public CPMMsgSequnceSet msgSS;
	public CPMMsgQuery qryParam;
	/**
	 * -1 means no sort is requested; any other value, for example 2, is emitted as
	 * <sortType>2</sortType>.
	 */
	public int sortType = -1;

	@Override
	public String pack() throws McsException {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<fetchBegin>");
		sb.append("<cPMMsgFetchBeginReq>");
		sb.append("<header>").append(header.pack()).append("</header>");
		// mType is a primitive, so it is always sent; if left unset it appears as
		// <mType>0</mType>.
		sb.append("<mType>").append(mType).append("</mType>");
		if (null != fetchReqFlagVO) {
			sb.append("<fetchReqFlagVO>").append(fetchReqFlagVO.pack())
					.append("</fetchReqFlagVO>");
		}
		if (null != msgSS) {
			sb.append("<msgSS>").append(msgSS.pack()).append("</msgSS>");
		}
		if (null != qryParam) {
			sb.append("<qryParam>").append(qryParam.pack())
					.append("</qryParam>");
		}
		if (-1 != sortType) {
			sb.append("<sortType>").append(sortType).append("</sortType>");
		}
		sb.append("</cPMMsgFetchBeginReq>");
		sb.append("</fetchBegin>");
		return sb.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgFetchBeginReq [header=" + header + ", mType=" + mType
				+ ", fetchReqFlagVO=" + fetchReqFlagVO + ", msgSS=" + msgSS
				+ ", qryParam=" + qryParam + ", sortType=" + sortType + "]";
	}
}
