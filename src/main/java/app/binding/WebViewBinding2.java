/*
 * Abstract binding for the frag_base_web layout that holds a JsBridgeHandler web model and the
 * BaseWebFragment host in public fields; subclasses implement setWebModel and setBridge, and the
 * static inflate returns a binding not attached to any parent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.jsbridge.JsBridgeHandler;
import app.webgame.BaseWebFragment;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

public abstract class WebViewBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public JsBridgeHandler mWebViewModel;
    public BaseWebFragment host;

    public WebViewBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , BridgeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setWebModel(@Nullable JsBridgeHandler webModel);
    public abstract void setBridge(@Nullable BaseWebFragment bridge);

    /**
     * The host fragment must attach getRoot() itself, for example by returning it from
     * onCreateView.
     */
    public static WebViewBinding2 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_base_web, null, false);
    }
}
