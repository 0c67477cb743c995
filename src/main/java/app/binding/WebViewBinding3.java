/*
 * Binding for the act_base_web layout around a BridgeWebView. It carries the BaseWebActivity in
 * the viewModel slot and a JsBridgeHandler, and a concrete subclass must implement both setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.jsbridge.JsBridgeHandler;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import app.web2.BaseWebActivity;

public abstract class WebViewBinding3 extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public abstract void setViewModel(BaseWebActivity viewModel);

  public BaseWebActivity viewModel;

  public abstract void setBridgeHandler(JsBridgeHandler bridgeHandler);

  public JsBridgeHandler bridgeHandler;

  public WebViewBinding3(Object component, View rootView, int bindingFieldCount,
      BridgeWebView bridgeWebView) {
    super(component, rootView, bindingFieldCount);
  }

    /**
     * Inflates without a parent and without attaching; the caller attaches getRoot().
     */
    public static WebViewBinding3 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_base_web, null, false);
    }
}
