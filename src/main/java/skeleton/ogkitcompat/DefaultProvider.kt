package skeleton.ogkitcompat

/**
 * Marker - Interface
 */
interface DefaultProvider<T> {
}
