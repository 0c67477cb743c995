/*
 * Holds the avatar, title, header and footer views shared by several card layouts, with three
 * constructors taking differently typed views for those roles. headerView and footerView are typed
 * Object because the constructors pass them a TextView, ImageView or ConstraintLayout and a
 * TextView, CardView or MarqueeTextView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.MarqueeTextView;

public abstract class CardLayoutBinding extends ViewDataBinding {

    public final NImageView avatarView;
    public final TextView titleView;
    public final Object headerView;
    public final Object footerView;
    public Object mainData;
    public Object secondaryData;

    /**
     * Argument order differs between the constructors, so a caller picks one by its view types and
     * must pass views in that constructor's order.
     */
    public CardLayoutBinding(Object component, View v, int i, NImageView avatar, TextView title, TextView header, TextView footer) {
        super(component, v, i);
        this.avatarView = avatar;
        this.titleView = title;
        this.headerView = header;
        this.footerView = footer;
    }

    /**
     * In this constructor the title comes last, after header and footer.
     */
    public CardLayoutBinding(Object component, View v, int i, NImageView avatar, ImageView header, CardView footer, TextView title) {
        super(component, v, i);
        this.avatarView = avatar;
        this.headerView = header;
        this.footerView = footer;
        this.titleView = title;
    }

    public CardLayoutBinding(Object component, View v, int i, ConstraintLayout header, NImageView avatar, TextView title, MarqueeTextView footer) {
        super(component, v, i);
        this.headerView = header;
        this.avatarView = avatar;
        this.titleView = title;
        this.footerView = footer;
    }

}
