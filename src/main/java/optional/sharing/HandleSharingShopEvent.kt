/*
 * Listens for shop bridge events of type sharing, parses their JSON payload into a title and a
 * link, and hands a copy to OptSharingLogic. A payload equal to the literal undefined is logged as
 * a warning and dropped. A null parse result, an empty title or an empty link is logged at debug
 * level and ignored.
 */
package optional.sharing

import androidx.annotation.Keep
import skeleton.log.Log
import skeleton.shop.ShopEvents
import skeleton.util.Json

class HandleSharingShopEvent(private val sharingLogic:OptSharingLogic, private val json:Json):ShopEvents.BridgeEventListener{
    companion object {
        private const val UNDEFINED = "undefined"
    }

    /**
     * Input data format: '{"link":"https://share.example/1","title":"Текст превью 1"}'
     */

    override fun onBridgeEvent(source: String?, type: String?, payload: String?) {
        if("sharing"!=type){
            return
        }
        if(UNDEFINED==payload){
            Log.w("invalid ('undefined') sharing data")
        }
        if(UNDEFINED==payload){
            return
        }
        val sharingData = json.fromJson(payload, SharingData::class.java)
        if(sharingData==null||sharingData.title.isNullOrEmpty()||sharingData.link.isNullOrEmpty()){
            Log.d(null, "invalid sharing data %s received - ignored", payload)
            return
        }
        // The copy turns the parsed payload object into the SharingData type that OptSharingLogic
        // stores.
        sharingLogic.setSharingData(SharingDataCopy(sharingData))
    }

    @Keep class SharingData{
        var title:String?=null
        var link:String?=null
    }
}
