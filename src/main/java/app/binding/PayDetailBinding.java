/*
 * Fills a payment screen from three sources. A GoodBallCountDown (walletVm) gates ten LiveData
 * that drive the gift, price and countdown views; a PayActivity gives click handlers, footer
 * visibility and the list's layout manager; and a PayViewModel gives the goods list, its binder
 * and a coin text. Each setter and each reported LiveData change ORs one bit into mDirtyFlags. c()
 * snapshots and clears the bits, recomputes only the values whose masks match and writes only
 * those views. Bit 0x20000 is set by the constructor and is in every mask, so the first pass
 * writes every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;
import app.list.LayoutManagerFactory;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.pay.googleplay.PayViewModel;
import app.binding.adapter.TextBindingAdapter;
import app.viewmodel2.GoodBallCountDown;
import ui.edittext2.ImageBindingAdapter;
import ui.edittext2.ListBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.PayListBinder;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.pay.PayActivity;

import java.util.List;

public class PayDetailBinding extends PayActivityBinding {
   public final ConstraintLayout rootLayout;
   public final TextView countText;

   public final NImageView imageView;

   public final TextView nameText;

   public final TextView subtitleText;
   public final TextView amountText;
   public final TextView hintText;

   /**
    * Maps nine R.id keys to the values 18 to 26, the same numbers the constructor uses as indices
    * into objects for views handed to super.
    */
   public static final SparseIntArray SPARSE_IDS;

   /**
    * Bits 0x1 to 0x800 are the twelve observed LiveData, each bit being 1 shifted left by its case
    * number in l(). Then 0x1000 is walletVm, 0x2000 activity, 0x10000 payVm and 0x20000 the first
    * pass; the constructor sets 0x20000 in place of the starting -1.
    */
   public long mDirtyFlags = -1L;

   public PayDetailBinding(DataBindingComponent component, View view) {
      this(component, view, ViewDataBinding.k(component, view, 27, SPARSE_IDS));
   }

   /**
    * objects comes from ViewDataBinding.k with 27 and SPARSE_IDS, and this constructor reads
    * indices 0 to 26. The seven views kept in this class and several of the super views get null
    * tags, and the binding is stored on the root view under R.id.gr.
    */
   private PayDetailBinding(DataBindingComponent component, View view, Object[] objects) {
      super(component, view, 12, (TextView)objects[2],
            (View)objects[23],
            (HRecycleView)objects[3],
            (ImageView)objects[21],
            (ImageView)objects[18],
            (ConstraintLayout)objects[19],
            (View)objects[22],
            (LinearLayout)objects[7],
            (ConstraintLayout)objects[1],
            (LinearLayout)objects[25],
            (LinearLayout)objects[26],
            (ConstraintLayout)objects[10],
            (TextView)objects[16],
            (TextView)objects[17],
            (ConstraintLayout)objects[15],
            (ConstraintLayout)objects[6],
            (ConstraintLayout)objects[5],
            (TextView)objects[4],
            (TextView)objects[20],
            (TextView)objects[24]);

      titleText.setTag((Object)null);

      recyclerView.setTag((Object)null);

      bottomBar.setTag((Object)null);

      rootLayout = (ConstraintLayout)objects[0];
      rootLayout.setTag((Object)null);

      imageView = (NImageView) objects[11];
      imageView.setTag((Object)null);

      countText = (TextView)objects[12];
      countText.setTag((Object)null);

      nameText = (TextView)objects[13];
      nameText.setTag((Object)null);

      subtitleText = (TextView)objects[14];
      subtitleText.setTag((Object)null);

      amountText = (TextView)objects[8];
      amountText.setTag((Object)null);

      hintText = (TextView)objects[9];
      hintText.setTag((Object)null);

      footerLayout.setTag((Object)null);

      rechargeLayout.setTag((Object)null);

      balanceText.setTag((Object)null);

      priceText.setTag((Object)null);

      methodLayout.setTag((Object)null);

      balanceLayout.setTag((Object)null);

      tipLayout.setTag((Object)null);

      payButtonText.setTag((Object)null);

      view.setTag(R.id.gr, this);

      synchronized(this) {
         mDirtyFlags = 131072L;
      }

      o();
   }

   @Override
   public void c() {
      long dirtyFlags1;
      synchronized(this) {
         // Snapshot and reset happen under one lock, so a LiveData change reported during this
         // pass keeps its bit for the next pass.
         dirtyFlags1 = mDirtyFlags;
         mDirtyFlags = 0L;
      }

      GoodBallCountDown walletVmObj = walletVm;
      PayActivity activityObj = activity;
      PayViewModel payVmObj = payVm;

      int detailVisibility;
      String countString;
      String packageName2;
      String contextName;
      int rechargeVisibility;
      String useCaseInjector;
      String resources;
      String hint;
      String amount;
      String subtitleString;
      // 0x21dfd is the first pass, walletVm and every wallet LiveData bit, that is, all of 0x1 to
      // 0x800 except 0x2 and 0x200, which belong to payVm. For example, setWalletVm sets 0x1000,
      // which every sub-mask below contains, so all ten wallet values are re-read. A lone giftNum
      // change (0x400) matches only 0x21400, so only countText is rewritten.
      if ((dirtyFlags1 & 0x21dfdL) != 0L) {
         long dirtyFlags1_0x21001 = dirtyFlags1 & 0x21001L;
         if (dirtyFlags1_0x21001 != 0L) {
            LiveData rewardLiveData;
            // The LiveData objects sit on the GoodBallCountDown object, so walletVmObj only decides
            // whether they are read at all. With no walletVm every field in this section reads as
            // null.
            if (walletVmObj != null) {
               rewardLiveData = GoodBallCountDown.INSTANCE.getShowRewardForGift();
            } else {
               rewardLiveData = null;
            }

            // The first argument to t matches the case number in l(), so a change of this LiveData
            // arriving as l(0, value, 0) sets bit 0x1 and brings this branch back.
            t(0, rewardLiveData);

            boolean rechargeVisible = ViewDataBinding.q(rewardLiveData != null ? (Boolean) rewardLiveData.getValue() : null);
            if (dirtyFlags1_0x21001 != 0L) {
               dirtyFlags1 |= rechargeVisible ? 8388608L : 4194304L;
            }
            // false maps to View.GONE and true to View.VISIBLE.
            if (!rechargeVisible) {
               rechargeVisibility = View.GONE;
            } else {
               rechargeVisibility = View.VISIBLE;
            }
         } else {
            rechargeVisibility = View.VISIBLE;
         }

         if ((dirtyFlags1 & 0x21004L) != 0L) {
            LiveData coinsLivedata;
            if (walletVmObj != null) {
               coinsLivedata = GoodBallCountDown.INSTANCE.getTotalShowCoin();
            } else {
               coinsLivedata = null;
            }

            t(2, coinsLivedata);
            String coins = coinsLivedata != null ? (String) coinsLivedata.getValue() : null;
            // The coin value, possibly null, is formatted into string resource R.string.vk, and
            // the result is later written to subtitleText.
            subtitleString = this.subtitleText.getResources().getString(R.string.vk, coins);
         } else {
            subtitleString = null;
         }

         // The three countdown parts go to three text views: hours to amountText, minutes to
         // hintText and seconds to nameText. Each is rewritten only when its own bit, walletVm or
         // the first-pass bit is set.
         if ((dirtyFlags1 & 0x21008L) != 0L) {
            LiveData amountLiveData;
            if (walletVmObj != null) {
               amountLiveData = GoodBallCountDown.INSTANCE.getCountDownHours();
            } else {
               amountLiveData = null;
            }

            t(3, amountLiveData);
            if (amountLiveData != null) {
               amount = (String) amountLiveData.getValue();
            } else {
               amount = null;
            }
         } else {
            amount = null;
         }

         if ((dirtyFlags1 & 0x21010L) != 0L) {
            LiveData originalPriceLiveData;
            if (walletVmObj != null) {
               originalPriceLiveData = GoodBallCountDown.INSTANCE.getPrePrice();
            } else {
               originalPriceLiveData = null;
            }

            t(4, originalPriceLiveData);
            // Prefixes the previous price with a dollar sign; a value of 9.99 gives $9.99, which
            // is written to balanceText, the view the first pass strikes through.
            useCaseInjector = "$" + (originalPriceLiveData != null ? (String) originalPriceLiveData.getValue() : null);
         } else {
            useCaseInjector = null;
         }

         if ((dirtyFlags1 & 0x21020L) != 0L) {
            LiveData priceLiveData;
            if (walletVmObj != null) {
               priceLiveData = GoodBallCountDown.INSTANCE.getPrice();
            } else {
               priceLiveData = null;
            }

            t(5, priceLiveData);
            // The current price gets the same prefix and goes to priceText.
            resources = "$" + (priceLiveData != null ? (String) priceLiveData.getValue() : null);
         } else {
            resources = null;
         }

         long dirtyFlags1_0x21040 = dirtyFlags1 & 0x21040L;
         if (dirtyFlags1_0x21040 != 0L) {
            LiveData showHideByTabIdxLiveData;
            if (walletVmObj != null) {
               showHideByTabIdxLiveData = GoodBallCountDown.INSTANCE.getShowCountDown();
            } else {
               showHideByTabIdxLiveData = null;
            }

            t(6, showHideByTabIdxLiveData);
            boolean detailVisible = ViewDataBinding.q(showHideByTabIdxLiveData != null ? (Boolean) showHideByTabIdxLiveData.getValue() : null);
            if (dirtyFlags1_0x21040 != 0L) {
               dirtyFlags1 |= detailVisible ? 524288L : 262144L;
            }
            if (!detailVisible) {
               detailVisibility = View.GONE;
            } else {
               detailVisibility = View.VISIBLE;
            }
         } else {
            detailVisibility = View.VISIBLE;
         }

         if ((dirtyFlags1 & 0x21080L) != 0L) {
            LiveData ltpLiveData;
            if (walletVmObj != null) {
               ltpLiveData = GoodBallCountDown.INSTANCE.getCountDownMinutes();
            } else {
               ltpLiveData = null;
            }

            t(7, ltpLiveData);
            if (ltpLiveData != null) {
               hint = (String) ltpLiveData.getValue();
            } else {
               hint = null;
            }
         } else {
            hint = null;
         }

         if ((dirtyFlags1 & 0x21100L) != 0L) {
            LiveData pLiveData;
            if (walletVmObj != null) {
               pLiveData = GoodBallCountDown.INSTANCE.getCountDownSeconds();
            } else {
               pLiveData = null;
            }

            t(8, pLiveData);
            if (pLiveData != null) {
               contextName = (String) pLiveData.getValue();
            } else {
               contextName = null;
            }
         } else {
            contextName = null;
         }

         if ((dirtyFlags1 & 0x21400L) != 0L) {
            LiveData showMoreById;
            if (walletVmObj != null) {
               showMoreById = GoodBallCountDown.INSTANCE.getGiftNum();
            } else {
               showMoreById = null;
            }

            t(10, showMoreById);
            // getGiftNum holds an Integer. ViewDataBinding.p receives it, possibly null, and its
            // int result is turned into a string before being formatted into R.string.vl for
            // countText.
            String coinCount = String.valueOf(ViewDataBinding.p(
                  showMoreById != null ? (Integer) showMoreById.getValue() : null));
            countString = this.countText.getResources().getString(R.string.vl, coinCount);
         } else {
            countString = null;
         }

         if ((dirtyFlags1 & 0x21800L) != 0L) {
            LiveData imageUrlLiveData;
            if (walletVmObj != null) {
               imageUrlLiveData = GoodBallCountDown.INSTANCE.getGiftImageUrl();
            } else {
               imageUrlLiveData = null;
            }

            t(11, imageUrlLiveData);
            if (imageUrlLiveData != null) {
               packageName2 = (String) imageUrlLiveData.getValue();
            } else {
               packageName2 = null;
            }
         } else {
            packageName2 = null;
         }
      } else {
         // Defaults for when no wallet bit is set. None of them is written, because each view
         // write below is gated by the same mask that would have computed its value.
         rechargeVisibility = View.VISIBLE;
         detailVisibility = View.VISIBLE;
         countString = null;
         resources = null;
         subtitleString = null;
         amount = null;
         useCaseInjector = null;
         hint = null;
         contextName = null;
         packageName2 = null;
      }

      long dirtyFlags1_0x22000 = dirtyFlags1 & 0x22000L;
      ClickHolder methodClick;
      LayoutManagerFactory listLayoutManager;
      ClickHolder rootClick;
      ClickHolder payClick;
      int footerVisibility;
      int tipVisibility;
      // Runs on the first pass or after setActivity. The handlers, the layout manager value and
      // footer visibility are read once from the activity and are not passed to t. Later changes
      // on PayActivity therefore appear only when setActivity is called again.
      if (dirtyFlags1_0x22000 != 0L) {
         boolean footerVisible;
         if (activityObj != null) {
            footerVisible = activityObj.isNotChargeScene();
            payClick = activityObj.getRechargeOfferClickAction();
            rootClick = activityObj.getCloseClickAction();
            listLayoutManager = (LayoutManagerFactory) activityObj.layoutManagerFactory.getValue();
            methodClick = activityObj.getFeedbackClickAction();
            activityObj.isFreeVideoScene();
         } else {
            listLayoutManager = null;
            methodClick = null;
            rootClick = null;
            payClick = null;
            // With no activity, footerVisible is false, so the footer is set to GONE and all three
            // setOnClickDebounced calls below receive null.
            footerVisible = false;
         }

         if (dirtyFlags1_0x22000 != 0L) {
            dirtyFlags1 |= footerVisible ? 2097152L : 1048576L;
         }
         if ((dirtyFlags1 & 0x22000L) != 0L) {
            dirtyFlags1 |= 0x1000000L;
         }
                  footerVisibility = footerVisible ? View.VISIBLE : View.GONE;
         // tipLayout is set to GONE on every pass that takes this branch, with or without an
         // activity. The VISIBLE in the else branch is never written, because the same 0x22000
         // mask gates tipLayout's update.
         tipVisibility = View.GONE;
      } else {
         listLayoutManager = null;
         methodClick = null;
         payClick = null;
         tipVisibility = View.VISIBLE;
         rootClick = null;
         footerVisibility = View.VISIBLE;
      }

      List service;
      String coin;
      PayListBinder payListBinder;
      // 0x30202 is the first pass, payVm (0x10000), goodsLive (0x2) and coin (0x200). For example,
      // a coin change sets 0x200, matches only 0x30200 and rewrites titleText without touching the
      // list.
      if ((dirtyFlags1 & 0x30202L) != 0L) {
         if ((dirtyFlags1 & 0x30002L) != 0L) {
            LiveData payObjData;
            if (payVmObj != null) {
               payObjData = payVmObj.goodsLive;
               // The binder is fetched together with the goods list, so setItems below receives
               // both from the same payVm.
               payListBinder = payVmObj.getGoodBinder();
            } else {
               payObjData = null;
               payListBinder = null;
            }
            t(1, payObjData);
            service = payObjData != null ? (List) payObjData.getValue() : null;
         } else {
            service = null;
            payListBinder = null;
         }

         if ((dirtyFlags1 & 0x30200L) != 0L) {
            LiveData coinLiveData;
            if (payVmObj != null) {
               coinLiveData = payVmObj.coin;
            } else {
               coinLiveData = null;
            }

            t(9, coinLiveData);
            coin = String.valueOf(coinLiveData != null ? (String) coinLiveData.getValue() : null);
         } else {
            coin = null;
         }
      } else {
         coin = null;
         service = null;
         payListBinder = null;
      }

      if ((dirtyFlags1 & 0x30200L) != 0L) {
         TextBindingAdapter.setText(this.titleText, coin);
      }

      if ((dirtyFlags1 & 0x22000L) != 0L) {
         ListBindingAdapter.setLayoutManager(this.recyclerView, listLayoutManager);
         ViewExtensionsKt.setOnClickDebounced(this.rootLayout, rootClick != null ? rootClick.clickListener : null);
         this.footerLayout.setVisibility(footerVisibility);
         ViewExtensionsKt.setOnClickDebounced(this.methodLayout, methodClick != null ? methodClick.clickListener : null);
         this.tipLayout.setVisibility(tipVisibility);
         ViewExtensionsKt.setOnClickDebounced(this.payButtonText, payClick != null ? payClick.clickListener : null);
      }

      if ((dirtyFlags1 & 0x30002L) != 0L) {
         // With no payVm both the list and the binder are null, and setItems receives them that
         // way.
         ListBindingAdapter.setItems(this.recyclerView, service, payListBinder, null);
      }

      // bottomBar and balanceLayout share the single visibility value derived from detailVisible.
      if ((dirtyFlags1 & 0x21040L) != 0L) {
         this.bottomBar.setVisibility(detailVisibility);
         this.balanceLayout.setVisibility(detailVisibility);
      }

      if ((dirtyFlags1 & 0x21800L) != 0L) {
         // Only the image URL is supplied; every other argument of loadImage is null.
         ImageBindingAdapter.loadImage(this.imageView, packageName2, null, null, null, null, null, null, null, null, null, null, null, null, null);
      }

      if ((dirtyFlags1 & 0x21400L) != 0L) {
         TextBindingAdapter.setText(this.countText, countString);
      }

      if ((dirtyFlags1 & 0x21100L) != 0L) {
         TextBindingAdapter.setText(this.nameText, contextName);
      }

      if ((dirtyFlags1 & 0x21004L) != 0L) {
         TextBindingAdapter.setText(this.subtitleText, subtitleString);
      }

      if ((dirtyFlags1 & 0x21008L) != 0L) {
         TextBindingAdapter.setText(this.amountText, amount);
      }

      if ((dirtyFlags1 & 0x21080L) != 0L) {
         TextBindingAdapter.setText(this.hintText, hint);
      }

      if ((dirtyFlags1 & 0x21001L) != 0L) {
         this.rechargeLayout.setVisibility(rechargeVisibility);
      }

      // strike-through on the first binding pass
      if ((dirtyFlags1 & 0x20000L) != 0L) {
         // Runs only when 0x20000 is set, and only the constructor sets that bit, so the paint
         // flag is set once per binding rather than on each price change.
         this.balanceText.getPaint().setFlags(16);
      }

      if ((dirtyFlags1 & 0x21010L) != 0L) {
         TextBindingAdapter.setText(this.balanceText, useCaseInjector);
      }

      if ((dirtyFlags1 & 0x21020L) != 0L) {
         TextBindingAdapter.setText(this.priceText, resources);
      }
   }

   static {
      SPARSE_IDS = new SparseIntArray();

      SPARSE_IDS.put(R.id.qv, 18);
      SPARSE_IDS.put(R.id.s4, 19);
      SPARSE_IDS.put(R.id.a7l, 20);
      SPARSE_IDS.put(R.id.hm, 21);

      SPARSE_IDS.put(R.id.tb, 22);
      SPARSE_IDS.put(R.id.d9, 23);
      SPARSE_IDS.put(R.id.aal, 24);

      SPARSE_IDS.put(R.id.zf, 25);
      SPARSE_IDS.put(R.id.zg, 26);
   }

   @Override
   public boolean g() {
      // Returns true while any bit is pending, including the first-pass bit before c() has run.
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean l(int itemId, Object object, int type) {
      // Maps local field id n to dirty bit 1 << n; for example, id 10 (giftNum) maps to 0x400. The
      // casts do not choose a different helper, because onChange takes Object, but a value of
      // another type throws ClassCastException. Unknown ids return false.
      switch(itemId) {
         case 0:
            return onChange((BooleanLiveData)object, type, 1L);
         case 1:
            return onChange((NLive)object, type, 2L);
         case 2:
            return onChange((StringLiveData)object, type, 4L);
         case 3:
            return onChange((StringLiveData)object, type, 8L);
         case 4:
            return onChange((StringLiveData)object, type, 0x10L);
         case 5:
            return onChange((StringLiveData)object, type, 0x20L);
         case 6:
            return onChange((BooleanLiveData)object, type, 0x40L);
         case 7:
            return onChange((StringLiveData)object, type, 0x80L);
         case 8:
            return onChange((StringLiveData)object, type, 0x100L);
         case 9:
            return onChange((StringLiveData)object, type, 0x200L);
         case 10:
            return onChange((IntLiveData)object, type, 0x400L);
         case 11:
            return onChange((StringLiveData)object, type, 0x800L);
         default:
            return false;
      }
   }

   // marks the observed field dirty when the change is for its value
   private boolean onChange(Object field, int type, long flag) {
      // Only change type 0 counts; any other type returns false and leaves the flags alone, and
      // the field argument is never read.
      if (type == 0) {
         synchronized(this) {
            this.mDirtyFlags |= flag;
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Ids 7, 26 and 45 go to their setters, the same ids those setters pass to
    * notifyPropertyChanged. Ids 15 and 32 report handled, but the value is only cast to String and
    * dropped, so nothing is stored or marked dirty; a non-String value throws ClassCastException.
    */
   @Override
   public boolean s(int variableId, Object variable) {
      boolean handled = true;
      if (7 == variableId) {
         this.setWalletVm((GoodBallCountDown)variable);
      } else if (26 == variableId) {
         this.setActivity((PayActivity)variable);
      } else if (15 == variableId) {
         // variable not used by this layout
         String unusedValue = (String)variable;
      } else if (32 == variableId) {
         // variable not used by this layout
         String unusedValue = (String)variable;
      } else if (45 == variableId) {
         this.setPayVm((PayViewModel)variable);
      } else {
         handled = false;
      }
      return handled;
   }

   @Override
   public void setActivity(PayActivity activity) {
      // Sets 0x2000, so the next c() re-reads the handlers, footer visibility and layout manager
      // from this activity.
      this.activity = activity;

      synchronized(this) {
         this.mDirtyFlags |= 8192L;
      }

      notifyPropertyChanged(26);
      this.o();
   }

   @Override
   public void setWalletVm(GoodBallCountDown walletVm) {
      // Sets 0x1000, which every wallet mask contains, so all ten wallet values are recomputed and
      // passed to t again on the next pass.
      this.walletVm = walletVm;
      synchronized(this) {
         this.mDirtyFlags |= 4096L;
      }

      notifyPropertyChanged(7);
      this.o();
   }

   @Override
   public void setPayVm(PayViewModel payVm) {
      // Sets 0x10000, which makes the next pass re-read the goods list, the binder and the coin
      // from the new payVm.
      this.payVm = payVm;
      synchronized(this) {
         this.mDirtyFlags |= 65536L;
      }

      notifyPropertyChanged(45);
      this.o();
   }
}
