// Stand-in for GSYVideoPlayer (plain stand-in): the screen-lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
