package com.dradalio.app.model.main.post

/** Kind of media a post carries; [type] is the value sent as resource_type. */
enum class ResourceType(val type: String) {
    IMG("img"),
    VIDEO("video")
}
