/*
 * Contract for a file-backed cache: write objects to paths, read them back as a given class, check
 * and remove paths, and tell listeners when it is cleared or changed.
 */
package skeleton.system;

import java.io.IOException;

public interface FileCache {
	<T> T read(Class<T> clazz, String filePath) throws IOException;

	void add(Listener listener);

	void write(Object data, String filePath) throws IOException;

	boolean has(String filePath);

	void remove(String filePath);

	void remove(Listener listener);

	interface Listener {
		void onCacheCleared();

		void onCacheChanged();
	}
}
