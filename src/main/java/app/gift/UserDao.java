package app.gift;

import com.dradalio.app.model.UserInfo;

public interface UserDao {

    void saveUserInfo(UserInfo userInfo);

    /** Updates the stored row of a known user with the changed profile. */
    void mergeUserInfo(UserInfo userInfo);

    UserInfo getUserInfo(String userId);
}
