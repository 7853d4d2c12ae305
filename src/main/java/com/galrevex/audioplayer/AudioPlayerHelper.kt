/*
 * Keeps one MediaPlayer behind a lazily created singleton, so at most one source is loaded at a
 * time. setUrl releases any earlier player, builds a new one and prepares it asynchronously;
 * callers call start() from their OnPreparedListener. After stop(), isCompletion is true and
 * isPlaying is false.
 */
package com.galrevex.audioplayer

import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils

class AudioPlayerHelper
private constructor() {

    companion object {

        /**
         * INSTANCE 单例类
         */
        val instance: AudioPlayerHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioPlayerHelper()
        }
    }

    private var mediaPlayer: MediaPlayer? = null

    fun setUrl(url: String?, listener: MediaPlayer.OnPreparedListener, completionListener: MediaPlayer.OnCompletionListener) {
        // A null or empty url only releases the current player, so later start() calls do nothing.
        if (TextUtils.isEmpty(url)) {
            stop()
            return
        }

        try {
            // 如果MediaPlayer对象不为空，先停止之前的播放
            if (mediaPlayer != null) {
                stop()
            }

            // 创建新的MediaPlayer对象
            mediaPlayer = MediaPlayer()
            // 设置播放类型
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // 设置播放源
            mediaPlayer!!.setDataSource(url)
            // 设置准备监听
            mediaPlayer!!.setOnPreparedListener(listener)
            // 设置播放完成监听
            mediaPlayer!!.setOnCompletionListener(completionListener)
            // 异步准备MediaPlayer
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            // On any failure the half-built player is released and cleared, so no unprepared
            // MediaPlayer stays referenced.
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }

    }

    /**
     * 开始方法
     */
    fun start() {
        mediaPlayer?.start()
    }

    /**
     * 判断播放完成
     */
    val isCompletion: Boolean
        get() = mediaPlayer == null

    /**
     * 暂停方法
     */
    fun pause() {
        mediaPlayer?.pause()
        if (mediaPlayer?.isLooping == true) {

        }
    }

    /**
     * 停止方法
     */
    fun stop() {
        // stop() is called only while playing, but release() runs for every existing player.
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    fun isPlaying(): Boolean {
        return if (mediaPlayer != null) {
            mediaPlayer!!.isPlaying
        } else false
    }
}
