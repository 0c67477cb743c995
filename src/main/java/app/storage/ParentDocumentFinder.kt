package app.storage

import android.content.Context
import o1.a_2
import java.io.File

internal class ParentDocumentFinder(private val file: File, private val context: Context) : () -> a_2? {

	override
	fun invoke(): a_2? {
		// create is true, so missing directories on the parent path are created.
		return StorageHelper.findDocumentFile(file.parentFile, context, true)
	}
}
