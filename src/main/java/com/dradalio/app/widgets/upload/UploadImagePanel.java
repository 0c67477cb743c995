/*
 * Hosts an inflated layout with a cover slot and eight photo slots, and tracks which album photos
 * were added or removed. setPhotos fills the slots from a list in reverse order and records the
 * ids it loaded in originalIds. getAddIds and getDeleteIds later compare the ids now held by slots
 * one to eight against that record and return the differences as comma-joined strings. The cover
 * is handled apart: it is set from a URL, read through getCover, and never enters either id list.
 * The constructor creates add and remove actions for every slot, passing in the panel and the
 * slot.
 */
package com.dradalio.app.widgets.upload;


import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.UploadInfo;
import com.dradalio.app.model.main.me.UserAlbumPhoto;

import app.util.AppUtils;

import app.upload.AddPhotoAction;
import app.upload.RemovePhotoAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class UploadImagePanel extends FrameLayout {
    public HashMap<Integer, View> viewCache;
    public UploadImageView coverView;
    public UploadImageView photoView1;
    public UploadImageView photoView2;
    public UploadImageView photoView3;
    public UploadImageView photoView4;
    public UploadImageView photoView5;
    public UploadImageView photoView6;
    public UploadImageView photoView7;
    public UploadImageView photoView8;
    /**
     * Empty until setPhotos runs, so getAddIds called before then reports every filled slot as
     * added.
     */
    public List<String> originalIds = kotlin.collections.CollectionsKt.emptyList();
    public boolean pendingUpload;
    /**
     * Callback taking two Boolean arguments; it is stored and exposed through the accessors below.
     */
    public Function2<? super Boolean, ? super Boolean, Unit> onPhotoChange;

    public UploadImagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then added at full width and wrapped height; the nine slots
        // are looked up in it by id.
        View view = AppUtils.INSTANCE.inflateView(context, R.layout.kq, null, false);
        this.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.coverView = view.findViewById(R.id.nw);
        this.photoView1 = view.findViewById(R.id.nx);
        this.photoView2 = view.findViewById(R.id.ny);
        this.photoView3 = view.findViewById(R.id.nz);
        this.photoView4 = view.findViewById(R.id.o0);
        this.photoView5 = view.findViewById(R.id.o1);
        this.photoView6 = view.findViewById(R.id.o2);
        this.photoView7 = view.findViewById(R.id.o3);
        this.photoView8 = view.findViewById(R.id.o4);

        UploadImageView cover = this.coverView;
        // The cover's actions get true as their first argument while the photo slots get false,
        // and the cover's needUpload is set to false once wiring is done.
        cover.setOnOperateAdd(new AddPhotoAction(true, this, cover));
        cover.setOnOperateDelete(new RemovePhotoAction(true, this, cover));
        // Mask 2 forces needUpload to false, the same value already passed.
        bindOperators(this, photoView1, false, 2);
        bindOperators(this, photoView2, false, 2);
        bindOperators(this, photoView3, false, 2);
        bindOperators(this, photoView4, false, 2);
        bindOperators(this, photoView5, false, 2);
        bindOperators(this, photoView6, false, 2);
        bindOperators(this, photoView7, false, 2);
        bindOperators(this, photoView8, false, 2);

        coverView.setNeedUpload(false);
        viewCache = new HashMap<>();
    }

    public static void bindOperators(final UploadImagePanel panel, final UploadImageView view, boolean needUpload, int mask) {

        // bit 2 of the mask means needUpload takes its default value
        if ((mask & 2) != 0) { needUpload = false; }

        view.setOnOperateAdd(new AddPhotoAction(needUpload, panel, view));
        view.setOnOperateDelete(new RemovePhotoAction(needUpload, panel, view));
    }

    /**
     * Collects the item ids of slots one to eight in slot order, skipping slots whose upload info
     * is null; the cover is left out.
     */
    private final List<String> getPhotoIds() {
        List<String> rn = new ArrayList<>();
        UploadInfo uploadInfo = this.photoView1.getUploadInfo();
        if (uploadInfo != null)
            rn.add(uploadInfo.getItemId());
        
        uploadInfo = this.photoView2.getUploadInfo();

        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView3.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView4.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView5.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView6.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView7.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        uploadInfo = this.photoView8.getUploadInfo();
        if (uploadInfo != null) rn.add(uploadInfo.getItemId());

        return rn;
    }

    public final void setPhotos(String coverUrl, List<UserAlbumPhoto> list) {
        // A null cover URL leaves the cover slot as it was.
        if (coverUrl != null) {
            UploadImageView cover = this.coverView;
            UserAlbumPhoto photo = new UserAlbumPhoto();
            photo.setShowUrl(coverUrl);

            cover.setPhoto(photo);
        }

        List<UserAlbumPhoto> filteredPhotos = null;
        if (list != null) {
            // Lists of two or more are copied and reversed, so the last photo goes into slot one;
            // shorter lists are copied unchanged. The caller's list is not modified.
            if (list.size() <= 1) {
                filteredPhotos = CollectionsKt.toList(list);
            } else {
                filteredPhotos = CollectionsKt.toMutableList(list);
                Collections.reverse(filteredPhotos);
            }
        }

        // getOrNull yields null past the end, so slots without a photo, or every slot when list is
        // null, receive null. Example: [A, B, C] puts C, B and A in slots one to three and null in
        // four to eight; photos past the eighth get no slot.
        this.photoView1.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 0) : null);
        this.photoView2.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 1) : null);
        this.photoView3.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 2) : null);
        this.photoView4.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 3) : null);
        this.photoView5.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 4) : null);
        this.photoView6.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 5) : null);
        this.photoView7.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 6) : null);
        this.photoView8.setPhoto(filteredPhotos != null ? (UserAlbumPhoto) CollectionsKt.getOrNull(filteredPhotos, 7) : null);

        List<String> photoIds;
        if (filteredPhotos != null) {
            // Ids are taken from every photo in the reversed list, including any beyond the eighth
            // slot.
            Collection<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filteredPhotos, 10));
            Iterator<UserAlbumPhoto> iterator = filteredPhotos.iterator();
            while (iterator.hasNext()) {
                collection.add(iterator.next().getPhotoId());
            }
            photoIds = CollectionsKt.toList(collection);
            if (photoIds == null)
                photoIds = kotlin.collections.CollectionsKt.emptyList();
        } else {
            photoIds = kotlin.collections.CollectionsKt.emptyList();
        }
        // Replaces the previous baseline, so later add and delete comparisons are made against
        // this call.
        this.originalIds = photoIds;
    }

    /**
     * Ids held in slots one to eight that are absent from originalIds, in slot order; the result
     * is an empty string when there are none. A limit of -1 means joinToString never truncates, so
     * the "..." marker does not appear.
     */
    public final String getAddIds() {
        List<String> addIds = new ArrayList<>();
        Iterator<String> iterator = getPhotoIds().iterator();

        while (iterator.hasNext()) {
            String id = iterator.next();
            if (!originalIds.contains(id)) {
                addIds.add(id);
            }
        }

        return CollectionsKt.joinToString(addIds, ",", "", "", -1, "...", null);
    }


    /**
     * Passes the same source to the cover and to all eight photo slots.
     */
    public final void setSource(String source) {
        coverView.setSource(source);
        photoView1.setSource(source);
        photoView2.setSource(source);
        photoView3.setSource(source);
        photoView4.setSource(source);
        photoView5.setSource(source);
        photoView6.setSource(source);
        photoView7.setSource(source);
        photoView8.setSource(source);
    }

    public final UploadInfo getCover() {
        return coverView.getUploadInfo();
    }

    /**
     * Comma-joined ids loaded by setPhotos into a slot that no slot holds any more, in their loaded order.
     */
    public final String getDeleteIds() {
        List<String> deleteIds = new ArrayList<>();
        List<String> newIds = getPhotoIds();
        // Limited to the first eight recorded ids, the ones placed into slots. With [C, B, A]
        // recorded and only C still held, the result is "B,A".
        Iterator<String> iterator = CollectionsKt.take(originalIds, 8).iterator();


        while (iterator.hasNext()) {
            String o = iterator.next();
            if (!newIds.contains(o)) {
                deleteIds.add(o);
            }
        }

        return CollectionsKt.joinToString(deleteIds, ",", "", "", -1, "...", null);
    }

    public final Function2<Boolean, Boolean, Unit> getOnPhotoChange() {
        // The cast only narrows the wildcard type; generics are erased, so it cannot fail at
        // runtime.
        return (Function2<Boolean, Boolean, Unit>) this.onPhotoChange;
    }

    public final void setOnPhotoChange(Function2<? super Boolean, ? super Boolean, Unit> onPhotoChange) {
        this.onPhotoChange = onPhotoChange;
    }
}
