package model.emoji

/**
 * @Description emoji表情 实体
 */
class EmojiEntity(val tag:String,val resId:Int) {
}
