/*
 * Five plain constants naming upload progress states, with no fields or methods.
 */
package com.dradalio.app.widgets.upload;

public enum UploadState {
    EMPTY,
    UPLOADING,
    UPLOADED,
    ERROR,
    NO_NEED_UPLOAD
}
