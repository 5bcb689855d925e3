package v4

import skeleton.util.Functors

/**
 * Reads one comma-separated part of the Adjust secret. The decoding the parameter stands for is hidden like
 * `app.secrets.decodeSecret`'s, and like it this decodes nothing: the part is read as a plain number, or dropped.
 */
class SecretPartFunctor(private val key: Int) : Functors.Map<Long, String> {
    override fun apply(value: String): Long? = value.trim().toLongOrNull()
}
