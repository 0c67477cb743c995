/*
 * Loads the interest catalogue into interestList and keeps a title that shows how many interest
 * names are selected. loadInterests sends the request with an empty form body and binds the
 * returned flow to interestList in the view-model scope. Callers edit selectedNames and then call
 * refreshTitle, which rebuilds the title from the R.string.uq format and colours the count.
 */
package app.viewmodel2;

import android.text.SpannableStringBuilder;

import app.api.ApiServiceFactory;
import app.api.FormBodyHolder;
import app.base.BaseViewModel;
import app.frame.live.BaseBinder;
import app.frame.live.FlowLiveBinder;
import kotlinx.coroutines.flow.Flow;
import app.livedata.ListLiveData;
import app.livedata.ObservableValue;
import app.media3.MediaUtilsKt;
import app.startup.JointImplK;
import app.util.AppUtils;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.InterestList;
import com.dradalio.app.model.main.me.SingleInterest;
import com.dradalio.app.net.api.MiscApi;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class InterestViewModel extends BaseViewModel {
    public final JointImplK interestGate = new JointImplK(3);

    public final NLive<InterestList> interestList = new NLive<>(null, 1);

    public final ListLiveData<SingleInterest> selectedInterest = new ListLiveData<>(null, 1);

    public final List<String> selectedNames = new ArrayList<>();

    /**
     * The initial title formats 0 to match the empty selectedNames. The list is not observed, so
     * refreshTitle must be called after each selection change.
     */
    public final ObservableValue<SpannableStringBuilder> titleText = new ObservableValue<>(new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.uq),
        Arrays.copyOf(new Object[]{Integer.valueOf(0)}, 1))));

    public final BaseBinder<InterestList> loadInterests() {
        Objects.requireNonNull(this.interestGate);
        Flow interestFlow = ApiServiceFactory.getService(MiscApi.class).getInterestList(FormBodyHolder.INSTANCE.getEmptyBody());
        NLive<InterestList> nLive = this.interestList;
        // The null second argument takes its default because mask 2 sets bit 1. The binder is
        // returned so the caller can chain further calls on it.
        return BaseBinder.launch$default(new FlowLiveBinder<>(interestFlow, nLive), androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, 2, null);
    }

    public final void refreshTitle() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.uq),
            Arrays.copyOf(new Object[]{Integer.valueOf(this.selectedNames.size())}, 1)));
        // With no names selected, the zero stays uncoloured.
        if (this.selectedNames.size() != 0) {
            // Highlight the count that follows the first character
            MediaUtilsKt.applyColorSpan(spannableStringBuilder, Res.getColor(R.color.lz), 1, String.valueOf(this.selectedNames.size()).length() + 1);
        }
        this.titleText.setValue(spannableStringBuilder);
    }
}
