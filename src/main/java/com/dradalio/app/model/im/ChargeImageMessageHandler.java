/*
 * Prepares ChargeImageMessage image files around sending and receiving. encodeMessage finds the
 * image message, either directly or as the referenced content of a ReferenceMessage. It then
 * builds a Base64 thumbnail and a thumbnail file under the media folder, and after that a local
 * copy of the image, which is resized unless the message is full; both files are named after the
 * message id. decodeMessage restores a thumbnail file from the received Base64 data, normalizes
 * the local URI and clears the Base64 field. encodeMessage reloads the static size and quality
 * limits from RCConfiguration on every call, so their initial values apply only until the first
 * encode.
 */
package com.dradalio.app.model.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.util.StringFormat;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import io.rong.imlib.NativeClient;
import io.rong.imlib.RCConfiguration;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MessageHandler;
import io.rong.message.ReferenceMessage;
import io.rong.message.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.log2.AppLogger;

public final class ChargeImageMessageHandler extends MessageHandler<ChargeImageMessage> {
    public static final Companion Companion = new Companion();
    private static final String IMAGE_LOCAL_PATH = "/image/local/";
    private static final String IMAGE_THUMBNAIL_PATH = "/image/thumbnail/";
    private static final String TAG = "ChargeImageMessageHandler";
    private static int THUMB_COMPRESSED_QUALITY = 30;
    private static int COMPRESSED_FULL_QUALITY = 100;
    private static int COMPRESSED_QUALITY = 70;
    private static int COMPRESSED_SIZE = 1080;
    /**
     * Byte threshold for small non-webp, non-gif thumbnails: larger files are re-encoded, smaller
     * ones are copied as they are. This field is not reloaded from configuration.
     */
    private static int MAX_FILE_LENGTH = 20480;
    private static int MAX_ORIGINAL_IMAGE_SIZE = 500;
    private static int THUMB_COMPRESSED_MIN_SIZE = 100;
    private static int THUMB_COMPRESSED_SIZE = 240;

    public ChargeImageMessageHandler(Context context) {
        super(context);
    }

