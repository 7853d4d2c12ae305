/*
 * Holds one hot search word; title stays null until it is set.
 */
package module.goods.search.home;

/**
 * One hot search word.
 */
public class HotSearchEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
