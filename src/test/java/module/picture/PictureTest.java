/*
 * Opens the picture viewer at the second of three pictures and checks the one-based "n/m" counter
 * as the pager moves. It then long-presses a picture, picks the first save option, and checks the
 * file written. The save toast is the picture_yet_save text followed by the file path, so the path
 * is cut off the toast to find the file and check it is not empty.
 */
package module.picture;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import module.common.utils.ARouterHelper;
import module.live.LiveTestBase;
import module.videoplayer.PlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureTest extends LiveTestBase {

    @Test
    public void picturesSwipeWithACounterAndALongPressSavesOne() {
        // The player screen only serves as the starting screen and supplies the view handed to
        // toLookPicture.
        PlayerActivity from = open(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("path", "x.mp4"));
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://127.0.0.1/files/img/a.png", "http://127.0.0.1/files/img/b.png", "file:///android_asset/c.png"));
        ARouterHelper.toLookPicture(from, 1, pictures, from.findViewById(module.videoplayer.R.id.videoPlayer));
        LookPictureActivity look = next(LookPictureActivity.class);
        idle();
        TextView number = look.findViewById(R.id.numberTV);
        // Index 1 shows as "2/3" because the counter counts from one.
        assertEquals("2/3", number.getText().toString());
        ViewPager pager = look.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", number.getText().toString());

        // Granting storage first lets the save go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoView photo = pager.getChildAt(1).findViewById(R.id.photoView);
        photo.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); // the picture as loaded
        photo.performLongClick();
        idle();
        // The save choice is the first entry of picture_arr_save, found as a shown row with that
        // text.
        withText(look.getWindow().getDecorView(), look.getResources().getStringArray(R.array.picture_arr_save)[0]).performClick();
        waitFor(() -> toast() != null && toast().startsWith(look.getString(R.string.picture_yet_save)));
        assertTrue(new File(toast().substring(look.getString(R.string.picture_yet_save).length())).length() > 0);
    }
}
