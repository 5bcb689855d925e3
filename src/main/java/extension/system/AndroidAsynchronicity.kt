/*
 * Each task's compute and onResult run on a pooled worker thread, and applyResult is then posted
 * to the main looper. The returned TaskExecution lets the caller cancel the task. A single-thread
 * scheduler delays the background check, and release stops both executors.
 */
package extension.system

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import skeleton.di.Component
import skeleton.log.Log
import skeleton.system.Asynchronicity

/**
 * Computes tasks on worker threads and applies their results on the main thread.
 */
class AndroidAsynchronicity : Asynchronicity, Component {

    private val workers = Executors.newCachedThreadPool()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun <T> execute(task: Asynchronicity.Task<T>): TaskExecution<T> {
        // lateinit lets the callable refer to its own TaskExecution, so the posted block can check
        // cancellation.
        lateinit var execution: TaskExecution<T>
        execution = TaskExecution(Callable {
            try {
                val result = task.compute()
                task.onResult(result)
                // The check runs when the main thread handles the post, so a task cancelled after
                // compute still skips applyResult.
                mainHandler.post { if (!execution.isCancelled) task.applyResult(result) }
                result
            } catch (t: Throwable) {
                // Rethrowing lets the FutureTask record the failure, so get() throws an
                // ExecutionException.
                task.onFailure(t)
                throw t
            }
        })
        workers.execute(execution)
        return execution
    }

    override fun schedule(task: AndroidAppLifeCycle.BackgroundCheckTask): ScheduledFuture<*> =
        scheduler.schedule(task, AndroidAppLifeCycle.APP_SHIFTS_TO_BACKGROUND_CHECK_DELAY_IN_MILLIS.toLong(), TimeUnit.MILLISECONDS)

    override fun inject() {
    }

    override fun release() {
        Log.info("stopping background tasks")
        workers.shutdownNow()
        scheduler.shutdownNow()
    }
}
