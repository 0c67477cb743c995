/*
 * Holds two live values for settings: tags, a list of strings, and saveResult for a save request.
 * Nothing here fills them.
 */
package app.viewmodel2;

import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import java.util.List;

import app.base.BaseViewModel;

public final class SettingsViewModel extends BaseViewModel {

    public final NLive<List<String>> tags = new NLive<>(null, 1);

    public final NLive<EmptyModel> saveResult = new NLive<>(null, 1);
}
