/*
 * Builds OkHttp request bodies. encodeParams turns a parameter map into one encoded text part
 * named "j". toTextBody wraps a string as text/plain, and toFileParts wraps files as multipart
 * parts.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.util.Base64Utils;
import com.melrador.kingdate.util.DateUtil;
import com.melrador.kingdate.util.Md5Utils;
import com.melrador.kingdate.util.SuijishuUtil;
import com.melrador.log.LogFacade;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodies {

	public static Map<String,RequestBody> encodeParams(Map<String, Object> originalParams) {//map转requestbody
		Map<String, RequestBody> params = new HashMap<>();
		String jsonStr = JSON.toJSONString(originalParams);

		byte[] encodeBytes = Base64Utils.encodeString(jsonStr);
		String jsonEncode = new String(encodeBytes);
		int randomIndex;
		// The first argument to SuijishuUtil.random is 9, or the text length minus 1 for Base64
		// text of nine characters or fewer.
		if (jsonEncode.length() > 9) {
			randomIndex = SuijishuUtil.random(9, 1);
		} else {
			randomIndex = SuijishuUtil.random(jsonEncode.length() - 1, 1);
		}

		// The check string is the MD5 of the current month, formatted yyyyMM, followed by the
		// position. For example, position 4 gives yyyyMM then "4".
		String subStr = DateUtil.format(System.currentTimeMillis(), "yyyyMM") + randomIndex;
		String central = Md5Utils.md5HexString(subStr);

		// 在随机位置插入校验串，并在末尾追加该位置
		StringBuffer buffer = new StringBuffer(jsonEncode);
		buffer.insert(randomIndex, central);
		buffer.append(randomIndex);

		// The result is Base64-encoded a second time. Reversing it means decoding, reading the
		// appended position, removing the MD5 string at that position, then decoding the JSON.
		byte[] encodeBytes2 = Base64Utils.encodeString(buffer.toString());
		String fkeyParams = new String(encodeBytes2);
		LogFacade.debug("wsk===send编码发送" + fkeyParams);
		// Only the key "j" is ever put, so the returned map always has exactly one entry.
		params.put("j", toTextBody(fkeyParams));
		return params;
	}

	public static RequestBody toTextBody(String param) {
		return RequestBody.create(MediaType.parse("text/plain"), param);
	}


	public static List<MultipartBody.Part> toFileParts(List<File> files) {
		// Every file goes under the same form name "file[]" with its own file name; an empty list
		// yields an empty result.
		List<MultipartBody.Part> parts = new ArrayList<>(files.size());
		for (File file : files) {
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			// 将每个File对象用MultipartBody.Part进行包装
			MultipartBody.Part part = MultipartBody.Part.createFormData("file[]", file.getName(), requestBody);
			parts.add(part);
		}
		return parts;
	}
}
