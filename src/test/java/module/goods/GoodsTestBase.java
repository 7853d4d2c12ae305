package module.goods;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvinex.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the home and goods-browsing screens share: finding pages, tapping rows, reading started screens. */
public abstract class GoodsTestBase extends AppTest {

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type, Predicate<F> which) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && which.test((F) f)) return (F) f;
        }
        return null;
    }

    /** Taps goods row n of an adapter with headers. */
    protected static void tapItem(RecyclerView rv, BaseQuickAdapter<?, ?> adapter, int n) {
        tapRow(rv, adapter.getHeaderLayoutCount() + n);
    }

    /** The screen the app started next (not opened), checked by class name. */
    protected static Intent started(String className) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }
}
