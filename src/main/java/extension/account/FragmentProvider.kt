/*
 * Callbacks the pager adapter uses to reach its host fragment.
 */
package extension.account

interface FragmentProvider {
    fun getHostFragment(): AccountServiceFragment
    fun onPagesBound()
}
