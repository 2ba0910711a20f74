/*
 * Turns an HTTP response into a stream callers can read without a null check.
 */
package com.sdk.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class HttpUtils {

	/**
	 * 响应正文；没有正文或读取失败时为空流。
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			if (response.getEntity() != null)
				return response.getEntity().getContent();
		} catch (IOException e) {
			// The read failure is only printed; the caller gets an empty body and cannot tell it
			// apart from a response with no entity.
			e.printStackTrace();
		}
		return new ByteArrayInputStream(new byte[0]);
	}
}
