/*
 * Koin definition that gathers a Json parser, the AppConfigStorage, a String-qualified
 * DefaultProviderFlow and the BuildConfiguration from the scope, and passes them by name to
 * RemoteConfigStorageDefaultProvider.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import skeleton.config.AppConfigStorage
import skeleton.ogkitcompat.config.RemoteConfigStorageDefaultProvider
import skeleton.system.BuildConfiguration
import skeleton.util.Json

internal object RemoteConfigStorageDefaultProviderDefinition : (Scope, ParametersHolder) -> RemoteConfigStorageDefaultProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigStorageDefaultProvider {
        val json: Json = scope.get()
        val appConfigStorage: AppConfigStorage = scope.get()
        // The String TypeQualifier picks this flow out of the DefaultProviderFlow bindings, while
        // the JsonObject-qualified flow goes to the legacy provider instead.
        val defaultProviderFlow: DefaultProviderFlow<String> = scope.get(TypeQualifier(String::class))
        val configuration: BuildConfiguration = scope.get()
        return RemoteConfigStorageDefaultProvider(
            json = json,
            appConfigStorage = appConfigStorage,
            flow = defaultProviderFlow,
            config = configuration
        )
    }

}
