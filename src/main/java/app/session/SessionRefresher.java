package app.session;

import app.storage2.UserSession;
import app.util.AppUtils;

import com.dradalio.app.ui.activity.main.MainActivityCreator;

/**
 * Run by the sign-in paths (phone code, Facebook/Google) once the new user is stored: reads the
 * session back from storage and goes where a start goes for a signed-in user, the main screen.
 * The "login_success" event that follows closes the login screens.
 */
public final class SessionRefresher {
    private SessionRefresher() {
    }

    public static void refresh() {
        UserSession.INSTANCE.refresh();
        MainActivityCreator.create().start(AppUtils.appContext);
    }
}
