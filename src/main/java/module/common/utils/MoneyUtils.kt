/*
 * Turns a price string into a Double with two decimals: "12345" becomes 123.45, "5" becomes 0.05,
 * and null or empty returns 0.0.
 */
package module.common.utils

import android.text.TextUtils

import java.math.BigDecimal

class MoneyUtils {
    companion object {
        /**
         * 把以分为单位的价格字符串转成元，保留两位小数；
         */
        fun convertShowPrice(price: String?):Double {
            if(TextUtils.isEmpty(price))
                return 0.0
            return BigDecimal(price).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        }
    }
}
