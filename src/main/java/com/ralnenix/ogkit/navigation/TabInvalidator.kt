package com.ralnenix.ogkit.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells the tab host which tabs must build their pages anew.
 */
class TabInvalidator {
    private val _invalidated = MutableSharedFlow<Int>(extraBufferCapacity = 16)

    /**
     * The ids of the invalidated tabs, as they are invalidated.
     */
    val invalidated: SharedFlow<Int> = _invalidated

    fun invalidate(tabId: Int) {
        _invalidated.tryEmit(tabId)
    }
}
