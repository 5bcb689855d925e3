// Stand-in for the Airship SDK's contact (see com/urbanairship/UAirship.kt): attributes and tag groups in memory.
package com.urbanairship.contact

import com.urbanairship.channel.AttributeEditor

class Contact {
    val attributes = mutableMapOf<String, Any>()
    val tagGroups = mutableMapOf<String, Set<String>>()

    var namedUserId: String? = null
        private set

    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
    }

    fun reset() {
        namedUserId = null
    }

    fun editAttributes() = AttributeEditor(attributes)

    fun editTagGroups() = TagGroupsEditor(tagGroups)
}

/** Blank group names are skipped; the groups are written on apply. */
class TagGroupsEditor(private val tagGroups: MutableMap<String, Set<String>>) {
    private val changes = mutableMapOf<String, Set<String>>()

    fun setTags(group: String, tags: Set<String>) = apply { if (group.isNotBlank()) changes[group.trim()] = tags }

    fun apply() {
        tagGroups.putAll(changes)
        changes.clear()
    }
}
