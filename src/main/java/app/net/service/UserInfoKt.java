/*
 * Wraps UserApi.updateProfile so a caller can supply a bit mask instead of deciding every
 * argument. Each of the 17 low bits clears one field before the call is forwarded. Because
 * Retrofit leaves a null @Field out of the form, a cleared field is not sent at all.
 */
package app.net.service;

public final class UserInfoKt {
    public static kotlinx.coroutines.flow.Flow updateUserInfo(
            UserApi receiver,
            String f_nickname_b64,
            String f_sex,
            String f_birthday,
            String f_intro_b64,
            String f_country,
            String f_city,
            String f_province,
            Integer f_friend_flag,
            String f_address_b64,
            String f_ext_settings,
            String invite_code,
            String f_interests_b64,
            String f_weight,
            String f_height,
            String f_sexual_orientation,
            String skip_invite,
            String f_had_video,
            int mask,
            Object marker) {
        // The call only proceeds when marker is null. Any other value is refused with
        // UnsupportedOperationException before a field is read.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUserInfo");
        } else {
            // Each set bit in mask replaces the matching argument with null.
            if ((mask & 1) != 0) {
                // Bits follow parameter order, from 0x1 for f_nickname_b64 to 0x10000 for
                // f_had_video. For example, mask 0x3 clears f_nickname_b64 and f_sex, and mask
                // 0x1FFFF clears all 17.
                f_nickname_b64 = null;
            }

            if ((mask & 2) != 0) {
                f_sex = null;
            }

            if ((mask & 4) != 0) {
                f_birthday = null;
            }

            if ((mask & 8) != 0) {
                f_intro_b64 = null;
            }

            if ((mask & 0x10) != 0) {
                f_country = null;
            }

            if ((mask & 0x20) != 0) {
                f_city = null;
            }

            if ((mask & 0x40) != 0) {
                f_province = null;
            }

            if ((mask & 0x80) != 0) {
                // f_friend_flag is a boxed Integer, so it too can be cleared to null and dropped
                // from the form.
                f_friend_flag = null;
            }

            if ((mask & 0x100) != 0) {
                f_address_b64 = null;
            }

            if ((mask & 0x200) != 0) {
                f_ext_settings = null;
            }

            if ((mask & 0x400) != 0) {
                invite_code = null;
            }

            if ((mask & 0x800) != 0) {
                f_interests_b64 = null;
            }

            if ((mask & 0x1000) != 0) {
                f_weight = null;
            }

            if ((mask & 0x2000) != 0) {
                f_height = null;
            }

            if ((mask & 0x4000) != 0) {
                f_sexual_orientation = null;
            }

            if ((mask & 0x8000) != 0) {
                skip_invite = null;
            }

            // No bit above 0x10000 is tested, so such bits leave every argument as passed.
            if ((mask & 0x10000) != 0) {
                f_had_video = null;
            }

            // Arguments are forwarded in updateProfile's parameter order. Since almost all are
            // Strings, a swap here would still compile but would send a value under the wrong form
            // field.
            return receiver.updateProfile(f_nickname_b64, f_sex, f_birthday,
                    f_intro_b64,
                    f_country, f_city, f_province,
                    f_friend_flag, f_address_b64,
                    f_ext_settings,
                    invite_code, f_interests_b64,
                    f_weight, f_height,
                    f_sexual_orientation,
                    skip_invite, f_had_video);
        }
    }
}
