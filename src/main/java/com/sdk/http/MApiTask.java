/*
 * Runs one API call on its own thread. run builds the request, executes it, parses the reply and
 * hands the outcome to the listener, all on the worker thread. The outcome travels as one Object:
 * an Integer is an error code (a non-200 HTTP status, TIMEOUT_ERROR or BUSSINESS_ERROR), and
 * anything else is a parsed model. The finally block shuts the HTTP client down, so a task runs
 * only once.
 */
package com.sdk.http;

import com.sdk.common.Logger;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class MApiTask extends ApiAsyncTask {
	private static final String TAG = MApiTask.class.getSimpleName();
	private HttpClient client;
	private String webApi;

	private HashMap<String, Object> parameter;

	private ApiRequestListener listener;
	Object result = null;
	HttpResponse response = null;
	HttpUriRequest request = null;

	/**
	 * These share the Integer channel with HTTP status codes. Neither 0 nor 1 is an HTTP status,
	 * so onError can tell them apart.
	 */
	public static final int TIMEOUT_ERROR = 0;
	public static final int BUSSINESS_ERROR = 1;
	private String appKey;

	

	private boolean handleResult(int status) {
		boolean bool = false;
		if (status == HttpStatus.SC_OK) {
			bool = true;
		}
		return bool;
	}

	private void setHttpClient() {
		client = new DefaultHttpClient();
		// Only the connect timeout is set, at 30000 milliseconds. No read timeout is set here.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
	}
	
	@Override
	public void run() {
		onPostExecute(doInBackground());
	}

	private Object doInBackground() {
		try {

			request = ApiRequestFactory.getRequest(webApi, "post", parameter,appKey);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == status) {
				result = ApiResponseFactory.handleResponse(webApi,response);
				// A reply that can't be read is a business error, not a time-out.
				if (result == null)
					return BUSSINESS_ERROR;
				Logger.d(webApi+"============", result.toString());
			} else {
				request.abort();
				return status;
			}

		} catch (Exception e) {
			// Any exception from building or executing the request, not only a timeout, is
			// reported as TIMEOUT_ERROR.
			return TIMEOUT_ERROR;
		} finally {
			// Runs before every return above, including after a successful parse. Once the
			// connection manager is shut down, this client can't be used again.
			if (request != null) {
				request.abort();
			}
			if (response != null) {
				try {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private void onPostExecute(Object result) {
		// Read once: cancel may clear the field from another thread meanwhile.
		ApiRequestListener listener = this.listener;

		if (listener != null) {
			if (result instanceof Integer) {
				int status = (Integer) result;
				if (!handleResult(status)) {
					listener.onError(status);
					return;
				}
			}
			listener.onSuccess(result);
		}

	}

	@Override
	public void cancel(boolean artificial) {

		if (client != null)
			client.getConnectionManager().shutdown();
		// From here on, onPostExecute delivers no callback unless it had already read the
		// listener.
		listener = null;
	}

	public MApiTask(String webApi, final ApiRequestListener listener, HashMap<String, Object> parameter,String signkey) {
		super();
		this.webApi = webApi;
		this.listener = listener;
		this.parameter = parameter;
		this.appKey=signkey;
		
		setHttpClient();
	}

}
