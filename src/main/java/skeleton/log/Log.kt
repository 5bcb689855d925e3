/*
 * Writes log lines through android.util.Log under one tag, at a level whose priority is the
 * platform's own. Before a throwable is printed, the newest trace begun on the calling thread
 * trims it. Traces are kept per thread, newest first, so a trace must be ended on the thread that
 * began it.
 */
package skeleton.log

import java.util.LinkedList

/**
 * Logging on android.util.Log. Messages are printf-style formats, formatted only when args are
 * given. A logged throwable gets the frames of the calling traces begun on its thread.
 */
object Log {

    enum class Level(val priority: Int) {
        DEBUG(android.util.Log.DEBUG), INFO(android.util.Log.INFO), WARN(android.util.Log.WARN), ERROR(android.util.Log.ERROR)
    }

    private const val TAG = "skeleton"

    // the traces begun on each thread, newest first
    private val traces = object : ThreadLocal<LinkedList<CallingTrace>>() {
        // Each thread starts with an empty list, so get() never returns null.
        override fun initialValue() = LinkedList<CallingTrace>()
    }

    @JvmStatic
    fun d(throwable: Throwable? = null, message: String, vararg args: Any?) = write(Level.DEBUG, throwable, message, args)

    fun debug(message: String, vararg args: Any?) = d(null, message, *args)

    @JvmStatic
    fun log(message: String, vararg args: Any?) = d(null, message, *args)

    fun info(message: String, vararg args: Any?) = write(Level.INFO, null, message, args)

    fun warn(throwable: Throwable?, message: String = "", vararg args: Any?) = write(Level.WARN, throwable, message, args)

    fun warn(message: String, vararg args: Any?) = warn(null, message, *args)

    fun w(message: String, vararg args: Any?) = warn(null, message, *args)

    fun error(throwable: Throwable, message: String = "") = write(Level.ERROR, throwable, message, emptyArray())

    fun exception(throwable: Throwable) = error(throwable)

    fun callingTrace() = CallingTrace(traces.get())

    fun beginTrace(trace: CallingTrace) = traces.get().addFirst(trace)

    fun endTrace(trace: CallingTrace) {
        // Removes the first equal entry wherever it sits, so traces may end out of order.
        traces.get().remove(trace)
    }

    private fun write(level: Level, throwable: Throwable?, message: String, args: Array<out Any?>) {
        // With no args the message is printed as it is, so a lone "%" is safe; "%d items" with 3
        // gives "3 items".
        val text = if (args.isEmpty()) message else String.format(message, *args)
        // With no trace begun on this thread, nothing is trimmed.
        throwable?.let { traces.get().firstOrNull()?.trimStackTrace(it) }
        val stackTrace = if (throwable == null) "" else "\n" + android.util.Log.getStackTraceString(throwable)
        android.util.Log.println(level.priority, TAG, text + stackTrace)
    }
}
