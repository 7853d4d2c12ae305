/*
 * Binds ChatEntity rows to six item providers, one per left or right text, picture and goods
 * layout, and picks each row's provider from the itemType it was built with. LoadMoreModule and
 * UpFetchModule add the library's paging hooks to the adapter.
 */
package module.chat.message

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.UpFetchModule

import module.chat.message.Provider.LeftGoodsProvider
import module.chat.message.Provider.LeftPictureProvider
import module.chat.message.Provider.LeftTextProvider
import module.chat.message.Provider.RightGoodsProvider
import module.chat.message.Provider.RightPictureProvider
import module.chat.message.Provider.RightTextProvider

class MessageAdapter: BaseProviderMultiAdapter<ChatEntity>(), LoadMoreModule, UpFetchModule {

    init {
        addItemProvider(LeftTextProvider())
        addItemProvider(RightTextProvider())
        addItemProvider(RightPictureProvider())
        addItemProvider(RightGoodsProvider())
        addItemProvider(LeftGoodsProvider())
        addItemProvider(LeftPictureProvider())
    }

    /**
     * The type comes straight from the row, so it must be set when the ChatEntity is created.
     */
    override fun getItemType(data: List<ChatEntity>, position: Int): Int {
        return data[position].itemType
    }

}
