/*
 * The two locations that static navigation entries can be tied to: assortment or service.
 */
package skeleton.navigation

enum class StaticEntriesLocation {
    ASSORTMENT,
    SERVICE
}
