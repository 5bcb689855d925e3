package skeleton.system

interface Scheduling {
    fun runOnUiThread(runnable: Runnable)
    fun runInBackground(runnable: Runnable)
    /**
     * delayMillis counts milliseconds; the thread used is not fixed here.
     */
    fun runDelayed(delayMillis: Long, runnable: Runnable)
    fun runOnMainThread(runnable: Runnable)
}
