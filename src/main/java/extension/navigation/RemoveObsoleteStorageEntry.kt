/*
 * Deletes one fixed storage key when the post-create hook runs, and calls remove only after
 * contains confirms that the key is present.
 */
package extension.navigation

import skeleton.di.PostCreate
import skeleton.system.Storage

/**
 * Removes the obsolete navigation data entry from the storage.
 */
class RemoveObsoleteStorageEntry(
    private val storage: Storage,
) : PostCreate {

    override fun onPostCreate() {
        if (storage.contains(OBSOLETE_STORAGE_KEY)) {
            storage.remove(OBSOLETE_STORAGE_KEY)
        }
    }

    companion object {
        private const val OBSOLETE_STORAGE_KEY = "extension.navigation.NAVIGATION_DATA"
    }
}
