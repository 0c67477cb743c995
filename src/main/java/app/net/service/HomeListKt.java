/*
 * Fills in defaults for MiscApi.getHomeList according to the bits set in mask, then forwards the
 * call.
 */
package app.net.service;

import com.dradalio.app.net.api.MiscApi;

import app.config5.GlobalConfig;

public final class HomeListKt {
    public static kotlinx.coroutines.flow.Flow getHomeList(
            MiscApi receiver,
            String sid,
            int sub_src,
            String data_key,
            int size,
            String key_type,
            String ts,
            String oper_action,
            int mask,
            Object marker) {
        // A non-null marker is refused with UnsupportedOperationException before any argument is
        // touched, so the call only goes ahead when marker is null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHomeList");
        } else {
            // Each set bit in mask replaces the matching argument with its default value.
            if ((mask & 8) != 0) {
                // The size default is read from GlobalConfig.frameConfig at call time. For
                // example, mask 0x18 gives size = that pageSize and key_type = "list", and every
                // other argument passes through as given.
                size = GlobalConfig.frameConfig.pageSize;
            }

            if ((mask & 0x10) != 0) {
                key_type = "list";
            }

            if ((mask & 0x40) != 0) {
                oper_action = null;
            }

            // Only bits 0x8, 0x10 and 0x40 are tested, so sid, sub_src, data_key and ts always
            // reach getHomeList unchanged.
            return receiver.getHomeList(sid, sub_src, data_key, size, key_type, ts, oper_action);
        }
    }
}
