/*
 * Supplies the three pages of the chat input panel: page 0 shows phrases, page 1 shows emoji, and
 * any other index shows the more-operations grid. Because getCount returns three, only indices 0
 * to 2 are requested.
 */
package module.chat.input

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import model.emoji.EmojiFragment

import module.chat.input.more.MoreOperationFragment
import module.chat.input.phrase.PhrasesFragment

class MorePageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                PhrasesFragment()
            }
            1 -> {
                EmojiFragment()
            }
            else -> {
                MoreOperationFragment()
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
