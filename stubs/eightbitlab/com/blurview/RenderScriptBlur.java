// A stand-in for the BlurView library's RenderScriptBlur, written from its callers: a blur algorithm to hand to BlurView, which blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
