/*
 * Talks to debug backend endpoints through Retrofit: it checks whether debugging is allowed, sends
 * a greeting, and uploads zipped log archives. Each call builds its own OkHttp client and Retrofit
 * instance with that call's timeout. The longest path starts at sendFeedback. It first calls
 * zipLogs, which packs files from the log directories into one zip. It then calls uploadFile,
 * which posts the zip as a multipart form with the package name, version, DebugImpl id and a
 * description. The zip is deleted afterwards, whatever the outcome.
 */
package app.debug2

import android.os.Build
import app.joint.DebugImpl
import app.joint4.JointRegistry
import app.log2.AppLogger
import app.storage2.UserSession
import app.upload2.FileUtils2
import app.upload2.PackageInfos
import com.dradalio.app.debug.FileInfo
import com.dradalio.app.debug.SayHiInfo
import com.dradalio.app.debug.StatusInfo
import com.dradalio.app.net.config.NetService
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit

class DebugRepo {

    companion object {

        // environment
        val baseUrl: String by lazy(BaseUrl)

        // private
        private object BaseUrl : () -> String {
            // This runs only once, through the lazy delegate, so a property set after baseUrl is
            // first read has no effect. backendOr normalises the property to exactly one trailing
            // slash, so a value ending in two slashes keeps just one. An empty or absent property
            // falls back to the fixed url.
            override fun invoke() = backendOr("http://debug.example:8887/")
        }

        // The stand-in backend named by NetService.BACKEND_PROPERTY, when set, replaces a fixed host
        fun backendOr(url: String): String =
            System.getProperty(NetService.BACKEND_PROPERTY)?.takeIf { it.isNotEmpty() }?.trimEnd('/')?.plus("/") ?: url
    }

    // api
    fun createRetrofit(url: String, timeout: Long): Retrofit {
        // One timeout, in seconds, covers connect, read and write. A new client is built for every
        // call, so no connection pool is shared between calls.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .build()
        // Retrofit rejects a base url that does not end in "/", and backendOr guarantees that
        // ending for an overridden host.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .baseUrl(url)
            .build()
    }

    // apis
    suspend fun checkDebugEnabled(): Boolean {
        val retrofit = createRetrofit(baseUrl, 5L)
        val api = retrofit.create(DebugApi::class.java)
        // Returns true only for an HTTP success whose body has both status and debug equal to 1. A
        // null or other body is logged and gives false. A failed HTTP response gives false without
        // logging.
        val response: Response<StatusInfo?> = api.fetchDebugStatus("cu")
        if (response.isSuccessful) {
            val body: StatusInfo? = response.body()
            if (body != null && body.status == 1 && body.debug == 1) return true
            AppLogger.backend.logger().error("DebugRepo", "debug not allowed: $body")
        }
        return false
    }

    suspend fun sayHi(uid: String): Boolean {
        val host = NetService.Activation.host
        val retrofit = createRetrofit(host, 30L)
        val api = retrofit.create(SayHiApi::class.java)
        val token: String = UserSession.ConfigHolder.getToken()
        val type = "sayhi"
        val version = "20210129"
        val response: Response<SayHiInfo?> = api.sayHi(uid, token, type, version)
        if (response.isSuccessful) {
            val body: SayHiInfo? = response.body()
            // Success means the reply echoes the request type back. A null body counts as failure.
            if (body?.msg_type == type) return true

            AppLogger.backend.logger().error("DebugRepo", "say hi failed")
        }
        return false
    }

