package com.ralnenix.ogkit.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The launcher: runs every splash contributor, then opens the configured activity with this
 * activity's intent, unless a contributor interrupts with the policy that prevents the app's start.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val koin = GlobalContext.get()
        lifecycleScope.launch {
            val results = koin.getAll<SplashContributor>().distinct().map { it.decide() }
            if (results.none { it is SplashContributor.Result.Interrupt && it.policy == SplashContributor.Policy.PREVENT_APP_START }) {
                startActivity(Intent(intent).setClass(this@SplashActivity, koin.get<SplashConfig>().activityClass))
                finish()
            }
        }
    }
}
