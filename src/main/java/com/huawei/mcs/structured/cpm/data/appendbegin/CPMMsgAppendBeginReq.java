/*
 * Serializes an append-begin request into the XML body sent to the server. The body is an XML
 * declaration, then appendBegin wrapping cPMMsgAppendBeginReq, which holds the packed header and
 * envelope.
 */
package com.huawei.mcs.structured.cpm.data.appendbegin;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgEnvelopeVO;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;

public class CPMMsgAppendBeginReq extends McsInput {
    public CPMMsgHeader header;
    public CPMMsgEnvelopeVO envelope;
    
    @Override
    public String pack() throws McsException {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<appendBegin>");
        sb.append("<cPMMsgAppendBeginReq>");
        // Neither header nor envelope is null-checked, so both must be set. A missing one makes
        // pack() throw a NullPointerException instead of omitting the element.
        sb.append("<header>").append(header.pack()).append("</header>");
        sb.append("<envelope>").append(envelope.pack()).append("</envelope>");
        sb.append("</cPMMsgAppendBeginReq>");
        sb.append("</appendBegin>");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CPMMsgAppendBeginReq [header=" + header + ", envelope="
                + envelope + "]";
    }
}
