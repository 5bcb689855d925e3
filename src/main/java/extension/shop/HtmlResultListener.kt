package extension.shop

import android.webkit.ValueCallback
import org.json.JSONTokener

/**
 * evaluateJavascript answers with a JSON value; a JSON string is unquoted, anything else gives null.
 */
class HtmlResultListener(private val callback: HtmlCallback) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback.onResult(value?.let { JSONTokener(it).nextValue() as? String })
    }
}
