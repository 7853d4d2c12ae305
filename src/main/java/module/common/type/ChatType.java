/*
 * Names the two kinds of chat a conversation can be: FRIEND or SERVICE.
 */
package module.common.type;

public enum ChatType {
    FRIEND,
    SERVICE,
}
