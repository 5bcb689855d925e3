/*
 * Holds an observable, writable asset path that starts at the bundled default config.
 */
package skeleton.ogkitcompat.config

import kotlinx.coroutines.flow.MutableStateFlow

class FallbackFilePathHolder() {
    private var _path = MutableStateFlow(value = "assets://default_config.json")

    val path: MutableStateFlow<String>
        get() = _path
}
