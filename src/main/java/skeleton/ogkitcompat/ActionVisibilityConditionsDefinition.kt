package skeleton.ogkitcompat

import navigation.ActionVisibilityConditions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.navigation.ActionVisibilityCondition

internal object ActionVisibilityConditionsDefinition : (Scope, ParametersHolder) -> ActionVisibilityConditions {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ActionVisibilityConditions {
        // Conditions are kept in resolution order, each only when seen.add returns
        // true for it against the shared seen set.
        val conditions = scope.getAll<ActionVisibilityCondition>().toMutableList()
        val seen = HashSet<Any?>()
        val distinctConditions = ArrayList<ActionVisibilityCondition>()
        for (condition in conditions) {
            if (seen.add(condition)) {
                distinctConditions.add(condition)
            }
        }
        return ActionVisibilityConditions(conditions = distinctConditions)
    }

}
