/*
 * Builds the flat string map of device and install attributes: a combined device id, screen size,
 * CPU model and top frequency, total memory, brand and model, package name, activation install
 * details and SIM country. Each probe handles its own failure and writes a fallback such as an
 * empty string or 0, so one bad source does not drop the other keys. mergeExtraParams is a
 * separate step that lets a configured provider add or overwrite entries in such a map.
 */
package app.sns

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import activation.ActivationManager
import app.activation2.ActivationDataReader
import app.sns.ReportParamsKt.getStoredValue
import app.sns.ReportParamsKt.joinParam
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

object DeviceInfoCollector {

    @JvmStatic
    fun collectDeviceInfo(): HashMap<String, String> {
        val param = HashMap<String, String>()

        // Device ID
        val aid = ActivationDataReader.getInstance().getAid()
        val gaid = ActivationDataReader.getInstance().getGaid()
        var idStr = getStoredValue(aid)
        val gaidStr = getStoredValue(gaid)

        var idParam: String
        // If the aid part comes back empty, only the gaid part is used. Otherwise the gaid part
        // follows it after a comma, so parts A and G give "A,G".
        idParam = joinParam("aid", idStr)
        if (TextUtils.isEmpty(idParam)) {
            idParam = joinParam("gaid", gaidStr)
        } else {
            idParam = idParam + "," + joinParam("gaid", gaidStr)
        }
        // The combined string goes through getStoredValue again before it is stored under di. An
        // empty combination stores an empty string.
        if (!TextUtils.isEmpty(idParam)) {
            idStr = getStoredValue(idParam)
        } else {
            idStr = ""
        }
        param.put("di", idStr)

        // Screen width
        val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int
        val dm = DisplayMetrics()
        // From API 30 (R) the size is read from the current window bounds. Earlier versions read
        // it from the default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm.getCurrentWindowMetrics()
            width = metrics.getBounds().width()
        } else {
            wm.getDefaultDisplay().getMetrics(dm)
            width = dm.widthPixels
        }
        param.put("sw", width.toString())

        // Screen height
        val wm2 = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val height: Int
        val dm2 = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm2.getCurrentWindowMetrics()
            height = metrics.getBounds().height()
        } else {
            wm2.getDefaultDisplay().getMetrics(dm2)
            height = dm2.heightPixels
        }
        param.put("sh", height.toString())

        // CPU Processor
        var fr: FileReader? = null
        var bf: BufferedReader? = null
        var cpuInfo: String? = null
        try {
            fr = FileReader("/proc/cpuinfo")
            bf = BufferedReader(fr)
            val getCpuInfo = bf.readLine()
            val delimiter = ":\\s+"
            // Only the first line of /proc/cpuinfo is read. It is split once on a colon plus
            // whitespace, and the value side is kept, so "Processor\t: ARMv7" gives "ARMv7".
            val array = Pattern.compile(delimiter).split(getCpuInfo, 2)
            cpuInfo = array[1]
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (fr!= null) {
                    fr.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (bf!= null) {
                    bf.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        param.put("cpu", cpuInfo ?: "")

        // CPU Frequency
        var cpuFreq = 0
        var fileReader: FileReader? = null
        var bufReader: BufferedReader? = null
        try {
            fileReader = FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
            bufReader = BufferedReader(fileReader)
            val line = bufReader.readLine()
            // The sysfs value is in kHz. It is trimmed and parsed, and any read or parse failure
            // leaves 0.
            cpuFreq = line.trim { it <= ' ' }.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (fileReader!= null) {
                    fileReader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (bufReader!= null) {
                    bufReader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Integer division turns kHz into MHz, so 2841600 gives 2841.
        param.put("cpuf", (cpuFreq / 1000).toString())

        // RAM
        var memSize: String? = null
        try {
            val afr = FileReader("/proc/meminfo")
            val br = BufferedReader(afr, 8192)
            val memorLine = br.readLine()
            // The first line is MemTotal in kB. Splitting on runs of non-digits leaves an empty
            // leading piece, so the number is at index 1.
            val array = Pattern.compile("[^0-9]+").split(memorLine)
            memSize = array[1]
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Converts kB to MB, rounding up: 3809036 / 1024 ≈ 3719.76, which gives 3720. It is 0 when
        // the read failed.
        param.put("ram", (if (memSize!= null) Math.ceil(memSize.toFloat().toDouble() / 1024).toInt() else 0).toString())

        // Brand & Model
        param.put("brd", android.os.Build.BRAND.trim())
        param.put("mod", android.os.Build.MODEL.trim())

        // Package name
        param.put("pkg", appContext.packageName ?: "")

        // App default params
        param.put("lastver", ActivationDataReader.getInstance().getLastVersion())
        param.put("fstopen", ActivationDataReader.getInstance().getFirstOpenTime().toString())
        param.put("instinfo", ActivationDataReader.getInstance().getInstInfo())
        param.put("sub", ActivationDataReader.getInstance().getSubChannel())
        param.put("insttime", ActivationDataReader.getInstance().getInstallTime().toString())
        param.put("who", ActivationDataReader.getInstance().getWho().toString())

        // SIM country only, empty when unavailable
        val simCountry = synchronized(CountryDetector) {
            try {
                val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCountryIso = telephonyManager.simCountryIso
                if (!simCountryIso.isBlank()) {
                    CountryDetector.countrySource = 1
                    return@synchronized simCountryIso.uppercase(Locale.ROOT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ""
        }
        param.put("sim_country", simCountry)

        return param
    }

    @JvmStatic
    fun mergeExtraParams(params: HashMap<String, String>, type: Int) {
        val config = ActivationManager.getInstance().config
        // Without a config or params provider, params is left unchanged.
        if (config == null) return
        val provider = config.paramsProvider ?: return
        // type selects which provider map is merged; any other value adds nothing.
        val extraParams: Map<String, String>? = when (type) {
            50000 -> provider.getParams()
            50001 -> provider.getHeaders()
            50002 -> provider.getExtras()
            else -> null
        }
        if (extraParams != null) {
            // Provider entries overwrite keys of the same name that are already in params.
            params.putAll(extraParams)
        }
    }
}
