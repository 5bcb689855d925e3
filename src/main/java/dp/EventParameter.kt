package dp

import android.os.Bundle

/** A typed parameter of a Firebase event sent by the web page; each puts itself into the event's bundle. */
sealed class EventParameter(val name: String) {
    abstract fun putInto(bundle: Bundle)

    class DoubleParameter(name: String, val value: Double) : EventParameter(name) {
        override fun putInto(bundle: Bundle) = bundle.putDouble(name, value)
    }

    class LongParameter(name: String, val value: Long) : EventParameter(name) {
        override fun putInto(bundle: Bundle) = bundle.putLong(name, value)
    }

    class StringParameter(name: String, val value: String) : EventParameter(name) {
        override fun putInto(bundle: Bundle) = bundle.putString(name, value)
    }

    class BooleanParameter(name: String, val value: Boolean) : EventParameter(name) {
        override fun putInto(bundle: Bundle) = bundle.putBoolean(name, value)
    }

    /** Each item is a bundle of its own parameters. */
    class ItemsParameter(name: String, val value: List<List<EventParameter>>) : EventParameter(name) {
        override fun putInto(bundle: Bundle) =
            bundle.putParcelableArray(name, value.map { item -> Bundle().also { b -> item.forEach { it.putInto(b) } } }.toTypedArray())
    }

    /** A parameter of a type that is not known is left out of the event. */
    class UnknownParameter(name: String) : EventParameter(name) {
        override fun putInto(bundle: Bundle) = Unit
    }
}
