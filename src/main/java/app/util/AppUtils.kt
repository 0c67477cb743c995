/*
 * Collects Android helpers used across the app: finding a ViewModel type argument by reflection,
 * building FragmentPagerModel instances from lambdas that fill lists of fragment factories, moving
 * and deleting files with a fallback from java.io.File to document access through StorageHelper,
 * and small precondition checks. The AppUtils object forwards to the top-level file functions
 * under @JvmStatic so Java can call them. It also sends log calls to JointHolder.joint under one
 * fixed tag and resolves the current process name, falling back in stages. Everything else is
 * stateless except appContext.
 */
package app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.core.content.ContextCompat
import app.config5.GlobalConfig
import app.display.FitMode

import androidx.appcompat.content.res.AppCompatResources
import app.storage.ParentDocumentFinder
import app.storage.ParentDocumentLookup
import app.storage.StorageHelper
import app.ui.tabs.FragmentPagerModel
import app.view.ModeContextWrapper
import app.viewmodel.CleanupViewModel
import com.google.common.collect.Ordering
import com.google.common.collect.SortedMultiset
import download.core.DownloadConfig
import joint.JointHolder
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType
import java.util.SortedSet

/**
 * Walks up from the receiver's class to the first superclass declared with type arguments, and
 * returns the first argument assignable to ViewModel. Only that first parameterized superclass is
 * searched. If it has no match, or none exists, the !! below throws NullPointerException.
 */
fun <VM : CleanupViewModel> Any.getViewModelClass(): Class<VM>{
    var superClass: Class<*> = this.javaClass
    var viewModelClass: Class<VM>? = null
    while (superClass.superclass != null) {
        val type = superClass.genericSuperclass
        if (type !is ParameterizedType) {
            superClass = superClass.superclass
            continue
        }
        // Each type argument is cast to Class, so a type argument that is itself parameterized
        // makes this cast throw ClassCastException.
        for (clazz in type.actualTypeArguments) {
            if (ViewModel::class.java.isAssignableFrom(clazz as Class<*>)) {
                @Suppress("UNCHECKED_CAST")
                viewModelClass = clazz as Class<VM>
                break
            }
        }
        break
    }
    return viewModelClass!!
}

/**
 * The entrance lambda fills a fresh list, which is copied into an ArrayList and cast unchecked.
 * Generics are erased, so a wrong entry is not caught here. It fails only when used as an (Int) ->
 * Fragment factory. selectedIndex becomes the initial pager position.
 */
internal inline fun buildMediaList(selectedIndex: Int? = null,
                          position: List<*>? = null,
                          entrance: (MutableList<Any>.() -> Unit)): FragmentPagerModel{
    val fragmentList = mutableListOf<Any>()
    entrance(fragmentList)
    @Suppress("UNCHECKED_CAST")
    return FragmentPagerModel().apply { fragmentFactories = ArrayList(fragmentList) as List<Function1<Int, Fragment>>; initialPosition = selectedIndex }
}
internal fun isMediaStoreUri(uri: Uri?): Boolean{
    return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme
            && MediaStore.AUTHORITY == uri.authority
}

/**
 * Tries successive strategies until one works. A source that is a directory, or has the same path
 * as the target, gives false. Next come File.renameTo, a document rename within the same parent,
 * and on API 24+ a DocumentsContract move plus rename. Last comes a byte copy followed by deleting
 * the source.
 */
