/*
 * Forwards fragment lifecycle callbacks to a list of FragmentPlugin objects in list order. The
 * exception is onCreateView: when a layout id is given, it inflates the layout, stores the binding
 * from inflateBinding, and then lets the plugins wrap the view in reverse order. As a result the
 * first plugin's view is outermost. Without a layout id, no view is created.
 */
package com.ralnenix.ogkit.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import plugin.FragmentPlugin

abstract class PluginFragment<T : ViewBinding>(
    private val contentLayoutId: Int? = null
) : Fragment() {
    /**
     * Set in onCreateView and reset by onDestroyView or clearBinding; it stays null when no layout
     * id was given.
     */
    var binding: T? = null
        private set

    fun clearBinding() {
        binding = null
    }

    abstract fun inflateBinding(view: View): T

    abstract val plugins: List<FragmentPlugin>

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        plugins.forEach {
            it.onAttach(context)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentLayoutId = this.contentLayoutId

        return if (contentLayoutId != null) {
            var view = inflater.inflate(contentLayoutId, container, false)
            // The binding points at the inflated layout, not at any plugin wrapper returned below.
            binding = inflateBinding(view)

            val pluginList = plugins
            if (pluginList.isNotEmpty()) {
                // the last plugin wraps the view first
                val iterator = pluginList.listIterator(pluginList.size)
                while (iterator.hasPrevious()) {
                    view = iterator.previous().onCreateView(view, inflater, container, savedInstanceState)
                }
            }
            view
        } else {
            null
        }
    }

    /**
     * Plugins receive the outermost view here, and subclasses that override without calling super
     * stop the plugins from getting it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        plugins.forEach { it.onViewCreated(view) }
    }

    final override fun onResume() {
        super.onResume()
        plugins.forEach { it.onResume() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before the plugins' onDestroyView runs, so it is already null
        // when they run.
        binding = null
        plugins.forEach { it.onDestroyView() }
    }
}
