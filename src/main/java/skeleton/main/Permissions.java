/*
 * Receives permission request results and declares listeners to be told of grant or denial.
 */
package skeleton.main;

public interface Permissions {
	void onRequestPermissionsResult(String[] permissions, int[] grantResults);

	void add(Listener listener);

	void remove(Listener listener);

	interface Listener {
		void onGranted();

		void onDenied();
	}
}
