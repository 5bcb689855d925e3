/*
 * Copies the title and link of a parsed shop-event payload into SharingData.
 */
package optional.sharing

class SharingDataCopy(sharingData: HandleSharingShopEvent.SharingData) : SharingData() {
    init {
        title = sharingData.title
        link = sharingData.link
    }
}
