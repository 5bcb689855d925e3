package common

import optional.push.PushPromotionViewData

/**
 * A request to show the push promotion layer: the trigger's name ([triggerName]) and URL
 * ([triggerUrl]), the layer's [viewData] and the [delay] in milliseconds before it shows.
 */
class JsDialogCancelListener(
    val triggerName: String,
    val triggerUrl: String,
    val viewData: PushPromotionViewData,
    val delay: Long,
)
