/*
 * Turns a LevelInfo response into display-ready live values for a level page: current and next
 * level labels, experience text, a progress percentage, reward texts, a car state and a rule list.
 * fetchLevelInfo requests the level for the signed-in uid through UserApi, binds the flow to
 * levelInfo and registers LevelShowTracker on the binder before launching it in the view-model
 * scope. bindLevelInfo, also reached through updateLevelInfo, reads each nested field behind its
 * own null checks, so a null info still yields defaults. Any exception is caught and logged, not
 * thrown.
 */
package app.viewmodel2;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RuleInfoBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.me.Level;
import com.dradalio.app.model.main.me.LevelDesc;
import com.dradalio.app.model.main.me.LevelInfo;
import com.dradalio.app.model.main.me.Reward;
import com.dradalio.app.model.main.me.RuleInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.api.ApiServiceFactory;
import app.base.BaseViewModel;
import app.frame.live.BaseBinder;
import app.frame.live.FlowLiveBinder;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import app.ipc.ExceptionMessageKt;
import kotlin.ResultKt;
import level.LevelRepository;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ListLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.log2.AppLogger;
import app.net.service.UserApi;
import app.storage2.UserSession;
import app.upload2.EventReporter;
import app.util.AppUtils;
import kotlin.Pair;
import kotlin.Result;

public final class LevelViewModel extends BaseViewModel {

    public final LevelRepository levelRepository = new LevelRepository(4);

    public final NLive<LevelInfo> levelInfo = new NLive<>(null, 1);

    public final NLive<LevelInfo> nextLevelInfo = new NLive<>(null, 1);

    public final IntLiveData levelValue = new IntLiveData(null, 1);

    public final StringLiveData levelText = new StringLiveData(null, 1);

    public final StringLiveData nextLevelText = new StringLiveData(null, 1);

    public final StringLiveData expText = new StringLiveData(null, 1);

    public final StringLiveData rewardLevelText = new StringLiveData(null, 1);

    public final StringLiveData coinText = new StringLiveData(null, 1);

    public final StringLiveData rewardCoinText = new StringLiveData("");

    public final BooleanLiveData canUp = new BooleanLiveData(null, 1);

    public final ListLiveData<RuleInfo> ruleList = new ListLiveData<>(null, 1);

    public final RuleInfoBinder ruleBinder = new RuleInfoBinder();

    public final StringLiveData avatar = new StringLiveData(null, 1);

    public final IntLiveData progress = new IntLiveData(null, 1);

    public final IntLiveData carState = new IntLiveData(null, 1);

    /**
     * Starts true. bindLevelInfo sets it false only for a top level whose canUp is false.
     */
    public final BooleanLiveData showUpgrade = new BooleanLiveData(Boolean.TRUE);

    public final BooleanLiveData isTopLevel = new BooleanLiveData(Boolean.FALSE);

    public final StringLiveData rewardUrl = new StringLiveData(null, 1);

    public final StringLiveData rewardDesc = new StringLiveData(null, 1);

    public ObservableValue<LevelInfo> selectedLevel = new ObservableValue<>(null, 1);

