/*
 * Contract for tracking activities: start them, reach the current or first one directly or through
 * callbacks, and start web views and rating screens. Listeners receive an Event together with the
 * activity and optional extra params; notifyNewIntent passes an activity and intent in for that
 * flow.
 */
package skeleton.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ActivityLifeCycle {
	void startActivity(Intent intent);

	void add(Listener listener);

	Activity getCurrentActivity();

	void withCurrentActivity(Callback<Activity> callback);

	Activity getFirstActivity();

	void logActivities();

	void withActivity(Callback<Activity> callback);

	void startExternalWebView(Bundle extras);

	void startRatingForResult(int requestCode);

	void notifyNewIntent(Activity activity, Intent intent);

	Activity findRatingActivity();

	void remove(Listener listener);

	enum Event {ON_CREATED, ON_DESTROYED, ON_PAUSED, ON_RESUMED, ON_STARTED, ON_STOPPED, ON_NEW_INTENT,}

	/**
	 * Declares no methods; its type parameters are not used here.
	 */
	interface ReturningCallback<T, R> {
	}

	interface Callback<T> {
		void onResult(T result);
	}

	interface Listener {
		void onEvent(Event event, Activity activity, Object... params);
	}
}
