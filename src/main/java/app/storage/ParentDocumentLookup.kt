/*
 * Each call returns the document for the file's parent directory; StorageHelper creates any
 * missing directories on the way.
 */
package app.storage

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File

internal class ParentDocumentLookup(private val file: File, private val context: Context) : () -> DocumentFile? {

	override
	fun invoke(): DocumentFile? {
		return StorageHelper.findDocumentFile(file.parentFile, context, true)
	}
}
