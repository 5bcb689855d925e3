/*
 * Binds the Environment interface to a Context and adds no members.
 */
package extension.system

import android.content.Context
import skeleton.system.Environment

class AndroidEnvironment(private val context: Context) : Environment
