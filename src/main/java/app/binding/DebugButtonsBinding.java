/*
 * Connects eleven CommonTextButtons in a UIDebugActivity layout to ClickHolder fields of that
 * activity. setActivity, called directly or through s() with id 26, stores the activity and sets
 * bit 1 of mDirtyFlags, and the constructor sets bit 2 for the first pass. c() takes and clears
 * the flags under the lock. When either bit is present, it passes each holder's clickListener, or
 * null, to setOnClickDebounced with that holder's button. g() reports whether flags are pending,
 * and l() never marks anything dirty.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.UIDebugActivity;
import com.dradalio.app.ui.view.common.CommonTextButton;

public class DebugButtonsBinding extends UIDebugActivityBinding {
   @NonNull
   public final CommonTextButton debugButton1;
   @NonNull
   public final CommonTextButton debugButton11;
   @NonNull
   public final CommonTextButton debugButton10;

   @NonNull
   public final CommonTextButton debugButton2;
   @NonNull
   public final CommonTextButton debugButton3;
   @NonNull
   public final CommonTextButton debugButton4;
   @NonNull
   public final CommonTextButton debugButton5;
   @NonNull
   public final CommonTextButton debugButton6;
   @NonNull
   public final CommonTextButton debugButton7;
   @NonNull
   public final CommonTextButton debugButton8;
   @NonNull
   public final CommonTextButton debugButton9;
   /**
    * Bit 1 means the activity changed and bit 2 means the first pass is still due; c() checks both
    * with its mask 3. The constructor replaces the starting -1 with 2.
    */
   public long mDirtyFlags = -1L;

   public DebugButtonsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
      this(component, view, ViewDataBinding.k(component, view, 12, null));
   }

   /**
    * Reads indices 0 to 11 of objs: index 0 is the root LinearLayout and 1 to 11 are the buttons,
    * each cast, stored and given a null tag. The binding itself is then stored on the root view
    * under the key R.id.gr.
    */
   private DebugButtonsBinding(DataBindingComponent component, View view, Object[] objs) {
      super(component, view, 0);
      ((LinearLayout)objs[0]).setTag((Object)null);
      this.debugButton1 = (CommonTextButton)objs[1];
      this.debugButton1.setTag((Object)null);

      this.debugButton10 = (CommonTextButton)objs[10];
      this.debugButton10.setTag((Object)null);

      this.debugButton11 = (CommonTextButton)objs[11];
      this.debugButton11.setTag((Object)null);

      this.debugButton2 = (CommonTextButton)objs[2];
      this.debugButton2.setTag((Object)null);

      this.debugButton3 = (CommonTextButton)objs[3];
      this.debugButton3.setTag((Object)null);

      this.debugButton4 = (CommonTextButton)objs[4];
      this.debugButton4.setTag((Object)null);


      this.debugButton5 = (CommonTextButton)objs[5];
      this.debugButton5.setTag((Object)null);

      this.debugButton6 = (CommonTextButton)objs[6];
      this.debugButton6.setTag((Object)null);

      this.debugButton7 = (CommonTextButton)objs[7];
      this.debugButton7.setTag((Object)null);

      this.debugButton8 = (CommonTextButton)objs[8];
      this.debugButton8.setTag((Object)null);

      this.debugButton9 = (CommonTextButton)objs[9];
      this.debugButton9.setTag((Object)null);

      view.setTag(R.id.gr, this);
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      o();
   }

   @Override
   public void c() {
      // The snapshot and the reset happen in one locked step, so a setActivity call from another
      // thread during this pass keeps its bit for the next pass instead of losing it.
      long localMDirtyFlags = 0L;
      synchronized(this) {
         localMDirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      UIDebugActivity activity = this.activity;

      long dirtyFlag1 = localMDirtyFlags & 3;
      ClickHolder clickButton1 = null;

      ClickHolder debugButton10 = null;
      ClickHolder debugButton11 = null;

      ClickHolder debugButton2 = null;
      ClickHolder debugButton3 = null;
      ClickHolder debugButton4 = null;
      ClickHolder debugButton5 = null;
      ClickHolder debugButton6 = null;
      ClickHolder debugButton7 = null;
      ClickHolder debugButton8 = null;
      ClickHolder debugButton9 = null;

      // With no activity every ClickHolder stays null and all eleven buttons get null. For
      // example, the first pass after construction has flags 2 and a null activity, so every call
      // below receives null. These fields are read once and not observed, so a ClickHolder
      // replaced on the activity appears only after setActivity runs again.
      if (dirtyFlag1 != 0L && activity != null) {
         clickButton1 = activity.confirmReturnDialog;
         debugButton10 = activity.violationNoticeDialog;
         debugButton11 = activity.offlineWarningDialog;

         debugButton2 =  activity.cancelReturnDialog;
         debugButton3 =  activity.uploadWarningDialog;
         debugButton4 =  activity.discardUploadDialog;
         debugButton5 =  activity.violationWarningDialog;
         debugButton6 =  activity.violationReportDialog;
         debugButton7 =  activity.violationPremiumDialog;
         debugButton8 = activity.violationCancelDialog;
         debugButton9 = activity.violationReportButton;
      }

      if (dirtyFlag1 != 0L) {
         ViewExtensionsKt.setOnClickDebounced(this.debugButton1, clickButton1 == null ? null : clickButton1.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton10, debugButton10 == null ? null : debugButton10.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton11, debugButton11 == null ? null : debugButton11.clickListener);

         ViewExtensionsKt.setOnClickDebounced(this.debugButton2, debugButton2 == null ? null : debugButton2.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton3, debugButton3 == null ? null : debugButton3.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton4, debugButton4 == null ? null : debugButton4.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton5, debugButton5 == null ? null : debugButton5.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton6, debugButton6 == null ? null : debugButton6.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton7, debugButton7 == null ? null : debugButton7.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton8, debugButton8 == null ? null : debugButton8.clickListener);
         ViewExtensionsKt.setOnClickDebounced(this.debugButton9, debugButton9 == null ? null : debugButton9.clickListener);
      }
   }

   /**
    * Returns true while bit 1 or bit 2 is still waiting for c().
    */
   @Override
   public boolean g() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * Always returns false, so no observed change marks this binding dirty; only setActivity sets a
    * flag.
    */
   @Override
   public boolean l(int localFieldId, Object object, int fieldId) {
      return false;
   }

   /**
    * Accepts only variable id 26, the id setActivity passes to notifyPropertyChanged; any other id
    * returns false and changes nothing. A value that is not a UIDebugActivity throws
    * ClassCastException at the cast.
    */
   @Override
   public boolean s(int variableId, Object variable) {
      boolean handled;
      handled = true;
      if (26 == variableId) {
         this.setActivity((UIDebugActivity)variable);
      } else {
         handled = false;
      }
      return handled;
   }


   @Override
   public void setActivity(@Nullable UIDebugActivity activity) {
      this.activity = activity;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      notifyPropertyChanged(26);
      this.o();
   }
}
