package module.common.utils

import android.content.Context

import com.module.common.R

class MemberLevelUtils {
    companion object{
        fun getLevelName(context: Context?,level: Int):String?{
            val memberLevels = context?.resources?.getStringArray(R.array.member_levels)
            // Levels 1 to size map to index level-1; any other level falls back to index 0. A null
            // context throws here.
            if(level < 1 || level > memberLevels!!.size)
                return memberLevels?.get(0)
            else
                return memberLevels?.get(level - 1)
        }
    }
}
