/*
 * Binds a reward and recharge panel. Ten LiveData values from a GoodBallCountDown drive price,
 * coin and gift texts, two visibilities and a gift image, and a RechargePackageDialog supplies the
 * close and recharge click listeners. l turns each LiveData change into its own dirty bit and the
 * setters mark bits 10 and 11. c() takes and clears the flags under the lock, re-reads only the
 * sources whose own bit, view model bit or first-bind bit is set, then writes each result to its
 * view.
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

import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.page.RechargePackageDialog;
import app.binding.adapter.TextBindingAdapter;
import app.viewmodel2.GoodBallCountDown;
import app.viewmodel2.GooglePayViewModel;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import ui.edittext2.ImageBindingAdapter;

public class MatchItemBinding2 extends WalletPanelBinding {

    /**
     * Maps four layout ids to slots 13 to 16 of the 17-slot view array built by k; the superclass
     * receives them, slot 13 as an ImageView, 14 as a TextView and 15 and 16 as LinearLayouts.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.hi, 13);
        viewIndexMap.put(R.id.hl, 14);
        viewIndexMap.put(R.id.a1j, 15);
        viewIndexMap.put(R.id.a1k, 16);
    }

    // One bit per observed LiveData (0-9) and bound variable (10-11); bit 13 marks the first bind
    public long dirtyFlags;
    public final NImageView coverImage;
    public final TextView distanceText;
    public final ImageView photoView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView likeCountText;
    public final TextView nicknameText;

    public MatchItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 17, viewIndexMap));
    }

    private MatchItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here matches the ten LiveData slots 0 to 9 that l handles; the other
        // positional views come from slots 2, 5, 10, 11 and 12.
        super(bindingComponent, root, 10, (ImageView) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[2],
                (ConstraintLayout) bindings[5], (TextView) bindings[11], (TextView) bindings[12],
                (ConstraintLayout) bindings[10], (LinearLayout) bindings[15], (LinearLayout) bindings[16]);
        dirtyFlags = -1;
        this.listLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.photoView = (ImageView) bindings[1];
        this.photoView.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.coverImage = (NImageView) bindings[6];
        this.coverImage.setTag(null);
        this.distanceText = (TextView) bindings[7];
        this.distanceText.setTag(null);
        this.nicknameText = (TextView) bindings[8];
        this.nicknameText.setTag(null);
        this.likeCountText = (TextView) bindings[9];
        this.likeCountText.setTag(null);
        this.panelLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerLayout.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Only bit 13 (8192) is set, and 8192 is in every mask tested in c(), so the first
            // pass reads all ten LiveData and writes every view.
            this.dirtyFlags = 8192;
        }
        this.o();
    }

    @Override
    public boolean l(int localFieldId, Object observable, int fieldId) {
        BooleanLiveData _data = null;
        StringLiveData _data2 = null;
        StringLiveData _data3 = null;
        StringLiveData _data4 = null;
        StringLiveData _data5 = null;
        BooleanLiveData _data6 = null;
        StringLiveData _data7 = null;
        StringLiveData _data8 = null;
        IntLiveData _data9 = null;
        StringLiveData _data10 = null;
        // Slot n maps to bit 1 << n, e.g. slot 4 (price) sets 16; the bit is set and true returned
        // only for fieldId 0, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                _data = (BooleanLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                _data2 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 2L;
                }
                return true;
            case 2:
                _data3 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 4L;
                }
                return true;
            case 3:
                _data4 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 8L;
                }
                return true;
            case 4:
                _data5 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 16L;
                }
                return true;
            case 5:
                _data6 = (BooleanLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 32L;
                }
                return true;
            case 6:
                _data7 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 64L;
                }
                return true;
            case 7:
                _data8 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 128L;
                }
                return true;
            case 8:
                _data9 = (IntLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 256L;
                }
                return true;
            case 9:
                _data10 = (StringLiveData) observable;
                synchronized (this) {
                    if (fieldId != 0) {
                        return false;
                    }
                    this.dirtyFlags |= 512L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean g() {
        // Reports pending work while any bit, including the first-bind bit, is still set.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean s(int variable, Object variable_) {
        // Id 7 carries the GoodBallCountDown, 26 the RechargePackageDialog and 45 the
        // GooglePayViewModel; any other id returns false.
        if (7 == variable) {
            setWalletViewModel((GoodBallCountDown) variable_);
        } else if (26 == variable) {
            setPanelViewModel((RechargePackageDialog) variable_);
        } else {
            if (45 != variable) {
                return false;
            }
            setUiModel((GooglePayViewModel) variable_);
        }
        return true;
    }

    @Override
    public void c() {
        long j;
        // Flags are read and cleared in one locked step, so bits that observers set during the
        // rest of this pass stay set for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both view models are read once into locals, so every value in this pass comes from the
        // same instances.
        final GoodBallCountDown goodballcountdownViewModel = this.walletViewModel;
        final RechargePackageDialog rechargepackagedialogViewModel = this.panelViewModel;
        String _string5 = null;
        String showCountDownGetValue = null;
        int viewVisibility = View.GONE;
        int viewVisibility1 = View.GONE;
        boolean showRewardForGiftGetValue = false;
        String _coinListSizeGetValue = null;
        String countDownTextGetValue = null;
        String _string0_1_1 = null;
        boolean showCountDownGetValue1 = false;
        String _string = null;
        String _string9 = null;
        String _string0_1_1_1 = null;
        String _plus_1 = null;
        String _string0_1_1_1_1 = null;
        String _string0_1_1_1_1_1_1_1 = null;
        // 10239 is bits 0 to 10 plus 13: every LiveData bit, the wallet view model bit and first
        // bind. Bit 11 alone skips all LiveData reads.
        final long _dirtyFlags1 = j & 10239;
        if (_dirtyFlags1 != 0) {

            // Each source's mask is its own bit plus 1024 and 8192, here 9217 = 8192 + 1024 + 1.
            // Example: a price update sets only 16, so only the 9232 blocks run and only
            // subtitleView is rewritten.
            if((j & 9217) != 0) {
                final BooleanLiveData booleanLiveDataShowRewardForGift = goodballcountdownViewModel != null ? goodballcountdownViewModel.getShowRewardForGift() : null;
                this.updateLiveDataRegistration(0, booleanLiveDataShowRewardForGift);
                // safeUnbox turns a missing value into false, so with no wallet view model or no
                // value the panel is GONE.
                showRewardForGiftGetValue = safeUnbox(booleanLiveDataShowRewardForGift != null ? booleanLiveDataShowRewardForGift.getValue() : null);
                if((j & 9217) != 0) {
                    if(showRewardForGiftGetValue) {
                        j |= 32768;
                    } else {
                        j |= 16384;
                    }
                }
                viewVisibility = showRewardForGiftGetValue ? View.VISIBLE : View.GONE;
            }

            if((j & 9218) != 0) {
                final StringLiveData stringLiveDataCoinListSize = goodballcountdownViewModel != null ? goodballcountdownViewModel.getCoinListSize() : null;
                this.updateLiveDataRegistration(1, stringLiveDataCoinListSize);
                _coinListSizeGetValue = stringLiveDataCoinListSize != null ? stringLiveDataCoinListSize.getValue() : null;
                // Formats the coin list size into R.string.vk, using likeCountText's resources.
                _string5 = this.likeCountText.getResources().getString(R.string.vk, _coinListSizeGetValue);
            }

            if((j & 9220) != 0) {
                final StringLiveData stringLiveDataCountDownText = goodballcountdownViewModel != null ? goodballcountdownViewModel.getCountDownText() : null;
                this.updateLiveDataRegistration(2, stringLiveDataCountDownText);
                countDownTextGetValue = stringLiveDataCountDownText != null ? stringLiveDataCountDownText.getValue() : null;

            }

            if((j & 9224) != 0) {
                final StringLiveData stringLiveDataPrePrice = goodballcountdownViewModel != null ? goodballcountdownViewModel.getPrePrice() : null;
                this.updateLiveDataRegistration(3, stringLiveDataPrePrice);
                _string0_1_1 = stringLiveDataPrePrice != null ? stringLiveDataPrePrice.getValue() : null;
                // Prefixes the pre price with a dollar sign, e.g. "9.99" becomes "$9.99";
                // titleView shows it with the strike-through set on first bind.
                _string = "$" + _string0_1_1;
            }

            if((j & 9232) != 0) {
                final StringLiveData stringLiveDataPrice = goodballcountdownViewModel != null ? goodballcountdownViewModel.getPrice() : null;
                this.updateLiveDataRegistration(4, stringLiveDataPrice);
                _string0_1_1_1 = stringLiveDataPrice != null ? stringLiveDataPrice.getValue() : null;
                _string9 = "$" + _string0_1_1_1;
            }

            if((j & 9248) != 0) {
                final BooleanLiveData booleanLiveDataShowCountDown = goodballcountdownViewModel != null ? goodballcountdownViewModel.getShowCountDown() : null;
                this.updateLiveDataRegistration(5, booleanLiveDataShowCountDown);
                showCountDownGetValue1 = safeUnbox(booleanLiveDataShowCountDown != null ? booleanLiveDataShowCountDown.getValue() : null);
                if((j & 9248) != 0) {
                    if(showCountDownGetValue1) {
                        j |= 131072;
                    } else {
                        j |= 65536;
                    }
                }
                // Unlike the reward panel, listLayout is hidden with INVISIBLE, so it keeps its
                // space in the layout.
                viewVisibility1 = showCountDownGetValue1 ? View.VISIBLE : View.INVISIBLE;
            }

            if((j & 9280) != 0) {
                final StringLiveData stringLiveDataTotalShowCoin = goodballcountdownViewModel != null ? goodballcountdownViewModel.getTotalShowCoin() : null;
                this.updateLiveDataRegistration(6, stringLiveDataTotalShowCoin);
                showCountDownGetValue = stringLiveDataTotalShowCoin != null ? stringLiveDataTotalShowCoin.getValue() : null;
            }

            if((j & 9344) != 0) {
                final StringLiveData stringLiveDataReceiveAllCoins = goodballcountdownViewModel != null ? goodballcountdownViewModel.getReceiveAllCoins() : null;
                this.updateLiveDataRegistration(7, stringLiveDataReceiveAllCoins);
                _string0_1_1_1_1 = stringLiveDataReceiveAllCoins != null ? stringLiveDataReceiveAllCoins.getValue() : null;
            }

            if((j & 9472) != 0) {
                final IntLiveData intLiveDataGiftNum = goodballcountdownViewModel != null ? goodballcountdownViewModel.getGiftNum() : null;
                this.updateLiveDataRegistration(8, intLiveDataGiftNum);
                // A missing gift count unboxes to 0, so the text is formatted from "0" into
                // R.string.vl.
                _string0_1_1_1_1_1_1_1 = String.valueOf(safeUnbox(intLiveDataGiftNum != null ? intLiveDataGiftNum.getValue() : null));
                _plus_1 = this.distanceText.getResources().getString(R.string.vl, _string0_1_1_1_1_1_1_1);
            }

            if((j & 9728) != 0) {
                final StringLiveData stringLiveDataGiftImageUrl = goodballcountdownViewModel != null ? goodballcountdownViewModel.getGiftImageUrl() : null;
                this.updateLiveDataRegistration(9, stringLiveDataGiftImageUrl);
                // This reuses the variable that held the gift count string, so the count must
                // already be formatted into _plus_1 above. loadImage runs only under mask 9728,
                // and whenever that holds this block also runs, so it gets the URL and never the
                // count.
                _string0_1_1_1_1_1_1_1 = stringLiveDataGiftImageUrl != null ? stringLiveDataGiftImageUrl.getValue() : null;

            }
        }
        ClickHolder clickHolderClickCoverListener = null;
        ClickHolder clickHolderRechargeClickListener = null;
        // 10240 is bits 11 and 13, so the click listeners are refreshed only when the panel view
        // model changes or on first bind.
        final long _dirtyFlags2 = j & 10240;
        // With no panel view model both holders stay null, and null listeners are passed to
        // setOnClick.
        if (_dirtyFlags2 != 0 && rechargepackagedialogViewModel != null) {

            clickHolderClickCoverListener = rechargepackagedialogViewModel.getCloseClick();
            clickHolderRechargeClickListener = rechargepackagedialogViewModel.getRechargeClick();
        }
        if ((j & 9248) != 0) {

            this.listLayout.setVisibility(viewVisibility1);
        }
        if (_dirtyFlags2 != 0) {

            // photoView takes the close click and footerLayout the recharge click.
            ViewExtensionsKt.setOnClick(this.photoView, clickHolderClickCoverListener != null ? clickHolderClickCoverListener.clickListener : null);
            ViewExtensionsKt.setOnClick(this.footerLayout, clickHolderRechargeClickListener != null ? clickHolderRechargeClickListener.clickListener : null);

        }

        if ((j & 9220) != 0) {

            // titleText shows the countdown text, subtitleText the total coin text and
            // nicknameText the receive-all-coins text, each only when its own source's mask is
            // hit.
            TextBindingAdapter.setText(this.titleText, countDownTextGetValue);
        }

        if ((j & 9280) != 0) {
            TextBindingAdapter.setText(this.subtitleText, showCountDownGetValue);
        }

        if ((j & 9728) != 0) {
            // Only the URL argument is given; every other loading option is null.
            ImageBindingAdapter.loadImage(this.coverImage, _string0_1_1_1_1_1_1_1, null, null, null, null, null, null,
                    null, null, null, null, null, null, null);
        }

        if ((j & 9472) != 0) {
            TextBindingAdapter.setText(this.distanceText, _plus_1);
        }

        if ((j & 9344) != 0) {
            TextBindingAdapter.setText(this.nicknameText, _string0_1_1_1_1);
        }

        if ((j & 9218) != 0) {
            TextBindingAdapter.setText(this.likeCountText, _string5);
        }

        if ((j & 9217) != 0) {
            // Visibility comes from showRewardForGift, computed as VISIBLE or GONE above.
            this.panelLayout.setVisibility(viewVisibility);
        }

        // Runs only on the first bind, so the strike-through is applied once, to titleView, which
        // holds the pre price.
        if ((j & 8192) != 0) {

            // strike-through for the original price
            this.titleView.getPaint().setFlags(16);
        }

        if ((j & 9224) != 0) {
            TextBindingAdapter.setText(this.titleView, _string);
        }

        if ((j & 9232) != 0) {

            TextBindingAdapter.setText(this.subtitleView, _string9);

        }
    }

    @Override
    public void setWalletViewModel(GoodBallCountDown walletViewModel) {
        this.walletViewModel = walletViewModel;
        synchronized (this) {
            // Bit 10 is in all ten LiveData masks, so the next c() re-reads and re-registers every
            // source from the new view model.
            this.dirtyFlags |= 1024;
        }
        this.notifyPropertyChanged(7);
        super.o();
    }

    @Override
    public void setPanelViewModel(RechargePackageDialog panelViewModel) {
        this.panelViewModel = panelViewModel;
        synchronized (this) {
            // Bit 11 is only in the click-listener mask 10240, so a new panel view model refreshes
            // just the two click listeners.
            this.dirtyFlags |= 2048;
        }
        this.notifyPropertyChanged(26);
        super.o();
    }

    @Override
    public void setUiModel(GooglePayViewModel getUiModel) {
    }
}
