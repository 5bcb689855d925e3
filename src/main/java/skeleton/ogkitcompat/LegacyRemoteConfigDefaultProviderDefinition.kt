/*
 * Koin definition that assembles a LegacyRemoteConfigDefaultProvider from a JSON parser obtained
 * through ColorFactory and a JsonObject-qualified DefaultProviderFlow.
 */
package skeleton.ogkitcompat

import factories.ColorFactory
import kotlinx.serialization.json.JsonObject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.LegacyRemoteConfigDefaultProvider

internal object LegacyRemoteConfigDefaultProviderDefinition : (Scope, ParametersHolder) -> LegacyRemoteConfigDefaultProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LegacyRemoteConfigDefaultProvider {
        val json = ColorFactory.getJsonParser(scope)
        // The JsonObject TypeQualifier selects this flow from the other DefaultProviderFlow
        // bindings, such as the String-qualified one used by the storage provider.
        val defaultProviderFlow: DefaultProviderFlow<JsonObject> = scope.get(TypeQualifier(JsonObject::class))
        return LegacyRemoteConfigDefaultProvider(json, defaultProviderFlow)
    }

}
