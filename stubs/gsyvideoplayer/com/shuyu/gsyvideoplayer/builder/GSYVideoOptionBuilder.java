// Stand-in for GSYVideoPlayer (plain stand-in): options applied to a player by build(); full screen, rotation and lock are not provided by this stand-in.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumb;
    private boolean touchWiget = true, cacheWithPlay;
    private String url;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) { thumb = view; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) { touchWiget = b; return this; }
    /**
     * From here through setLockClickListener the argument is dropped, unlike GSYVideoPlayer, which
     * applies full-screen touch, auto-rotation, landscape lock, full-screen animation and the lock
     * button.
     */
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean b) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean b) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean b) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean b) { return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener l) { return this; }
    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean b) { cacheWithPlay = b; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack c) { callBack = c; return this; }

    public void build(StandardGSYVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setTouchWiget(touchWiget);
        player.setVideoAllCallBack(callBack);
        player.setUp(url, cacheWithPlay, "");
    }
}
