/*
 * Declares posting, running, delaying and cancelling runnables, some on the main thread.
 */
package skeleton.system

interface Scheduling {
    fun postOnMainThread(runnable: Runnable)
    fun runOnMainThread(runnable: Runnable)
    fun runDelayed(delayMillis: Long, runnable: Runnable)
    fun cancel(runnable: Runnable)
}
