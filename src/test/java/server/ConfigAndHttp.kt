package server

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The started app's Koin, whose module list holds the config and HTTP modules.
 */
fun loadConfigAndHttp(): Koin = GlobalContext.get()
