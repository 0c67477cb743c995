/*
 * Tracks which sexual-orientation option is selected and turns that index into a UserSexual value.
 * Selection starts at index 0, and an enabled flag starts as true.
 */
package app.onboarding;

import com.dradalio.app.model.UserSexual;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.net.PublishApi;
import app.base.BaseViewModel;

public final class SexualOrientationViewModel extends BaseViewModel {
   public final PublishApi actions = new PublishApi();
   public final NLive<EmptyModel> result = new NLive<>(null, 1);
   /**
    * Starting at 0 means sexualityLabel returns the heterosexual value until the index changes.
    */
   public final IntLiveData selectedIndex = new IntLiveData(Integer.valueOf(0));
   public final BooleanLiveData enabled = new BooleanLiveData(true);

   // 0 -> heterosexual, 1 -> homosexual, anything else -> bisexual
   public final String sexualityLabel() {
      Integer index = this.selectedIndex.getValue();
      String label;
      // A null index fails both equality checks and falls through to bisexual. For example, 1
      // gives HOMOSEXUAL, while 2, 7 or null give BISEXUAL.
      if (index == null || index.intValue() != 0) {
         if (index == null || index.intValue() != 1) {
            label = UserSexual.BISEXUAL.getSexual();
            return label;
         }

         label = UserSexual.HOMOSEXUAL.getSexual();
      } else {
         label = UserSexual.HETEROSEXUALITY.getSexual();
      }

      return label;
   }
}
