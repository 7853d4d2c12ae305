// Stand-in for GSYVideoPlayer (plain stand-in): the player's frame (thumbnail, start button, bottom bar, title, back) and its play/pause/release states; it decodes and renders no video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Map;
import java.util.WeakHashMap;

public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * This registry lets GSYVideoManager.releaseAllVideos reach every player that was set up,
     * unlike GSYVideoPlayer, whose manager drives one shared media player; weak keys drop players
     * that are no longer held.
     */
    public static final Map<StandardGSYVideoPlayer, Boolean> PLAYERS = new WeakHashMap<>();
    private static final int NORMAL = 0, PLAYING = 2, PAUSE = 5;
    protected final FrameLayout mThumbImageViewLayout;
    protected final ImageView mStartButton, mFullscreenButton, mBackButton;
    protected final TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected final SeekBar mProgressBar;
    protected final ProgressBar mBottomProgressBar;
    protected final LinearLayout mBottomContainer;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mUrl, mTitle;
    private int state = NORMAL;
    private boolean touchWiget = true;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartButton = icon(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = icon(android.R.drawable.ic_media_previous);
        mTitleTextView = text();
        top.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setId(View.generateViewId());
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = text();
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = text();
        mFullscreenButton = icon(android.R.drawable.ic_menu_crop);
        mBottomContainer.addView(mCurrentTimeTextView);
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomContainer.addView(mTotalTimeTextView);
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setId(View.generateViewId());
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
        mStartButton.setId(View.generateViewId());
        mStartButton.setOnClickListener(v -> clickStartIcon());
        // The time texts and both progress bars keep these first values because nothing advances
        // them, while the library updates them as the video plays.
        mCurrentTimeTextView.setText("00:00");
        mTotalTimeTextView.setText("00:00");
        mBottomProgressBar.setVisibility(GONE);
    }

    private ImageView icon(int res) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(res);
        return v;
    }

    private TextView text() {
        TextView t = new TextView(getContext());
        t.setTextColor(Color.WHITE);
        t.setPadding(dp(8), 0, dp(8), 0);
        return t;
    }

    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }

    /**
     * This always returns this player, since the stub has no full-screen window; in GSYVideoPlayer
     * it returns the full-screen player while one is shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() { return this; }

    public View getStartButton() { return mStartButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public ImageView getBackButton() { return mBackButton; }

    public TextView getTitleTextView() { return mTitleTextView; }

    public boolean isTouchWiget() { return touchWiget; }

    /** Swipe gestures (seek, volume, brightness) are not reproduced; the flag is kept. */
    public void setTouchWiget(boolean touchWiget) { this.touchWiget = touchWiget; }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        PLAYERS.put(this, Boolean.TRUE);
        return true;
    }

    /** "Plays" the url: the stream is taken as prepared at once (nothing is decoded or shown). */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) return; // nothing to play: no prepare, the start button stays
        state = PLAYING;
        PLAYERS.put(this, Boolean.TRUE);
        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mStartButton, GONE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    protected void clickStartIcon() {
        if (state == PLAYING) onVideoPause();
        else if (state == PAUSE) onVideoResume();
        else startPlayLogic();
    }

    public void onVideoPause() {
        if (state != PLAYING) return;
        state = PAUSE;
        setViewShowState(mStartButton, VISIBLE);
    }

    public void onVideoResume() { onVideoResume(true); }

    /**
     * The seek flag is ignored and only the state and start button change, whereas the library
     * seeks back to the saved position when it is true.
     */
    public void onVideoResume(boolean seek) {
        if (state != PAUSE) return;
        state = PLAYING;
        setViewShowState(mStartButton, GONE);
    }

    /**
     * Only the state and the thumbnail and start button are reset, with no callback and no media
     * to free.
     */
    public void release() {
        state = NORMAL;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }
}
