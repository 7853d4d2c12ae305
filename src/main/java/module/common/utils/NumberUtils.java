package module.common.utils;

public class NumberUtils {

    /**
     * True for a non-empty run of digits only.
     */
    public static boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }
}
