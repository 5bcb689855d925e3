/*
 * Contract for starting HTTP requests by URL and for registering interceptors that are handed an
 * OkHttp Request.Builder to change. Callback.onSuccess may throw, while onError may not.
 */
package skeleton.network;

import extension.network.OkHttpRetrieval;

import okhttp3.Request;

/**
 * request returns the OkHttp-specific request builder, not PendingRequest.
 */
public interface Retrieval {
	OkHttpRetrieval.RequestBuilder request(String url);

	void add(Interceptor network);

	void remove(Interceptor network);


	interface PendingRequest {
		OkHttpRetrieval.RequestBuilder withHeader(String name, String value);
	}

	interface Connection {
	}

	interface Response {
	}

	interface Callback<T> {
		void onSuccess(T result) throws Exception;

		void onError(Throwable t);
	}

	interface Interceptor {
		void intercept(Request.Builder request);
	}
}
