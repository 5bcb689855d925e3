package com.ralnenix.ogkit

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor

/** The texts that the Compose content under [view] shows. */
fun composeTexts(view: View): List<String> = when (view) {
    is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

/**
 * Compose's main dispatcher lives as long as the test JVM; a dispatch that an earlier test
 * left scheduled went with that test's looper, and Compose would wait for it for ever.
 */
fun freeComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
    dispatcher.javaClass.declaredFields.filter { it.type == Boolean::class.javaPrimitiveType }
        .forEach { it.isAccessible = true; it.setBoolean(dispatcher, false) }
}
