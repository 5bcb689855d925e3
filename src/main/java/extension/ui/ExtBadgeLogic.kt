/*
 * Keeps the latest badge count and at most one presentation per key, so a presentation registered
 * after an update still receives that count. A new registration shows the stored count without
 * animation, and later updates animate.
 */
package extension.ui

import skeleton.log.Log

class ExtBadgeLogic {

    private val presentations: MutableMap<String?, Presentation> = HashMap()
    private val badgeCounts: MutableMap<String?, Int> = HashMap()

    fun register(bridgeKey: String, presentation: Presentation) {
        // A presentation equal to the one already registered is not shown the count again.
        if (presentations[bridgeKey] == presentation) {
            return
        }

        presentations[bridgeKey] = presentation
        presentation.showCount(badgeCounts[bridgeKey] ?: 0, false)
    }

    fun unregister(key: String?, presentation: Presentation) {
        if (presentations[key] != presentation) {
            return
        }
        presentations.remove(key)
    }

    fun hasPresentation(key: String?): Boolean {
        return presentations.containsKey(key)
    }

    fun updateBadgeCount(count: Int, key: String?) {
        Log.debug("update badge count: %s => %s", key, count)
        badgeCounts[key] = count
        presentations[key]?.showCount(count, true)
    }

    interface Presentation {
        fun showCount(currentCount: Int, animate: Boolean)
    }
}
