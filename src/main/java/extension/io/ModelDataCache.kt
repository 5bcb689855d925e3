package extension.io

import loading.LoadHandle
import loading.LoadModelTask
import loading.Task
import skeleton.log.Log
import skeleton.system.Asynchronicity
import skeleton.system.FileCache

class ModelDataCache(private val asynchronicity: Asynchronicity
                     , private val fileCache: FileCache) {
    // load model from cache async
    fun <T> loadModel(modelClass: Class<T>, callback: (T?) -> Unit): LoadHandle {
        // Runs on asynchronicity; the returned handle is a Disposable the caller can use to stop
        // the load.
        val task = LoadModelTask(this, modelClass, callback)
                .let { asynchronicity.execute(it) }

        return LoadHandle(task)
    }

    fun <T> storeModel(modelClass: Class<T>, model: T) {
        val task = object : Task<T> {
            override fun run(): T? {
                // Keyed by class name, so each model class has a single cache entry.
                fileCache.write(model, modelClass.name)
                return null
            }

            override fun onResult(result: T) {
                Log.info("stored model data %s", modelClass)
            }
        }
        asynchronicity.execute(task)
    }
}
