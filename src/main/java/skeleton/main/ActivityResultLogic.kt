/*
 * Declares the forwarding of activity results to listeners, each of which gets a marker and the
 * result intent.
 */
package skeleton.main

import android.content.Intent

interface ActivityResultLogic {
    fun notifyResult(marker: Any?)

    fun add(listener: Listener)

    fun remove(listener: Listener?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    interface Listener {
        fun onResult(marker: Any?, data: Intent?)
    }
}
