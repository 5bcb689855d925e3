/*
 * Stores model objects as Kryo-serialized files in the cache directory and reads them back with a
 * type check. Writes go to a file with a .tmp suffix; the old file is then deleted and the
 * temporary one renamed onto it, after which registered listeners are told the cache changed. File
 * lookups and the rename run under the CacheFiles lock, but serialization and deserialization run
 * outside it. A new Kryo instance is made for each read and write.
 */
package extension.system

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.io.Input
import com.esotericsoftware.kryo.io.Output
import skeleton.util.getAllLazyListeners
import skeleton.log.Log
import skeleton.system.FileCache
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class AndroidFileCache(
	private val cacheFiles: CacheFiles,
	private val modelData: ModelData
) : FileCache {

	private val listeners by getAllLazyListeners<FileCache.Listener>()

	@Throws(IOException::class)
	override fun <T> read(modelClass: Class<T>, name: String?): T {
		// Only opening the stream is locked, so the read itself can overlap a rename from a
		// concurrent write; a missing file makes FileInputStream throw FileNotFoundException,
		// which is an IOException.
		val stream = synchronized(cacheFiles) {
			BufferedInputStream(FileInputStream(cacheFiles.getCacheFile(name)))
		}
		Input(stream).use { input ->
			val entry = kryo().readClassAndObject(input)
			// A stored null also fails this check, since isInstance(null) is false, so it is
			// reported as a mismatch with a null class.
			if (!modelClass.isInstance(entry)) {
				val pattern = "class mismatch: %s when %s is expected"
				val entryClass = entry?.javaClass
				throw IOException(String.format(pattern, entryClass, modelClass))
			}
			return modelClass.cast(entry)
		}
	}

	override fun add(listener: FileCache.Listener) {
		listeners.add(listener)
	}

	@Throws(IOException::class)
	override fun write(model: Any?, toFile: String?) {
		// the model is written to a temporary file first and then renamed over the target
		val stream: OutputStream = synchronized(cacheFiles) {
			val file = cacheFiles.getCacheFile(toFile.tempFile())
			// Creates any missing parent directories, for example when the name contains a path
			// separator.
			file.parentFile?.mkdirs()
			BufferedOutputStream(FileOutputStream(file))
		}
		stream.use {
			Output(it).use { kryoOutput ->
				kryo().writeClassAndObject(kryoOutput, model)
				kryoOutput.flush()
				it.flush()
			}
		}
		synchronized(cacheFiles) {
			val file = cacheFiles.getCacheFile(toFile)
			val tmpFile = cacheFiles.getCacheFile(toFile.tempFile())
			// A missing target counts as deleted; a failed delete is only logged, and the rename
			// below then decides whether the write fails.
			val deleted = !file.exists() || file.delete()
			if (!deleted) {
				Log.warn(null, "failed deleting %s - ignored", file)
			}
			if (!tmpFile.renameTo(file)) {
				throw IOException(String.format("failed renaming %s to %s", tmpFile, file))
			}
		}
		listeners.notifyAll { it.onCacheChanged() }
	}

	override fun has(name: String?): Boolean = synchronized(cacheFiles) {
		cacheFiles.getCacheFile(name).exists()
	}

	override fun remove(listener: FileCache.Listener) {
		listeners.remove(listener)
	}

	/**
	 * A missing file also counts as deleted, so listeners hear of a clear even when nothing
	 * existed.
	 */
	override fun remove(fileName: String) {
		val deleted = synchronized(cacheFiles) {
			val file = cacheFiles.getCacheFile(fileName)
			!file.exists() || file.delete()
		}
		if (deleted) {
			Log.info("deleted %s", fileName)
			listeners.notifyAll { it.onCacheCleared() }
		} else {
			Log.warn(null, "failed deleting %s - ignored", fileName)
		}
	}

	/**
	 * A null name yields the literal name "null.tmp".
	 */
	private fun String?.tempFile() = "$this.tmp"

	/**
	 * Any class is written without registering it first.
	 */
	private fun kryo() = Kryo().apply { isRegistrationRequired = false }

	companion object {
		private const val DEFAULT_FILE_ENCODING = "UTF-8"
	}
}
