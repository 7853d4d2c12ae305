package module.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvinex.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import module.common.data.respository.user.UserRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the store and RFQ tests share: a signed-in user, rows, texts, pickers and the picture selector. */
public abstract class StoreAppTest extends AppTest {

    protected static int rows(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** Taps the view with the id in row n (a button in the row). */
    protected static void tapRow(RecyclerView rv, int n, int id) {
        row(rv, n).findViewById(id).performClick();
        idle();
    }

    /** The shown view (below root) whose text is the given text. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = text(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Confirms the picker shown over the Activity (its OK button). */
    protected static void pickerOk(Activity a) {
        TextView ok = text(a.getWindow().getDecorView(), a.getString(android.R.string.ok));
        assertNotNull("no picker shown", ok);
        ok.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user picks n pictures in the selector the app opened. */
    protected static void pickPictures(int n) throws Exception {
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic", ".png");
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, (byte) i});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            m.setCompressed(true);
            picked.add(m);
        }
        assertNotNull("no selector opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PictureSelectionConfig.listener.onResult(picked);
        idle();
    }
}
