/*
 * Sets text on a TextView, paints it with a two-color vertical gradient from the f2 color resource
 * at the top to et, and switches it to a typeface loaded from a bundled font asset.
 */
package app.functions;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dradalio.app.R;

import androidx.core.content.ContextCompat;

public final class TextGradientUtil {
   public static final void applyGradientText(TextView textView, String text) {
      float textSize = textView.getPaint().getTextSize();
      int[] colors = new int[2];
      Context context = textView.getContext();
      colors[0] = ContextCompat.getColor(context, R.color.f2);
      colors[1] = ContextCompat.getColor(textView.getContext(), R.color.et);
      float[] positions = {0.0F, 1.0F};
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      // Vertical gradient over the height of one line of text.
      LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, textSize, colors, positions, mode);
      textView.setText(text);
      textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      textView.getPaint().setShader(gradient);
      // A new Typeface is created from the assets on every call.
      textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "Alibaba-PuHuiTi-Heavy.ttf"));
   }
}
