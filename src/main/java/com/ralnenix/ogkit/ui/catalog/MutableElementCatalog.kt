package com.ralnenix.ogkit.ui.catalog

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.koin.core.context.GlobalContext

/**
 * The composables ("emitters") that render each kind of element spec, filled by the
 * [elementCatalogContributors] in the order of their priority.
 */
class MutableElementCatalog(elementCatalogContributors: List<ElementCatalogContributorImpl>) {

    /** Emitters are registered for a spec class, and for a spec class with an element id. */
    data class Key(val id: String?, val specClass: Class<*>)

    val emitters = HashMap<Key, List<@Composable CatalogScope.(Any) -> Unit>>()

    init {
        elementCatalogContributors.sortedBy { it.priority }.forEach { it.contribute(this) }
    }

    /** Puts [emitter] in front of the ones registered before for [specClass] and [id]. */
    fun <T : Any> register(specClass: Class<T>, id: String? = null, emitter: @Composable CatalogScope.(T) -> Unit) {
        Log.v("Catalog", "Catalog - register ${specClass.name}, with ID $id")
        val key = Key(id, specClass)
        val anySpec: @Composable CatalogScope.(Any) -> Unit = { emitter(specClass.cast(it)!!) }
        emitters[key] = listOf(anySpec) + emitters[key].orEmpty()
    }

    /** The emitter for [spec] with [id], else the one for its class alone; null when none is registered. */
    fun emitterFor(spec: Any, id: String?): (@Composable CatalogScope.(Any) -> Unit)? =
        (emitters[Key(id, spec.javaClass)] ?: emitters[Key(null, spec.javaClass)])?.firstOrNull()
}

/** Registers [emitter] for the spec class [T]. */
inline fun <reified T : Any> MutableElementCatalog.register(id: String? = null, noinline emitter: @Composable CatalogScope.(T) -> Unit) =
    register(T::class.java, id, emitter)

/** Renders [spec] with the catalog's emitter for it; nothing when the catalog has none. */
@Composable
fun CatalogScope.Element(spec: Any, id: String? = null) {
    val catalog = remember { GlobalContext.get().get<MutableElementCatalog>() }
    catalog.emitterFor(spec, id)?.invoke(this, spec)
}