@SuppressLint("ObsoleteSdkInt")
internal fun moveFile(sourceFile: File, context: Context, targetFile: File): Boolean {
    // 完全检查两个文件是否相同
    if (sourceFile.path == targetFile.path) {
        return false
    }

    val storageHelper = StorageHelper

    if (sourceFile.isDirectory) {
        return false
    }
    // An existing target counts as a finished move only when its length and MD5 both match the
    // source. Length is compared first, so MD5 runs only on files of equal size. A mismatch leaves
    // both files and returns false.
    if (targetFile.exists()) {
        if (sourceFile.length() != targetFile.length() || storageHelper.computeMd5(
                sourceFile
            ) != storageHelper.computeMd5(targetFile)
        ) {
            return false
        }
        sourceFile.delete()
        return true
    }

    val storageHelper1 = storageHelper
    var ensureDirectoryOfFileExists: Boolean
    // Creates a missing parent directory through StorageHelper before any rename or copy, so the
    // later steps have a folder to write into.
    if (targetFile.parentFile != null && !targetFile.parentFile.exists()) {
        val file = targetFile.parentFile
        storageHelper1.ensureDirectory(context, file)
    }
    // 尝试直接重命名
    if (sourceFile.renameTo(targetFile)) {
        // Success is accepted only when the target now exists and the source is gone. Otherwise
        // control falls through to the document-based paths.
        if (targetFile.exists() && !sourceFile.exists()) {
            return true
        }
    }

    // 如果重命名失败，尝试复制内容
    val srcParent = lazy(ParentDocumentFinder(sourceFile, context))
    val dstParent = lazy(ParentDocumentLookup(targetFile, context))

    // With a shared parent, the move is only a rename of the source document to the target name.
    // If either parent or the source document can't be resolved, this returns false without trying
    // the copy path.
    if (sourceFile.parent == targetFile.parent) {
        val srcDir = srcParent.value
        if (srcDir != null && dstParent.value != null) {
            val from = srcDir.findFile(sourceFile.name)
            if (from != null) {
                return from.renameTo(targetFile.name)
            }
        }
        return false
    }

    // moveDocument needs the source document's parent URI, hence the parentFile check. A document
    // that already has the target name in the destination aborts with false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val srcDir = srcParent.value ?: return false
        val dstDir = dstParent.value ?: return false
        val srcDocument = srcDir.findFile(sourceFile.name) ?: return false
        val srcDocumentParent = srcDocument.parentFile
        if (srcDocumentParent == null) {
            sourceFile.toString()
            targetFile.toString()
            RuntimeException("source Parent file is null")
            return false
        }
        if (dstDir.findFile(targetFile.name) != null) {
            return false
        }
        val uri = DocumentsContract.moveDocument(
            context.contentResolver,
            srcDocument.uri,
            srcDocumentParent.uri,
            dstDir.uri
        )
        // A move that keeps the name is done once a URI comes back. A new name needs a rename
        // afterwards: moving a/x.txt to b/y.txt first gives b/x.txt, then renames it to y.txt.
        // ensureDirectoryOfFileExists records whether this produced a document.
        if (uri == null || sourceFile.name == targetFile.name) {
            ensureDirectoryOfFileExists = uri != null
        } else {
            ensureDirectoryOfFileExists = try {
                val moved =
                    DocumentsContract.renameDocument(context.contentResolver, uri, targetFile.name)
                moved != null
            } catch (e2: FileNotFoundException) {
                sourceFile.toString()
                targetFile.toString()
                // If the moved document cannot be renamed, it is moved back and false is returned.
                DocumentsContract.moveDocument(
                    context.contentResolver,
                    uri,
                    dstDir.uri,
                    srcDocumentParent.uri
                )
                return false
            }
        }
        // A false result does not return; control falls through to the copy path below.
        if (ensureDirectoryOfFileExists) {
            return true
        }
    }


    val dst = dstParent.value
    // Any exception, including one from opening the source, counts as a failed copy. The target is
    // written directly when StorageHelper reports it writable. Otherwise a document named after
    // the target is created in the destination directory.
    val isCopySuccess = try {
        FileInputStream(sourceFile).use { input ->
                    if (storageHelper.isWritable(targetFile)) {
                        FileOutputStream(targetFile).use { output ->
                            val bytes = input.channel.size()
                            // transferTo may move fewer bytes than requested, so only a full
                            // transfer of the source size counts as success.
                            input.channel.transferTo(0, bytes, output.channel) == bytes
                        }
                    } else  if (dst != null) {
                        val newFile = dst.createFile("", targetFile.name)
                        val output = newFile?.let {
                            context.contentResolver.openOutputStream(newFile.uri)
                        }
                        if (newFile == null || output == null) {
                            false;
                        } else {
                            output.use {
                                input.copyTo(output, 4096)
                                // The provider may create the document under a different name. In
                                // that case it is renamed, and the rename result decides success.
                                newFile.name == targetFile.name || newFile.renameTo(targetFile.name)
                            }
                        }
                    } else {
                        false;
                    }
                }
    } catch (exception: Exception){
        sourceFile.toString()
        targetFile.toString()
        exception.toString()
        false
    }

    // 如果复制失败，删除已复制的文件
    if (!isCopySuccess) {
        storageHelper.deleteFile(targetFile, dstParent.value)
        return false
    }

    // 尝试删除源文件
    if (!storageHelper.deleteFile(sourceFile, srcParent.value)) {
        // 如果无法删除源文件，删除已复制的文件
        storageHelper.deleteFile(targetFile, dstParent.value)
        return false
    }

    return true
}

/**
 * A missing file counts as success. File.delete is tried first and must also leave the file gone.
 * If that fails, the file is looked up as a document without creating it and deleted that way. If
 * no document is found, false stands.
 */
internal fun deleteFileIfExists(file: File, context: Context): Boolean{
    var success = true
    val storageHelper = StorageHelper
    if(file.exists()){
        success = file.delete() && !file.exists()
        if(!success){
            val documentFileHandle = storageHelper.findDocumentFile(
                file = file,
                context = context,
                create = false
            )
            if (documentFileHandle != null) {
                success = documentFileHandle.delete()
            }
        }
    }
    return success
}

