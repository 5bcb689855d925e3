package tracing

/** The key of an open trace: its parts joined with "|". */
object TraceKeys {
    fun join(vararg parts: String) = parts.joinToString("|")
}
