/*
 * Maps plain File paths on removable volumes to Storage Access Framework documents, and offers a
 * few small file utilities. findStorageRoot works out the volume roots from the app's external
 * media directories that are off primary storage, and caches them. findDocumentFile reads the tree
 * URI stored in default preferences under that root path, then walks or creates the path beneath
 * it. ensureDirectory and deleteFile try plain File operations first and only then use documents.
 * computeMd5 and isWritable work on plain files only.
 */
package app.storage

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object StorageHelper {

	private val arrayListLazy = lazy { ArrayList<String>() }

	/**
	 * Volume root paths, computed on the first findStorageRoot call and reused afterwards; null
	 * until then.
	 */
	private var mediaRoots: ArrayList<String>? = null

	/**
	 * Returns the document for file under its volume's stored tree, or null. Null comes back when
	 * the file is on no known volume, when no tree URI is stored under that canonical root path,
	 * or when a step can be neither found nor created.
	 */
	fun findDocumentFile(file: File, context: Context, create: Boolean): DocumentFile? {
		val startTs = System.currentTimeMillis()
		val storageRoot =
			findStorageRoot(file, context) ?: return null
		val treeUri = PreferenceManager.getDefaultSharedPreferences(context).getString(storageRoot, null)?.let(Uri::parse) ?: return null
		val canonicalPath = file.canonicalPath
		val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri)

		val rootItem = DocumentFile.fromTreeUri(context, treeUri) ?: return null

		if (canonicalPath == storageRoot) {
			return rootItem
		}

		// Splits the path below the root, skipping the root and the slash after it; for root
		// /storage/X and file /storage/X/a/b this gives [a, b].
		val components = canonicalPath.substring(storageRoot.length + 1)
			.split("/")
			.dropLastWhile(String::isEmpty)

		// Walk down from the tree root, creating missing parts: directories, and a file for the last part unless create is set
		var currentItem: DocumentFile = rootItem
		components.forEachIndexed { i, name ->
			currentItem =
				currentItem.findFile(name) ?: (if (i < components.size - 1 || create) currentItem.createDirectory(name) else currentItem.createFile("", name))
					?: return null
		}

		val endTs = System.currentTimeMillis()
		return currentItem

	}

	/**
	 * Succeeds for an existing directory, for one made with mkdirs, or else for a writable
	 * document created through the volume's tree; an existing non-directory gives false.
	 */
	fun ensureDirectory(context: Context, directory: File): Boolean {
		if (directory.exists()) return directory.isDirectory
		if (directory.mkdirs()) return true
		findStorageRoot(directory, context) ?: return false
		val documentFile = findDocumentFile(directory, context, true)
		return documentFile != null && documentFile.canWrite()
	}

	/**
	 * Returns the first cached volume root that is a prefix of file's canonical path, or null; an
	 * IOException from canonicalization also gives null.
	 */
	fun findStorageRoot(file: File, context: Context): String? {
		val mediaDirs = mediaRoots?.toList() ?: run {
			val roots = ArrayList<String>()
			val externalMediaPaths = ArrayList<String>()
			// Only media dirs that are not on the primary external storage
			for (dir in context.externalMediaDirs) {
				if (dir != null && !dir.absolutePath.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {
					externalMediaPaths.add(dir.absolutePath)
				}
			}
			for (path in externalMediaPaths) {
				val medi = File(path)
				// Media dirs whose path lacks /Android/media are skipped.
				val index = medi.absolutePath.indexOf("/Android/media")
				if (index < 0) {
					medi.absolutePath
					continue
				}
				// The volume root is the part before "/Android/media"
				var medix = medi.absolutePath.substring(0, index)
				try {
					// On IOException the uncanonicalized prefix is kept.
					medix = File(medix).canonicalPath
				} catch (e: IOException) {
					medi.absolutePath
				}
				roots.add(medix)
			}
			// Caching happens even when roots is empty, so later calls never rescan.
			mediaRoots = roots
			roots.toList()
		}

		val storageRoot = try {
			mediaDirs.firstOrNull { file.canonicalPath.startsWith(it) }
		} catch (e: IOException) {
			null
		}

		return storageRoot
	}

	/**
	 * Hashes the file in 1024-byte chunks and returns the digest as lowercase hex with no zero
	 * padding, so it can be shorter than 32 characters. Non-files and any exception give null.
	 */
	fun computeMd5(file: File, maxBytes: Long = 1024 * 1024): String? {
		if (!file.isFile) return null
		var digest: MessageDigest? = null
		var input: FileInputStream? = null
		var softResult: String? = null
		try {
			digest = MessageDigest.getInstance("MD5")
			input = FileInputStream(file)
			val buff = ByteArray(1024)
			val maxSteps = maxBytes / 1024
			var steps = 0L
			var read: Int
			while (input.read(buff, 0, 1024).also { read = it } != -1) {
				digest.update(buff, 0, read)
				// Stops once the chunk count exceeds maxBytes / 1024; the default of 1 MiB gives a
				// limit of 1024 steps.
				if (++steps > maxSteps) {
					break
				}
			}
			softResult = BigInteger(1, digest.digest()).toString(16)
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			try {
				input?.close()
			} catch (e: IOException) {
			}
		}

		return softResult
	}

	/**
	 * A directory that reports canWrite passes at once. Otherwise the method probes by opening an
	 * append stream on the file itself, or on a ____temp child when it is a directory.
	 */
	fun isWritable(file: File?): Boolean {
		if (file == null) return false
		if (file.isDirectory && file.canWrite()) return true
		val tempFile = if (file.isDirectory) File(file, "____temp") else file
		// Only a probe file that did not exist before is deleted afterwards, so an existing file
		// keeps its content.
		val deleteAfter = !tempFile.exists()
		val out = try {
			FileOutputStream(tempFile, true)
		} catch (e: FileNotFoundException) {
			e.printStackTrace()
			// Failing to open the stream means not writable.
			return false
		}
		try {
			out.close()
		} catch (e: IOException) {
			e.printStackTrace()
		}
		// After a successful open, a directory counts as writable, but a file only if canWrite
		// also holds.
		val res = file.isDirectory || file.canWrite()
		if (deleteAfter) tempFile.delete()
		return res
	}

	/**
	 * Returns true if the file is gone. When a plain delete fails, it asks client, used as the
	 * containing directory, to delete a child with the same name. A missing child also gives true,
	 * and a null client gives false.
	 */
	fun deleteFile(file: File, client: DocumentFile?): Boolean {
		if (!file.exists()) return true
		if (file.delete()) if (!file.exists()) return true
		return if (client != null) client.findFile(file.name)?.delete() ?: true else false
	}
}
