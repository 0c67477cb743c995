package com.dradalio.app.model.main.post

/** One entry of the post sort popup: its label and whether it is the current sort. */
class PostSortItem(val sort: String, val isSelect: Boolean)
