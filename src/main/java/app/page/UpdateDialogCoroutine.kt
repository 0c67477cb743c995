/*
 * Opens the store for the dialog and ignores any exception it throws.
 */
package app.page

import app.upload2.AppUpdater

internal suspend fun UpdateDialogCoroutine(dialog: UpdateDialog) {
    try {
        AppUpdater.openStore(dialog)
    } catch (e: Exception) {
        // 失敗時忽略例外
    }
}
