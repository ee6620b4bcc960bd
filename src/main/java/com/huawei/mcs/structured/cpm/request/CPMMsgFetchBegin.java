/*
 * Sends a fetch-begin request to the CPM message endpoint and parses the reply into output.
 * getRequestBody packs input, and onSuccess parses the inherited mcsResponse without first logging
 * the raw string.
 */
package com.huawei.mcs.structured.cpm.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.structured.cpm.CPMMsgRequest;
import com.huawei.mcs.structured.cpm.data.fetchbegin.CPMMsgFetchBeginReq;
import com.huawei.mcs.structured.cpm.data.fetchbegin.CPMMsgFetchBeginRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class CPMMsgFetchBegin extends CPMMsgRequest {

	public static final String TAG = "FetchBegin";
	
    public CPMMsgFetchBeginReq input;
    public CPMMsgFetchBeginRes output;
    
    public CPMMsgFetchBegin(Object parms, McsResponse onResponse) {
        super(parms, onResponse);
    }
    
    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/ICPMMsg";
    }

    @Override
	protected String getRequestBody() throws McsException {
    	// A null input is refused with IllegalInputParam and code 0.
    	if (null == input) {
            throw new McsException(McsError.IllegalInputParam, TAG + " is null", 0);
        }
		return input.pack();
	}
    
    @Override
	protected int onSuccess() {
    	try {
			// The wrapper maps the result root and its cPMMsgFetchBeginRes child, and with strict
			// off, extra reply elements are ignored.
			CPMMsgFetchBeginResResult result = new XmlParser().parseXmlString(CPMMsgFetchBeginResResult.class,
					mcsResponse);
			output = result.cpmMsgFetchBeginRes;
			Logger.d(TAG, "parse(), FetchBegin = " + output);
		} catch (Exception e) {
			// result cannot be the try block's local, which is out of scope, so it names a
			// base-request member. Parse errors land there as IllegalOutputParam, and output stays
			// unassigned.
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
	private static class CPMMsgFetchBeginResResult {
		@Element(required = false)
		public String resultCode = "";
		@Element(required = false, name = "cPMMsgFetchBeginRes")
		public CPMMsgFetchBeginRes cpmMsgFetchBeginRes;
	}
}
