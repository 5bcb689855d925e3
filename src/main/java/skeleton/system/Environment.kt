/*
 * Declares an empty marker interface with no members.
 */
package skeleton.system

interface Environment
