/*
 * Declares copying labelled text to a clipboard.
 */
package skeleton.system

interface Clipboard {
    fun copyText(label: String, text: String)
}
