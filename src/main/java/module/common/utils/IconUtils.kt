/*
 * Tints an ImageView so the icon's shape shows only the given color; a color of 0 sets a fully
 * transparent filter, which leaves the icon looking untinted.
 */
package module.common.utils

import android.graphics.PorterDuff
import android.widget.ImageView

class IconUtils {
    companion object{
        fun setColor(imageView: ImageView, color: Int){
            if(color == 0){
                imageView.setColorFilter(0)
            }else{
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
