/*
 * Fills an image view and two text views from a CommonConf item. Setting variable 20 stores the
 * item, raises dirty bit 0 and requests a rebind through o(). c() then takes and clears the flags
 * under the lock, reads the image URL, title and description from the item's inner conf, and
 * pushes them to the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.adapter.TextBindingAdapter;
import app.binding2.CommonConfAltItem;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.CommonConf;
import com.dradalio.app.model.main.me.InnerCommonConf;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;
import ui.edittext2.ImageBindingAdapter;

public class CommonConfBinding extends MixedViewBinding {

    public long dirtyFlags;

    public CommonConfBinding(DataBindingComponent component, View root) {
        this(component, root, k(component, root, 4, null));
    }

    private CommonConfBinding(DataBindingComponent component, View root, Object[] o) {
        super(component, root, 0, (NImageView) o[1], (TextView) o[3], (TextView) o[2], 6);
        dirtyFlags = -1;
        ((NImageView) firstView).setTag(null);
        (((ConstraintLayout) o[0])).setTag(null);
        (((TextView) secondView)).setTag(null);
        (((TextView) thirdView)).setTag(null);
        root.setTag(R.id.gr, this);
        // Replaces the construction value of -1 with bit 2 alone, so the first c() pass still
        // takes the 5L branch (4 & 5 = 4) before any item has been set.
        synchronized (this) {
            dirtyFlags = 4L;
        }
        o();
    }

    @Override
    public void c() {
        long flag = 0L;
        // Snapshotting and clearing under the same lock that s() uses means a bit raised after the
        // snapshot survives for the next pass instead of being wiped.
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0L;
        }

        CommonConf item = ((CommonConf) extra);

        String url = null;
        String itemTitle = null;
        String itemDesc = null;
        // bit 0: item changed, bit 2: full rebind
        if ((flag & 5L) != 0) {
            // A null item or a null inner conf leaves all three values null, and they are still
            // passed to the views below.
            InnerCommonConf innerCommonConf = item != null ? item.getInnerConf() : null;
            if (innerCommonConf != null) {
                url = innerCommonConf.getImg();
                itemTitle = innerCommonConf.getTitle();
                itemDesc = innerCommonConf.getDescription();
            }
        }
        if ((flag & 5L) != 0) {
            // Only the URL and CENTER_CROP are supplied; every other loader option is passed as
            // null.
            ImageBindingAdapter.loadImage((NImageView) firstView, url,
                    null, null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ScaleType.CENTER_CROP,
                    null,
                    null,
                    null,
                    null,
                    null);
            TextBindingAdapter.setText((TextView) secondView, itemDesc);
            TextBindingAdapter.setText((TextView) thirdView, itemTitle);
        }
    }


    @Override
    public boolean g() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean s(int id, Object data) {
        if (20 == id) {
            extra = ((CommonConf) data);
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(20);
            o();
            return true;
        } else if (1 == id) {
            // Variable 1 is stored without raising a dirty bit or calling o(), and c() never reads
            // it.
            fourthView = ((CommonConfAltItem) data);
            return true;
        }
        return false;
    }

    @Override
    public boolean l(int id, Object object, int fieldId) {
        return false;
    }
}
