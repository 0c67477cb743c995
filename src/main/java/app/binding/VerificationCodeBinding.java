/*
 * Binds a verification-code input layout to an InputVerificationCodeActivity and a LoginViewModel.
 * The activity supplies the resend click handler, the movement method of messageText and the
 * code-input watcher. The view model supplies the CaptchaView labels and countdown length, a
 * Boolean LiveData whose true value restarts the countdown, and the agreement text shown in
 * messageText. The setters and the two observed LiveData OR bits into mDirtyFlags, and c() clears
 * them and reapplies only the views whose masks match.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import text2.StringCallbackHolder;
import app.captcha.CaptchaCountdown;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import app.functions.ActionLambda;
import app.functions.FormatLambda;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.ObservableValue;
import app.onboarding.LoginViewModel;
import app.binding.adapter.TextBindingAdapter;
import ui.edittext2.ViewBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity;
import com.dradalio.app.ui.view.CaptchaView;
import com.dradalio.app.ui.view.VerificationView;

public class VerificationCodeBinding extends InputVerificationCodeBinding {
   public final TextView messageText;

   /**
    * Bit 1 is the getPhoneNumber LiveData (local field 0), 2 the agreement text (field 1), 4
    * activity, 8 viewModel and 16 the first pass, which the constructor sets. The masks in c() are
    * sums of these: 20 = 16+4, 24 = 16+8, 25 = 16+8+1, 26 = 16+8+2.
    */
   public long mDirtyFlags = -1L;

   public VerificationCodeBinding(DataBindingComponent component, View view) {
      this(component, view, ViewDataBinding.k(component, view, 4, null));
   }

   /**
    * Reads indices 0 to 3: 0 is the root LinearLayout, 1 messageText, 2 verificationView and 3
    * captchaView. It clears their tags and stores the binding on the root view under R.id.gr.
    */
   private VerificationCodeBinding(DataBindingComponent component, View view, Object[] objects) {
      super(component, view, 2,
            (CaptchaView)objects[3],         // captchaView
            (VerificationView)objects[2]);  // verificationView

      captchaView.setTag(null);

      LinearLayout linearLayout = (LinearLayout) objects[0];
      linearLayout.setTag(null);

      messageText = (TextView)objects[1];
      messageText.setTag(null);

      verificationView.setTag(null);

      view.setTag(R.id.gr, this);

      synchronized(this) {
         this.mDirtyFlags = 16L;
      }

      o();
   }

   @Override
   public void c() {
      long localDirtyFlags = 0L;
      synchronized(this) {
         localDirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }

      InputVerificationCodeActivity activity = this.activity;
      LoginViewModel viewModel = this.viewModel;

      long action20 = localDirtyFlags & 20L;

      boolean visible1=false;

      MovementMethod movementMethod = null;
      StringCallbackHolder verificationListener = null;
      ClickHolder resendClick = null;
      // Activity values are read only on the first pass or after setActivity; with a null activity
      // all three stay null and are still applied below.
      if (action20 != 0L) {
         if (activity != null) {
            movementMethod = (MovementMethod) activity.getMovementMethod().getValue();
            verificationListener = activity.getCodeInputWatcher();
            resendClick = activity.getResendClickHandler();
         }
      }

      String resendText = null;
      String secondLineTemplate = null;
      int countdownSeconds = 0;
      SpannableStringBuilder spannableStringBuilder = null;

      if ((localDirtyFlags & 27L) != 0L) {
         // For example, a phoneNumber change sets bit 1, which matches 25 but not 24 or 26, so
         // only the countdown restart below runs.
         if ((localDirtyFlags & 25L) != 0L) {
            LiveData countdownTrigger = null;
            if (viewModel != null) {
               countdownTrigger = viewModel.getPhoneNumber();
            }
            t(0, countdownTrigger);
            visible1 = ViewDataBinding.q(countdownTrigger != null ? (Boolean) countdownTrigger.getValue() : null);
         }

         // 24 = initial | viewModel. These three values are read once and are not
         // observed. A later change to them is picked up only when viewModel is set again.
         if ((localDirtyFlags & 24L) != 0L && viewModel != null) {
            resendText = viewModel.getPrimaryLabel();
            countdownSeconds = viewModel.getCountdownSeconds();
            secondLineTemplate = viewModel.getSecondaryLabel();
         }

         if ((localDirtyFlags & 26L) != 0L) {
            LiveData agreementLiveData = null;
            if (viewModel != null) {
               agreementLiveData = viewModel.getAgreementText();
            }
            t(1, agreementLiveData);

            if (agreementLiveData != null) {
               spannableStringBuilder = (SpannableStringBuilder) agreementLiveData.getValue();
            }
         }
      }

      if ((localDirtyFlags & 25L) != 0L) {
         CaptchaView captcha = captchaView;
         // Only a true value acts: the old scope's job is cancelled through its context and a new
         // main-dispatcher scope launches CaptchaCountdown. A false value leaves any running
         // countdown alone.
         if (visible1) {
            // cancel the running countdown before starting a new one
            CoroutineScope previousScope = captcha.countdownScope;
            if (previousScope != null) {
               CoroutineContext context = previousScope.getCoroutineContext();
               if (context != null) {
                  JobKt.cancel(context, null);
               }
            }
            captcha.countdownScope = null;
            // The new scope is stored on captcha before launch, so the next restart can find it
            // and cancel it.
            BuildersKt.launch(captcha.countdownScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CaptchaCountdown(captcha));
         }
      }
      if ((localDirtyFlags & 24L) != 0L) {
         // With no viewModel the three values keep their defaults, so the view gets a FormatLambda
         // over null, a max count of 0 and a null resend text.
         captchaView.setSecondText(new FormatLambda(secondLineTemplate));

         captchaView.setMaxCount(countdownSeconds);

         captchaView.setResendText(resendText);
      }

      if (action20 != 0L) {
         ui.edittext2.ClickBindingAdapter.bindClick(captchaView, resendClick);
         messageText.setMovementMethod(movementMethod);

         verificationView.setListener(new ActionLambda(verificationListener));

      }

      if ((localDirtyFlags & 26L) != 0L) {
         TextBindingAdapter.setText(messageText, spannableStringBuilder);
      }
   }

   @Override
   public boolean g() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean l(int localFieldId, Object obj, int exception) {
      // Casting obj selects the private overload of the same name; without the cast the call would
      // resolve to this method again and recurse. The third argument, named exception, is passed
      // on as fieldId, and only 0 marks a bit.
      switch(localFieldId) {
         case 0:
            return this.l(localFieldId, (BooleanLiveData)obj, exception);
         case 1:
            return this.l(localFieldId, (ObservableValue) obj, exception);
         default:
            return false;
      }
   }

   private boolean l(int localFieldId, BooleanLiveData liveData, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
   }

   private boolean l(int localFieldId, ObservableValue value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            mDirtyFlags |= 2L;
         }
         return true;
      }
   }

   /**
    * Routes ids 26 and 45 to their setters, the same ids those setters pass to
    * notifyPropertyChanged; any other id returns false.
    */
   @Override
   public boolean s(int localFieldId, Object obj) {
      boolean handled = true;
      if (26 == localFieldId) {
         this.setActivity((InputVerificationCodeActivity)obj);
      } else if (45 == localFieldId) {
         this.setViewModel((LoginViewModel)obj);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setActivity(@Nullable InputVerificationCodeActivity activity) {
      this.activity = activity;
      synchronized(this) {
         mDirtyFlags |= 4L;
      }
      notifyPropertyChanged(26);
      o();
   }

   @Override
   public void setViewModel(@Nullable LoginViewModel viewModel) {
      // Bit 8 makes the next pass re-read the labels, the countdown length and both LiveData from
      // the new view model, passing each LiveData to t again.
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      notifyPropertyChanged(45);
      o();
   }
}
