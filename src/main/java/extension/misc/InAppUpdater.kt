/*
 * Declares an empty interface, so implementations need no members.
 */
package extension.misc

public interface InAppUpdater
