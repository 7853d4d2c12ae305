// Stand-in for GSYVideoPlayer (plain stand-in): the players of the process.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

public class GSYVideoManager {

    /** Leaves window full screen if a player is in it; this stand-in has no full-screen mode, so none is. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : new ArrayList<>(StandardGSYVideoPlayer.PLAYERS.keySet())) p.release();
    }
}
