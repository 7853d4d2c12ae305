/*
 * Lists the two extra input operations: sending a picture and filing a complaint.
 */
package module.chat.input.more;

public enum  OperationType {
    /**
     * 发送图片
     */
    PHOTO,
    /**
     * 投诉
     */
    COMPLAIN;
}
