/*
 * One Observer class serves two jobs, picked by kind. Kinds 0 and 1 keep a FollowListViewModel's
 * mergedUsers on the follower at the current index, and kind 2 copies a finished download into the
 * device gallery. The constructor used fixes the kind and how source and target are cast in
 * onChanged. For kind 2, only a SUCCESS state triggers the copy, the task deletion and the reset
 * of MediaDownloadUtil's initialized flag. Above API level Q the file goes in through MediaStore
 * with a pending flag; at Q and below it is copied into a folder under DCIM and registered by
 * absolute path.
 */
package app.viewmodel2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.download.DownloadManager2;
import app.download.TaskInfo;
import app.upload2.FileCopier;
import app.upload2.NoOpBooleanCallback;
import app.util.AppUtils;
import com.dradalio.app.utils.MediaDownloadUtil;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSaveObserver implements Observer {
    // 0 and 1 keep the merged user in sync, 2 saves a finished download to the gallery
    public final int kind;
    /**
     * This is the FollowListViewModel for kinds 0 and 1. For kind 2 it is the TaskInfo LiveData
     * whose current value supplies the last file path.
     */
    public final Object source;
    /**
     * This is the MediatorLiveData to update for kinds 0 and 1. For kind 2 it is the FileType that
     * picks image or video handling.
     */
    public final Object target;

    public MediaSaveObserver(LiveData sourceLive, MediaDownloadUtil.FileType fileType) {
        this.kind = 2;
        this.source = sourceLive;
        this.target = fileType;
    }

    /**
     * index must be 0 or 1. Any other value falls into the download branch, where the casts of
     * source and target fail.
     */
    public MediaSaveObserver(FollowListViewModel vm, MediatorLiveData merged, int index) {
        this.kind = index;
        this.source = vm;
        this.target = merged;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean inRange = true;
        switch (this.kind) {
            case 0:
                FollowListViewModel followListViewModel = (FollowListViewModel) this.source;
                MediatorLiveData mergedLive = (MediatorLiveData) this.target;
                List list = (List) obj;
                // obj is the new list, and a null list counts as size 0. A list of 3 with index 2
                // publishes the third user; index 3 publishes nothing.
                int index = followListViewModel.followerCount.getIntValue();
                if ((list != null ? list.size() : 0) > index) {
                    mergedLive.setValue(list.get(index));
                }
                return;
            case 1:
                FollowListViewModel followListViewModel2 = (FollowListViewModel) this.source;
                MediatorLiveData mergedLive2 = (MediatorLiveData) this.target;
                // The index changed. Only values from 0 through size - 1 pass the check below;
                // negative ones are ignored.
                Integer num = (Integer) obj;
                int size = followListViewModel2.followers.size();
                int newIndex = num.intValue();
                if (newIndex < 0 || newIndex >= size) {
                    inRange = false;
                }
                if (inRange) {
                    mergedLive2.setValue(followListViewModel2.followers.get(num.intValue()));
                }
                return;
            default:
                LiveData liveData = (LiveData) this.source;
                MediaDownloadUtil.FileType fileType = (MediaDownloadUtil.FileType) this.target;
                TaskInfo taskInfo = (TaskInfo) obj;
                MediaDownloadUtil mediaDownloadUtil = MediaDownloadUtil.INSTANCE;
                // The path is recorded on every change, not only on success. It comes from the
                // LiveData's current value rather than from obj.
                TaskInfo taskInfo2 = (TaskInfo) liveData.getValue();
                mediaDownloadUtil.setLastFilePath(taskInfo2 != null ? taskInfo2.taskKey : null);
                // areEqual accepts null, so a null task or state skips saving.
                if (Intrinsics.areEqual(taskInfo != null ? taskInfo.state : null, "SUCCESS")) {
                    switch (fileType) {
                        case PNG:
                            Context context = AppUtils.appContext;
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("mime_type", "image/png");
                            // date_added is given in seconds, while datetaken is given in
                            // milliseconds.
                            contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                            contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                contentValues.put("relative_path", "Pictures" + File.separator + "sampleapp");
                                // is_pending keeps the row hidden from other apps until it is
                                // cleared after the copy.
                                contentValues.put("is_pending", Boolean.TRUE);
                                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                // If the insert fails, it returns null and the copy is skipped.
                                // The task is still deleted after the switch.
                                if (uri != null) {
                                    FileCopier.copyFileToUri(new File(FileCopier.getFilePath(taskInfo)), uri, context);
                                    // The values are not cleared here, so the update rewrites all
                                    // the columns set above along with is_pending false.
                                    contentValues.put("is_pending", Boolean.FALSE);
                                    context.getContentResolver().update(uri, contentValues, null, null);
                                }
                            } else {
                                // At API level Q and below, images go to a sampleapp folder under
                                // DCIM. The row is registered by its absolute _data path after the
                                // copy.
                                String string = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                                File file2 = new File(string + File.separator + "sampleapp");
                                if (!file2.exists()) {
                                    file2.mkdirs();
                                }
                                // taskInfo.fileName names the gallery file. The source path comes
                                // from FileCopier.getFilePath.
                                File file3 = new File(file2, taskInfo.fileName);
                                FileCopier.copyFileToUri(new File(FileCopier.getFilePath(taskInfo)), Uri.fromFile(file3), context);
                                contentValues.put("_data", file3.getAbsolutePath());
                                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            }
                            break;
                        case MP4:
                            Context context2 = AppUtils.appContext;
                            File file4 = new File(FileCopier.getFilePath(taskInfo));
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("title", file4.getName());
                            contentValues2.put("_display_name", file4.getName());
                            contentValues2.put("mime_type", "video/mp4");
                            contentValues2.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                            contentValues2.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                contentValues2.put("relative_path", "Movies" + File.separator + "sampleapp");
                                contentValues2.put("is_pending", Boolean.TRUE);
                                Uri uri2 = context2.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues2);
                                if (uri2 != null) {
                                    FileCopier.copyFileToUri(file4, uri2, context2);
                                    // Clearing the values first means the update changes only
                                    // is_pending.
                                    contentValues2.clear();
                                    contentValues2.put("is_pending", Boolean.FALSE);
                                    context2.getContentResolver().update(uri2, contentValues2, null, null);
                                }
                            } else {
                                // At API level Q and below, videos also go under DCIM, not Movies.
                                String string2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                                File file5 = new File(string2 + File.separator + "sampleapp");
                                if (!file5.exists()) {
                                    file5.mkdirs();
                                }
                                File file6 = new File(file5, taskInfo.fileName);
                                FileCopier.copyFileToUri(new File(FileCopier.getFilePath(taskInfo)), Uri.fromFile(file6), context2);
                                contentValues2.put("_data", file6.getAbsolutePath());
                                context2.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues2);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs after both branches, and also for other file types that saved nothing.
                    // The task is deleted with true as the second argument.
                    DownloadManager2 downloadManager2 = DownloadManager2.INSTANCE;
                    String taskKey = taskInfo.taskKey;
                    downloadManager2.deleteTask(taskKey, true, NoOpBooleanCallback.INSTANCE);
                    mediaDownloadUtil.setInitialized(false);
                }
                return;
        }
    }
}
