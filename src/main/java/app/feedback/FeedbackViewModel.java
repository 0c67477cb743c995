/*
 * Holds the state of a feedback screen as a view model: a NetworkClient built with 4, live holders
 * for a FeedbackEntry and two strings (each built with null and 1), and two observable spannable
 * texts.
 */
package app.feedback;

import android.text.SpannableStringBuilder;

import com.dradalio.app.R;
import com.dradalio.app.model.setting.FeedbackEntry;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import app.util.AppUtils;

import app.media3.MediaUtilsKt;

import java.util.Arrays;

import app.livedata.ObservableValue;
import app.livedata.StringLiveData;

import app.util3.NetworkClient;

import app.base.BaseViewModel;

public final class FeedbackViewModel extends BaseViewModel {

    public final NetworkClient commentList = new NetworkClient(4);
    public final NLive<FeedbackEntry> feedbackLiveData = new NLive<>(null, 1);
    public final StringLiveData submitState = new StringLiveData(null, 1);
    public final StringLiveData uploadState = new StringLiveData(null, 1);

    /**
     * String resource x5 is formatted with the single argument "0", where Arrays.copyOf only
     * builds the varargs array. applyColorSpan then applies color lz with the arguments 1 and 2.
     */
    public final ObservableValue<SpannableStringBuilder> titleText = new ObservableValue<>(MediaUtilsKt.applyColorSpan(new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.x5), Arrays.copyOf(new Object[]{"0"}, 1))), Res.getColor(R.color.lz), 1, 2));

    /**
     * Built the same way as titleText, but from string resource x4.
     */
    public final ObservableValue<SpannableStringBuilder> hintText = new ObservableValue<>(MediaUtilsKt.applyColorSpan(new SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.x4), Arrays.copyOf(new Object[]{"0"}, 1))), Res.getColor(R.color.lz), 1, 2));



}
