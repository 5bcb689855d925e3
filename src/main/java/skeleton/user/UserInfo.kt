/*
 * Immutable user record in which birthday is the only nullable field; roles, attributes and tags
 * are collections.
 */
package skeleton.user

data class UserInfo(
        val id: String,
        val firstName: String,
        val lastName: String,
        val gender: String,
        val roles: List<String>,
        val birthday: String?,
        val attributes: Map<String, Any>,
        val tags: Map<String, List<String>>
)
