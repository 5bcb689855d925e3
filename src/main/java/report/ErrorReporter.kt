package report

import skeleton.log.Log

/**
 * Reports a failure that the app survives; no crash service is built in, so it goes to the log.
 */
object ErrorReporter {
    fun report(e: Throwable) = Log.error(e, "non-fatal")
}
