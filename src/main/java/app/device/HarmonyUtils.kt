/*
 * Detects a Harmony OS brand and reads the platform version, caching both answers in fields so the
 * reflection and shell lookups rerun only until a result sticks. getPlatformVersion depends on
 * isHarmonyOs: only when that is true does it try the SystemProperties value and then the getprop
 * command.
 */
package app.device

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 鸿蒙系统识别工具
 */
object HarmonyUtils {

    /**
     * -1 means not yet known; 1 and 0 cache true and false.
     */
    private var harmonyState = -1
    /**
     * "*!" marks the version as not computed; any other value, empty included, is returned as is.
     */
    private var platformVersion = "*!"

    val isHarmonyOs: Boolean
        get() {
            if (harmonyState != -1) return harmonyState == 1
            return try {
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                // getOsBrand is invoked as a static method; a null brand or any Throwable returns
                // false without caching, so the next read tries again.
                val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass) ?: return false
                val ret = "harmony".equals(osBrand.toString(), ignoreCase = true)
                harmonyState = if (ret) 1 else 0
                ret
            } catch (e: Throwable) {
                false
            }
        }

    fun getPlatformVersion(): String {
        if ("*!" != platformVersion) {
            return platformVersion
        }
        val result = if (this.isHarmonyOs) {
            var version: String? = null
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val v = clazz.getDeclaredMethod("get", String::class.java).invoke(
                    clazz, "hw_sc.build.platform.version"
                ) as? String ?: ""
                if (v.isNotBlank()) version = v
            } catch (e: Throwable) {
                // ignore
            }
            if (version == null || version.isBlank()) {
                var bufferedReader: BufferedReader? = null
                var process: Process? = null
                try {
                    process = Runtime.getRuntime().exec("getprop hw_sc.build.platform.version")
                    bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                    val sb = StringBuilder()
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                    version = sb.toString()
                    try { bufferedReader.close() } catch (ignore: Throwable) {}
                } catch (e: Throwable) {
                    Log.d("HarmonyUtils", "Runtime exec error \$ignore")
                    try { bufferedReader?.close() } catch (ignore: Throwable) {}
                } finally {
                    process?.destroy()
                }
            }
            version
        } else {
            ""
        }
        // An empty result is cached as well, so a failed lookup is not retried.
        platformVersion = result ?: ""
        return platformVersion
    }
}
