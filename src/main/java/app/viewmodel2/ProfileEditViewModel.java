/*
 * Holds state for a profile editing screen: NLive results for album photos, delete, report and
 * block, formatted count texts, and a list of selected interest names. addInterests builds that
 * list and appends a marker string after the real entries. getInterestText joins the list back
 * into comma-separated text with the markers removed. showErrorDialog clears loading, shows a
 * toast from a string resource and dismisses any loading dialog.
 */
package app.viewmodel2;

import android.text.SpannableStringBuilder;

import kotlinx.coroutines.Job;
import like.LikeRepository;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import app.overlay.BottomSheetBase;
import app.overlay.LoadingDialog;
import app.util.AppUtils;
import app.util.PayUtilsKt;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.network.model.PackList;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;
import app.base.BaseViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditViewModel extends BaseViewModel {

    public LoadingDialog loadingDialog;

    public Job pendingJob;
    public boolean refreshing;

    public UserInfo userInfo;
    public boolean loading;

    public final LikeRepository photoPager = new LikeRepository();

    public final NLive<PackList<UserAlbumPhoto>> albumPhotos = new NLive<>(null, 1);

    public final NLive<EmptyModel> deleteResult = new NLive<>(null, 1);

    public final NLive<EmptyModel> reportResult = new NLive<>(null, 1);

    public final NLive<EmptyModel> blockResult = new NLive<>(null, 1);

    public final BooleanLiveData privacyFlag = new BooleanLiveData(null, 1);

    /**
     * Both count texts start by formatting the string "0" into their resource formats.
     */
    public final ObservableValue<SpannableStringBuilder> countText = new ObservableValue<>(new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.uw),
        Arrays.copyOf(new Object[]{"0"}, 1))));

    public final StringLiveData statusText = new StringLiveData(null, 1);

    public final ObservableValue<SpannableStringBuilder> photoCountText = new ObservableValue<>(new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.uu),
        Arrays.copyOf(new Object[]{"0"}, 1))));

    public final StringLiveData nicknameText = new StringLiveData(null, 1);

    public final ListLiveData<String> selectedInterests = new ListLiveData<>(null, 1);

    public final StringLiveData deleteEnabled = new StringLiveData(null, 1);

    public final StringLiveData saveEnabled = new StringLiveData(null, 1);

    public final BooleanLiveData canEdit = new BooleanLiveData(Boolean.FALSE);

    /**
     * Kotlin default helper: when bit 0 of i3 is set, i2 is replaced by R.string.f4.
     */
    public static void showErrorDialog$default(ProfileEditViewModel profileEditViewModel, int i2, int i3) {
        if ((i3 & 1) != 0) {
            i2 = R.string.f4;
        }
        profileEditViewModel.showErrorDialog(i2);
    }

    public final void showErrorDialog(int messageRes) {
        this.loading = false;
        // Mask 254 sets bits 1 through 7, so the seven arguments after the message take their
        // defaults.
        PayUtilsKt.showToastFromObject(this, AppUtils.appContext.getString(messageRes), null, null, null, 0, null, null, null, 254);
        BottomSheetBase loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The reference is dropped after dismissal. A later call with no dialog only shows the
        // toast.
        this.loadingDialog = null;
    }

    public final String getInterestText() {
        List<String> listD = this.selectedInterests.getValue();
        if (listD != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : listD) {
                // Every marker entry is removed, wherever it sits, before the join.
                if (!Intrinsics.areEqual((String) obj, "dradalio_interest_add_mark")) {
                    arrayList.add(obj);
                }
            }
            // Joins with commas and no prefix or suffix. A limit of -1 means the list is never
            // truncated. For example, [Music, Travel, marker] gives Music,Travel.
            return CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
        }
        // An unset list yields an empty string.
        return "";
    }

    /**
     * If replace is true, the current list is replaced by toAdd; if false, toAdd is appended. A null
     * toAdd adds nothing.
     */
    public final void addInterests(List<String> toAdd, boolean replace) {
        ArrayList arrayList = new ArrayList();
        if (!replace) {
            List<String> listD = this.selectedInterests.getValue();
            // An unset list counts as empty.
            arrayList.addAll(listD == null ? EmptyList.INSTANCE : listD);
        }
        if (toAdd != null) {
            arrayList.addAll(toAdd);
        }
        // The marker is added only when there are real entries, so replacing with an empty or null
        // list posts an empty list. Appending to [A, marker] with [B] gives [A, marker, B,
        // marker]. getInterestText filters both markers.
        if (!arrayList.isEmpty()) {
            // Trailing marker entry, skipped when the text is built
            arrayList.add("dradalio_interest_add_mark");
        }
        this.selectedInterests.setValue(arrayList);
    }
}
