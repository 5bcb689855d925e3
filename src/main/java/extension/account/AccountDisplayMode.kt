/*
 * Modes of the account pager; the fragment uses each ordinal as its page index.
 */
package extension.account

enum class AccountDisplayMode {
    ACCOUNT,
    SERVICE,
}
