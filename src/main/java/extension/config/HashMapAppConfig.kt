/*
 * A serializable, @Keep-annotated String-to-Any hash map, open for subclassing.
 */
package extension.config

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep @Serializable
open class HashMapAppConfig : HashMap<String, Any>()
