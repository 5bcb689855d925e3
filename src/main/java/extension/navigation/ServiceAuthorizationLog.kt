/*
 * Function object returning a fixed message about service authorization-header overrides.
 */
package extension.navigation

public object ServiceAuthorizationLog : () -> Any {
    override fun invoke(): Any = "overriding authorization header for service navigation"
}
