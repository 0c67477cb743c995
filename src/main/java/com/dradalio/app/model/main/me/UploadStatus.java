/*
 * Three states an upload can be in: in progress, succeeded or failed.
 */
package com.dradalio.app.model.main.me;

public enum UploadStatus {
    UPLOADING,
    SUCCESS,
    FAILURE
}
