package common

import optional.push.PushPromotionViewData

/**
 * A request to show the push promotion layer: the trigger's name ([impressionKey]) and URL
 * ([alertDescription]), the layer's [viewData] and the [delay] in milliseconds before it shows.
 */
class JsDialogCancelListener(
    val impressionKey: String,
    val alertDescription: String,
    val viewData: PushPromotionViewData,
    val delay: Long,
)
