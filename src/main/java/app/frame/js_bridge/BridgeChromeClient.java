/*
 * WebChromeClient that forwards page events to optional listeners held by a BridgeWebView: load
 * progress, received titles and file-chooser requests. Each listener is read when its event
 * arrives, so setting or clearing it on the view takes effect on the next event, and a null
 * listener simply skips the call.
 */
package app.frame.js_bridge;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

public final class BridgeChromeClient extends WebChromeClient {
    public final BridgeWebView webView;

    public BridgeChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Function1<Integer, Unit> progress = this.webView.getOnProgressChanged();
        if (progress != null) {
            progress.invoke(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Function1<String, Unit> titleChanged = this.webView.getOnTitleChanged();
        if (titleChanged != null) {
            titleChanged.invoke(title);
        }
    }

    @Override
    public boolean onShowFileChooser(
      WebView view,
      ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams
    ) {
        // The listener only signals that a photo pick was asked for; it receives neither the
        // callback nor the chooser parameters.
        Function0<Unit> onClickChoosePhoto = this.webView.getOnClickChoosePhoto();
        if (onClickChoosePhoto != null) {
            onClickChoosePhoto.invoke();
        }
        // The request is answered with no files so that later file inputs keep working.
        filePathCallback.onReceiveValue(null);
        // Returning true tells WebView this client owns the callback, which is why it is always
        // answered above.
        return true;
    }
}
