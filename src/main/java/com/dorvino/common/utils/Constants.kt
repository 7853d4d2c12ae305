/*
 * Groups shared string constants in a companion object as compile-time values.
 */
package com.dorvino.common.utils

class Constants {

    companion object{

        const val KEY_DYNAMIC="dynamic"
        const val KEY_SELF="self"
        const val KEY_DYNAMIC_ID="dynamicId"
        const val CLIQUE="clique"

    }

}
