/*
 * Exposes a hint string and lets listeners hear when it changes.
 */
package skeleton.user

interface HintPersonalizationLogic {

    interface Listener {

        fun onHintChanged(hint: String)

    }

    fun add(listener: Listener)

    fun remove(listener: Listener)

    val hint: String

}
