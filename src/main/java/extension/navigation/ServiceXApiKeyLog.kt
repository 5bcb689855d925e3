/*
 * Function object returning a fixed message about service x-api-key overrides.
 */
package extension.navigation

public object ServiceXApiKeyLog : () -> Any {
    override fun invoke(): Any = "overriding x-api-key header for service navigation"
}
