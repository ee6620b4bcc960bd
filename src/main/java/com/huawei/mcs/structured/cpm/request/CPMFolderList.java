/*
 * Sends a folder-list request to the CPM message endpoint and reads the reply, so input must be
 * set first. getRequestBody packs input, and onSuccess parses the XML held in the inherited
 * mcsResponse into output.
 */
package com.huawei.mcs.structured.cpm.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.structured.cpm.CPMMsgRequest;
import com.huawei.mcs.structured.cpm.data.folder.CPMFolderListReq;
import com.huawei.mcs.structured.cpm.data.folder.CPMFolderListRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class CPMFolderList extends CPMMsgRequest {
	public static final String TAG = "FolderOpr";
	
    public CPMFolderListReq input;
    public CPMFolderListRes output;
    
    public CPMFolderList(Object parms, McsResponse onResponse) {
        super(parms, onResponse);
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/ICPMMsg";
    }
    
    @Override
	protected String getRequestBody() throws McsException {
    	// A null input fails with IllegalInputParam and code 0 before any body is built.
    	if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "FolderList is null", 0);
        }
        return input.pack();
	}

    @Override
	protected int onSuccess() {
    	try {
			Logger.d(TAG, "packedString==" + mcsResponse);
			// Parsing expects a result root, and the non-strict wrapper ignores unknown elements.
			// A reply lacking cPMFolderListRes therefore leaves output null without any error.
			CPMFolderListResResult result = new XmlParser().parseXmlString(CPMFolderListResResult.class,
					mcsResponse);
			output = result.cpmFolderListRes;
			Logger.d(TAG, "parse(), FolderList = " + output);
		} catch (Exception e) {
			// This result is not the try block's local, which is out of scope here, but a member
			// reachable from the base request. Parse failures are recorded on it instead of being
			// thrown.
			result.mcsError = McsError.IllegalOutputParam;
			result.mcsDesc = "parse xml error";
			Logger.e(TAG, "parse(), exception = " + e);
		}
		return 0;
	}
    
    @Override
	protected int onError() {
		return 0;
	}

	@Root(name = "result", strict = false)
	private static class CPMFolderListResResult {
		@Element(required = false)
		public String resultCode = "";
		@Element(required = false, name = "cPMFolderListRes")
		public CPMFolderListRes cpmFolderListRes;
	}
}
