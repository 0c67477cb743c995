package app.call.livechat;

import app.base.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.livedata.StringLiveData;
import app.retry.RetryCounter;

import com.dradalio.app.model.translate.TranslateLangOption;

import java.util.ArrayList;

public final class LanguageViewModel extends BaseViewModel {

    public final StringLiveData query = new StringLiveData("");

    public final ListLiveData<TranslateLangOption> languageOptions = new ListLiveData<>(new ArrayList());

    /**
     * The clear control starts visible and the empty state starts hidden, even though the query
     * starts empty.
     */
    public final BooleanLiveData showClear = new BooleanLiveData(Boolean.TRUE);

    public final BooleanLiveData showEmpty = new BooleanLiveData(Boolean.FALSE);

    public final RetryCounter retryCounter = new RetryCounter(3);
}
