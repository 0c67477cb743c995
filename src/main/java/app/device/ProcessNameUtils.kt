/*
 * Returns the current process name, trying in turn Application.getProcessName on Android P and
 * later, ActivityThread's currentProcessName by reflection, the /proc/<pid>/cmdline file, and then
 * ActivityManager's running processes matched on pid.
 */
package app.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * 当前进程名工具
 */
object ProcessNameUtils {

    @SuppressLint("DiscouragedPrivateApi")
    fun getProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            val clazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null)
            // A non-String result falls through to the later fallbacks.
            if (result is String) return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val pid = android.os.Process.myPid()
        var reader: BufferedReader? = null
        try {
            // ISO-8859-1 turns each byte into exactly one char, so the loop below works byte by
            // byte.
            reader = BufferedReader(InputStreamReader(FileInputStream("/proc/$pid/cmdline"), "iso-8859-1"))
            val sb = StringBuilder()
            var c: Char
            var ascii: Int
            // read() gives 0 at the NUL after the name and -1 at end of file, and either ends the
            // loop; bytes "ab:c" followed by NUL yield "ab:c", and an empty file returns an empty
            // string without reaching ActivityManager.
            while (reader.read().also { ascii = it } > 0) {
                c = ascii.toChar()
                sb.append(c)
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try { reader?.close() } catch (_: IOException) {}
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        // A null list or no pid match gives an empty string.
        return processes?.firstOrNull { it.pid == pid }?.processName ?: ""
    }
}