    suspend fun uploadFile(file: File, desc: String): Boolean {
        // The upload host is resolved again on every call, unlike the cached baseUrl.
        val url = backendOr("http://203.0.113.10:8883/")
        val retrofit = createRetrofit(url, 30L)
        val api = retrofit.create(DebugApi::class.java)

        // parts
        val bodyType = "application/zip"
        val filePart = file.asRequestBody(bodyType.toMediaTypeOrNull())
        val partId = "file"
        // The zip goes under the form field "file" with its own file name. The other fields are
        // plain-text parts.
        val filePartBody = MultipartBody.Part.createFormData(partId, file.name, filePart)
        val pkName = PackageInfos.getPackageName()
        val pkNamePart = pkName.toRequestBody()
        val version = PackageInfos.getVersionName()
        val versionPart = version.toRequestBody()

        // resolve the DebugImpl implementation from the joint registry, caching a new instance
        val impl: DebugImpl? = try {
            val registry = JointRegistry.Holder.instance
            // If the first lookup yields nothing, including when cache is null, the class found
            // under the same key is built with its no-arg constructor. The as? casts turn a wrong
            // type into null instead of throwing.
            var found = registry.cache?.a(DebugImpl::class.java, "__app_joint_default") as? DebugImpl
            if (found == null) {
                val implClass = registry.implClasses.find(DebugImpl::class.java, "__app_joint_default") as Class<*>?
                found = implClass?.newInstance() as? DebugImpl
                if (found != null) {
                    registry.cache?.b(DebugImpl::class.java, "__app_joint_default", found)
                }
            }
            found
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (impl == null) {
            throw IllegalStateException("Need impl ${DebugImpl::class.java.name} interface")
        }
        val appId = impl.id
        val appIdPart = appId.toRequestBody()
        val descPart = desc.toRequestBody()
        val response: Response<FileInfo?> =
            api.uploadDebugFile(filePartBody, pkNamePart, versionPart, appIdPart, descPart)
        if (response.isSuccessful) {
            val body: FileInfo? = response.body()
            // Only an HTTP success whose body status is 1 counts as uploaded. The success is still
            // logged at error level, with the HTTP code.
            if (body?.status == 1) {
                AppLogger.backend.logger().error(
                    "DebugRepo",
                    "upload file result,response code: ${response.code()}"
                )
                return true
            }
            AppLogger.backend.logger().error(
                "DebugRepo",
                "upload file failure,result = ${response.message()}"
            )
        }
        return false
    }

    suspend fun sendFeedback(userId: String, feedback: String): Boolean {
        val zipFile = zipLogs()
        if (zipFile == null) {
            AppLogger.backend.logger().error("DebugRepo", "zip log is null")
            return false
        }
        val version = Build.VERSION.RELEASE
        var desc = "uid: $userId, os: $version"
        // Example: userId "42", release "13" and feedback "crash" give "uid: 42, os: 13 feedback:
        // crash". Empty feedback leaves the suffix off.
        if (feedback.isNotEmpty()) desc += " feedback: $feedback"
        return try {
            uploadFile(zipFile, desc)
        } finally {
            // The finally block removes the zip after a true result, a false result, or an
            // exception from uploadFile, such as a missing DebugImpl.
            zipFile.delete()
        }
    }

    suspend fun zipLogs(): File? {
        val now = System.currentTimeMillis()
        // The name carries the version code and the current milliseconds, so calls made in
        // different milliseconds write different archives into LOG_DIR.
        val name = "demoapp_" + PackageInfos.getVersionCode() + "_$now.zip"
        val path = File(AppLogger.LOG_DIR, name).absolutePath
        val allFiles = ArrayList<String>()
        val logDir = AppLogger.getLogDirectory()
        val fileParent = File(logDir)
        // list() returns null when the path is not a readable directory. In that case this pass
        // adds nothing.
        val childFiles = fileParent.list()
        if (childFiles != null) {
            for (fileName in childFiles) {
                val fp = File(AppLogger.getLogDirectory(), fileName).absolutePath
                AppLogger.backend.logger().info("DebugRepo", "Add Log File to ZipFile -> $fp")
                allFiles.add(fp)
            }
        }
        val sdkDirFile = File(AppLogger.LOG_DIR.toString())
        // The second pass adds only regular files in LOG_DIR whose names have the shown prefix and
        // the ".log" suffix.
        if (!sdkDirFile.isFile) {
            val cc = sdkDirFile.list()
            if (cc != null) {
                for (dd in cc) {
                    val file = File(AppLogger.LOG_DIR.toString(), dd)
                    if (file.isFile) {
                        if (dd.startsWith("agorasdk") && dd.endsWith(".log")) {
                            allFiles.add(file.absolutePath)
                        }
                    }
                }
            }
        }
        val fileUtils = FileUtils2.instance
        val zipResult = fileUtils.zipFiles(allFiles, path)
        // Returns null when zipping reports failure, and sendFeedback then stops before uploading.
        return if (zipResult) File(path) else null
    }
}
