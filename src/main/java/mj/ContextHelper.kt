package mj

import android.content.Context
import extension.misc.InAppUpdater

/**
 * The InAppUpdater bound by the misc module; the interface declares no members.
 */
class ContextHelper(context: Context) : InAppUpdater
