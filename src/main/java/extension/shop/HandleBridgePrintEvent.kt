/*
 * Listens for bridge events of type print and parses their JSON payload into a PrintRequest. When
 * the top fragment is printable, it prints that fragment using the request's title.
 */
package extension.shop

import skeleton.main.FragmentLogic
import skeleton.shop.ShopEvents
import skeleton.system.Print
import skeleton.util.Json

class HandleBridgePrintEvent(private val json: Json, private val print: Print, private val fragmentLogic: FragmentLogic) : ShopEvents.BridgeEventListener {
    class PrintRequest(private val url: String, val title: String)

    override fun onBridgeEvent(source: String?, type: String?, payload: String?) {
        /**
         * Other event types and null payloads are ignored, and a top fragment that is not
         * Printable also leads to no print.
         */
        if ("print" != type) return
        payload ?: return

        val data = json.fromJson(payload, PrintRequest::class.java)
        val fragment = fragmentLogic.findTopFragment()
        if (fragment is Print.Printable) {
            val printDocumentAdapter = fragment.createPrintAdapter(data.title)
            print.print(data.title, printDocumentAdapter)
        }
    }
}
