package skeleton.system;

import android.content.Intent;

import java.util.List;

public interface Intents {
	void clearTasks();

	void openStore(String applicationId, String referrer);

	/**
	 * Takes lists of schemes and types besides the intent itself.
	 */
	boolean canResolve(Intent intent, List<String> scheme, List<String> types);

	void startIntent(Intent intent);

	boolean isPackageInstalled(String packageName);

	boolean hasPermission(String permission);

	boolean canHandle(Intent intent);

	boolean launch(String url);
}
