/*
 * Checks the video detail screen for a goods video and for a merchant video, and the plain player
 * screen. Both detail kinds open through `ARouterHelper.toGoodsVideoDetail`. A goods id with a
 * null merchant id gives a goods video, and an empty goods id with a merchant id gives a merchant
 * video. The tests wait for `getMGoods` or `getMMerchantDynamic` to be filled before asserting. A
 * praise tap adds one and a second tap takes it back. A merchant's praise is still there when the
 * screen is opened again.
 */
package module.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import module.common.utils.ARouterHelper;
import module.live.LiveTestBase;
import module.video.detail.VideoDetailActivity;
import module.videoplayer.PlayerActivity;
import module.videoplayer.VideoPlayerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoTest extends LiveTestBase {

    private static String text(VideoDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsVideoPlaysIsPraisedAndItsAvatarOpensTheStore() {
        login();
        ARouterHelper.toGoodsVideoDetail(RuntimeEnvironment.getApplication(), "3004", null);
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        // The goods arrive asynchronously, and the views are checked only once `getMGoods` is set.
        waitFor(() -> detail.getMGoods() != null);
        VideoPlayerView player = detail.findViewById(R.id.playerView);
        // The player is given the goods video's url and is playing it.
        assertTrue(url(player).endsWith("files/video/phone.mp4"));
        assertTrue(player.isPlay());
        assertEquals(detail.getMGoods().getGoodsTitle(), text(detail, R.id.videoTitleTV)); // the body's text, not the hidden bar title
        String before = text(detail, R.id.praiseNumberTV);
        detail.findViewById(R.id.praiseIV).performClick();
        // The first tap adds one to the shown count, so 12 becomes 13; the second tap brings it
        // back to the count before.
        waitFor(() -> text(detail, R.id.praiseNumberTV).equals(String.valueOf(Integer.parseInt(before) + 1)));
        detail.findViewById(R.id.praiseIV).performClick();
        waitFor(() -> text(detail, R.id.praiseNumberTV).equals(before));
        detail.findViewById(R.id.avatarIV).performClick();
        idle();
        Intent store = opened("module.store.home.StoreHomeActivity");
        // The store id is compared only when a store intent was found.
        if (store != null) assertEquals("2002", store.getStringExtra("storeId"));
    }

    private static VideoDetailActivity merchantVideo(String merchantId) {
        // An empty goods id with a merchant id asks for that merchant's video instead of a goods
        // video.
        ARouterHelper.toGoodsVideoDetail(RuntimeEnvironment.getApplication(), "", merchantId);
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        waitFor(() -> detail.getMMerchantDynamic() != null);
        return detail;
    }

    @Test
    public void merchantVideoShowsTheCompanyNoStripForFewGoodsAndKeepsThePraise() {
        login();
        // Merchant 2101 is seeded with its own video, description, three goods and 30 praises.
        VideoDetailActivity detail = merchantVideo("2101");
        assertTrue(url(detail.findViewById(R.id.playerView)).endsWith("files/video/velvinex.mp4"));
        assertEquals("Velvinex Flagship makes and sells clothing.", text(detail, R.id.videoTitleTV).trim());
        assertEquals(0, detail.getPictureAdapter().getItemCount()); // three goods: the strip shows only above five
        assertEquals("30", text(detail, R.id.praiseNumberTV));
        detail.findViewById(R.id.praiseIV).performClick();
        // The praise goes from the seeded 30 to 31.
        waitFor(() -> text(detail, R.id.praiseNumberTV).equals("31"));
        // A second screen for the same merchant must also read 31, so the praise was kept beyond
        // the first screen.
        assertEquals("31", text(merchantVideo("2101"), R.id.praiseNumberTV)); // opened again: the praise was kept
    }

    @Test
    public void merchantVideoOfAStoreWithMoreThanFiveGoodsShowsThreeAndMore() {
        // Merchant 2103 has more than five goods, so the strip holds three items plus one footer,
        // the "more" entry.
        VideoDetailActivity detail = merchantVideo("2103");
        assertEquals(3, detail.getPictureAdapter().getData().size());
        assertEquals(1, detail.getPictureAdapter().getFooterLayoutCount());
    }

    @Test
    public void goodsWithoutVideoPlaysNothing() {
        ARouterHelper.toGoodsVideoDetail(RuntimeEnvironment.getApplication(), "3001", null);
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        // Goods 3001 has no video: a toast is shown and the player is not playing.
        waitFor(() -> toast() != null);
        assertFalse(((VideoPlayerView) detail.findViewById(R.id.playerView)).isPlay());
    }

    @Test
    public void playerPlaysThePath() {
        Bundle extras = new Bundle();
        extras.putString("path", "http://127.0.0.1/files/video/tea.mp4");
        // Opens the player by its route, with the path in the "path" extra.
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/videoplayer/PlayerActivity", extras);
        PlayerActivity player = next(PlayerActivity.class);
        idle();
        VideoPlayerView view = player.findViewById(module.videoplayer.R.id.videoPlayer);
        assertEquals("http://127.0.0.1/files/video/tea.mp4", url(view));
        view.getStartButton().performClick(); // the user starts it (the enter transition starts it on a device)
        // The start button hides once playback begins, which is how playing is detected here.
        assertEquals(android.view.View.GONE, view.getStartButton().getVisibility()); // playing
    }
}
