package skeleton.system;

import android.content.Intent;

import java.util.List;

public interface Intents {
	void clearTasks();

	void openStore(String applicationId, String referrer);

	/**
	 * Starts the intent in the first app outside the blacklist, preferring the packages in priority.
	 */
	boolean startInPreferredApp(Intent intent, List<String> blacklist, List<String> priority);

	void startIntent(Intent intent);

	boolean isPackageInstalled(String packageName);

	boolean hasPermission(String permission);

	boolean startIfHandled(Intent intent);

	boolean launch(String url);
}
