/*
 * Abstract data binding that keeps an SVGAImageView, two image views, a text view and four plain
 * views, and holds the LevelRewardActivity that subclasses receive through setLevelRewardActivity.
 * inflate builds an instance from the act_level_reward layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.ui.activity.main.me.LevelRewardActivity;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class LevelRewardBinding extends ViewDataBinding {
    public static final int NONE;

    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    public LevelRewardActivity mActivity;

    public final SVGAImageView svga;

    public final ImageView ivFirstHead;

    public final ImageView ivThird;

    public final TextView txtSecond;

    public final View viewTop;

    public final View viewBelowImgView;

    public final View txtImgBg;

    public final View layQ;

    static {
        NONE = 0;
    }

    /**
     * Callers must pass views in this order. Several are stored under other names: bg as viewTop,
     * br as viewBelowImgView, line as txtImgBg and viewQ as layQ.
     */
    public LevelRewardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SVGAImageView svga
            , ImageView ivFirstHead
            , ImageView ivThird
            , LottieAnimationView img
            , TextView txtFirst
            , TextView txtFourth
            , TextView txtSecond
            , View bg
            , View br
            , View line
            , View viewQ
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svga = svga;
        this.ivFirstHead = ivFirstHead;
        this.ivThird = ivThird;
        this.txtSecond = txtSecond;
        this.viewTop = bg;
        this.viewBelowImgView = br;
        this.txtImgBg = line;
        this.layQ = viewQ;
    }
    public abstract void setLevelRewardActivity(LevelRewardActivity activity);

    /**
     * Passes a null parent with attachToParent false, so the caller must add the root view to a
     * container itself.
     */
    public static LevelRewardBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_level_reward, null, false);
    }
}
