/*
 * Holds one key/value pair that Simple XML fills on parse and pack() writes as k then v. When the
 * key is MSGCONTENT, pack() first cuts the value to at most MAX_MSGCONTENT_LENGTH UTF-8 bytes,
 * keeping whole characters, and wraps the value in CDATA.
 */
package com.huawei.mcs.structured.cpm.data;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CPMMsgKV {
	@Element(name = "k", required = false)
	public String k;

	@Element(name = "v", required = false)
	public String v;
	

	public String pack() throws McsException {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<k>").append(k == null ? "" : this.k).append("</k>");
		if("MSGCONTENT".equals(k))
		{
			// The cut value is stored back into v, so the object changes and toString() then shows
			// the cut text; packing again leaves it as it is.
			v=subMsgContent(v);
		}
		strBuf.append("<v>").append(v == null ? "" : CommonUtil.addCDATA(v)).append("</v>");
		return strBuf.toString();
	}

	/**
	 * The limit counts UTF-8 bytes, not characters.
	 */
	private final static int MAX_MSGCONTENT_LENGTH = 4000;

	private String subMsgContent(String content){
		if(content != null){
			byte[] bytes;
			try {
				// Java requires UTF-8 support, so the fallback to the platform charset is only
				// there to satisfy the checked exception.
				bytes = content.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				bytes = content.getBytes();
			}
			if(bytes == null){
				return content;
			}
			// Exactly 4000 bytes passes unchanged; only longer text is rebuilt by substring().
			if(bytes.length > MAX_MSGCONTENT_LENGTH){
				return substring(content,MAX_MSGCONTENT_LENGTH);
			}else{
				return content;
			}
		}else{
			return content;
		}
	}

	// Keeps whole characters while their total byte count stays within length
	private String substring(String content,int length){
		// Example: 1334 three-byte chars make 4002 bytes, so 1333 chars (3999 bytes) are kept.
		StringBuffer strBuf = new StringBuffer();
		int sumbytes = 0;
		for(int i = 0; i < content.length(); i = content.offsetByCodePoints(i, 1)){
			// Each character is measured whole in UTF-8, so a surrogate pair counts as its 4 bytes.
			String character = content.substring(i, content.offsetByCodePoints(i, 1));
			sumbytes+=character.getBytes(StandardCharsets.UTF_8).length;
			// Stops at the first character that would pass the limit, so the result is always a
			// prefix of the input.
			if(length < sumbytes){
				break;
			}
			strBuf.append(character);
		}
		return strBuf.toString();
	}

	@Override
	public String toString() {
		return "CPMMsgKV [k=" + k + ", v=" + v + "]";
	}
}
