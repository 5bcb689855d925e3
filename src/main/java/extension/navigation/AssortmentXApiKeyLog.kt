/*
 * Function object returning a fixed message about assortment x-api-key overrides.
 */
package extension.navigation

public object AssortmentXApiKeyLog : () -> Any {
    override fun invoke(): Any = "overriding x-api-key header for assortment navigation"
}
