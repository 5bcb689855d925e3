/*
 * Declares an empty marker interface named Listener.
 */
package optional.discovery

interface Listener