    /**
     * The body works like Kotlin runCatching: success yields Unit, and any Throwable becomes a
     * Result.Failure, which alone reaches the logger at the end. Fields are written one at a time,
     * so any set before a failure keep their new values.
     */
    public static final void bindLevelInfo(LevelViewModel levelViewModel, LevelInfo info) {
        Objects.requireNonNull(levelViewModel);
        Object result;
        try {
            String missingDesc = null;
            Level level;
            LevelDesc levelDesc;
            // Each of these reads repeats the null check on info and info.getLevel(). Missing data
            // leaves the local null or false instead of throwing.
            if (info != null && (level = info.getLevel()) != null) {
                levelDesc = level.getLevelDesc();
            } else {
                levelDesc = null;
            }
            Level level1;
            LevelDesc nextLevelDesc;
            if (info != null && (level1 = info.getLevel()) != null) {
                nextLevelDesc = level1.getNextLevelDesc();
            } else {
                nextLevelDesc = null;
            }
            Level level2;
            LevelDesc rewardLevel;
            if (info != null && (level2 = info.getLevel()) != null) {
                rewardLevel = level2.getRewardLevel();
            } else {
                rewardLevel = null;
            }
            Level level3;
            boolean topLevel;
            if (info != null && (level3 = info.getLevel()) != null) {
                topLevel = level3.isTopLevel();
            } else {
                topLevel = false;
            }
            Level level4;
            boolean canUp;
            if (info != null && (level4 = info.getLevel()) != null) {
                canUp = level4.getCanUp();
            } else {
                canUp = false;
            }
            UserSession session = UserSession.INSTANCE;
            UserInfo userInfo = session.getUserInfo();
            // 3 for anchors, otherwise 1 without a reward car and 2 with one
            Integer carState;
            // Anchor status is checked first, so an anchor gets 3 even when the reward lists a
            // car.
            if (userInfo != null && userInfo.isAnchor()) {
                carState = 3;
            } else {
                Reward reward;
                String car;
                if (rewardLevel != null && (reward = rewardLevel.getReward()) != null) {
                    car = reward.getCar();
                } else {
                    car = null;
                }
                carState = car == null ? Integer.valueOf(1) : Integer.valueOf(2);
            }
            levelViewModel.carState.setValue(carState);
            levelViewModel.levelValue.setValue(levelDesc != null ? Integer.valueOf(levelDesc.getLevel()) : Integer.valueOf(0));
            // For level 5 this gives Lv5. With no level desc, the appended value is null.
            levelViewModel.levelText.setValue(new StringBuilder().append("Lv")
                    .append(levelDesc != null ? Integer.valueOf(levelDesc.getLevel()) : null).toString());
            levelViewModel.nextLevelText.setValue(new StringBuilder().append("Lv")
                    .append(nextLevelDesc != null ? Integer.valueOf(nextLevelDesc.getLevel()) : null).toString());
            String expFormat = AppUtils.appContext.getString(R.string.ix);
            Object[] expArgs = new Object[2];
            String avatarUrl = "";
            Level level5;
            String currentExp;
            // Integer.valueOf(...).toString() never returns null, so the empty fallback applies
            // only when info or its level is missing.
            if (info == null || (level5 = info.getLevel()) == null
                    || (currentExp = Integer.valueOf(level5.getExp()).toString()) == null) {
                currentExp = "";
            }
            expArgs[0] = currentExp;
            String nextExp;
            if (nextLevelDesc == null || (nextExp = Integer.valueOf(nextLevelDesc.getExp()).toString()) == null) {
                nextExp = "";
            }
            expArgs[1] = nextExp;
            // The format receives two arguments: the current exp first, then the next level's exp.
            levelViewModel.expText.setValue(String.format(expFormat, Arrays.copyOf(expArgs, 2)));
            String rewardLevelFormat = AppUtils.appContext.getString(R.string.yp);
            Object[] rewardLevelArgs = new Object[1];
            String rewardLevelValue;
            if (rewardLevel == null || (rewardLevelValue = Integer.valueOf(rewardLevel.getLevel()).toString()) == null) {
                rewardLevelValue = "";
            }
            rewardLevelArgs[0] = rewardLevelValue;
            levelViewModel.rewardLevelText.setValue(String.format(rewardLevelFormat, Arrays.copyOf(rewardLevelArgs, 1)));
            StringBuilder coinBuilder = new StringBuilder().append('x');
            Reward reward;
            Integer coin;
            if (rewardLevel != null && (reward = rewardLevel.getReward()) != null) {
                coin = reward.getCoin();
            } else {
                coin = null;
            }
            // A reward coin of 50 gives x50. With no reward, null is appended after the x.
            levelViewModel.coinText.setValue(coinBuilder.append(coin).toString());
            String rewardCoinFormat = AppUtils.appContext.getString(R.string.w6);
            Object[] rewardCoinArgs = new Object[1];
            Reward reward1;
            String rewardCoin;
            if (rewardLevel == null || (reward1 = rewardLevel.getReward()) == null
                    || (rewardCoin = Integer.valueOf(reward1.getCoin()).toString()) == null) {
                rewardCoin = "";
            }
            rewardCoinArgs[0] = rewardCoin;
            levelViewModel.rewardCoinText.setValue(String.format(rewardCoinFormat, Arrays.copyOf(rewardCoinArgs, 1)));
            levelViewModel.canUp.setValue(canUp);
            List rules;
            ArrayList ruleCopy;
            // The rules are copied into a new list, so later changes to the response list do not
            // reach ruleList. A missing list posts null.
            if (info != null && (rules = info.getRuleList()) != null) {
                ruleCopy = new ArrayList<>(rules);
            } else {
                ruleCopy = null;
            }
            levelViewModel.ruleList.setValue(ruleCopy);
            UserInfo userInfo2 = session.getUserInfo();
            // Without a user or an avatar, the empty string set at the top is posted.
            if (userInfo2 != null) {
                String userAvatar = userInfo2.getAvatar();
                if (userAvatar != null) {
                    avatarUrl = userAvatar;
                }
            }
            levelViewModel.avatar.setValue(avatarUrl);
            Level level6;
            float exp;
            if (info != null && (level6 = info.getLevel()) != null) {
                exp = level6.getExp();
            } else {
                exp = 0.0F;
            }
            // The result is current exp divided by the next level's exp, times 100, truncated to
            // int; for example, 300 out of 1200 gives 25. Float division means a next exp of 0
            // gives infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0. With no
            // next level the divisor is 1, so the raw exp times 100 is posted.
            levelViewModel.progress.setValue((int) (exp / (nextLevelDesc != null ? nextLevelDesc.getExp() : 1) * 100));
            Reward reward2;
            String url;
            if (rewardLevel != null && (reward2 = rewardLevel.getReward()) != null) {
                url = reward2.getUrl();
            } else {
                url = null;
            }
            levelViewModel.rewardUrl.setValue(url);
            levelViewModel.rewardDesc.setValue(rewardLevel != null ? rewardLevel.getDesc() : missingDesc);
            // The upgrade control is hidden only at the top level when canUp is false. A top level
            // with canUp true still shows it.
            levelViewModel.showUpgrade.setValue(!topLevel || canUp);
            levelViewModel.isTopLevel.setValue(topLevel);
            Integer currentCarState = levelViewModel.carState.getValue();
            // The event fires only for state 2, meaning a non-anchor whose reward names a car. It
            // sends levelValue as its value.
            if (currentCarState != null && currentCarState.intValue() == 2) {
                EventReporter reporter = EventReporter.INSTANCE;
                Pair[] pairs = new Pair[1];
                String value = String.valueOf(levelViewModel.levelValue.getValue());
                pairs[0] = new Pair<>("value", value);
                reporter.reportPairs("personcenter_level_vehicle_show", pairs, Boolean.FALSE);
            }
            result = Unit.INSTANCE;
        } catch (Throwable e1) {
            result = ResultKt.createFailure(e1);
        }
        // A successful run leaves result as Unit, so error is null and nothing is logged.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            String message = ExceptionMessageKt.appendMessage(error, new StringBuilder("getLevelInfo, e:"));
            AppLogger.backend.getJoint().e("LevelViewModel", message, error);
        }
    }

    public final void updateLevelInfo(LevelInfo info) {
        // Runs the same binding on this instance. A null info is accepted and posts default
        // values.
        bindLevelInfo(this, info);
    }

    public final BaseBinder<LevelInfo> fetchLevelInfo() {
        // Mask 1 sets bit 0, so the user id argument is replaced by the empty string.
        return fetchLevelInfo$default(this, null, 1);
    }

    /**
     * When bit 0 of i2 is set, str is replaced by an empty user id. The request names the signed-in
     * uid (as the claim does), results go into levelInfo, and LevelShowTracker is registered on the binder before
     * launch.
     */
    public static BaseBinder fetchLevelInfo$default(LevelViewModel levelViewModel, String str, int i2) {
        String userId = (i2 & 1) != 0 ? "" : str;
        LevelRepository repository = levelViewModel.levelRepository;
        String uid = UserSession.INSTANCE.getUid();
        Objects.requireNonNull(repository);
        Flow levelFlow = ApiServiceFactory.getService(UserApi.class).getLevel(uid, userId);
        NLive nLive = levelViewModel.levelInfo;
        FlowLiveBinder binder = new FlowLiveBinder<>(levelFlow, nLive);
        // The tracker is attached before launch, so it is in place when results arrive. Mask 1
        // lets observe's first argument take its default.
        BaseBinder.observe$default(binder, null, new LevelShowTracker(levelViewModel), 1, null);
        return BaseBinder.launch$default(binder, androidx.lifecycle.ViewModelKt.getViewModelScope(levelViewModel), null, 2, null);
    }
}
