// Stand-in for SVGAPlayer (plain stand-in): an ImageView that holds an SVGA drawable; playing ends at once (nothing to render) and tells its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;

    public SVGAImageView(Context context) { this(context, null); }

    public SVGAImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getLoops() { return loops; }

    public void setLoops(int loops) { this.loops = loops; }

    public boolean getClearsAfterStop() { return clearsAfterStop; }

    public void setClearsAfterStop(boolean clearsAfterStop) { this.clearsAfterStop = clearsAfterStop; }

    public SVGACallback getCallback() { return callback; }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public void startAnimation() {
        if (clearsAfterStop) setImageDrawable(null);
        if (callback != null) callback.onFinished();
    }
}
