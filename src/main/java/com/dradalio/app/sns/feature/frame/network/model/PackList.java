/*
 * One page of a list response read by Gson, holding the items with both page-number paging (page,
 * size) and cursor paging (lastId). Underscore JSON names map to fields through SerializedName.
 * Because the class has a no-argument constructor, Gson runs the field initializers, so a response
 * without these keys leaves size at 20 and lastId empty.
 */
package com.dradalio.app.sns.feature.frame.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackList<T> implements Serializable {

    /**
     * Typed with a wildcard so setList accepts a list of any subtype of T.
     */
    private List<? extends T> list;
    // limit
    private int size = 20;
    // 当前所在页数
    private int page;

    // 数据总数量
    @SerializedName(value = "total_num")
    private int totalNum;

    @SerializedName(value = "has_next")
    private int hasNext;

    @SerializedName(value = "has_more")
    private int hasMore;

    // 当前游标
    @SerializedName(value = "last_id")
    private String lastId = "";

    /**
     * hasMore and hasNext are stored as raw ints, and this class gives no meaning to their values.
     */
    public final int getHasMore() {
        return hasMore;
    }

    public final void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public final int getHasNext() {
        return hasNext;
    }

    public final void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public final String getLastId() {
        return lastId;
    }

    public final void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Returns the stored list as List<T> through an unchecked cast, which lets setList take
     * subtype lists while readers still see T.
     */
    public final List<T> getList() {
        return (List<T>) list;
    }

    public final void setList(List<? extends T> list) {
        this.list = list;
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final int getTotalNum() {
        return totalNum;
    }

    public final void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

}
