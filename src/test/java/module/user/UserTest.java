package module.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvinex.AppTest;
import com.velvinex.main.MainActivity;

import module.common.data.entiry.UserInfo;
import module.common.data.respository.MemoryCacheRepository;
import module.common.data.respository.user.UserRepository;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: a logged-out start, a seeded user to log in as, and the steps of a user. */
public abstract class UserTest extends AppTest {
    protected static final String ACCOUNT = "demo@velvinex.test", PSW = "123456";

    @Before
    public void loggedOut() {
        UserRepository.getInstance().logout();
        MemoryCacheRepository.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The main screen on the tab at index. */
    protected static Fragment mainTab(int index) {
        MainActivity[] opened = new MainActivity[1];
        atOnce(() -> opened[0] = open(MainActivity.class)); // its tabs' loads (the user read again from the backend) are done before the next step
        MainActivity main = opened[0];
        ((ViewPager) main.findViewById(com.velvinex.R.id.viewPager)).setCurrentItem(index, false);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass().getName().equals(index == 4 ? "module.user.my.MyFragment" : "module.message.MessageFragment")) return f;
        throw new AssertionError("tab " + index + " not found");
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        View v = view(a, id);
        v.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
