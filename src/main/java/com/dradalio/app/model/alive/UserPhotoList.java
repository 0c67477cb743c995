/*
 * Pairs a cover string with a list of UserAlbumPhoto entries, filled from the "userphotolist"
 * object of VideoMatchPushData. getAllAlbum appends this list after the avatar entry, and either
 * field may be null.
 */
package com.dradalio.app.model.alive;

import com.dradalio.app.model.main.me.UserAlbumPhoto;

import java.io.Serializable;
import java.util.List;

public final class UserPhotoList implements Serializable {

    private String cover;

    private List<UserAlbumPhoto> list;

    public final String getCover() {
        return this.cover;
    }

    public final List<UserAlbumPhoto> getList() {
        return this.list;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setList(List<UserAlbumPhoto> list) {
        this.list = list;
    }
}