/**
 * Returns StorageHelper.ensureDirectory's result unchanged.
 */
internal fun ensureDirectory(file: File, context: Context): Boolean{
    var success = true
    val storageHelper = StorageHelper
        success = storageHelper.ensureDirectory(
            context = context,
            directory = file,
        )
    return success
}

/**
 * The key is checked before the value, so an entry with both null reports the null key.
 */
fun checkEntryNotNull(key: Any?, value: Any?) {
    if (key == null) {
        throw NullPointerException("null key in entry: null=$value")
    } else if (value == null) {
        throw NullPointerException("null value in entry: $key=null")
    }
}

/**
 * A null errorMessage gives an IllegalArgumentException with a null message.
 */
fun checkArgument(expression: Boolean, errorMessage: String?) {
    if (!expression) {
        throw IllegalArgumentException(errorMessage)
    }
}
/**
 * For example, a TreeSet built without a comparator matches Ordering.natural(), and a HashSet
 * never matches.
 */
fun <T> hasSameComparator(comparator: Comparator<T>, elements: Iterable<T>): Boolean {
    if (elements is SortedSet<*>) {
        // A null comparator on a SortedSet is replaced by natural ordering before comparing. Comparators are
        // compared with equals, and any other kind of Iterable gives false.
        val comparator2 = elements.comparator() ?: Ordering.natural<Comparable<Any>>()
        return comparator == comparator2
    } else if (elements is SortedMultiset<*>) {
        return comparator == elements.comparator()
    }
    return false
}


/**
 * Zero passes. The value is returned unchanged, so the check can wrap an argument inside an
 * expression.
 */
fun checkNonNegative(value: Int, name: String): Int {
    if (value < 0) {
        throw IllegalArgumentException("$name cannot be negative but was: $value")
    }
    return value
}

/**
 * The identity check makes two nulls equal. A null paired with a non-null is unequal without
 * calling equals. Otherwise a.equals(b) decides.
 */
internal fun equalsNullable(a: Any?, b: Any?): Boolean{
    return a === b || (a != null && a == b)
}

internal object AppUtils{

    /**
     * Compares the running device's SDK_INT, so isSdkAtLeast(28) is true on API 28 and later.
     */
    internal inline fun isSdkAtLeast(version: Int) = Build.VERSION.SDK_INT >= version

    /**
     * Returns the context itself when it is already a LifecycleOwner, such as a ComponentActivity.
     */
    fun findLifecycleOwner(context: Context): androidx.lifecycle.LifecycleOwner? {
        var currentContext = context
        // Unwraps ContextWrapper chains until a LifecycleOwner is found. The first context that is neither
        // ends the search with null.
        while (currentContext !is androidx.lifecycle.LifecycleOwner) {
            if (currentContext is ContextWrapper) {
                currentContext = currentContext.baseContext
            } else return null
        }
        return currentContext
    }
    
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, and
     * nothing in this object assigns it.
     */
    lateinit var appContext: Context

    @JvmStatic
    fun deleteFileIfExists(file: File, context: Context): Boolean = app.util.deleteFileIfExists(file, context)

    /** Tab model with [titles] and the fragment factories that [factories] adds, in tab order. */
    @Suppress("UNCHECKED_CAST")
    fun createTabs(titles: List<String>, factories: (MutableList<Any>) -> Unit): FragmentPagerModel =
        FragmentPagerModel().apply {
            tabTitles = titles
            // Each entry is cast to (Int) -> Fragment, which at runtime checks only that it is a
            // Function1. Wrong argument or return types fail later, when a factory is invoked.
            fragmentFactories = ArrayList<Any>().also(factories).map { it as (Int) -> Fragment }
        }

    @JvmStatic
    fun moveFile(sourceFile: File, context: Context, targetFile: File): Boolean = app.util.moveFile(sourceFile, context, targetFile)

    @JvmStatic
    fun logError(message: String, tr: Throwable? = null) {
        // Every error goes out under the fixed tag download_sdk.
        JointHolder.joint.error("download_sdk", message)
    }
    
    @JvmStatic
    fun logInfo(message: String) {
        JointHolder.joint.info("download_sdk", message)
    }
    
    @JvmStatic
    fun logDebug(message: String) {
        // DownloadConfig.debugEnabled is read on every call, so toggling it takes effect at once.
        if (DownloadConfig.debugEnabled) {
            JointHolder.joint.debug("download_sdk", message)
        }
    }
    inline fun inflateView(
        context: Context,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean = false
    ): View{
        // With attachToParent false, parent only supplies layout params, and the inflated root
        // view is returned rather than parent.
        val inflater = LayoutInflater.from(context)
        val themedInflater = inflater.cloneInContext(context)
        return themedInflater.inflate(layoutId, parent, attachToParent)
    }

