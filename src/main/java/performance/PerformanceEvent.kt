package performance

/** One page load to time: the trace is named [name] and kept per screen, type and url. */
class PerformanceEvent(val type: String, val screen: String, val url: String, val name: String)
