/*
 * Builds a lookup table that pairs each bracketed emoji text tag with an Int taken from
 * R.drawable. The single method fills a new LinkedHashMap on every call and returns it, and keeps
 * no state between calls. Because the map keeps insertion order, the order of the puts below is
 * the order callers see when they iterate the table.
 */
package model.emoji

/**
 * Holds no state, so every instance returns an equal table from getEmojiList.
 */
public class EmojiMapHelper {
    /**
     * Creates and fills a new map on every call, so a caller can add or remove entries in the
     * returned map without changing the table another caller gets; the cost is that the table is
     * rebuilt each time.
     */
    fun getEmojiList():MutableMap<String,Int>{
        // LinkedHashMap keeps insertion order, so iterating its keys, values or entries yields
        // tags in the order of the puts below, starting with the tag mapped to emji_ic_1; a plain
        // HashMap would not keep that order.
        val emotionMap:MutableMap<String,Int> = LinkedHashMap()
        // Each key is the full tag including its square brackets, so a lookup must pass the
        // bracketed text exactly as written here; the value is the Int constant named on the
        // right.
        emotionMap["[微笑]"] = R.drawable.emji_ic_1
        emotionMap["[撇嘴]"] = R.drawable.emji_ic_2
        emotionMap["[色]"] = R.drawable.emji_ic_3
        emotionMap["[发呆]"] = R.drawable.emji_ic_4
        emotionMap["[得意]"] = R.drawable.emji_ic_5
        emotionMap["[流泪]"] = R.drawable.emji_ic_6
        emotionMap["[害羞]"] = R.drawable.emji_ic_7
        emotionMap["[闭嘴]"] = R.drawable.emji_ic_8
        emotionMap["[睡]"] = R.drawable.emji_ic_9
        emotionMap["[大哭]"] = R.drawable.emji_ic_10
        emotionMap["[尴尬]"] = R.drawable.emji_ic_11
        emotionMap["[发怒]"] = R.drawable.emji_ic_12
        emotionMap["[调皮]"] = R.drawable.emji_ic_13
        emotionMap["[呲牙]"] = R.drawable.emji_ic_14
        emotionMap["[惊讶]"] = R.drawable.emji_ic_15
        emotionMap["[难过]"] = R.drawable.emji_ic_16
        emotionMap["[酷]"] = R.drawable.emji_ic_17
        emotionMap["[冷汗]"] = R.drawable.emji_ic_18
        emotionMap["[抓狂]"] = R.drawable.emji_ic_19
        emotionMap["[吐]"] = R.drawable.emji_ic_20
        emotionMap["[偷笑]"] = R.drawable.emji_ic_21
        emotionMap["[愉快]"] = R.drawable.emji_ic_22
        emotionMap["[白眼]"] = R.drawable.emji_ic_23
        emotionMap["[傲慢]"] = R.drawable.emji_ic_24
        emotionMap["[饥饿]"] = R.drawable.emji_ic_25
        emotionMap["[困]"] = R.drawable.emji_ic_26
        emotionMap["[惊恐]"] = R.drawable.emji_ic_27
        emotionMap["[流汗]"] = R.drawable.emji_ic_28
        emotionMap["[憨笑]"] = R.drawable.emji_ic_29
        emotionMap["[休闲]"] = R.drawable.emji_ic_30
        // These puts repeat keys already inserted above with the same values; in a LinkedHashMap,
        // a put on an existing key only replaces the value and keeps the key's first position, so
        // iteration still runs from emji_ic_30 straight on to emji_ic_31.
        emotionMap["[偷笑]"] = R.drawable.emji_ic_21
        emotionMap["[愉快]"] = R.drawable.emji_ic_22
        emotionMap["[白眼]"] = R.drawable.emji_ic_23
        emotionMap["[傲慢]"] = R.drawable.emji_ic_24
        emotionMap["[饥饿]"] = R.drawable.emji_ic_25
        emotionMap["[困]"] = R.drawable.emji_ic_26
        emotionMap["[惊恐]"] = R.drawable.emji_ic_27
        emotionMap["[流汗]"] = R.drawable.emji_ic_28
        emotionMap["[憨笑]"] = R.drawable.emji_ic_29
        emotionMap["[休闲]"] = R.drawable.emji_ic_30
        emotionMap["[奋斗]"] = R.drawable.emji_ic_31
        emotionMap["[咒骂]"] = R.drawable.emji_ic_32
        emotionMap["[疑问]"] = R.drawable.emji_ic_33
        emotionMap["[嘘]"] = R.drawable.emji_ic_34
        emotionMap["[晕]"] = R.drawable.emji_ic_35
        emotionMap["[疯了]"] = R.drawable.emji_ic_36
        emotionMap["[衰]"] = R.drawable.emji_ic_37
        emotionMap["[骷髅]"] = R.drawable.emji_ic_38
        emotionMap["[敲打]"] = R.drawable.emji_ic_39
        emotionMap["[再见]"] = R.drawable.emji_ic_40
        emotionMap["[擦汗]"] = R.drawable.emji_ic_41
        emotionMap["[抠鼻]"] = R.drawable.emji_ic_42
        emotionMap["[鼓掌]"] = R.drawable.emji_ic_43
        // This key is written with Unicode escapes, which Kotlin resolves at compile time, so the
        // key compares by its characters just like the literal keys around it.
        emotionMap["[\u6eb4\u5927\u4e86]"] = R.drawable.emji_ic_44
        emotionMap["[坏笑]"] = R.drawable.emji_ic_45
        emotionMap["[左哼哼]"] = R.drawable.emji_ic_46
        emotionMap["[右哼哼]"] = R.drawable.emji_ic_47
        emotionMap["[哈欠]"] = R.drawable.emji_ic_48
        emotionMap["[鄙视]"] = R.drawable.emji_ic_49
        emotionMap["[委屈]"] = R.drawable.emji_ic_50
        emotionMap["[快哭了]"] = R.drawable.emji_ic_51
        emotionMap["[阴险]"] = R.drawable.emji_ic_52
        emotionMap["[亲亲]"] = R.drawable.emji_ic_53
        emotionMap["[吓]"] = R.drawable.emji_ic_54
        emotionMap["[可怜]"] = R.drawable.emji_ic_55
        emotionMap["[菜刀]"] = R.drawable.emji_ic_56
        emotionMap["[西瓜]"] = R.drawable.emji_ic_57
        emotionMap["[啤酒]"] = R.drawable.emji_ic_58
        emotionMap["[篮球]"] = R.drawable.emji_ic_59
        emotionMap["[乒乓]"] = R.drawable.emji_ic_60
        emotionMap["[咖啡]"] = R.drawable.emji_ic_61
        emotionMap["[饭]"] = R.drawable.emji_ic_62
        emotionMap["[猪头]"] = R.drawable.emji_ic_63
        emotionMap["[玫瑰]"] = R.drawable.emji_ic_64
        emotionMap["[凋谢]"] = R.drawable.emji_ic_65
        emotionMap["[嘴唇]"] = R.drawable.emji_ic_66
        emotionMap["[爱心]"] = R.drawable.emji_ic_67
        emotionMap["[心碎]"] = R.drawable.emji_ic_68
        emotionMap["[蛋糕]"] = R.drawable.emji_ic_69
        emotionMap["[闪电]"] = R.drawable.emji_ic_70
        emotionMap["[炸弹]"] = R.drawable.emji_ic_71
        emotionMap["[刀]"] = R.drawable.emji_ic_72
        emotionMap["[足球]"] = R.drawable.emji_ic_73
        emotionMap["[瓢虫]"] = R.drawable.emji_ic_74
        emotionMap["[便便]"] = R.drawable.emji_ic_75
        emotionMap["[月亮]"] = R.drawable.emji_ic_76
        emotionMap["[太阳]"] = R.drawable.emji_ic_77
        emotionMap["[礼物]"] = R.drawable.emji_ic_78
        emotionMap["[拥抱]"] = R.drawable.emji_ic_79
        emotionMap["[强]"] = R.drawable.emji_ic_80
        emotionMap["[弱]"] = R.drawable.emji_ic_81
        emotionMap["[握手]"] = R.drawable.emji_ic_82
        emotionMap["[胜利]"] = R.drawable.emji_ic_83
        emotionMap["[抱拳]"] = R.drawable.emji_ic_84
        emotionMap["[勾引]"] = R.drawable.emji_ic_85
        emotionMap["[拳头]"] = R.drawable.emji_ic_86
        emotionMap["[差劲]"] = R.drawable.emji_ic_87
        emotionMap["[爱你]"] = R.drawable.emji_ic_88
        // String keys compare case-sensitively, so only the upper-case forms [NO] and [YES] match
        // these entries.
        emotionMap["[NO]"] = R.drawable.emji_ic_89
        emotionMap["[YES]"] = R.drawable.emji_ic_90
        emotionMap["[爱情]"] = R.drawable.emji_ic_91
        emotionMap["[飞吻]"] = R.drawable.emji_ic_92
        emotionMap["[跳跳]"] = R.drawable.emji_ic_93
        emotionMap["[发抖]"] = R.drawable.emji_ic_94
        emotionMap["[怄火]"] = R.drawable.emji_ic_95
        emotionMap["[转圈]"] = R.drawable.emji_ic_96
        emotionMap["[磕头]"] = R.drawable.emji_ic_97
        emotionMap["[回头]"] = R.drawable.emji_ic_98
        emotionMap["[跳绳]"] = R.drawable.emji_ic_99
        emotionMap["[投降]"] = R.drawable.emji_ic_100
        // The live LinkedHashMap is returned typed as MutableMap, so callers can still change it.
        return emotionMap
    }
}
