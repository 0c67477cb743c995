/*
 * Keeps the system splash screen up for at least one second while starting activation, then routes
 * the user and finishes. On the first ever open it stores the open time, reports SIM, country and
 * VPN details, and opens the introduction. On later opens it shows the introduction while its
 * guide flag is still unset. Otherwise it runs the startup check when a user id is stored, or
 * opens login when none is. Once a route is chosen, the keep-on-screen condition is released and
 * the activity finishes.
 */
package com.dradalio.app.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import activation.ActivationManager
import app.upload2.EventReporter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.dradalio.app.ui.activity.login.LoginHomeActivityCreator
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import startup.StartupChecker
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import app.util.AppUtils

class SplashActivity : AppCompatActivity() {

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashScreen = installSplashScreen()

        ActivationManager.getInstance().startActivation()

        lifecycleScope.launch {
            // Keep the system splash on screen until the next page is chosen
            splashScreen.setKeepOnScreenCondition { true }
            delay(1000)
            // Default true makes a missing key count as the first open, and the key is set to
            // false at once so later launches skip this branch.
            if (AppSettings.getStorage().getBoolean("app_first_open", true)) {
                AppSettings.put("app_first_open", false)
                // The time is stored in whole seconds plus the server offset: 1,000,500 ms
                // truncates to 1000 s, and an offset of 20 gives 1020.
                AppSettings.put(
                    "app_first_open_time",
                    System.currentTimeMillis() / 1000 + ServerClock.offset
                )
                val countryCode = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
                val simState = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
                // Only the unknown and absent states report "0", and every other SIM state, such
                // as one needing a PIN, reports "1".
                val simEnabled = if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) "0" else "1"

                EventReporter.instance.reportPairs(
                    "basis_first_open",
                    arrayOf("sim" to simEnabled,
                    "sim_cou" to countryCode,
                    "ip_cou" to (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso,
                    "vpn" to (if (isVPNConnected()) "1" else "0")),
                    false
                )

                // The comparison ignores case, and an empty country code from a missing SIM never
                // matches.
                if (countryCode.equals("us", ignoreCase = true)) {
                    EventReporter.instance.report("basis_cou_us", false)
                }
                // The first-open branch opens the introduction without checking
                // first_show_splash_guide, which only IntroduceActivity clears.
                IntroduceActivityCreator.create()
                    .start(AppUtils.appContext)
            } else if (AppSettings.getStorage().getBoolean("first_show_splash_guide", true)) {
                IntroduceActivityCreator.create()
                    .start(AppUtils.appContext)
            } else if (UserSession.getUserId().isNotEmpty()) {
                StartupChecker.run()
            } else {
                // Login is reached only when the stored user id is empty.
                LoginHomeActivityCreator.create()
                    .start(this@SplashActivity)
            }
            splashScreen.setKeepOnScreenCondition { false }
            // Finishing after the route is started keeps this splash screen out of the back stack.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        System.currentTimeMillis()
        mainHandler.removeCallbacksAndMessages(null)
    }

    // An active tun0 or ppp0 interface counts as a VPN
    private fun isVPNConnected(): Boolean {
        // Only the names of interfaces that are up are collected, so a tun0 that is down does not
        // count.
        val interfaces = ArrayList<String>()
        try {
            Collections.list(NetworkInterface.getNetworkInterfaces()).forEach {
                if (!it.isUp) return@forEach
                interfaces.add(it.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while listing interfaces reports no VPN, which sends "0" in the
            // first-open event.
            return false
        }
        return interfaces.contains("tun0") || interfaces.contains("ppp0")
    }
}