    /**
     * Holds no members; the static Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void encodeMessage(Message mMsg) {

        // Stays null unless an image message is found, and each non-image case returns before any
        // file work.
        ChargeImageMessage content = null;

        if (mMsg.getContent() instanceof ReferenceMessage) {
            MessageContent referenceContent = ((ReferenceMessage) mMsg.getContent()).getReferenceContent();
            if (referenceContent instanceof ChargeImageMessage) {
                content = (ChargeImageMessage) referenceContent;
            }
            if (content == null) return;

        } else if (mMsg.getContent() instanceof ChargeImageMessage) {
            content = (ChargeImageMessage) mMsg.getContent();
        } else {
            return;
        }
        Uri filePath = NativeClient.getInstance().obtainMediaFileSavedUri();
        // The message id names both the thumbnail and the local copy, so a later encode of the
        // same message finds the existing files and reuses them.
        String pathName = mMsg.getMessageId() + ".jpg";
        Bitmap bitmap = null;
        File newFile = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // opts only reads bounds. The thumbnail decode fills it, and it is then passed again to
        // the local-image decode.
        opts.inJustDecodeBounds = true;

        // These assignments change the static fields for every instance and every later call.
        COMPRESSED_QUALITY = RCConfiguration.getInstance().getImageQuality();
        COMPRESSED_SIZE = RCConfiguration.getInstance().getImageSize();
        MAX_ORIGINAL_IMAGE_SIZE = RCConfiguration.getInstance().getMaxOriginalImageSize();
        THUMB_COMPRESSED_QUALITY = RCConfiguration.getInstance().getThumbQuality();
        THUMB_COMPRESSED_SIZE = RCConfiguration.getInstance().getThumbCompressSize();
        THUMB_COMPRESSED_MIN_SIZE = RCConfiguration.getInstance().getThumbCompressMinSize();

        // Thumbnail work runs only for a valid local URI; otherwise the thumb URI and Base64 field
        // stay as they were.
        if (FileUtils.isValidateLocalUri(content.getThumbUri())) {
            newFile = new File(filePath + IMAGE_THUMBNAIL_PATH + pathName);
            // A thumbnail already cached under this message id is reused, and its bytes become the
            // Base64 field without any new compression.
            if (newFile.exists()) {
                content.setThumbUri(Uri.parse("file://" + filePath + IMAGE_THUMBNAIL_PATH + pathName));
                byte[] dataThumb = FileUtils.file2byte(newFile);
                if (dataThumb != null) {
                    content.setBase64(Base64.encodeToString(dataThumb, Base64.NO_WRAP));
                }
            } else {

                try {
                    // Decodes bounds only, to read size and MIME type.
                    BitmapUtil.getFactoryBitmap(this.getContext(), content.getThumbUri(), opts);

                    String mimeType = opts.outMimeType;
                    if (mimeType == null) {
                        mimeType = "";
                    }

                    AppLogger logger = AppLogger.INSTANCE;
                    String msg = "Image format:" + mimeType;
                    logger.backend.logger().d(TAG, msg);

                    // If decoding the bounds fails, BitmapFactory leaves these at -1, which leads
                    // into the small-image branch.
                    int width = opts.outWidth;
                    int height = opts.outHeight;

                    int mimeTypeFlag = -1;
                    // Images wider or taller than THUMB_COMPRESSED_SIZE are scaled down. For
                    // example, with a size of 240, a 1000x500 image is scaled here, while a
                    // 200x150 image goes to the else branch.
                    if (width > THUMB_COMPRESSED_SIZE || height > THUMB_COMPRESSED_SIZE) {
                        bitmap = BitmapUtil.getThumbBitmap(this.getContext(), content.getThumbUri(), THUMB_COMPRESSED_SIZE, THUMB_COMPRESSED_MIN_SIZE);
                        if (bitmap != null) {
                            ByteArrayOutputStream thumbByteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG is tried only when JPEG compression reports failure.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, thumbByteArrayOutputStream)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, THUMB_COMPRESSED_QUALITY, thumbByteArrayOutputStream);
                            }
                            byte[] thumData = thumbByteArrayOutputStream.toByteArray();
                            content.setBase64(Base64.encodeToString(thumData, Base64.NO_WRAP));
                            thumbByteArrayOutputStream.close();
                            // The same bytes fill the Base64 field and the cached thumbnail file,
                            // and the thumb URI then points at that file.
                            FileUtils.byte2File(thumData, filePath + IMAGE_THUMBNAIL_PATH, pathName);
                            content.setThumbUri(Uri.parse("file://" + filePath + IMAGE_THUMBNAIL_PATH + pathName));
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    } else {

                        // mimeTypeFlag starts at -1. Webp adds 2, giving 1; gif adds 1, giving 0;
                        // any other type stays at -1. So the test below selects only webp and gif.
                        if (mimeType.equals("image/webp")) {
                            mimeTypeFlag = mimeTypeFlag + 2;
                        } else if (mimeType.equals("image/gif")) {
                            mimeTypeFlag = mimeTypeFlag + 1;
                        }

                        // Small webp and gif images are fully decoded and re-encoded as JPEG at
                        // quality 100 instead of being copied in their own format.
                        if (mimeTypeFlag == 0 || mimeTypeFlag == 1) {
                            BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
                            decodeOpts.inJustDecodeBounds = false;
                            String msg2 = "beforeEncodeMessage Thumbnail not save yet! " + content.getThumbUri();
                            logger.backend.logger().d(TAG, msg2);
                            bitmap = BitmapUtil.getFactoryBitmap(this.getContext(), content.getThumbUri(), decodeOpts);
                            if (bitmap != null) {
                                ByteArrayOutputStream thumbByteArrayOutputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbByteArrayOutputStream);
                                byte[] thumData = thumbByteArrayOutputStream.toByteArray();
                                thumbByteArrayOutputStream.close();
                                if (thumData != null) {
                                    content.setBase64(Base64.encodeToString(thumData, Base64.NO_WRAP));
                                    FileUtils.byte2File(thumData, filePath + IMAGE_THUMBNAIL_PATH, pathName);
                                    content.setThumbUri(Uri.parse("file://" + filePath + IMAGE_THUMBNAIL_PATH + pathName));
                                }

                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        } else {

                            // Any other small image is handled by its byte size. length stays 0
                            // when file info is unavailable, which leads to the copy path.
                            long length = 0L;
                            FileInfo contentDocument = FileUtils.getFileInfoByUri(this.getContext(), content.getThumbUri());

                            if (contentDocument != null) {
                                length = contentDocument.getSize();
                            } else {
                                logger.backend.logger().e(TAG, "ContentDocument is null");

                            }


                            if (length > (long) MAX_FILE_LENGTH) {
                                // Passes the larger side as the size limit, for example 200 for a
                                // 200x150 PNG of 30000 bytes, which is over 20480. The result is
                                // saved at THUMB_COMPRESSED_QUALITY.
                                int e = width > height ? width : height;
                                bitmap = BitmapUtil.getThumbBitmap(this.getContext(), content.getThumbUri(), e, THUMB_COMPRESSED_MIN_SIZE);
                                if (bitmap != null) {
                                    ByteArrayOutputStream thumbByteArrayOutputStream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, thumbByteArrayOutputStream);
                                    byte[] thumData = thumbByteArrayOutputStream.toByteArray();
                                    content.setBase64(Base64.encodeToString(thumData, Base64.NO_WRAP));
                                    thumbByteArrayOutputStream.close();
                                    FileUtils.byte2File(thumData, filePath + IMAGE_THUMBNAIL_PATH, pathName);
                                    content.setThumbUri(Uri.parse("file://" + filePath + IMAGE_THUMBNAIL_PATH + pathName));
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            } else {
                                // Small files are sent byte for byte. The thumb URI moves to the
                                // copied file only when the copy succeeds; otherwise it keeps the
                                // original URI.
                                byte[] thumData = FileUtils.file2byte(this.getContext(), content.getThumbUri());
                                if (thumData != null) {
                                    content.setBase64(Base64.encodeToString(thumData, Base64.NO_WRAP));
                                    String copyFolder = filePath + IMAGE_THUMBNAIL_PATH;
                                    if (FileUtils.copyFileToInternal(this.getContext(), content.getThumbUri(), copyFolder, pathName)) {
                                        content.setThumbUri(Uri.parse("file://" + copyFolder + pathName));
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                    // An exception during thumbnail work is logged here, and the local-image step
                    // below still runs.
                    AppLogger.INSTANCE.backend.logger().e(TAG, "Exception ", e);
                }

            }
        }

        // Local-image work likewise runs only for a valid local URI.
        if (FileUtils.isValidateLocalUri(content.getLocalPath())) {
            File localCopy = new File(filePath + IMAGE_LOCAL_PATH + pathName);
            // An existing copy under this message id is reused without recompressing.
            if (localCopy.exists()) {
                content.setLocalPath(Uri.parse("file://" + filePath + IMAGE_LOCAL_PATH + pathName));
            } else {
                try {

                    BitmapUtil.getFactoryBitmap(this.getContext(), content.getLocalPath(), opts);
                    long length = 0L;
                    FileInfo contentDocument = FileUtils.getFileInfoByUri(this.getContext(), content.getLocalPath());
                    if (contentDocument != null) {
                        length = contentDocument.getSize();
                    } else {
                        AppLogger.INSTANCE.backend.logger().e(TAG, "ContentDocument is null");

                    }

                    // Integer division of the byte length by 1024. For example, 600000 bytes gives
                    // 585; with a configured MAX_ORIGINAL_IMAGE_SIZE of 500, the quality below
                    // becomes COMPRESSED_QUALITY instead of 100.
                    long fileSizeMB = length / (long) 1024;

                    // A non-full image is resized against COMPRESSED_SIZE and re-encoded; a full
                    // image is copied unchanged in the else branch.
                    if (!content.isFull()) {
                        bitmap = BitmapUtil.getNewResizedBitmap(this.getContext(), content.getLocalPath(), COMPRESSED_SIZE);
                        if (bitmap != null) {
                            String parentPath = filePath + IMAGE_LOCAL_PATH;
                            File targetFile = new File(parentPath);
                            // A failure to create the folder is only logged. Opening the
                            // FileOutputStream then throws, and the IOException catch handles it.
                            if (!targetFile.exists()) {
                                boolean fileMade = targetFile.mkdirs();
                                if (!fileMade) {
                                    AppLogger.INSTANCE.backend.logger().e(TAG, "Created folders unSuccessfully");
                                }
                            }
                            newFile = new File(parentPath + pathName);
                            BufferedOutputStream buff = new BufferedOutputStream(new FileOutputStream(newFile));

                            int quality = fileSizeMB > (long) MAX_ORIGINAL_IMAGE_SIZE ? COMPRESSED_QUALITY : 100;
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buff)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, quality, buff);
                            }
                            buff.close();
                            content.setLocalPath(Uri.parse("file://" + parentPath + pathName));
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    } else {
                        // If the copy fails, the message keeps its original local path.
                        if (FileUtils.copyFileToInternal(this.getContext(), content.getLocalPath(), filePath + IMAGE_LOCAL_PATH, pathName)) {
                            content.setLocalPath(Uri.parse("file://" + filePath + IMAGE_LOCAL_PATH + pathName));
                        }
                    }
                } catch (IOException e) {

                    // Only IOException is caught here; other exceptions propagate out of
                    // encodeMessage.
                    AppLogger logger = AppLogger.INSTANCE;
                    logger.backend.logger().e(TAG, "IOException  ", e);
                    logger.backend.logger().e(TAG, "beforeEncodeMessage IOException");
                }

            }
        }
    }

    @Override
    public void decodeMessage(Message mMsg, ChargeImageMessage content) {
        String childPath;
        Uri filePath = NativeClient.getInstance().obtainMediaFileSavedUri();
        // Prefers the UId for the file name and falls back to the message id when the UId is
        // empty.
        String pathName = mMsg.getUId() + ".jpg";
        if (TextUtils.isEmpty(mMsg.getUId())) {
            pathName = mMsg.getMessageId() + ".jpg";
        }
        childPath = filePath + IMAGE_THUMBNAIL_PATH;

        if (FileUtils.isFileExistsWithUri(this.getContext(), content.getLocalUri())) {
            if (content.getLocalUri() != null) {
                String localUriString = content.getLocalUri().toString();
                if (!FileUtils.uriStartWithFile(content.getLocalUri()) && !FileUtils.uriStartWithContent(content.getLocalUri())) {
                    content.setLocalUri(Uri.parse("file://" + localUriString));
                }
            }
        } else {
            content.setLocalUri(null);
        }

        File thumbFile = new File(StringFormat.concat(childPath, pathName));

        // Writes the thumbnail only when Base64 data is present and no file exists yet, so
        // repeated decodes of the same message do not rewrite it.
        if (!TextUtils.isEmpty(content.getBase64()) && !thumbFile.exists()) {
            byte[] data = null;
            try {
                data = Base64.decode(content.getBase64(), Base64.NO_WRAP);

            } catch (IllegalArgumentException e) {
                AppLogger logger = AppLogger.INSTANCE;
                logger.backend.logger().e(TAG, "afterDecodeMessage Not Base64 Content!");
                logger.backend.logger().e(TAG, "IllegalArgumentException ", e);
            }

            // Also catches null data from a failed Base64 decode. Returning here leaves the thumb
            // URI and Base64 field unchanged.
            if (!isImageFile(data)) {
                AppLogger.INSTANCE.backend.logger().e(TAG, "afterDecodeMessage Not Image File!");
                return;
            }
            FileUtils.byte2File(data, childPath, pathName);
        }
        // Reached when the file already exists, when there is no Base64, or after the file is
        // written. In each case the thumb URI points at the cache path and the Base64 data is
        // dropped.
        content.setThumbUri(Uri.parse("file://" + childPath + pathName));
        content.setBase64(null);
    }


    /**
     * Checks only that BitmapFactory can read image bounds from the bytes. With inJustDecodeBounds
     * set, no pixels are allocated, and outWidth stays -1 when the data cannot be decoded.
     */
    private boolean isImageFile(byte[] data) {
        if (data != null) {
            if (data.length == 0) {

                return false;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            if (options.outWidth == -1) {
                return false;
            }

            return true;
        }

        return false;
    }


}
