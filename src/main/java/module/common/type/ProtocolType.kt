package module.common.type

/**
 * Non-zero: ProtocolActivity takes 0 as "no type, content given".
 */
enum class ProtocolType(val value: Int) {
    REGISTER(1),
    PRIVACY(2)
}
