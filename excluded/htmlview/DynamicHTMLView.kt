/*
 * Renders an HTML string in a WebView whose Compose box takes its height from the loaded page.
 * HtmlWebViewClient measures the document after load and calls HeightBridge, which writes into the
 * remembered height state, so the box recomposes at the page's height.
 */
package htmlview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun DynamicHTMLView(
    html: String,
    modifier: Modifier = Modifier,
) {
    // Shared with HeightBridge; 100 is the height in dp until the page reports one.
    val dynamicHeight = remember { mutableIntStateOf(100) }

    if (html.isEmpty()) return

    Box(
        modifier = modifier.height(dynamicHeight.intValue.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The factory creates and loads the WebView once; update only sets full-width,
        // wrap-content layout params on later recompositions.
        AndroidView(
            factory = { context ->
                // Init WebView
                WebView(context).apply {
                    // 背景色を透明にする
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.domStorageEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    webViewClient = HtmlWebViewClient()
                    // The name must match window.AndroidInterface in the script HtmlWebViewClient
                    // runs.
                    addJavascriptInterface(HeightBridge(dynamicHeight), "AndroidInterface")
                    loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
                }
            },
            update = { webView ->
                webView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
            },
        )
    }
}
