/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradalio.app.model;

public final class UserInfoKt {}
