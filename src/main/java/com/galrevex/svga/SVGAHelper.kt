package com.galrevex.svga

import android.content.Context
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

import module.common.utils.ToastUtils

class SVGAHelper {

    companion object {

        /**
         * Each call adds a new full-size SVGAImageView to rootView and plays it once. Only the
         * frame is cleared when playback stops, and the view stays attached.
         */
        fun play(rootView: ViewGroup, url: String?) {
            val view = SVGAImageView(rootView.context)
            view.clearsAfterStop = true
            view.loops = 1
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rootView.addView(view)
            val parser = SVGAParser.shareParser()
            parser.init(rootView.context)
            // A null or malformed url throws MalformedURLException here, before any callback runs.
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                // On failure only a toast is shown, and the added view remains in rootView.
                override fun onError() {
                    ToastUtils.setMessage(rootView.context, "播放动画错误")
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
