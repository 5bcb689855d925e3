/*
 * A contract of two no-argument calls: inject and release.
 */
package skeleton.di

interface Component {
    fun inject()
    fun release()
}
