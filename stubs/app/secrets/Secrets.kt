// Stand-in for the app's secret decoder: it decodes nothing, so every key stays blank.
package app.secrets

fun decodeSecret(encoded: String): String = ""
