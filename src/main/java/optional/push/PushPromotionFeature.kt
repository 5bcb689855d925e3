/*
 * Shows the push promotion layer through the presentation choreographer. When the promotion
 * navigation allows it, requestPresentation queues this presentation with a request that carries
 * the trigger, view data and delay. The choreographer later calls show, which waits the delay and
 * then navigates to the promotion screen unless that dialog is already open. Accepting or
 * declining removes the presentation from the choreographer, and dismiss closes the layer.
 */
package optional.push

import androidx.core.os.bundleOf
import com.ralnenix.ogkit.navigation.Navigator
import common.JsDialogCancelListener
import extension.misc.PresentationChoreographer
import app.R
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.config.AppConfig
import skeleton.main.FragmentLogic
import skeleton.system.Scheduling

class PushPromotionFeature(
    private val fragmentLogic: FragmentLogic,
    private val navigator: Navigator,
    private val pushPromotionNavigation: PushPromotionNavigation,
    private val appConfig: AppConfig,
    private val pushPromotionLayerLogic: PushPromotionLayerLogic,
    private val presentationChoreographer: PresentationChoreographer,
    private val scheduling: Scheduling
) : PresentationChoreographer.Presentation<JsDialogCancelListener?>,
    PushPromotionLayerLogic.PushPromotionResultListener {

    override val rule = PresentationChoreographer.Rule.DISMISS_OTHER

    fun requestPresentation(
        trigger: PushPromotionTrigger,
        viewData: PushPromotionViewData = pushPromotionNavigation.getViewData(),
        delay: Long = 0,
    ) {
        if (pushPromotionNavigation.shouldShow()) {
            // Trigger name and URL travel in this request and come back in showPromotion.
            presentationChoreographer.add(this, JsDialogCancelListener(trigger.getTriggerName(), trigger.getTriggerUrl(), viewData, delay))
        }
    }

    private fun showPromotion(presentation: JsDialogCancelListener) {
        presentation.run {
            pushPromotionLayerLogic.setTrigger(triggerName, triggerUrl)
            // This check keeps a second request from opening another promotion dialog. The trigger
            // is set first, so the layer logic holds the latest trigger either way.
            if (fragmentLogic.isDialogShowing(PushPromotionLayerDialogFragment::class.java).not()) {
                navigator.navigate(
                    UrlResult.Navigate(
                        destinationId = R.id.push_promotion, args = bundleOf(
                            "PushPromotionViewData" to viewData
                        ),
                        "app://openPushPromotionLayer",
                        true
                    )
                )
            }
        }
    }

    override fun prepare() {
    }

    override fun show(presentation: JsDialogCancelListener?) {
        presentation?.run {
            // show only schedules the work; navigation happens in showPromotion once runDelayed
            // fires, so the delay given at request time applies.
            scheduling.runDelayed(delay) { showPromotion(this@run) }
        }
    }

    override fun skip() {
    }

    override fun dismiss() {
        pushPromotionLayerLogic.close()
    }

    override fun onDeclined() {
        presentationChoreographer.remove(this)
    }

    override fun onAccepted() {
        presentationChoreographer.remove(this)
    }

    override fun onTermsLinkClicked() {
        // The terms link opens the privacy URL from config and does not use the view data.
        navigator.navigate(appConfig.resolveUrlString("url.action_privacy"))
    }
}
