/*
 * Abstract data-binding base for a layout holding one BridgeWebView. It keeps that view in a final
 * field and leaves the viewModel and bridge-handler setters to a concrete subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.jsbridge.JsBridgeHandler;
import app.webgame.TurntableGameDialog;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

public abstract class BridgeWebBinding extends ViewDataBinding {
    public TurntableGameDialog viewModel;

    public final BridgeWebView webView;

    public BridgeWebBinding(Object _bindingComponent, View _root, int _localFieldCount, BridgeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(TurntableGameDialog viewModel);

    public abstract void setBridgeHandler(JsBridgeHandler handler);

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflates act_turntable_web with a null parent and attachToParent false, so the caller must
     * attach the returned root itself.
     */
    public static BridgeWebBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_turntable_web, null, false);
    }
}
