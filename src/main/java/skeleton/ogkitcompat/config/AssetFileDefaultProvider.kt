/*
 * Keeps the text of an asset file as a StateFlow default. The first text is read during
 * construction from the holder's current path. After inject, each later path change reloads the
 * file on the IO dispatcher within the given scope and replaces the published text.
 */
package skeleton.ogkitcompat.config

import android.content.res.Resources
import skeleton.di.Component
import skeleton.ogkitcompat.DefaultProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AssetFileDefaultProvider(
    private val resources: Resources,
    private val assetFilePathHolder: FallbackFilePathHolder,
    private val coroutineScope: CoroutineScope,
) : DefaultProviderFlow<String>, Component {
    private val _default = MutableStateFlow(
        resources.assets.open(assetFilePathHolder.path.value.removePrefix("assets://")).run {
            val text = bufferedReader().readText()
            close()
            text
        }
    )

    override val stateFlow: StateFlow<String>
        get() = _default.asStateFlow()

    override val defaultValue: String
        get() = stateFlow.value

    override fun inject() {
        // drop(1) skips the path StateFlow's current value, because the constructor already loaded
        // that file.
        assetFilePathHolder.path
            .drop(1)
            .onEach {
                _default.value = resources.assets.open(it.removePrefix("assets://")).run {
                    val text = bufferedReader().readText()
                    close()
                    text
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(coroutineScope)
    }

    override fun release() {
    }
}
