/*
 * Enumerates gift media formats SVGA, GIF and PNG, with an UNKONW constant besides.
 */
package module.common.type;

public enum GiftType {
    UNKONW,
    SVGA,
    GIF,
    PNG,
    ;
}
