/*
 * Declares an empty requester type with a nested, empty Listener marker.
 */
package skeleton.misc

interface PermissionRequester {

    interface Listener
}
