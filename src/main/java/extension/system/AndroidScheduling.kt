/*
 * Runs tasks on a Handler's thread, wrapping each in a runnable that restores the caller's logging
 * trace and logs and swallows failures. A concurrent map from the caller's runnable to its wrapper
 * lets cancel find the posted wrapper; wrappers remove their own entry after running, and release
 * cancels those still pending.
 */
package extension.system

import android.os.Handler
import android.os.Looper
import skeleton.di.Component
import skeleton.log.CallingTrace
import skeleton.log.Log
import skeleton.system.Scheduling
import java.util.concurrent.ConcurrentHashMap

class AndroidScheduling(
	private val handler: Handler
) : Component, Scheduling {
	/**
	 * Keyed by the caller's runnable, so posting the same one twice keeps only the newest wrapper,
	 * and cancel then removes only that one from the handler.
	 */
	private val runnableMap: MutableMap<Runnable, Runnable> = ConcurrentHashMap()

	override fun cancel(runnable: Runnable) {
		runnableMap.remove(runnable)?.let { handler.removeCallbacks(it) }
	}

	override fun runDelayed(delayMillis: Long, runnable: Runnable) {
		val tracedRunnable = TracedRunnable(runnable)
		runnableMap[runnable] = tracedRunnable
		handler.postDelayed(tracedRunnable, delayMillis)
	}

	override fun runOnMainThread(runnable: Runnable) {
		// On the main thread the task runs at once without a map entry, so cancel cannot affect
		// it.
		if (Thread.currentThread() == Looper.getMainLooper().thread) {
			try {
				runnable.run()
			} catch (e: Throwable) {
				Log.warn(e, "main thread runnable failed - ignored")
			}
		} else postOnMainThread(runnable)
	}

	override fun postOnMainThread(runnable: Runnable) {
		val tracedRunnable = TracedRunnable(runnable)
		runnableMap[runnable] = tracedRunnable
		handler.post(tracedRunnable)
	}

	override fun inject() {
	}

	override fun release() {
		Log.info("cancelling pending tasks")
		runnableMap.keys.forEach(this::cancel)
	}

	private inner class TracedRunnable(private val runnable: Runnable) : Runnable {
		private val callingTrace: CallingTrace = Log.callingTrace()

		override fun run() {
			try {
				Log.beginTrace(callingTrace)
				runnable.run()
			} catch (e: Throwable) {
				Log.warn(e, "postOnMainThread runnable failed - ignored")
			} finally {
				Log.endTrace(callingTrace)
				runnableMap.remove(runnable)
			}
		}
	}
}
