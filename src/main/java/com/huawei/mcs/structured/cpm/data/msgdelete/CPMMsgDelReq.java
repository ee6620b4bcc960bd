/*
 * Builds the XML body for a message-delete request inside msgDelete and cPMMsgDelReq. It holds the
 * packed header, plus the query parameters when qryParam is set.
 */
package com.huawei.mcs.structured.cpm.data.msgdelete;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;
import com.huawei.mcs.structured.cpm.data.CPMMsgQuery;

public class CPMMsgDelReq extends McsInput {
    public CPMMsgHeader header;
    public CPMMsgQuery qryParam;
    
    @Override
    public String pack() throws McsException {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<msgDelete>");
        sb.append("<cPMMsgDelReq>");
        sb.append("<header>").append(header.pack()).append("</header>");
        // With qryParam null the body holds only the header; the header itself is not checked and
        // must be non-null.
        if (null != qryParam) {
            sb.append("<qryParam>").append(qryParam.pack()).append("</qryParam>");
        }
        sb.append("</cPMMsgDelReq>");
        sb.append("</msgDelete>");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CPMMsgDelReq [header=" + header + ", qryParam=" + qryParam
                + "]";
    }
    
}
