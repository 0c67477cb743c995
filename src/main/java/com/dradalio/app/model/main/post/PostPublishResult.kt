package com.dradalio.app.model.main.post

/**
 * The reply of PostApi.publishPost. No caller reads a field of it, so it declares none; the
 * request only needs to succeed.
 */
class PostPublishResult
