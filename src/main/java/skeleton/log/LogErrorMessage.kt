/*
 * A singleton usable wherever a no-argument function returning String is expected.
 */
package skeleton.log

import kotlin.jvm.functions.Function0

object LogErrorMessage : Function0<String> {
    override fun invoke(): String = ""
}
