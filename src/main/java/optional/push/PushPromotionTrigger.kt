/*
 * Contract for whatever starts a push promotion, supplying its name, source and URL strings.
 */
package optional.push

interface PushPromotionTrigger {

    fun getTriggerName(): String
    fun getTriggerSource(): String
    fun getTriggerUrl(): String

}
