/*
 * Declares printing Android print adapters that printable objects create for a title.
 */
package skeleton.system

import android.print.PrintDocumentAdapter

interface Print {
    interface Printable {
        fun createPrintAdapter(title: String): PrintDocumentAdapter
    }

    fun print(title: String, printAdapter: PrintDocumentAdapter)
}
