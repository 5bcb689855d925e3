/*
 * Maps cache file names to files inside a skeleton subfolder of the app cache directory, created
 * on first use.
 */
package extension.system

import android.content.Context
import java.io.File

class CacheFiles(private val context: Context) {
	private val cacheDir: File by lazy { File(context.cacheDir, "skeleton").apply { mkdirs() } }

	fun getCacheFile(name: String?): File = File(cacheDir, name)
}
