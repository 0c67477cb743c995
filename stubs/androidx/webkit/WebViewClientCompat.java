// Stand-in for androidx.webkit's WebViewClientCompat (androidx.webkit is not served by Maven
// Central): the plain WebViewClient behaviour.
package androidx.webkit;

import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {
}
