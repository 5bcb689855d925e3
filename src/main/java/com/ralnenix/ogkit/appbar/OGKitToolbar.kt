/*
 * Hosts a Compose app bar inside an Android view hierarchy so that XML layouts can use it like a
 * toolbar. Each setter writes into state flows of an AppBarViewModel resolved from Koin. Content
 * collects those flows, so any change redraws the bar on recomposition. When a previous back stack
 * entry exists, a theme up arrow that triggers a back press replaces any custom navigation icon.
 */
package com.ralnenix.ogkit.appbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.findNavController
import appbar.ActionButton
import appbar.AppBar
import appbar.AppBarViewModel
import appbar.OGAppBarContent
import icons.ActionIcon
import org.koin.viewmodel.resolveViewModel
import theme.OGKitTheme

public class OGKitToolbar(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    /**
     * Set by setNavigationOnClickListener and invoked only while a custom navigation icon is
     * shown, never for the up arrow.
     */
    private var navigationClickListener: (() -> Unit)? = null

    /**
     * Resolved on first use from Koin's root scope against the view tree's ViewModelStore.
     * checkNotNull throws if no ViewModelStoreOwner is found for this view, so the getters, the
     * setters and Content all need one in place.
     */
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(AppBarViewModel::class, checkNotNull(findViewTreeViewModelStoreOwner()).viewModelStore, extras = androidx.lifecycle.viewmodel.CreationExtras.Empty, scope = org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope)
    }

    init {
        // Reads the theme's actionBarSize so the view is never shorter than a standard action bar.
        // Index 0 is the only requested attribute, 0 is the fallback, and the TypedArray has to be
        // recycled afterwards.
        val attrs = context.theme.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.actionBarSize))
        minimumHeight = attrs.getDimensionPixelSize(0, 0)
        attrs.recycle()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun Content() {
        OGKitTheme {
            val content = viewModel.content.collectAsState().value

            val navigationIcon = viewModel.navigationIcon.collectAsState().value
            val actions = viewModel.actions.collectAsState().value

            // findNavController throws when no NavController is set on this view or its ancestors.
            val navController = LocalView.current.findNavController()
            val backPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

            // the up indicator takes precedence as long as there is an entry to go back to
            val navigationPainter: Painter? = if (navController.previousBackStackEntry != null) {
                // Resolves the theme's homeAsUpIndicator attribute, following references, and
                // draws the drawable resource it points to.
                painterResource(id = TypedValue().also { LocalContext.current.theme.resolveAttribute(androidx.appcompat.R.attr.homeAsUpIndicator, it, true) }.resourceId)
            } else if (navigationIcon != null) {
                navigationIcon.let { painterResource(id = it) }
            } else null

            // The back arrow navigates back; a custom icon calls the registered navigation listener.
            val onNavigationClick: (() -> Unit)? = if (navController.previousBackStackEntry != null) {
                { backPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() }
            } else if (navigationIcon != null) {
                { navigationClickListener?.invoke() }
            } else null

            // Each action becomes its own ActionButton slot, in list order.
            AppBar(
                content = content,
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                navigationIcon = navigationPainter,
                onNavigationClick = onNavigationClick,
                actions = actions.map { action -> @Composable { ActionButton(action) } }
            )
        }
    }

    public fun getActions(): List<Action> {
        return viewModel.actions.value
    }

    public fun getNavigationIconResource(): Int? {
        return viewModel.navigationIcon.value
    }

    /**
     * Returns the title of the toolbar.
     */
    public fun getTitle(): String? {
        // Mirrors setTitle: Logo content comes back as LOGO_TAG, so setTitle(getTitle()) keeps the
        // logo.
        return when (val c = viewModel.content.value) {
            is OGAppBarContent.String -> c.content
            is OGAppBarContent.Logo -> LOGO_TAG
        }
    }

    /**
     * @param active True if the toolbar is in the active mode.
     */
    public fun setActive(active: Boolean) {
        viewModel.active.value = active
    }

    public fun setActions(value: List<Action>) {
        // Writes requestedActions, not the actions flow that getActions reads and Content draws.
        viewModel.requestedActions.value = value
    }

    public fun setNavigationIconResource(value: Int?) {
        // Null removes the custom icon, but the up arrow still appears while a previous back stack
        // entry exists.
        viewModel.navigationIcon.value = value
    }

    public fun setNavigationOnClickListener(onNavigationClicked: () -> Unit) {
        navigationClickListener = onNavigationClicked
    }

    /**
     * Sets this toolbar's title to be a string.
     *
     * @param title The title as a String.
     */
    public fun setTitle(title: String?) {
        // For example, setTitle(null) stores String(""), so getTitle then returns "" rather than
        // null, while setTitle(LOGO_TAG) stores Logo instead of text.
        viewModel.content.value = if (title == LOGO_TAG) {
            OGAppBarContent.Logo
        } else {
            OGAppBarContent.String(title ?: "")
        }
    }

    /**
     * Describes one action button in the app bar.
     */
    public class Action(
        public val icon: ActionIcon,
        public val description: String?,
        public val onClickHandler: () -> Unit
    ) {

        public val testTag: String? = "button_search"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false
            if (icon != other.icon) return false
            if (description != other.description) return false
            if (testTag != other.testTag) return false
            // Lambdas compare by identity, so two actions built with separate but identical
            // handler lambdas are not equal.
            if (onClickHandler != other.onClickHandler) return false
            return true
        }

        /**
         * Combines the same four fields as equals with the usual 31 multiplier, so equal actions
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = icon.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (testTag?.hashCode() ?: 0)
            return 31 * result + onClickHandler.hashCode()
        }

        override fun toString(): String =
            "Action(icon=$icon, description=$description, testTag=$testTag, onClickHandler=$onClickHandler)"
    }

    public companion object {
        /**
         * Use this value with [setTitle] to display the logo.
         */
        public const val LOGO_TAG: String = "toolbar_logo"
    }
}
