/*
 * A Robolectric test. It loads a Koin module with a proxy AppConfig, PushEnabledState and
 * SettingsViewModel, saves push consent, and sets SettingsScreen as the content of a plain
 * activity inside an empty catalog scope. After idling the main looper it checks the shown texts.
 * It then finds the first toggleable semantics node, compares its state with push.isEnabled,
 * clicks it and expects push to be off.
 */
package com.ralnenix.blossom.settings.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.LocalCatalogScope
import java.lang.reflect.Proxy
import optional.push.PushEnabledState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfig

/**
 * The Compose settings screen shown by a host; its view model, the push state and an app config
 * with push on are loaded here while their modules are not in the graph yet.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Searches depth-first from the unmerged root and takes the first node that carries a
     * toggleable state as the push row; the !! fails the test when none exists.
     */
    private fun ViewRootForTest.pushRow(): SemanticsNode {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) node else node.children.firstNotNullOfOrNull { find(it) }
        return find(semanticsOwner.unmergedRootSemanticsNode)!!
    }

    @Test
    fun thePushSwitchShowsAndChangesThePushSetting() {
        loadKoinModules(module {
            single {
                // The proxy answers every AppConfig method that returns a primitive boolean with
                // true, so features such as push read as on; all other methods return null.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfig::class.java)) { _, m, _ ->
                    if (m.returnType == Boolean::class.javaPrimitiveType) true else null
                } as AppConfig
            }
            singleOf(::PushEnabledState)
            viewModelOf(::SettingsViewModel)
        })
        // The same singleton the module just registered, fetched from the global Koin context.
        val push = GlobalContext.get().get<PushEnabledState>()
        // Consent is saved before the content is set, so the first composition already sees it.
        push.saveConsent(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalCatalogScope provides object : CatalogScope {}) { SettingsScreen() }
        }
        // Idling runs the queued main-looper work, so composition finishes before semantics and
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        assertTrue(composeTexts(root).contains("Push notifications"))

        // Walks the decor view tree depth-first to the first view that is a ViewRootForTest, which
        // is the Compose host.
        fun viewRoot(v: android.view.View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { viewRoot(g.getChildAt(it)) } }
        val row = viewRoot(root)!!.pushRow()
        // The switch must mirror push.isEnabled as it stands right now.
        assertEquals(ToggleableState(push.isEnabled), row.config[SemanticsProperties.ToggleableState])
        // Invoking the OnClick semantics action acts like a tap on the row.
        row.config[SemanticsActions.OnClick].action!!.invoke()
        // A second idle lets the click's effects run before the push state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, push.isEnabled)
    }
}
