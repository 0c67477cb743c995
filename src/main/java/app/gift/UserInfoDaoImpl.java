/*
 * Stores and loads one user_info row per user through Room on SQLite. saveUserInfo writes through
 * an insertion adapter, inside a transaction, and the adapter's bind method maps each UserInfo
 * getter to a positional placeholder of an INSERT OR REPLACE. getUserInfo selects by uid, finds
 * every column by name and copies the first row back through setters, or returns null when no row
 * matches. A bag converter held by the instance turns myBags into text on write and back on read,
 * and booleans are stored as integers. mergeUserInfo chains the two: it reads first and writes
 * only when a row for that uid already exists.
 */
package app.gift;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.dradalio.app.model.BagTypeConverter;
import com.dradalio.app.model.UserInfo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDaoImpl implements UserDao {
  // The database every query and transaction here runs against; the insertion adapter is built on
  // this same instance, so reads and writes go to one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every saveUserInfo call; its insert() takes the
  // SQL from createQuery and fills the placeholders through bind.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  // One converter per DAO, used in both directions: objectToString for the myBags column in bind,
  // and stringToObject when getUserInfo reads it back. The two must stay inverse of each other for
  // a bag value to survive a save and load.
  private final BagTypeConverter __my_bag_converter = new BagTypeConverter();

  // Only wires the database and the insertion adapter; nothing is queried or written until
  // getUserInfo or saveUserInfo is called.
  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with the binding rules, and insert() uses both
    // together, so the column list and bind must always change together.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness constraint deletes the stored row it
        // clashes with and then writes this one, instead of failing. Every column is written, so a
        // null field in the object becomes NULL in the row. The names are backtick-quoted because
        // some, such as delete, are SQL keywords.
        return "INSERT OR REPLACE INTO `user_info` (`uid`,`address`,`avatar`,`birthday`,`city`,`coin`,`point`,`country`,`nickname`,`province`,`height`,`weight`,`interests`,`intro`,`sex`,`status`,`token`,`age`,`phone`,`areaCode`,`level`,`extSettings`,`friendFlag`,`avatarBig`,`delete`,`ryToken`,`sexualOrientation`,`uType`,`verifyStatus`,`chatGetPoint`,`freeIm`,`inviteUid`,`vip`,`vipUntilTime`,`myBags`,`imStatus`,`showVideoUrl`,`showVideoPic`,`hadVideo`,`createTime`,`follow`,`follow_num`,`interviewStatus`,`canOnShow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each index is the 1-based position of its column in createQuery's list. For example, level
      // is the 21st name, so it binds at 21, and canOnShow, the 44th, binds at 44. Adding or
      // moving a column means renumbering these calls to match the list.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Every nullable field follows one pattern: a null getter goes to bindNull at its position, and
        // any other value goes to bindString or bindLong.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthday());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoin());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPoint());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNickname());
        }
        if (value.getProvince() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProvince());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWeight());
        }
        if (value.getInterests() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInterests());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIntro());
        }
        if (value.getSex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSex());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getToken() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getToken());
        }
        if (value.getAge() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAge());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhone());
        }
        if (value.getAreaCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAreaCode());
        }
        // level has no null branch, unlike the text fields around it, so it always goes in as a
        // number; getUserInfo reads it back with a plain getInt.
        stmt.bindLong(21, value.getLevel());
        if (value.getExtSettings() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExtSettings());
        }
        if (value.getFriendFlag() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFriendFlag());
        }
        if (value.getAvatarBig() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAvatarBig());
        }
        // delete and hadVideo are nullable but numeric, so their non-null branch uses bindLong like the
        // other number columns.
        if (value.getDelete() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getDelete());
        }
        if (value.getRyToken() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRyToken());
        }
        if (value.getSexualOrientation() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSexualOrientation());
        }
        if (value.getUType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUType());
        }
        if (value.getVerifyStatus() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getVerifyStatus());
        }
        // chatGetPoint and freeIm, like level, skip the null check and go straight to bindLong.
        stmt.bindLong(30, value.getChatGetPoint());
        stmt.bindLong(31, value.getFreeIm());
        if (value.getInviteUid() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getInviteUid());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. getUserInfo turns any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.getVip() ? 1 : 0;
        stmt.bindLong(33, _tmp);
        stmt.bindLong(34, value.getVipUntilTime());
        // The converter decides the stored text for the bag value. When it returns null, the
        // column gets NULL, and on read getUserInfo passes that null straight to stringToObject.
        final String _tmp_1 = __my_bag_converter.objectToString(value.getMyBags());
        if (_tmp_1 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_1);
        }
        // imStatus uses the same 1-or-0 encoding as vip.
        final int _tmp_2;
        _tmp_2 = value.getImStatus() ? 1 : 0;
        stmt.bindLong(36, _tmp_2);
        if (value.getShowVideoUrl() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getShowVideoUrl());
        }
        if (value.getShowVideoPic() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getShowVideoPic());
        }

        if (value.getHadVideo() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getHadVideo());
        }

        // createTime, follow, follow_num and canOnShow are bound with no null branch, matching the
        // plain getLong and getInt reads in getUserInfo.
        stmt.bindLong(40, value.getCreateTime());
        stmt.bindLong(41, value.getFollow());
        stmt.bindLong(42, value.getFollow_num());
        if (value.getInterviewStatus() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getInterviewStatus());
        }
        stmt.bindLong(44, value.getCanOnShow());
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  // Returns the stored user whose uid equals the argument, or null when no row matches. Only the
  // first row is read, and any further rows in the result are ignored. A null uid binds NULL, and
  // because uid = NULL is never true in SQL, that call always returns null.
  @Override
  public UserInfo getUserInfo(String uid) {
    final String _sql = "select * from user_info where uid = ?";
    // Takes a query object sized for one argument from Room's pool. The finally block below
    // releases it, so it must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Room's guard against running this blocking query from inside a suspending transaction.
    // Unlike saveUserInfo, this method makes no main-thread assertion.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so once started the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by their position in select *, so the table's column
      // order does not matter. A missing column makes getColumnIndexOrThrow throw before any row
      // is read, and the finally block still closes the cursor.
      final int _cursor_index_of_uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursor_index_of_address = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursor_index_of_avatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursor_index_of_birthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursor_index_of_city = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursor_index_of_coin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursor_index_of_point = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
      final int _cursor_index_of_country = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursor_index_of_nickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursor_index_of_province = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursor_index_of_height = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursor_index_of_weight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursor_index_of_interests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
      final int _cursor_index_of_intro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursor_index_of_sex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursor_index_of_status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursor_index_of_token = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursor_index_of_age = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursor_index_of_phone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursor_index_of_areaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
      final int _cursor_index_of_level = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursor_index_of_extSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "extSettings");
      final int _cursor_index_of_friendFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "friendFlag");
      final int _cursor_index_of_avatarBig = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarBig");
      final int _cursor_index_of_delete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursor_index_of_ryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "ryToken");
      final int _cursor_index_of_sexualOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "sexualOrientation");
      final int _cursor_index_of_uType = CursorUtil.getColumnIndexOrThrow(_cursor, "uType");
      final int _cursor_index_of_verifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verifyStatus");
      final int _cursor_index_of_chatGetPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "chatGetPoint");
      final int _cursor_index_of_freeIm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeIm");
      final int _cursor_index_of_inviteUid = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteUid");
      final int _cursor_index_of_vip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      final int _cursor_index_of_vipUntilTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipUntilTime");
      // Several local names differ from their column names (myBags, showVideoUrl, showVideoPic,
      // hadVideo, interviewStatus); the string argument is what must match the table.
      final int _cursor_index_of_myBag = CursorUtil.getColumnIndexOrThrow(_cursor, "myBags");
      final int _cursor_index_of_imStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imStatus");
      final int _cursor_index_of_show_video = CursorUtil.getColumnIndexOrThrow(_cursor, "showVideoUrl");
      final int _cursor_index_of_show_pic = CursorUtil.getColumnIndexOrThrow(_cursor, "showVideoPic");
      final int _cursor_index_of_video_status = CursorUtil.getColumnIndexOrThrow(_cursor, "hadVideo");
      final int _cursor_index_of_createTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursor_index_of_follow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
      final int _cursor_index_of_follow_num = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_num");
      final int _cursor_index_of_video_verifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interviewStatus");
      final int _cursor_index_of_canOnShow = CursorUtil.getColumnIndexOrThrow(_cursor, "canOnShow");
      final UserInfo _result;
      // moveToFirst is false on an empty result, which leads to the null return in the else
      // branch.
      if (_cursor.moveToFirst()) {
        // Fields are filled one at a time through setters. Each nullable text column is checked
        // with isNull first, so a stored NULL becomes a null field.
        _result = new UserInfo();
        final String _tmpUid;
        if (_cursor.isNull(_cursor_index_of_uid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursor_index_of_uid);
        }
        _result.setUid(_tmpUid);
        final String _tmpAddress;
        if (_cursor.isNull(_cursor_index_of_address)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursor_index_of_address);
        }
        _result.setAddress(_tmpAddress);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursor_index_of_avatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursor_index_of_avatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpBirthday;
        if (_cursor.isNull(_cursor_index_of_birthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursor_index_of_birthday);
        }
        _result.setBirthday(_tmpBirthday);
        final String _tmpCity;
        if (_cursor.isNull(_cursor_index_of_city)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursor_index_of_city);
        }
        _result.setCity(_tmpCity);
        final String _tmpCoin;
        if (_cursor.isNull(_cursor_index_of_coin)) {
          _tmpCoin = null;
        } else {
          _tmpCoin = _cursor.getString(_cursor_index_of_coin);
        }
        _result.setCoin(_tmpCoin);
        final String _tmpPoint;
        if (_cursor.isNull(_cursor_index_of_point)) {
          _tmpPoint = null;
        } else {
          _tmpPoint = _cursor.getString(_cursor_index_of_point);
        }
        _result.setPoint(_tmpPoint);
        final String _tmpCountry;
        if (_cursor.isNull(_cursor_index_of_country)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursor_index_of_country);
        }
        _result.setCountry(_tmpCountry);
        final String _tmpNickname;
        if (_cursor.isNull(_cursor_index_of_nickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursor_index_of_nickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpProvince;
        if (_cursor.isNull(_cursor_index_of_province)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursor_index_of_province);
        }
        _result.setProvince(_tmpProvince);
        final String _tmpHeight;
        if (_cursor.isNull(_cursor_index_of_height)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursor_index_of_height);
        }
        _result.setHeight(_tmpHeight);
        final String _tmpWeight;
        if (_cursor.isNull(_cursor_index_of_weight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getString(_cursor_index_of_weight);
        }
        _result.setWeight(_tmpWeight);
        final String _tmpInterests;
        if (_cursor.isNull(_cursor_index_of_interests)) {
          _tmpInterests = null;
        } else {
          _tmpInterests = _cursor.getString(_cursor_index_of_interests);
        }
        _result.setInterests(_tmpInterests);
        final String _tmpIntro;
        if (_cursor.isNull(_cursor_index_of_intro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = _cursor.getString(_cursor_index_of_intro);
        }
        _result.setIntro(_tmpIntro);
        final String _tmpSex;
        if (_cursor.isNull(_cursor_index_of_sex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getString(_cursor_index_of_sex);
        }
        _result.setSex(_tmpSex);
        final String _tmpStatus;
        if (_cursor.isNull(_cursor_index_of_status)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursor_index_of_status);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpToken;
        if (_cursor.isNull(_cursor_index_of_token)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursor_index_of_token);
        }
        _result.setToken(_tmpToken);
        final String _tmpAge;
        if (_cursor.isNull(_cursor_index_of_age)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursor_index_of_age);
        }
        _result.setAge(_tmpAge);
        final String _tmpPhone;
        if (_cursor.isNull(_cursor_index_of_phone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursor_index_of_phone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpAreaCode;
        if (_cursor.isNull(_cursor_index_of_areaCode)) {
          _tmpAreaCode = null;
        } else {
          _tmpAreaCode = _cursor.getString(_cursor_index_of_areaCode);
        }
        _result.setAreaCode(_tmpAreaCode);
        // level is read with getInt and no isNull check, mirroring the unconditional bindLong on
        // write.
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursor_index_of_level);
        _result.setLevel(_tmpLevel);
        final String _tmpExtSettings;
        if (_cursor.isNull(_cursor_index_of_extSettings)) {
          _tmpExtSettings = null;
        } else {
          _tmpExtSettings = _cursor.getString(_cursor_index_of_extSettings);
        }
        _result.setExtSettings(_tmpExtSettings);
        final String _tmpFriendFlag;
        if (_cursor.isNull(_cursor_index_of_friendFlag)) {
          _tmpFriendFlag = null;
        } else {
          _tmpFriendFlag = _cursor.getString(_cursor_index_of_friendFlag);
        }
        _result.setFriendFlag(_tmpFriendFlag);
        final String _tmpAvatarBig;
        if (_cursor.isNull(_cursor_index_of_avatarBig)) {
          _tmpAvatarBig = null;
        } else {
          _tmpAvatarBig = _cursor.getString(_cursor_index_of_avatarBig);
        }
        _result.setAvatarBig(_tmpAvatarBig);
        // delete is an Integer, so, unlike level, it keeps NULL apart from 0: a stored NULL gives
        // null, and a stored 0 gives 0.
        final Integer _tmpDelete;
        if (_cursor.isNull(_cursor_index_of_delete)) {
          _tmpDelete = null;
        } else {
          _tmpDelete = _cursor.getInt(_cursor_index_of_delete);
        }
        _result.setDelete(_tmpDelete);
        final String _tmpRyToken;
        if (_cursor.isNull(_cursor_index_of_ryToken)) {
          _tmpRyToken = null;
        } else {
          _tmpRyToken = _cursor.getString(_cursor_index_of_ryToken);
        }
        _result.setRyToken(_tmpRyToken);
        final String _tmpSexualOrientation;
        if (_cursor.isNull(_cursor_index_of_sexualOrientation)) {
          _tmpSexualOrientation = null;
        } else {
          _tmpSexualOrientation = _cursor.getString(_cursor_index_of_sexualOrientation);
        }
        _result.setSexualOrientation(_tmpSexualOrientation);
        final String _tmpUType;
        if (_cursor.isNull(_cursor_index_of_uType)) {
          _tmpUType = null;
        } else {
          _tmpUType = _cursor.getString(_cursor_index_of_uType);
        }
        _result.setUType(_tmpUType);
        final String _tmpVerifyStatus;
        if (_cursor.isNull(_cursor_index_of_verifyStatus)) {
          _tmpVerifyStatus = null;
        } else {
          _tmpVerifyStatus = _cursor.getString(_cursor_index_of_verifyStatus);
        }
        _result.setVerifyStatus(_tmpVerifyStatus);
        final int _tmpChatGetPoint;
        _tmpChatGetPoint = _cursor.getInt(_cursor_index_of_chatGetPoint);
        _result.setChatGetPoint(_tmpChatGetPoint);
        final int _tmpFreeIm;
        _tmpFreeIm = _cursor.getInt(_cursor_index_of_freeIm);
        _result.setFreeIm(_tmpFreeIm);
        final String _tmpInviteUid;
        if (_cursor.isNull(_cursor_index_of_inviteUid)) {
          _tmpInviteUid = null;
        } else {
          _tmpInviteUid = _cursor.getString(_cursor_index_of_inviteUid);
        }
        _result.setInviteUid(_tmpInviteUid);
        final boolean _tmpVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursor_index_of_vip);
        // Any non-zero stored value counts as true; for example, 1 and 2 both give true, and only
        // 0 gives false.
        _tmpVip = _tmp != 0;
        _result.setVip(_tmpVip);
        final long _tmpVipUntilTime;
        _tmpVipUntilTime = _cursor.getLong(_cursor_index_of_vipUntilTime);
        _result.setVipUntilTime(_tmpVipUntilTime);
        // 定义临时变量用于存储获取的对象
        String _tmpMyBag;
        // 判断游标中指定索引处的值是否为空
        if (_cursor.isNull(_cursor_index_of_myBag)) {
          // 如果为空，则将临时变量设为null
          _tmpMyBag = null;
        } else {
          // 如果不为空，则从游标中获取该索引处的字符串值，并赋值给临时变量
          _tmpMyBag = _cursor.getString(_cursor_index_of_myBag);
        }
        // 使用之前定义的临时变量来设置对象的背包属性
        _result.setMyBags(__my_bag_converter.stringToObject(_tmpMyBag));
        final boolean _tmpImOnline;
        final int _tmpImStatus;
        _tmpImStatus = _cursor.getInt(_cursor_index_of_imStatus);
        // Same rule as vip: a non-zero imStatus means true.
        _tmpImOnline = _tmpImStatus != 0;
        _result.setImStatus(_tmpImOnline);

        final String _tmpShowVideoUrl;
        if (_cursor.isNull(_cursor_index_of_show_video)) {
          _tmpShowVideoUrl = null;
        } else {
          _tmpShowVideoUrl = _cursor.getString(_cursor_index_of_show_video);
        }
        _result.setShowVideoUrl(_tmpShowVideoUrl);

        final String _tmpShowVideoPic;
        if (_cursor.isNull(_cursor_index_of_show_pic)) {
          _tmpShowVideoPic = null;
        } else {
          _tmpShowVideoPic = _cursor.getString(_cursor_index_of_show_pic);
        }

        _result.setShowVideoPic(_tmpShowVideoPic);

        // Same Integer handling as delete, so a NULL hadVideo stays null instead of becoming 0.
        final Integer _tmpHadVideo;
        if (_cursor.isNull(_cursor_index_of_video_status)) {
          _tmpHadVideo = null;
        } else {
          _tmpHadVideo = _cursor.getInt(_cursor_index_of_video_status);
        }
        _result.setHadVideo(_tmpHadVideo);

        // createTime, like vipUntilTime, is read with getLong, which keeps values beyond the int
        // range intact. follow, follow_num and canOnShow use getInt.
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursor_index_of_createTime);
        _result.setCreateTime(_tmpCreateTime);


        final int tmpFollow;
        tmpFollow = _cursor.getInt(_cursor_index_of_follow);
        _result.setFollow(tmpFollow);

        final int tmpFollowNum;
        tmpFollowNum = _cursor.getInt(_cursor_index_of_follow_num);
        _result.setFollow_num(tmpFollowNum);

        final String _tmpVideoVerifyStatus;
        if (_cursor.isNull(_cursor_index_of_video_verifyStatus)) {
          _tmpVideoVerifyStatus = null;
        } else {
          _tmpVideoVerifyStatus = _cursor.getString(_cursor_index_of_video_verifyStatus);
        }
        _result.setInterviewStatus(_tmpVideoVerifyStatus);

        final int tmpCanOnShow;
        tmpCanOnShow = _cursor.getInt(_cursor_index_of_canOnShow);
        _result.setCanOnShow(tmpCanOnShow);
      } else {
        // No row for this uid; mergeUserInfo treats this null as "not stored" and skips the write.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, both on a normal return
      // and when an exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the whole object as one row through the insertion adapter, replacing any row it clashes
  // with. The write runs in its own transaction, so it either commits fully or is rolled back.
  @Override
  public void saveUserInfo(UserInfo userInfo) {
    // Both checks run before the transaction begins, so a call from the main thread, or from
    // inside a suspending transaction, fails without opening one.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    // setTransactionSuccessful() runs only if the insertion returns normally. If insert() throws,
    // control skips it and goes straight to endTransaction().
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction() runs on success and on failure alike, so every beginTransaction() above is
      // always paired with one.
      __db.endTransaction();
    }
  }

  // An update keyed by uid: a user with no stored row stays unstored.
  @Override
  public void mergeUserInfo(UserInfo userInfo) {
    // userInfo must be non-null, since getUid is called on it. The check is a full read, and then
    // saveUserInfo rewrites every column from userInfo, so fields left null in the object
    // overwrite stored values with NULL instead of keeping them. Because saveUserInfo asserts it
    // is off the main thread, a call that finds a row must also be made off it.
    if (getUserInfo(userInfo.getUid()) != null) {
      saveUserInfo(userInfo);
    }
  }
}
