// Stand-in for the Airship SDK's channel (see com/urbanairship/UAirship.kt): id, listeners and attributes in memory.
package com.urbanairship.channel

import java.util.UUID

class AirshipChannel {
    var id: String? = null
        private set
    val attributes = mutableMapOf<String, Any>()
    private val listeners = mutableListOf<AirshipChannelListener>()

    internal fun create() {
        val channelId = UUID.randomUUID().toString()
        id = channelId
        listeners.toList().forEach { it.onChannelCreated(channelId) }
    }

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners.add(listener)
    }

    fun removeChannelListener(listener: AirshipChannelListener) {
        listeners.remove(listener)
    }

    fun editAttributes() = AttributeEditor(attributes)
}

interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
    /**
     * This stub never calls onChannelUpdated, whereas the SDK calls it when an existing channel's
     * registration is updated.
     */
    fun onChannelUpdated(channelId: String)
}

/** Collects changes and writes them to the attribute map on apply. */
class AttributeEditor(private val attributes: MutableMap<String, Any>) {
    private val changes = mutableListOf<(MutableMap<String, Any>) -> Unit>()

    fun setAttribute(key: String, value: String) = apply { changes.add { it[key] = value } }
    fun setAttribute(key: String, value: Double) = apply { changes.add { it[key] = value } }
    fun removeAttribute(key: String) = apply { changes.add { it.remove(key) } }

    fun apply() {
        changes.forEach { it(attributes) }
        changes.clear()
    }
}
