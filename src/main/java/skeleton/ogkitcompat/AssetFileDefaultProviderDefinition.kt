/*
 * Koin definition that builds an AssetFileDefaultProvider from the scope's Android Resources and
 * its FallbackFilePathHolder, resolving both by type on each invocation.
 */
package skeleton.ogkitcompat

import android.content.res.Resources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.AssetFileDefaultProvider
import skeleton.ogkitcompat.config.FallbackFilePathHolder

internal object AssetFileDefaultProviderDefinition : (Scope, ParametersHolder) -> AssetFileDefaultProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AssetFileDefaultProvider {
        // Koin's get throws if no Resources binding is registered in this scope.
        val resources: Resources = scope.get()
        val fallbackFile: FallbackFilePathHolder = scope.get()
        return AssetFileDefaultProvider(resources, fallbackFile)
    }

}
