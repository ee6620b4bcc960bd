/*
 * Sends an append-begin request to the CPM message endpoint and turns the XML reply into output.
 * getRequestBody packs input, and onSuccess logs the inherited mcsResponse raw before parsing it.
 */
package com.huawei.mcs.structured.cpm.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.structured.cpm.CPMMsgRequest;
import com.huawei.mcs.structured.cpm.data.appendbegin.CPMMsgAppendBeginReq;
import com.huawei.mcs.structured.cpm.data.appendbegin.CPMMsgAppendBeginRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public class CPMMsgAppendBegin extends CPMMsgRequest {
	public static final String TAG = "AppendBegin";
	
    public CPMMsgAppendBeginReq input;
    public CPMMsgAppendBeginRes output;
    
    public CPMMsgAppendBegin(Object parms, McsResponse onResponse) {
        super(parms, onResponse);
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/ICPMMsg";
    }
    
    @Override
	protected String getRequestBody() throws McsException {
    	// Throws IllegalInputParam with code 0 when input is missing, so no request body is
    	// produced.
    	if (null == input) {
            throw new McsException(McsError.IllegalInputParam, TAG + " is null", 0);
        }
        return input.pack();
	}

    @Override
	protected int onSuccess() {
    	try {
			Logger.d(TAG, "packedString==" + mcsResponse);
			CPMMsgAppendBeginResResult result = new XmlParser().parseXmlString(CPMMsgAppendBeginResResult.class,
					mcsResponse);
			// Only the cPMMsgAppendBeginRes element is kept. Because that element is not required,
			// output stays null if the reply omits it.
			output = result.cpmMsgAppendBeginRes;
			Logger.d(TAG, "parse(), AppendBegin = " + output);
		} catch (Exception e) {
			// result is out of scope from the try block, so this refers to a member of the base
			// request. That member receives IllegalOutputParam and a description when parsing
			// fails.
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
	private static class CPMMsgAppendBeginResResult {
		@Element(required = false)
		public String resultCode = "";
		@Element(required = false, name = "cPMMsgAppendBeginRes")
		public CPMMsgAppendBeginRes cpmMsgAppendBeginRes;
	}
}
