/*
 * Builds the promotion layer's view data from app resources: a title string plus USP captions
 * paired by position with icon drawables.
 */
package optional.push

import promotion.Usp
import app.R
import skeleton.system.ResourceData

class StaticPushPromotionDataHandler(private val resourceData: ResourceData) {

    fun buildViewData(): PushPromotionViewData {
        val uspTexts = resourceData.getStringArray(R.array.push_promotion_usp_txt_list).toList()
        var iconIds: List<Int> = emptyList()
        val icons = resourceData.getTypedArray(R.array.push_promotion_usp_icons)
        try {
            // An entry that is not a resource reference yields id 0.
            iconIds = (0 until icons.length()).map { icons.getResourceId(it, 0) }
        } finally {
            // The typed array is recycled in finally, so it is released even if reading an id
            // throws.
            icons.recycle()
        }
        val headline = resourceData.getString(R.string.push_promotion_layer_title)
        // zip stops at the shorter list: 4 captions and 3 icons give 3 USPs.
        val usps = uspTexts.zip(iconIds)
            .map { (text, drawableId) ->
                Usp(StaticIcon(drawableId), text)
            }
        return PushPromotionViewData(
            headline = headline,
            usps = usps
        )
    }
}
