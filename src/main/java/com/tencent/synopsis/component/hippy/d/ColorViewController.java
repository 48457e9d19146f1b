/*
 * Exposes ColorView to Hippy under the component name "MyView". Views are made through createView,
 * and function calls from script go to handleFunction, which acts on "changeColor" and then hands
 * every call to the base controller.
 */
package com.tencent.synopsis.component.hippy.d;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "MyView")
public class ColorViewController  extends HippyViewController {
    @Override
    protected View createViewImpl(Context context) {
        return createView(context);
    }

    @Override
    public void dispatchFunction(View view, String functionName, final HippyArray params) {
        handleFunction((ColorView) view, functionName, params);
    }

    protected ColorView createView(Context context) {
        return new ColorView(context);
    }
    public void handleFunction(ColorView view, String functionName, HippyArray params) {
        switch (functionName) {
            case "changeColor":
                // The first parameter must be a color string that Color.parseColor accepts, such
                // as "#ff0000"; any other format makes parseColor throw IllegalArgumentException.
                view.setColor(Color.parseColor(params.getString(0)));
                break;
            default:
                break;
        }
        // Runs for every function name, whether or not it was handled above, so the base
        // controller still sees each call.
        super.dispatchFunction(view, functionName, params);
    }
}
