/*
 * Animates copies of one loaded image falling and spinning down the view. start loads the picture
 * through Glide, rebuilds the item list with setFloatCount and runs the 8-second animator. Each
 * animator update moves every item's y and angle by the elapsed wall-clock time, and onDraw paints
 * each item through a rotation matrix. The view hides itself when the animator ends or is
 * cancelled, and stop empties the item list.
 */
package com.galrevex.gift.view.float_

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils

class FloatView : View {
    /**
     * Holds the time of the previous frame. It is reset just before animator.start(), so the first
     * interval is small instead of spanning back to an old time.
     */
    var prevTime: Long = 0
    val paint: Paint = Paint()
    val floatList = ArrayList<FloatEntity>()
    // Bitmaps handed in by callers; they are owned elsewhere and never recycled here.
    private val sourceBitmaps = HashSet<Bitmap>()

    var speed = 400
    var maxSize = 1.0f
    var minSize = 0.2f
    private val defaultWindLevel = 5
    private val defaultWindSpeed = 40
    private val HALF_PI = (Math.PI / 2).toFloat()

    val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.isFilterBitmap = true
        paint.isDither = true
        paint.isAntiAlias = true
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        initAnimator()
    }

    private fun initAnimator() {
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val currentTime = System.currentTimeMillis()
            // The interval is in seconds, so speed means pixels per second. At speed 800, a 16 ms
            // frame adds 12.8, which truncates to a 12 px move.
            val intervalTime = (currentTime - prevTime) / 1000f
            prevTime = currentTime
            floatList.forEach {
                it.startY = (it.startY + it.speed * intervalTime).toInt()
                // keep items that fell past the bottom just out of sight
                if (it.startY > height) {
                    it.startY = height + it.height
                }
                it.rotation += intervalTime * it.rotationSpeed
            }
            invalidate()
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                // The view is hidden on both end and cancel. Nothing here makes it visible again,
                // so callers must restore visibility before the next start.
                visibility = GONE
            }

            override fun onAnimationCancel(p0: Animator?) {
                visibility = GONE

            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        animator.interpolator = LinearInterpolator()
        animator.duration=8000L
    }

    private fun moveX(floatEntity: FloatEntity) {
        var windValue = defaultWindSpeed
        val sin:Double = Math.sin(floatEntity.rotation.toDouble())
        if(floatEntity.startX>width){
            floatEntity.startX =  width
        }else if((floatEntity.startX <= width && floatEntity.startX >0)) {
        LogUtils.i("offsetX=${-(windValue * sin)}")
        }else {
            floatEntity.startX = (floatEntity.startX - windValue * sin).toInt()
        }
    }

    fun stop() {
        // The items are emptied first. Cancel then fires onAnimationCancel, which hides the view.
        clear()
        invalidate()
        animator.cancel()
    }

    private fun clear() {
        // Scaled copies are recycled, but an item whose bitmap is the caller's source is skipped.
        // createScaledBitmap can return the source itself when the size is unchanged, for example
        // at scale 1.0.
        floatList.forEach { if (!sourceBitmaps.contains(it.bitmap)) it.bitmap.recycle() }
        floatList.clear()
        sourceBitmaps.clear()
    }

    fun setFloatCount(count: Int, originalBitmap: Bitmap) {
        if(count>=0) {
            sourceBitmaps.add(originalBitmap)
            // The range 0..count is inclusive, so a count of 3 adds four items and a count of 0
            // adds one.
            for (i in 0..count) {


                val floatEntity =
                        FloatEntity(context, originalBitmap, speed, maxSize, minSize, width)
                floatList.add(floatEntity)
            }
        }
      LogUtils.i("floatList.size=${floatList.size}")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (floatList.isNotEmpty()) {
            floatList.forEach {
                LogUtils.i("onDraw----width=${it.width},height=${it.height}")
                // rotate around the bitmap center, then move to its position
                val matrix = Matrix()
                matrix.setTranslate(-(it.width / 2).toFloat(), -(it.height / 2).toFloat())
                matrix.postRotate(it.rotation)
                // Take a 100x60 item at (20, -60). Its center is first moved to the origin by
                // (-50, -30), then rotated, then moved to (70, 0).
                matrix.postTranslate((it.width / 2 + it.startX).toFloat(), (it.height / 2 + it.startY).toFloat())
                canvas?.drawBitmap(it.bitmap, matrix, paint)
            }

        }
    }

    fun start(imageView: ImageView, picture: String,count: Int) {

       // Both callbacks return true, which tells Glide the listener handled the result. The
       // drawable is therefore not set into imageView, which only hosts the request.
       ImageLoadHelper.loadListener(imageView, picture,object :RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                return true ;
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if(resource!=null&&resource is BitmapDrawable) {
                    val bitmap = resource.bitmap
                    // Old items are cleared only once a new bitmap arrives. A failed load leaves
                    // the current show running.
                    clear()
                    setFloatCount(count, bitmap)
                    prevTime = System.currentTimeMillis()
                    animator.start()
                }
                return true
            }

        })


    }

}
