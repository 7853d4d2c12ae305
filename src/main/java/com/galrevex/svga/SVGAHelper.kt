package com.galrevex.svga

import android.content.Context
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.MalformedURLException
import java.net.URL

import module.common.utils.ToastUtils

class SVGAHelper {

    companion object {

        /**
         * Each call adds a new full-size SVGAImageView to rootView and plays it once. The view
         * is removed from rootView when playback finishes or decoding fails.
         */
        fun play(rootView: ViewGroup, url: String?) {
            val view = SVGAImageView(rootView.context)
            view.clearsAfterStop = true
            view.loops = 1
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rootView.addView(view)
            view.callback = object : SVGACallback {
                override fun onPause() {
                }

                override fun onFinished() {
                    rootView.post { rootView.removeView(view) }
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            }
            val parser = SVGAParser.shareParser()
            parser.init(rootView.context)
            // A null or malformed url throws MalformedURLException here; the added view is then
            // removed and nothing plays.
            val source = try {
                URL(url)
            } catch (e: MalformedURLException) {
                rootView.removeView(view)
                return
            }
            parser.decodeFromURL(source, object : SVGAParser.ParseCompletion {
                // On failure a toast is shown and the added view is removed from rootView.
                override fun onError() {
                    ToastUtils.setMessage(rootView.context, "播放动画错误")
                    rootView.removeView(view)
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    view.setImageDrawable(drawable)
                    view.startAnimation()
                }
            })
        }

        fun addCache(context: Context) {

        }
    }


}
