/*
 * Holds two arrays of CPMMsgKV, brf and ext, which Simple XML fills on parse and pack() writes as
 * XML. CPMMsgEnvelopeVO.pack() places this output inside its fields element, and each pair is
 * written by CPMMsgKV.pack().
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;

import java.util.Arrays;

import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CPMMsgFieldVO {

    @ElementArray(name = "brf", required = false)
    public CPMMsgKV[] brf;

    @ElementArray(name = "ext", required = false)
    public CPMMsgKV[] ext;

    public CPMMsgFieldVO() {
    }

    public String pack() throws McsException {
        StringBuffer strBuf = new StringBuffer();
        // Both lists are always written, brf before ext. Example: one brf entry gives <brf
        // length="1"><cPMMsgKV>...</cPMMsgKV></brf>; a null entry throws NullPointerException.
        if ((brf != null) && (brf.length > 0)) {
            strBuf.append("<brf length=" + "\"" + brf.length + "\"" + ">");
            for (CPMMsgKV key : brf) {
                strBuf.append("<cPMMsgKV>").append(key.pack()).append("</cPMMsgKV>");
            }
            strBuf.append("</brf>");
        } else {
            strBuf.append("<brf length=\"0\">");
            strBuf.append("</brf>");
        }

        // A null or empty ext still yields <ext length="0"></ext>.
        if ((ext != null) && (ext.length > 0)) {
            strBuf.append("<ext length=" + "\"" + ext.length + "\"" + ">");
            for (CPMMsgKV key : ext) {
                strBuf.append("<cPMMsgKV>").append(key.pack()).append("</cPMMsgKV>");
            }
            strBuf.append("</ext>");
        } else {
            strBuf.append("<ext length=\"0\">");
            strBuf.append("</ext>");
        }

        return strBuf.toString();
    }

    @Override
    public String toString() {
        return "CPMMsgFieldVO [brf=" + Arrays.toString(this.brf) + ", ext=" + Arrays.toString(this.ext) + "]";
    }
}
