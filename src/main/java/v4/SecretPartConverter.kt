package v4

import skeleton.util.Functors

/** Turns a read secret part into the number Adjust takes; decodes nothing (see [SecretPartFunctor]). */
class SecretPartConverter(private val key: Int) : Functors.Map<Number, Long> {
    override fun apply(value: Long): Number = value
}
