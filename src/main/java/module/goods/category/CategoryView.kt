/*
 * Draws a white filled shape over the whole view, with its top-left and top-right corners rounded
 * by radius and its bottom corners square. A new Paint and Path are built on every draw.
 */
package module.goods.category

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import module.goods.R

class CategoryView  constructor(
    context: Context,
    attributeSet: AttributeSet
) : View(context, attributeSet) {
    val radius = context.resources.getDimension(R.dimen.dp_16)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG) //创建一个画笔
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        val roundPath = Path()
        val rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
        // The x/y radius pairs run top-left, top-right, bottom-right, bottom-left, so only the
        // first four values round the top edge.
        val roundArray = floatArrayOf(
            radius, radius, radius, radius,
            0f, 0f, 0f, 0f
        )
        roundPath.addRoundRect(rect, roundArray, Path.Direction.CCW)
        canvas?.drawPath(roundPath, paint)
    }
}
