/*
 * Keeps one cached model per class in the file cache, keyed by the class name, and performs each
 * read and write as a task run by asynchronicity; load results come back through a callback, and
 * failures are logged, not thrown.
 */
package extension.io

import java.io.IOException
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.system.Asynchronicity
import skeleton.system.FileCache

class ModelDataCache(private val asynchronicity: Asynchronicity
                     , private val fileCache: FileCache) {
    // load model from cache async
    fun <T> loadModel(modelClass: Class<T>, callback: (T?) -> Unit): Disposable {
        // Runs on asynchronicity; the returned handle is a Disposable the caller can use to stop
        // the load. Nothing cached, or a file that can't be read, gives null.
        val task = object : Asynchronicity.Task<T?> {
            override fun compute(): T? = try {
                // Reads the entry storeModel writes, since both key by modelClass.name; an
                // IOException yields null like a missing entry.
                fileCache.read(modelClass, modelClass.name)
            } catch (e: IOException) {
                null
            }

            override fun onResult(result: T?) {
            }

            override fun onFailure(throwable: Throwable) {
                Log.warn(throwable, "failed loading model data %s - ignored", modelClass)
            }

            override fun applyResult(result: T?) = callback(result)
        }
                .let { asynchronicity.execute(it) }

        // Holds what execute returned, not the task object, so the Disposable comes from
        // asynchronicity.
        return task
    }

    fun <T> storeModel(modelClass: Class<T>, model: T) {
        val task = object : Asynchronicity.Task<T?> {
            override fun compute(): T? {
                fileCache.write(model, modelClass.name)
                return null
            }

            override fun onResult(result: T?) {
                Log.info("stored model data %s", modelClass)
            }

            override fun onFailure(throwable: Throwable) {
                Log.warn(throwable, "failed storing model data %s - ignored", modelClass)
            }

            override fun applyResult(result: T?) {
            }
        }
        // The execute result is discarded, so unlike loadModel a store gives the caller no handle.
        asynchronicity.execute(task)
    }
}
