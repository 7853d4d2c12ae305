/*
 * Builds one falling item from a source bitmap. The constructor picks a scale, makes a scaled
 * copy, picks a start position just above the view, randomizes the fall speed and sets a random
 * starting angle and spin rate. FloatView then advances startY and rotation.
 */
package com.galrevex.gift.view.float_

import android.content.Context
import android.graphics.Bitmap

import java.util.Random

import module.common.utils.LogUtils

data class FloatEntity(var context: Context, var originalBitmap: Bitmap, var speed: Int, var maxSize: Float, var minSize: Float,var viewWidth:Int) {

        var width: Int

        var height: Int
        var bitmap: Bitmap
        var startX: Int
        var startY: Int
        var rotation: Float
        var rotationSpeed: Float

    init {
        // a random scale outside [minSize, maxSize] falls back to maxSize
        var scale = Math.random()
        if (scale < minSize || scale>maxSize) {
            scale = maxSize.toDouble()
        }
        width = (originalBitmap.width * scale).toInt()
        // Height keeps the source aspect ratio. A 200x100 source at scale 0.5 gives 100x50.
        height = width * originalBitmap.height / originalBitmap.width
        LogUtils.i("width=$width,viewWidth=$viewWidth")
        bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true)
        // viewWidth must be positive, because Random.nextInt rejects a zero or negative bound.
        val nextInt = Random().nextInt(viewWidth)
        startX = if (nextInt - width>0)(nextInt- width)else  width
        // start just above the top edge
        startY = - height
        speed += (Math.random() * 900).toInt()
        rotation = (Math.random() * 180 - 90).toFloat()
        rotationSpeed = (Math.random() * 90 - 45).toFloat()
    }
}
