/*
 * Pushes sex and age strings into a UserSexView and skips any argument that is null.
 */
package app.functions;

import com.dradalio.app.widgets.UserSexView;

/**
 * Binds user sex and age to UserSexView.
 */
public final class UserProfileBinder {

    public static final void bind(UserSexView view, String sex, String age) {
        if (sex != null) {
            view.setSex(sex);
        }
        if (age != null) {
            // An age that does not parse as an integer, such as "abc" or "12.5", is shown as 0.
            int value = 0;
            try {
                value = Integer.parseInt(age);
            } catch (Exception e) {
            }
            view.setAge(value);
        }
    }
}
