/*
 * UserInfo subtype that adds no fields or methods of its own.
 */
package com.dradalio.app.model.main.me;

import com.dradalio.app.model.UserInfo;

public final class PointsDetail
extends UserInfo {
}
