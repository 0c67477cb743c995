/*
 * Checks a downloaded offline resource package and turns it into an unpacked directory, as one
 * step of a ResourceFlow. run picks the patch or full package from the project and verifies its
 * MD5. For a patch it then merges the diff with the locally stored full package and verifies the
 * result against fullMD5 before unzipping. Each failure is reported to fl_resource_download_result
 * with its own error code and passed to flow.handleError; patch failures also drop the diff fields
 * and relaunch a check. run calls flow.runSteps only after unzipping succeeds, which is tracked
 * through the unzipFailed field.
 */
package app.offline.fetch

import app.locator.ImplLocator
import app.logging.LogFacade
import app.logging.WebViewPathsKt as ResourcePaths
import app.logging.ZipUtils
import app.offline.OfflineManager
import app.offline.check.ConfigTaskLauncher
import app.offline.check.ResourceCheckTask
import app.util.AppUtils
import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow
import com.dradalio.app.sns.feature.offline_resource.model.Project
import com.melvinor.patch.PatchUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 负责：
 * - 解析/合并资源
 * - MD5 校验
 * - 解压资源
 * - 统计上报
 */
class ResourceParseStep(
    private val flow: ResourceFlow
) : ResourceFlow.Step {

    /**
     * Written by each unzipFile call and read at the end of run; true means the last unzip threw
     * and the flow error was already raised.
     */
    private var unzipFailed = false

    override suspend fun run() {
        val project = flow.project
        val projectId = project.id ?: ""

        // A non-empty diffUrl selects the patch path; clearing diffUrl later makes the next check
        // fall back to the full package.
        val isPatch = !(project.diffUrl.isNullOrEmpty())
        val correctMD5 =
            (if (isPatch) project.diffMD5 else project.fullMD5) ?: ""
        val remoteUrl =
            ((if (isPatch) project.diffUrl else project.fullUrl) ?: "")
        val type = AppUtils.getMediaTypeName(project.type)

        LogFacade.logger.i(
            "offline-resource:ParseResourceFlow",
            "process, projectId:$projectId"
        )

        // Patch files are stored under their bare MD5 and full packages under "<md5>.zip", in the
        // directory for the project's type; the same naming is rebuilt below for the merge.
        val fileName = if (isPatch) correctMD5 else "$correctMD5.zip"
        val zipFilePath = ResourcePaths.getResourcePath(
            project.type,
            fileName
        )

        // Any exception while checking existence counts as a missing file, so the flow ends with a
        // "file is not exists" error instead of throwing.
        val exists = try {
            File(zipFilePath).exists()
        } catch (e: Exception) {
            false
        }

        if (!exists) {
            flow.handleError(
                ResourceFlow.FlowException(
                    "offline-resource:ParseResourceFlow, process, projectId:$projectId, " +
                            "file is not exists, " +
                            zipFilePath
                )
            )
            return
        }

        // The whole package is read into memory to hash it.
        val fileBytes = File(zipFilePath).readBytes()
        val md5Hex = try {
            val md = MessageDigest.getInstance("MD5")
            md.update(fileBytes)
            val digest = md.digest()
            val sb = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF turns the signed byte into 0..255, and single-digit values are
                // padded, so byte 0x0A gives "0a" and the digest is 32 lowercase hex characters.
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length == 1) sb.append('0')
                sb.append(hex)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }

        // The comparison is exact and case-sensitive, so an expected MD5 written in upper case
        // would not match.
        if (md5Hex != correctMD5) {
            val errorMsg =
                "offline-resource:ParseResourceFlow, file is damaged, correctMd5:$correctMD5, but it is $md5Hex"

            // LinkedHashMap keeps insertion order, so the logged params appear in the order they
            // are put.
            val reportParams = LinkedHashMap<String, String>().apply {
                put("tag_id", projectId)
                put("page", remoteUrl)
                put("type", type)
                put("error_code", "10003")
                put("error_message", errorMsg)
            }

            // Each report fetches the reporter, fills it with putAll, logs the params and then
            // flushes; the same sequence repeats for codes 10005, 10004 and 10007.
            val reporter = ImplLocator.getService(
                "fl_resource_download_result"
            )
            reporter.putAll(reportParams)
            val msg =
                "report[fl_resource_download_result] params -> $reportParams"
            LogFacade.logger.d("offline-resource:StatisticReport", msg)
            reporter.flush()

            flow.handleError(
                ResourceFlow.FlowException(errorMsg)
            )
            return
        }

        if (isPatch) {

            // The base for the merge comes from the locally saved resource config, not from the
            // incoming project.
            val localProjects: List<Project>? =
                OfflineManager.store.loadLocalResourceConfig()?.projects

            val resultFilePath: String? = if (localProjects.isNullOrEmpty()) {
                LogFacade.logger.w(
                    "offline-resource:ParseResourceFlow",
                    "patch error, localProjects isNullOrEmpty, return."
                )
                null
            } else {
                // 使用 runCatching 捕获异常
                val runResult = runCatching {

                    // 本地已有的同一项目的完整资源包
                    var basePath = ""
                    // The first local project with the same id supplies the base package, named by
                    // its own fullMD5, which is the previously stored full version.
                    for (localProject in localProjects) {
                        if (localProject.id == project.id) {
                            basePath = ResourcePaths.getResourcePath(
                                localProject.type,
                                "${localProject.fullMD5 ?: ""}.zip"
                            )
                            break
                        }
                    }

                    // patched:合并完成后的完整资源包（新的完整资源包）
                    val patched = ResourcePaths.getResourcePath(
                        project.type,
                        "${project.fullMD5 ?: ""}.zip"
                    )

                    // patchZip:补丁包（diff zip）
                    val patchZip = ResourcePaths.getResourcePath(
                        project.type,
                        (project.diffMD5 ?: "")
                    )

                    // Arguments are base, output, patch: the diff is applied to the old full zip
                    // and written as "<new fullMD5>.zip".
                    PatchUtils.INSTANCE.patch(
                        basePath,
                        patched,
                        patchZip
                    )
                    patched
                }

                // 获取异常对象
                val patchError = runResult.exceptionOrNull()

                // Success yields the merged path; any exception from building paths or patching is
                // reported with code 10005 and logged, then becomes null so the else branch below
                // handles it.
                if (patchError == null) {
                    runResult.getOrNull()
                } else {
                    val reportParams = LinkedHashMap<String, String>().apply {
                        put("tag_id", project.id ?: "")
                        put("page", remoteUrl)
                        put("type", AppUtils.getMediaTypeName(project.type))
                        put("error_code", "10005")
                        put("error_message", patchError.message ?: "")
                    }

                    val reporter = ImplLocator.getService(
                        "fl_resource_download_result"
                    )
                    reporter.putAll(reportParams)
                    val msg =
                        "report[fl_resource_download_result] params -> $reportParams"
                    LogFacade.logger.d("offline-resource:StatisticReport", msg)
                    reporter.flush()

                    LogFacade.logger.exception(
                        "offline-resource:ParseResourceFlow",
                        "patch error:${patchError.message}",
                        patchError
                    )
                    null
                }
            }

            val mergedFilePath = resultFilePath

            if (mergedFilePath != null) {
                // The merged file is hashed the same way as the download and must equal the new
                // project's fullMD5.
                val mergedBytes = File(mergedFilePath).readBytes()
                val mergedMD5 = try {
                    val md = MessageDigest.getInstance("MD5")
                    md.update(mergedBytes)
                    val digest = md.digest()
                    val sb = StringBuilder()
                    for (b in digest) {
                        val hex =
                            Integer.toHexString(b.toInt() and 0xFF)
                        if (hex.length == 1) sb.append('0')
                        sb.append(hex)
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    ""
                }

                if (project.fullMD5 != mergedMD5) {
                    val errorMsg =
                        "mergedFileMD5 is not correct, correctMd5:${project.fullMD5}, but it is $mergedMD5"

                    val reportParams = LinkedHashMap<String, String>().apply {
                        put("tag_id", projectId)
                        put("page", remoteUrl)
                        put("type", type)
                        put("error_code", "10004")
                        put("error_message", errorMsg)
                    }

                    val reporter = ImplLocator.getService(
                        "fl_resource_download_result"
                    )
                    reporter.putAll(reportParams)
                    val msg =
                        "report[fl_resource_download_result] params -> $reportParams"
                    LogFacade.logger.d("offline-resource:StatisticReport", msg)
                    reporter.flush()

                    // Dropping the diff fields makes isPatch false for the relaunched
                    // ResourceCheckTask, so the retry works with the full package.
                    project.diffMD5 = null
                    project.diffUrl = null

                    flow.handleError(
                        ResourceFlow.FlowException(errorMsg)
                    )
                    // Relaunched once the error has taken the id off the pending list, which
                    // refuses a second check of the same project.
                    ConfigTaskLauncher.launch(
                        ResourceCheckTask(project, null)
                    )
                    return
                }

                unzipFile(
                    mergedFilePath,
                    projectId,
                    remoteUrl,
                    type
                )
            } else {
                // Reached when the local config has no projects or patching threw; the patch
                // exception was already reported above, while a missing config is only logged, and
                // both clear the diff fields and relaunch the check.
                project.diffMD5 = null
                project.diffUrl = null

                flow.handleError(
                    ResourceFlow.FlowException(
                        "resourcePatch error")
                )
                ConfigTaskLauncher.launch(
                    ResourceCheckTask(project, null)
                )

                return
            }

        } else {
            // A full download that passed the MD5 check is unzipped directly.
            unzipFile(
                zipFilePath,
                projectId,
                remoteUrl,
                type
            )
        }

        // This is reached only after a successful MD5 check, plus a successful merge for patches.
        // A failed unzip has already raised the flow error, so the flow stops here.
        if (unzipFailed) return
        flow.runSteps()
    }

    /** 解压资源包到去掉 .zip 后缀的目录，失败时上报 */
    suspend fun unzipFile(
        path: String,
        projectId: String,
        remoteUrl: String,
        type: String
    ) {
        val result = try {
            // Unpacks beside the archive into a directory named without ".zip", e.g. ".../abc.zip"
            // to ".../abc"; for a patch this is the merged fullMD5 archive.
            ZipUtils.unzip(
                path,
                path.removeSuffix(".zip")
            )
            null
        } catch (e: Throwable) {
            e
        }

        // Assigned on every call, so a later successful unzip clears an earlier failure.
        unzipFailed = result != null
        if (result != null) {
            // The flow error is raised before the 10007 report, using the exception message or an
            // empty string.
            flow.handleError(
                ResourceFlow.FlowException(result.message ?: "")
            )

            val reportParams = LinkedHashMap<String, String>().apply {
                put("tag_id", projectId)
                put("page", remoteUrl)
                put("type", type)
                put("error_code", "10007")
                put("error_message", result.message ?: "")
            }

            val reporter =
                ImplLocator.getService(
                    "fl_resource_download_result"
                )

            reporter.putAll(reportParams)
            val msg =
                "report[fl_resource_download_result] params -> $reportParams"

            LogFacade.logger.d(
                "offline-resource:StatisticReport",
                msg
            )

            reporter.flush()
        }
    }
}
