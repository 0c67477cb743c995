/*
 * Abstract data binding that exposes a container view as content and a text view as mSubtitleText,
 * and holds a TimeoutDialog in mHandler, which subclasses receive through setContentHandler.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.TimeoutDialog;

public abstract class VoiceSettingBinding extends ViewDataBinding {
    public static final int NONE;

    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    public TimeoutDialog mHandler;

    public final View content;

    public final TextView mSubtitleText;

    static {
        NONE = 0;
    }

    public VoiceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgClose
            , View content
            , TextView txtContentValue
            , TextView toolbarTitle
            , TextView txtContent
            , TextView txtContentUnit
    ) {
        // Only content and txtContentValue (as mSubtitleText) are kept; the other views are passed
        // but not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.mSubtitleText = txtContentValue;
    }
    public abstract void setContentHandler(TimeoutDialog handler);
}
