/*
 * Binds a web page screen: a title bar with a back button, title and progress bar, above a
 * BridgeWebView handed to WebViewBinding2. A JsBridgeHandler set through setWebModel (variable id
 * 45) supplies a plain titleBarInset and seven LiveData values: title color, progress, title bar
 * visibility, title bar color, title, title bar alpha and progress visibility. A BaseWebFragment
 * set through setBridge (id 26) supplies the back click. Each setter, and each LiveData change
 * reported to l(), sets its own dirty bit. c() takes and clears the bits and rewrites only the
 * views whose inputs are marked.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.FloatLiveData;
import app.livedata.IntLiveData;
import app.livedata.StringLiveData;
import app.view.ViewExtensionsKt;
import app.jsbridge.JsBridgeHandler;
import app.webgame.BaseWebFragment;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

public class WebPageBinding extends WebViewBinding2 {

    /**
     * R.id.dn goes to slot 5, the web view; slots 1 to 4 are read by position in the constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final RelativeLayout titleBar;

    public final TextView titleText;

    public final ProgressBar progressBar;

    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 mark the seven LiveData values in the order l() uses. Bit 128
     * marks the host, 256 the model and 512 the first pass. Each LiveData mask in c() is 512 plus
     * 256 plus that value's bit, e.g. 769 = 512 + 256 + 1 for the title color.
     */
    public long dirtyFlags = -1;
    public final ImageView backImage;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.dn, 5);
    }

    public WebPageBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 6, VIEWS_WITH_IDS));
    }

    // Takes the views mapped from the layout, which the superclass constructor needs.
    private WebPageBinding(DataBindingComponent dataBindingComponent, View view, Object[] k) {
        super(dataBindingComponent, view, 7, (BridgeWebView) k[5]);
        ((LinearLayout) k[0]).setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) k[1];
        this.titleBar = relativeLayout;
        relativeLayout.setTag(null);
        ImageView imageView = (ImageView) k[2];
        this.backImage = imageView;
        imageView.setTag(null);
        TextView textView = (TextView) k[3];
        this.titleText = textView;
        textView.setTag(null);
        ProgressBar progressBar = (ProgressBar) k[4];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Only bit 512 is set, and it lies in every mask c() tests, so the first pass writes
            // every view.
            this.dirtyFlags = 512;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseWebFragment baseWebFragment = this.host;
        JsBridgeHandler jsBridgeHandler = this.mWebViewModel;
        // The back click depends only on the host or the first pass (640 = 512 + 128); a null host
        // or callback removes the listener.
        ClickHolder clickHolder = (j & 640) != 0 && baseWebFragment != null ? baseWebFragment.getBackPressedCallback() : null;
        float f2 = 0.0f;
        int textColor;
        int backgroundColor;
        String str;
        int titleBarInset;
        int progress;
        int titleBarVisibility;
        int progressVisibility;
        // 895 joins 512, 256 and all seven LiveData bits; the else branch only gives the locals
        // values, since every write below is guarded by a mask inside 895.
        if ((j & 895) != 0) {
            if ((j & 769) != 0) {
                LiveData titleColorData = jsBridgeHandler != null ? jsBridgeHandler.titleColor : null;
                // The index passed to t with each LiveData is the one l() tests to set that
                // value's bit, 0 here for bit 1.
                t(0, titleColorData);
                textColor = ViewDataBinding.p(titleColorData != null ? (Integer) titleColorData.getValue() : null);
            } else {
                textColor = 0;
            }
            if ((j & 770) != 0) {
                LiveData progressData = jsBridgeHandler != null ? jsBridgeHandler.progress : null;
                t(1, progressData);
                progress = ViewDataBinding.p(progressData != null ? (Integer) progressData.getValue() : null);
            } else {
                progress = 0;
            }
            long j2 = j & 772;
            if (j2 != 0) {
                LiveData titleBarVisibleData = jsBridgeHandler != null ? jsBridgeHandler.titleBarVisible : null;
                t(2, titleBarVisibleData);
                // A true value maps to VISIBLE and a false one to GONE, for both the title bar and
                // the progress bar.
                boolean visible = ViewDataBinding.q(titleBarVisibleData != null ? (Boolean) titleBarVisibleData.getValue() : null);
                if (j2 != 0) {
                    j |= visible ? 8192 : 4096;
                }
                titleBarVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                titleBarVisibility = View.VISIBLE;
            }
            if ((j & 776) != 0) {
                LiveData titleBarColorData = jsBridgeHandler != null ? jsBridgeHandler.titleBarColor : null;
                t(3, titleBarColorData);
                backgroundColor = ViewDataBinding.p(titleBarColorData != null ? (Integer) titleBarColorData.getValue() : null);
            } else {
                backgroundColor = 0;
            }
            if ((j & 784) != 0) {
                LiveData titleData = jsBridgeHandler != null ? jsBridgeHandler.title : null;
                t(4, titleData);
                str = titleData != null ? (String) titleData.getValue() : null;
            } else {
                str = null;
            }
            // The inset is a plain field, not LiveData, so it is reread only on the first pass or
            // when a model is set (768); a new inset on the same handler shows only after
            // setWebModel runs again.
            titleBarInset = (j & 768) != 0 && jsBridgeHandler != null ? jsBridgeHandler.titleBarInset : 0;
            if ((j & 800) != 0) {
                LiveData titleBarAlphaData = jsBridgeHandler != null ? jsBridgeHandler.titleBarAlpha : null;
                t(5, titleBarAlphaData);
                // A missing model, LiveData or value leaves f2 at 0.0, so the alpha write below
                // makes the title bar fully transparent.
                Float alpha = titleBarAlphaData != null ? (Float) titleBarAlphaData.getValue() : null;
                if (alpha != null) {
                    f2 = alpha;
                }
            }
            long j3 = j & 832;
            if (j3 != 0) {
                LiveData progressVisibleData = jsBridgeHandler != null ? jsBridgeHandler.progressVisible : null;
                t(6, progressVisibleData);
                boolean visible = ViewDataBinding.q(progressVisibleData != null ? (Boolean) progressVisibleData.getValue() : null);
                if (j3 != 0) {
                    j |= visible ? 2048 : 1024;
                }
                progressVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = View.VISIBLE;
            }
        } else {
            f2 = 0.0f;
            progress = 0;
            progressVisibility = View.VISIBLE;
            backgroundColor = 0;
            textColor = 0;
            titleBarVisibility = View.VISIBLE;
            str = null;
            titleBarInset = 0;
        }
        // Worked example: titleBarVisible posts false, l(2, obj, 0) sets bit 4, and c() sees j =
        // 4. Among the write masks only 772 & 4 is non-zero, so the title bar is hidden and no
        // other view is touched.
        if ((j & 772) != 0) {
            this.titleBar.setVisibility(titleBarVisibility);
        }
        if ((j & 800) != 0 && ViewDataBinding.q >= 11) {
            this.titleBar.setAlpha(f2);
        }
        if ((776 & j) != 0) {
            this.titleBar.setBackgroundColor(backgroundColor);
        }
        if ((j & 768) != 0) {
            // Only the top padding takes the inset; the other three paddings keep their current
            // values.
            this.titleBar.setPadding(this.titleBar.getPaddingLeft(), titleBarInset, this.titleBar.getPaddingRight(), this.titleBar.getPaddingBottom());
        }
        if ((j & 640) != 0) {
            ViewExtensionsKt.setOnClick(this.backImage, clickHolder != null ? clickHolder.clickListener : null);
        }
        if ((j & 784) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, str);
        }
        if ((j & 769) != 0) {
            this.titleText.setTextColor(textColor);
        }
        if ((j & 770) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((j & 832) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Each index from 0 to 6 casts the value to its LiveData type and, for change id 0, sets bit 1
     * shifted left by the index. Any other change id or index returns false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    return false;
                                }
                                BooleanLiveData booleanLiveData = (BooleanLiveData) obj;
                                if (i2 == 0) {
                                    synchronized (this) {
                                        this.dirtyFlags |= 64;
                                    }
                                    return true;
                                }
                            } else {
                                FloatLiveData floatLiveData = (FloatLiveData) obj;
                                if (i2 == 0) {
                                    synchronized (this) {
                                        this.dirtyFlags |= 32;
                                    }
                                    return true;
                                }
                            }
                        } else {
                            StringLiveData stringLiveData = (StringLiveData) obj;
                            if (i2 == 0) {
                                synchronized (this) {
                                    this.dirtyFlags |= 16;
                                }
                                return true;
                            }
                        }
                    } else {
                        IntLiveData intLiveData = (IntLiveData) obj;
                        if (i2 == 0) {
                            synchronized (this) {
                                this.dirtyFlags |= 8;
                            }
                            return true;
                        }
                    }
                } else {
                    BooleanLiveData booleanLiveData2 = (BooleanLiveData) obj;
                    if (i2 == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 4;
                        }
                        return true;
                    }
                }
            } else {
                IntLiveData intLiveData2 = (IntLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
            }
        } else {
            IntLiveData intLiveData3 = (IntLiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Any id but 26 or 45 returns false; a value of the wrong type throws ClassCastException.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        if (26 == i) {
            setBridge((BaseWebFragment) obj);
        } else if (45 != i) {
            return false;
        } else {
            setWebModel((JsBridgeHandler) obj);
        }
        return true;
    }

    /**
     * Bit 128 reaches only the back-click write.
     */
    @Override // app.binding.WebViewBinding2
    public void setBridge(BaseWebFragment baseWebFragment) {
        this.host = baseWebFragment;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(26);
        o();
    }

    /**
     * Bit 256 lies in every model mask, so a new handler rereads all seven LiveData values and the
     * inset.
     */
    @Override // app.binding.WebViewBinding2
    public void setWebModel(JsBridgeHandler jsBridgeHandler) {
        this.mWebViewModel = jsBridgeHandler;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(45);
        o();
    }
}
