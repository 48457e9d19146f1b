/*
 * Replacement for the AdvancedWebView library (not served by the registry), on
 * android.webkit.WebView. onDestroy() tears the view down when its activity ends, onBackPressed()
 * steps back in the history and says whether there was nothing to step back to.
 */
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called from the activity's onDestroy. */
    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /** Called from the activity's onBackPressed: true when the activity may close. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Hands on a file chooser's answer; this view opens no file chooser, so there is none. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
