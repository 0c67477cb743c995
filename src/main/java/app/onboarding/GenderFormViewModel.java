/*
 * Keeps two sex values for a form, seeded with the male and female values of UserSex, along with a
 * validity flag and a holder for the submit result.
 */
package app.onboarding;

import com.dradalio.app.model.UserSex;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.base.BaseViewModel;

public final class GenderFormViewModel extends BaseViewModel {
   public final NLive<EmptyModel> submitResult = new NLive<>(null, 1);
   public StringLiveData firstSex = new StringLiveData(UserSex.MALE.getSex());
   public StringLiveData secondSex = new StringLiveData(UserSex.FEMALE.getSex());
   /**
    * formValid gets a one-time snapshot of isFormValid taken during construction. Fields
    * initialise in order, so firstSex and secondSex are already set when it runs.
    */
   public final BooleanLiveData formValid = new BooleanLiveData(Boolean.valueOf(this.isFormValid()));

   // Valid only when both sex values are non-empty
   public final boolean isFormValid() {
      // A null value counts as empty, the same as a zero-length one.
      CharSequence first = this.firstSex.getValue();
      if (first != null && first.length() > 0) {
         CharSequence second = this.secondSex.getValue();
         if (second != null && second.length() > 0) {
            return true;
         }
      }

      return false;
   }
}
