/*
 * Lets kotlinx.serialization write a UrlMatcher as its urlString and read one back by passing the
 * decoded string to the UrlMatcher constructor.
 */
package serialization

import com.ralnenix.ogkit.base.environment.UrlMatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [UrlMatcher] as the string it was made from.
 */
object UrlMatcherSerializer : KSerializer<UrlMatcher> {
    /**
     * The primitive string kind makes a matcher appear as a bare string value rather than an
     * object.
     */
    override val descriptor = PrimitiveSerialDescriptor("UrlMatcher", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UrlMatcher) = encoder.encodeString(value.urlString)

    override fun deserialize(decoder: Decoder) = UrlMatcher(decoder.decodeString())
}
