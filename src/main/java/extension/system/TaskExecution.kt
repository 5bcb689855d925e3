package extension.system

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import skeleton.io.Disposable

/**
 * The handle of a task passed to [AndroidAsynchronicity]; disposing it cancels the task.
 */
class TaskExecution<T>(callable: Callable<T>) : FutureTask<T>(callable), Disposable {

    override fun isDisposed() = isDone

    override fun dispose() {
        cancel(true)
    }
}
