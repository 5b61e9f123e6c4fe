// Stand-in for DSBridge's DWebView: JavaScript calls window._dsbridge.call("[namespace.]method", '{"data":…,"_dscbstub":"cb"}');
// the object's @JavascriptInterface method of that name runs with (data, CompletionHandler), and complete(v) calls cb(v) in the page.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    private void reply(String callback, Object value) {
        if (callback == null) return;
        String js = callback + "(" + JSONObject.quote(String.valueOf(value)) + ")";
        post(() -> evaluateJavascript(js, null));
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String name, String args) {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String method = name.substring(dot + 1);
            if (target == null) return null;
            try {
                JSONObject arg = new JSONObject(args == null ? "{}" : args);
                Object data = arg.has("data") ? arg.get("data") : JSONObject.NULL;
                String callback = arg.has("_dscbstub") ? arg.getString("_dscbstub") : null;
                // Replies are bare strings here: a sync result becomes its text and an async value
                // reaches the callback quoted, where DSBridge answers with JSON carrying code and
                // data.
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(method) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                    if (m.getParameterTypes().length == 2) {
                        m.invoke(target, data, (CompletionHandler<Object>) value -> reply(callback, value));
                        return null;
                    }
                    Object result = m.invoke(target, data);
                    return result == null ? null : String.valueOf(result);
                }
            } catch (Exception e) {
                Log.e("DWebView", "call " + name + " failed", e);
            }
            return null;
        }
    }
}
