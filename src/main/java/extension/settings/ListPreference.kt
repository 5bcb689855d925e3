/*
 * Provides a preference that offers its choices in a single-choice dialog instead of storing the
 * pick itself. A click opens a dialog listing the setEntries labels, with the currently stored
 * value's position in setValues checked. Choosing an item only reports the matching value to the
 * change listener and closes the dialog. Entries and values are paired by index. Dialogs is
 * fetched lazily from Koin, which must be started before the first dialog appears.
 */
package extension.settings

import org.koin.core.context.GlobalContext
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.R
import skeleton.misc.Dialogs
import skeleton.system.ResourceData

class ListPreference : Preference, DisplayablePreference {

    private val resourceData: ResourceData by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ResourceData::class)
    }
    private val dialogs: Dialogs by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(Dialogs::class)
    }

    private var entries: Array<String> = emptyArray()
    private var values: Array<Any> = emptyArray()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onClick() {
        show()
    }

    override fun show() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        val value: Any? = sharedPreferences
            ?.all
            ?.get(key)

        // indexOf gives -1 when the key has no stored value or the value is not in the list, so
        // nothing is preselected. For values [1, 2] with 2 stored, item 1 is checked.
        val index = values.indexOf(value)
        builder.setSingleChoiceItems(entries, index) { dialog, which ->
            onItemSelected(dialog, which)
        }
        builder.setNegativeButton(R.string.app_cancel) { it, i ->
            it.dismiss()
        }
        dialogs.show(builder.create(), null)
    }

    fun setEntries(entries: ArrayList<String>) {
        this.entries = entries.toTypedArray()
    }

    fun setValues(values: ArrayList<*>) {
        // Null items are dropped, so the pairing with entries by index holds only for lists
        // without nulls.
        this.values = values.filterNotNull().toTypedArray()
    }

    private fun onItemSelected(dialogInterface: DialogInterface, which: Int) {
        // which is an index into entries, so values needs at least as many items. Saving the value
        // is up to the listener.
        onPreferenceChangeListener?.onPreferenceChange(this@ListPreference, values[which])
        dialogInterface.dismiss()
    }
}
