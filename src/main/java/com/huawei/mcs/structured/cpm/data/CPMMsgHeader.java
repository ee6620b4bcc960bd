/*
 * Header of a CPM message whose fields Simple XML fills when parsing. pack() first validates usr
 * and folderName with checkInput(), then writes mode (when set), usr, sid, folderName and transID.
 * result, holdSeq, retryAfter and retryTimes are only read from parsed XML; pack() never writes
 * them.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CPMMsgHeader {

    @Element(name = "mode", required = false)
    public int mode = -1;

    @Element(name = "usr", required = false)
    public String usr;

    @Element(name = "sid", required = false)
    public String sid;

    @Element(name = "folderName", required = false)
    public String folderName;

    @Element(name = "result", required = false)
    public String result;

    @Element(name = "transID", required = false)
    public String transID;

    @Element(name = "holdSeq", required = false)
    public int holdSeq;

    @Element(name = "retryAfter", required = false)
    public int retryAfter;

    @Element(name = "retryTimes", required = false)
    public int retryTimes;

    public CPMMsgHeader() {
    }

    public String pack() throws McsException {
        // Validation runs before anything is built, so invalid input yields McsException with
        // IllegalInputParam and no output.
        checkInput();
        StringBuffer strBuf = new StringBuffer();
        if (-1 != mode) {
            strBuf.append("<mode>").append(this.mode).append("</mode>");
        }
        // usr and folderName are wrapped by CommonUtil.addCDATA while sid and transID are appended
        // raw; a null field gives an empty element.
        strBuf.append("<usr>").append(this.usr == null ? "" : CommonUtil.addCDATA(this.usr)).append("</usr>");
        strBuf.append("<sid>").append(this.sid == null ? "" : this.sid).append("</sid>");
        strBuf.append("<folderName>").append(this.folderName == null ? "" : CommonUtil.addCDATA(this.folderName)).append("</folderName>");
        strBuf.append("<transID>").append(this.transID == null ? "" : this.transID).append("</transID>");

        return strBuf.toString();
    }

    private void checkInput() throws McsException {
        // usr is required and may hold 1 to 128 chars (String.length, UTF-16 units); an empty or
        // 129-char value throws.
        if (StringUtil.isNullOrEmpty(usr) || usr.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "usr is error", 0);
        }

        // folderName may be null or empty; only lengths over 1024 chars throw.
        if (folderName != null && folderName.length() > 1024) {
            throw new McsException(McsError.IllegalInputParam, "folderName is error", 0);
        }

    }

    @Override
    public String toString() {
        return "CPMMsgHeader [mode=" + this.mode + ", usr=" + this.usr + ", sid=" + this.sid
                + ", folderName=" + this.folderName + ", result=" + this.result + ", transID=" + this.transID
                + ", holdSeq=" + this.holdSeq + ", retryAfter=" + this.retryAfter + ", retryTimes="
                + this.retryTimes + "]";
    }
}
