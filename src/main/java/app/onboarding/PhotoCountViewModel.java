/*
 * Holds state for a photo count screen and builds its counter label: a span-styled "(n/20)" with
 * the number drawn in a fixed highlight colour. The constructor sets the label for a count of 0.
 * The result, loading, count and text holders are left for other code to read and write.
 */
package app.onboarding;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ObservableValue;
import app.livedata.StringLiveData;
import text.spans.SafeSpannableString;
import text.spans.SpannableBuilder;
import app.base.BaseViewModel;

public final class PhotoCountViewModel extends BaseViewModel {
   public final NLive<EmptyModel> result = new NLive<>(null, 1);
   public final BooleanLiveData loading = new BooleanLiveData(null, 1);
   public final ObservableValue<SpannableBuilder> countLabel;
   public final IntLiveData count;
   public StringLiveData text;

   public PhotoCountViewModel() {
      this.countLabel = new ObservableValue<>(null, 1);
      this.count = new IntLiveData(null, 1);
      this.text = new StringLiveData("");
      // The label is seeded before any count is known, so it first reads "(0/20)".
      this.countLabel.setValue(this.buildCountLabel(0));
   }

   // Builds "(count/20)" with the count highlighted
   public final SpannableBuilder buildCountLabel(int count) {
      // Each part goes through the same non-empty check before it is appended. This leading part
      // is empty, so it adds nothing.
      SpannableString part = new SafeSpannableString("");
      SpannableBuilder builder = new SpannableBuilder();
      if (part.length() != 0) {
         builder.append(part);
      }

      part = new SafeSpannableString("(");
      String countText = String.valueOf(count);
      if (part.length() != 0) {
         builder.append(part);
      }

      SpannableString highlighted = new SafeSpannableString(countText);
      // The colour span covers the whole count text, so for 12 both digits in "(12/20)" are
      // coloured.
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5C28"));
      int length = highlighted.length();
      Object[] spans = {colorSpan};
      // A string length is never negative, so this check always passes. The loop runs exactly
      // once, for the single span in the array.
      if (length >= 0) {
         for (int index = 0; index < 1; index++) {
            Object span = spans[index];
            if (span != null) {
               // Text inserted at either edge stays uncoloured.
               highlighted.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
      }

      if (highlighted.length() != 0) {
         builder.append(highlighted);
      }

      // The suffix is fixed whatever the count, so a count of 25 yields "(25/20)".
      highlighted = new SafeSpannableString("/20)");
      if (highlighted.length() != 0) {
         builder.append(highlighted);
      }

      return builder;
   }
}
