/*
 * Holds only the languageMarket and cateLanguage ints, each 0 until set.
 */
package module.common.data.request;

public class CliqueCategoryReq {
    private int languageMarket;
    private int cateLanguage;

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }

    public int getCateLanguage() {
        return cateLanguage;
    }

    public void setCateLanguage(int cateLanguage) {
        this.cateLanguage = cateLanguage;
    }
}
