package module.common.status;

/**
 * Constants keep declaration order, so reordering them changes ordinal() and compareTo().
 */
public enum ActivateStatus {
    UNUSABLE,  // 不可用
    USABLE,// 可用
    TRAVEL, // 游玩
}