    internal inline fun getLayoutInflater(
        context: Context,
        fitMode: FitMode? = null
    ): LayoutInflater {

        val inflater = LayoutInflater.from(context)

        // The plain inflater is kept when no fitMode is given or it equals the global screen mode.
        // Otherwise the inflater is cloned onto a ModeContextWrapper carrying fitMode.value.
        return if(fitMode == null || fitMode.value == GlobalConfig.screenConfig.mode){
            inflater
        }else{
            inflater.cloneInContext(ModeContextWrapper(fitMode.value, context))
        }
    }

    fun getProcessName(context: Context): String{
        // Application.getProcessName is public from API 28. Older versions read
        // ActivityThread.currentProcessName by reflection; a non-String result goes on to the
        // fallbacks.
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            try {
                @SuppressLint("PrivateApi")
                val activityThreadClass =
                    Class.forName(
                        "android.app.ActivityThread",
                        false,
                        Application::class.java.classLoader
                    )
                val methodName = activityThreadClass.getDeclaredMethod("currentProcessName")
                methodName.isAccessible = true
                val name = methodName.invoke(null)
                if (name is String){
                    name
                }else{
                    throw IllegalStateException("no process name yet")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to /proc/<pid>/cmdline, then to the running app processes
                var inputStream: FileInputStream? = null
                var reader: BufferedReader? = null
                val pid = Process.myPid()
                try {
                    val fileName = "/proc/$pid/cmdline"
                    inputStream = FileInputStream(fileName)
                    reader =
                        BufferedReader(InputStreamReader(inputStream, "iso-8859-1"))
                    val sb = StringBuilder()
                    var c = 0
                    // ISO-8859-1 maps each byte to one char. Reading stops at the first NUL byte
                    // or end of stream, and cmdline entries are NUL-separated, so only the first
                    // entry is kept.
                    while (reader.read().also { c = it } > 0) {
                        sb.append(c.toChar())
                    }
                    sb.toString()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    try {
                        reader?.close()
                    } catch (ignored: IOException) {
                    }
                    // Last resort: scans the running app processes for this pid and returns its
                    // name straight from the function. If nothing matches, the name is an empty
                    // string.
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val appProcesses = am.runningAppProcesses
                    appProcesses?.forEach {process->
                        if(process.pid == pid){
                            return process.processName
                        }
                    }
                    ""
                } finally {
                    try {
                        reader?.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
        return name
    }
    fun isMainProcess(context: Context): Boolean{

        // A private process has a suffixed name: with package app.demo, the process
        // app.demo:remote gives false.
        return context.packageName == getProcessName(context)
    }

    fun getValueIgnoreCase(map: Map<String, String>, key: String): String?{
        // Linear scan over the keys. When several keys differ only by case, the first in the map's
        // iteration order wins. No match returns null.
        map.keys.forEach {
            if(key.equals(it, ignoreCase = true)){
                 return map[it]
            }
        }
        return null
    }


    fun getColorCompat(resId: Int, context: Context?): Int {
        return if (context != null){
            // A null context yields 0, which is the same int as a fully transparent color.
            ContextCompat.getColor(context, resId)
        }else{
            0
        }
    }

    fun getDrawableCompat(resId: Int, context: Context?): Drawable? {
        // A resId of 0 or a null context returns null without a resource lookup.
        // AppCompatResources also resolves vector drawables on older API levels.
        return if (resId == 0){
            null
        } else if(context == null || resId == 0){
            null
        }else{
            AppCompatResources.getDrawable(context, resId)
        }
    }


    /**
     * Maps a media type code to its type name.
     */
    fun getMediaTypeName(resId: Int): String {
        // Codes 1 to 5 have fixed names. Any other code, including 0 and negatives, gives an empty
        // string.
        return when (resId) {
            1 -> {
                "spa"
            }
            2 -> {
                "web_common"
            }
            3 -> {
                "web"
            }
            4 -> {
                "svga"
            }

            5 -> {
                "mp4"
            }
            else -> {
                ""
            }
        }
    }

    fun isValidSize(templateWidth: Int, templateHeight: Int): Boolean {
        // Int.MIN_VALUE in either dimension fails. Otherwise the upper bounds are inclusive and
        // there is no lower bound, so (512, 384) and (0, -5) pass while (513, 1) fails.
        return templateWidth != Int.MIN_VALUE && templateHeight != Int.MIN_VALUE && templateWidth <= 512 && templateHeight <= 384
    }
}
