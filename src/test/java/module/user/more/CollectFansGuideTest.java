/*
 * Checks the collect, fans and guide screens. The collect screen's pager has two pages, goods and
 * posts, and both lists fill from the backend after login. The fans screen keeps its tab strip and
 * its pager at three entries each, and the first page lists fans with a count. `rows` counts
 * adapter data items, so an empty view shown by a list never counts as a row.
 */
package module.user.more;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import module.user.R;
import module.user.UserTest;
import module.user.collect.MyCollectActivity;
import module.user.fans.FansHomeActivity;
import module.user.guide.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectFansGuideTest extends UserTest {

    /**
     * Returns the number of data items in the page's `contentRV`. It returns 0 while no adapter is
     * set, so polling before the list is set up gives 0 instead of failing on a null adapter.
     */
    private static int rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.contentRV);
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); // the empty view is no row
    }

    @Test
    public void myCollectShowsTheCollectedGoodsAndPosts() {
        login();
        MyCollectActivity collect = open(MyCollectActivity.class);
        ViewPager pager = collect.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The fragment manager's order is taken as the pager's order: index 0 is goods and index 1
        // is posts.
        Fragment goods = collect.getSupportFragmentManager().getFragments().get(0);
        Fragment clique = collect.getSupportFragmentManager().getFragments().get(1);
        later(200);
        await(() -> rows(goods) > 0 && rows(clique) > 0);
        String price = text(row(goods.requireView().findViewById(R.id.contentRV), 0), R.id.priceTV);
        assertTrue(price, price.matches("￥(299|158)\\.00")); // the seed's 29900 or 15800 cents
    }

    @Test
    public void fansHaveThreeTabsAndListTheFans() {
        login();
        FansHomeActivity fans = open(FansHomeActivity.class);
        // The tab strip and the pager must both count three, so each tab has its page.
        assertEquals(3, ((RecyclerView) fans.findViewById(R.id.tabRV)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) fans.findViewById(R.id.contentVP)).getAdapter().getCount());
        Fragment all = fans.getSupportFragmentManager().getFragments().get(0);
        await(() -> rows(all) > 0);
        // Once the first page has rows, its fans count label must be filled too.
        assertTrue(((android.widget.TextView) all.requireView().findViewById(R.id.fansNumberTV)).getText().length() > 0);
    }

    @Test
    public void theGuideLoadsItsPicture() {
        GuideActivity guide = open(GuideActivity.class);
        // The guide loads its picture asynchronously, and the loading bar turning GONE marks that
        // the load has ended.
        await(() -> guide.findViewById(R.id.loadingPB).getVisibility() == View.GONE);
    }
}
