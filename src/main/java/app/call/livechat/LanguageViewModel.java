/*
 * Holds the state of the translation-language list: query, option list, clear and empty flags, and
 * load state. updateLanguages fills these from a server answer.
 */
package app.call.livechat;

import app.base.BaseViewModel;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.livedata.StringLiveData;
import app.livedata.ObservableValue;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import com.dradalio.app.model.translate.TranslateLangOption;
import com.dradalio.app.model.translate.TranslateLangOptionInfo;

import java.util.ArrayList;
import java.util.List;

public final class LanguageViewModel extends BaseViewModel {

    public final StringLiveData query = new StringLiveData("");

    public final ListLiveData<TranslateLangOption> languageOptions = new ListLiveData<>(new ArrayList());

    public final BooleanLiveData showClear = new BooleanLiveData(Boolean.TRUE);

    public final BooleanLiveData showEmpty = new BooleanLiveData(Boolean.FALSE);

    /** Load state of the language list request. */
    public final ObservableValue<NLive.State> loadState = new ObservableValue<>();

    /** Fills the list from the server's answer; its selected language becomes the query. */
    public final void updateLanguages(TranslateLangOptionInfo info) {
        List<TranslateLangOption> options = info.getOptions();
        // postValue lets this run off the main thread, and the options are copied into a new list
        // before being posted.
        languageOptions.postValue(new ArrayList<>(options));
        String selected = info.getSelectedLang();
        // A null selected language becomes the empty string.
        query.postValue(selected == null ? "" : selected);
        // showEmpty is true only when the answer has no options.
        showEmpty.postValue(options.isEmpty());
    }

    public final void setState(NLive.State state) {
        loadState.postValue(state);
    }
}
