package app.gift;

import com.dradalio.app.model.UserInfo;

public interface UserDao {

    void saveUserInfo(UserInfo userInfo);

    UserInfo getUserInfo(String userId);
}
