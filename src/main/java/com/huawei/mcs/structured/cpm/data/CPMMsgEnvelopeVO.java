/*
 * Holds a CPM message envelope that Simple XML fills when parsing (strict=false ignores unknown
 * elements, required=false allows missing ones) and that pack() writes back as an XML fragment
 * without a root element. pack() calls fields.pack() and each MsgCtn.pack() to build the nested
 * elements.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.msg.data.MsgCtn;

import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CPMMsgEnvelopeVO {
    @Element(name = "seq", required = false)
    public int seq = -1;

    @Element(name = "fields", required = false)
    public CPMMsgFieldVO fields;

    @Element(name = "bodyStructure", required = false)
    public String bodyStructure;

    @ElementArray(name = "ctnLst", required = false)
    public MsgCtn[] ctnLst;

    public CPMMsgEnvelopeVO() {
    }

    /**
     * @return 描述信封
     * @throws McsException
     */
    public String pack() throws McsException {
        StringBuffer strBuf = new StringBuffer();

        if (-1 != seq) {
            strBuf.append("<seq>").append(seq).append("</seq>");
        }
        // fields must be set before pack(), otherwise a NullPointerException is thrown.
        strBuf.append("<fields>").append(this.fields.pack()).append("</fields>");

        if (bodyStructure != null) {
            // bodyStructure is appended without CDATA, so it must already be valid XML text.
            strBuf.append("<bodyStructure>").append(this.bodyStructure).append("</bodyStructure>");
        }
        // Example: two entries give <ctnLst length="2"> with two <msgCtn> elements; null or empty
        // gives length="0".
        if ((ctnLst != null) && (ctnLst.length > 0)) {
            strBuf.append("<ctnLst length=" + "\"" + ctnLst.length + "\"" + ">");
            for (MsgCtn key : ctnLst) {
                strBuf.append("<msgCtn>").append(key.pack()).append("</msgCtn>");
            }
            strBuf.append("</ctnLst>");
        } else {
            strBuf.append("<ctnLst length=\"0\">");
            strBuf.append("</ctnLst>");
        }
        return strBuf.toString();
    }

    @Override
    public String toString() {
        return "CPMMsgEnvelopeVO [seq=" + seq + ", fields=" + this.fields +
                ", bodyStructure=" + this.bodyStructure + ", ctnLst=" + Arrays.toString(this.ctnLst) + "]";
    }
}
