package extension.shop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.CustomShopHeaders

/**
 * The headers shop pages are loaded with: the custom header providers' headers, asked anew on each
 * read, and emitted again whenever the remote config changes.
 */
class ShopHeaderFlow(
    private val customShopHeaders: CustomShopHeaders,
    private val config: StateFlow<LegacyRemoteConfig>,
) : Flow<Map<String, String>> {

    val value: Map<String, String>
        get() = customShopHeaders.collectHeaders()

    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        config.collect { collector.emit(value) }
    }
}
