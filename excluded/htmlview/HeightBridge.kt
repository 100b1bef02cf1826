/*
 * Receives the page height from JavaScript and stores it, truncated to an int, in the shared
 * Compose state on the main thread.
 */
package htmlview

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.compose.runtime.MutableIntState

class HeightBridge(private val state: MutableIntState) {
    @JavascriptInterface
    fun setHeight(height: Float) {
        Log.d("WebView", "setHeight: $height")
        // JS側から呼び出されたらこれが呼び出される
        Handler(Looper.getMainLooper()).post {
            // Java側から通信してStateの値を変更する
            state.intValue = height.toInt()
        }
    }
}
