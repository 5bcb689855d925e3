/*
 * Declares sharing text, optionally with a subject, through a chooser.
 */
package skeleton.system

interface Sharing {
    fun shareText(text: String, chooserText: String)
    fun shareTextWithSubject(subject: String, text: String, chooserText: String)
}
