// Stand-in for GSYVideoPlayer (plain stand-in): player events, ignored unless overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) { }

    @Override
    public void onQuitFullscreen(String url, Object... objects) { }
}
