/*
 * Declares an empty singleton object with no members in this package.
 */
package skeleton.ogkitcompat.config

object Util
