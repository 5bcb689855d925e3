package skeleton.network;

import extension.network.OkHttpRetrieval;

import oj.f_2;

/**
 * request returns the OkHttp-specific pending request type, not PendingRequest.
 */
public interface Retrieval {
	OkHttpRetrieval.OkHttpPendingRequest request(String url);

	void add(Interceptor network);

	void remove(Interceptor network);


	interface PendingRequest {
		OkHttpRetrieval.OkHttpPendingRequest withHeader(String name, String value);
	}

	interface Connection {
	}

	interface Response {
	}

	interface Callback<T> {
		void onSuccess(T result) throws Exception;

		void onError(Throwable t);
	}

	/**
	 * Interceptors are registered through add and removed through remove.
	 */
	interface Interceptor {
		void intercept(f_2 request);
	}
}
