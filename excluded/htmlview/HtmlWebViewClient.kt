/*
 * Once a page finishes loading, measures the whole document's scroll height in JavaScript and
 * passes it to the AndroidInterface object, which DynamicHTMLView registers as a HeightBridge.
 */
package htmlview

import android.webkit.WebView
import android.webkit.WebViewClient

class HtmlWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // JavaScript で WebView の高さを取得し、Kotlinのコードに送信
        view?.evaluateJavascript(
            """
            (function() {
                let height = document.documentElement.scrollHeight;
                window.AndroidInterface.setHeight(height);
            })();
            """.trimIndent(),
            null,
        )
    }
}
