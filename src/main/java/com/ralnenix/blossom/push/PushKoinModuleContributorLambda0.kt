/*
 * Packs many unrelated single-argument callbacks into one Function1 class and picks the branch by
 * classId. The branches cover Koin definitions for push opt-in, promo handlers and salutation,
 * Compose semantics and draw blocks, an entry-name lookup, a config hash, a catalog registration
 * for the product reviews screen and a fixed opt-in state. Each branch casts its argument to the
 * type it expects, so a mismatched argument for a given classId throws ClassCastException.
 * Branches 2, 4 and 23 return a value, and the rest return Unit.
 */
package com.ralnenix.blossom.push

import android.util.Log
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.core.DataStore
import com.ralnenix.appkit.nativeui.model.ui.ProductDetailComponent
import com.ralnenix.appkit.nativeui.model.ui.ProductDimensions
import skeleton.di.PostCreate
import com.ralnenix.blossom.productdetail.productreviewspage.ui.screens.`ComposableSingletons$ProductReviewsScreenKt`
import com.ralnenix.blossom.productdetail.productreviewspage.ui.screens.ProductReviewsScreenSpec
import com.ralnenix.blossom.promobanner.HandlePromoBridgeEvents
import com.ralnenix.blossom.promobanner.HandlePromoPageLoadEvents
import com.ralnenix.blossom.promobanner.HandlePromoTriggerEvents
import com.ralnenix.blossom.push.pushoptinbanner.PushOptInBannerViewModel
import com.ralnenix.blossom.push.pushoptinbanner.PushOptInContract
import com.ralnenix.blossom.push.pushoptinbanner.data.PushOptInBannerDataSource
import com.ralnenix.blossom.push.webbridge.PushPromotionTriggerWebBridgeEvent
import com.ralnenix.blossom.salutation.Salutation
import com.ralnenix.blossom.salutation.SalutationImpl
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.push.ui.pushoptin.CustomPromotionLayerDataRepository
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind

/**
 * Shared lambda whose behaviour is selected by [classId].
 */
class PushKoinModuleContributorLambda0(
    val classId: Int
) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any {
        when (this.classId) {
            0 -> {
                val module = o as Module
                module.singleOf(::HandlePushPermissionUrl) bind UrlHandler::class
                module.singleOf(::PushPromotionTriggerWebBridgeEvent) bind PostCreate::class
                module.singleOf(::CustomPromotionLayerDataRepository)
                // The string qualifier tells this DataStore apart from other DataStore
                // definitions. Its definition is another shared lambda,
                // PushKoinModuleContributorLambda1 with id 12, and createdAtStart=false delays
                // building it until it is first requested.
                module.single<DataStore<*>>(
                    qualifier = StringQualifier("push_opt_in_banner_state"),
                    createdAtStart = false,
                    definition = PushKoinModuleContributorLambda1(12)
                )
                // The data source and view model are factories, so each injection gets a new
                // instance, unlike the singletons above.
                module.factoryOf(::PushOptInBannerDataSource)
                module.factoryOf(::PushOptInBannerViewModel)
                return Unit
            }
            1 -> {
                (o as SemanticsConfiguration).heading()
                return Unit
            }
            2 -> {
                // Returns only the entry's name, so callers see entries with equal names as the
                // same value.
                return (o as ProductDimensions.NestedDimensions.Entry).name
            }
            3 -> {
                (o as SemanticsConfiguration).heading()
                return Unit
            }
            4 -> {
                // Hashes only config, so two components with equal config give the same value
                // whatever their other fields hold.
                return (o as ProductDetailComponent).config.hashCode()
            }
            5 -> {
                val catalog = o as MutableElementCatalog
                val content = `ComposableSingletons$ProductReviewsScreenKt`.`lambda$1308166832`
                val scope = CatalogScope(catalog)
                // Logs at VERBOSE before changing the map, and the message matches the key built
                // below, which uses a null id.
                catalog.log(
                    Log.VERBOSE,
                    "Catalog - register ${ProductReviewsScreenSpec::class.java.name}, with ID null in scope $scope"
                )
                val key = MutableElementCatalog.Key(ProductReviewsScreenSpec::class, null)
                val emitters = catalog.emitters
                // getOrDefault keeps any emitters already stored for this key. With one existing
                // emitter the result is [new, old], size 2; with none it is just [new].
                val existing = emitters.getOrDefault(key, emptyList())
                // The new emitter is placed ahead of the ones already registered for the key
                emitters[key] = listOf(scope.emitter(content)) + existing
                return Unit
            }
            // All these ids share one behaviour and hide the node from accessibility services.
            6, 7, 8, 9, 10, 12, 18, 19, 24, 25, 27 -> {
                (o as SemanticsConfiguration).hideFromAccessibility()
                return Unit
            }
            // Only the cast runs, so this acts as an empty semantics block.
            11, 15 -> {
                o as SemanticsConfiguration
                return Unit
            }
            // Empty draw block that casts and draws nothing.
            13, 17 -> {
                o as DrawScope
                return Unit
            }
            14 -> {
                (o as SemanticsConfiguration).heading()
                return Unit
            }
            16 -> {
                // Sets a content description and also hides the node from accessibility.
                val configuration = o as SemanticsConfiguration
                configuration.contentDescription = ""
                configuration.hideFromAccessibility()
                return Unit
            }
            // Marks the node as a traversal group so its children are ordered together.
            20 -> {
                (o as SemanticsConfiguration).isTraversalGroup = true
                return Unit
            }
            21 -> {
                o as Placeable.PlacementScope
                return Unit
            }
            // These are the same three registrations as in PromoBannerKoinModuleContributor,
            // applied to a module passed in.
            22 -> {
                val module = o as Module
                module.singleOf(::HandlePromoBridgeEvents) bind PostCreate::class
                module.singleOf(::HandlePromoPageLoadEvents) bind PostCreate::class
                module.singleOf(::HandlePromoTriggerEvents) bind PostCreate::class
                return Unit
            }
            23 -> {
                // Ignores the incoming state and always returns Success(false).
                o as PushOptInContract.State
                return PushOptInContract.State.Success(false)
            }
            // Index 1.0f here and 2.0f in branch 28 order nodes within a traversal group, and
            // lower values are visited first.
            26 -> {
                (o as SemanticsConfiguration).traversalIndex = 1.0f
                return Unit
            }
            28 -> {
                (o as SemanticsConfiguration).traversalIndex = 2.0f
                return Unit
            }
            else -> {
                // Any classId not listed above, such as 29 or a negative value, lands here and
                // must be given a Module.
                val module = o as Module
                module.singleOf(::SalutationImpl) bind Salutation::class
                return Unit
            }
        }
    }
}
