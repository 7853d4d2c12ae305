/*
 * Lists the two states a friend request moves through, pending then passed.
 */
package module.common.status;

public enum FriendRequestStatus {
    PENDING,    // 待处理
    PASS        // 通过
}
