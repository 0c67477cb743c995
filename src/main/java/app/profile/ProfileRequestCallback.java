/*
 * Built with the token and context of one login. onCompleted either reports a failure message or
 * builds a FacebookLoginResult from the returned object, then passes the outcome to whichever
 * LoginContext handler is set.
 */
package app.profile;

import com.dradalio.app.model.login.FacebookLoginResult;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import app.facebooklogin.LoginContext;

/**
 * Takes the profile (id, name, picture) that the Graph "me" request returns after a Facebook
 * login and hands it with the token to the login context; a failed request goes to onLoginFail.
 */
public final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    public final AccessToken accessToken;
    public final LoginContext loginContext;

    public ProfileRequestCallback(AccessToken accessToken, LoginContext loginContext) {
        this.accessToken = accessToken;
        this.loginContext = loginContext;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            // A null response, error or error message all become an empty message, so onLoginFail
            // never receives null.
            FacebookRequestError error = response != null ? response.getError() : null;
            String message = error != null && error.getErrorMessage() != null ? error.getErrorMessage() : "";
            if (loginContext.onLoginFail != null) {
                loginContext.onLoginFail.invoke(message);
            }
            return;
        }
        FacebookLoginResult result = new FacebookLoginResult();
        // optString gives an empty string for a missing id or name rather than throwing.
        result.setFacebookUid(object.optString("id"));
        result.setFacebookToken(accessToken.getToken());
        result.setUserName(object.optString("name"));
        JSONObject picture = object.optJSONObject("picture");
        // The avatar comes from picture.data.url: without picture or data it is null, but a data
        // object lacking url gives an empty string.
        JSONObject data = picture != null ? picture.optJSONObject("data") : null;
        result.setAvatarUrl(data != null ? data.optString("url") : null);
        if (loginContext.onLoginSuccess != null) {
            loginContext.onLoginSuccess.invoke(result);
        }
    }
}
