/*
 * Builds the XML body for a folder operation request, placing the packed header, the operator
 * string and the new folder name inside folderOpr and cPMFolderOprReq.
 */
package com.huawei.mcs.structured.cpm.data.folder;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;
import com.huawei.mcs.util.CommonUtil;

public class CPMFolderOprReq extends McsInput {
    public CPMMsgHeader header;
    public String operator;
    public String newFolderName;
    
    @Override
    public String pack() throws McsException {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<folderOpr>");
        sb.append("<cPMFolderOprReq>");
        sb.append("<header>").append(header.pack()).append("</header>");
        // A null operator is not omitted but written as an empty <operator></operator> element,
        // and a non-null value is appended as is.
        sb.append("<operator>").append(operator == null ? "" : operator).append("</operator>");
        // Only the folder name goes through CommonUtil.addCDATA, and a null name still yields an
        // empty newFolderName element.
        sb.append("<newFolderName>").append(newFolderName == null ? "" : CommonUtil.addCDATA(newFolderName)).append("</newFolderName>");
        sb.append("</cPMFolderOprReq>");
        sb.append("</folderOpr>");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CPMFolderOprReq [header=" + header + ", operator=" + operator
                + ", newFolderName=" + newFolderName + "]";
    }
}
