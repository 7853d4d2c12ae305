/*
 * Declares callbacks for deleting an emoji and selecting one.
 */
package model.emoji

interface EmojiListener{
    fun deleteEmoji()
    fun selectEmoji(emojiEntity: EmojiEntity)
}
