/*
 * Builds the XML body for a folder-list request, which carries nothing but the packed header
 * inside folderList and cPMFolderListReq.
 */
package com.huawei.mcs.structured.cpm.data.folder;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.structured.cpm.data.CPMMsgHeader;

public class CPMFolderListReq extends McsInput {
	public CPMMsgHeader header;

	@Override
	public String pack() throws McsException {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<folderList>");
		sb.append("<cPMFolderListReq>");
		// The header must be set before pack(), since a null header throws NullPointerException
		// here.
		sb.append("<header>").append(header.pack()).append("</header>");
		sb.append("</cPMFolderListReq>");
		sb.append("</folderList>");
		return sb.toString();
	}

	@Override
	public String toString() {
		return "CPMFolderListReq [header=" + header + "]";
	}
}
