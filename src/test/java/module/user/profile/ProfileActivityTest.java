/*
 * Checks the profile screen after login. It shows the nickname and account. The nickname is
 * changed on its own screen, and the new name shows on the profile and in the stored user. A blank
 * nickname is refused. A picture returned through the picture selector's listener becomes the new
 * avatar, whether or not the picker compressed it.
 */
package module.user.profile;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import module.common.data.respository.user.UserRepository;
import module.user.R;
import module.user.UserTest;
import module.user.modify.nickname.ModifyNicknameActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ProfileActivityTest extends UserTest {

    @Test
    public void theProfileShowsTheUserAndTheNicknameIsChanged() {
        login();
        ProfileActivity profile = open(ProfileActivity.class);
        await(() -> "Demo".equals(text(profile.getWindow().getDecorView(), R.id.nicknameTV)));
        // The mailbox row shows the account used to log in.
        assertEquals(ACCOUNT, text(profile.getWindow().getDecorView(), R.id.mailboxTV));
        tap(profile, R.id.nicknameLL);
        ModifyNicknameActivity modify = next(ModifyNicknameActivity.class);
        // The modify screen starts filled with the current nickname, and the test waits for that
        // before typing over it.
        await(() -> "Demo".equals(text(modify.getWindow().getDecorView(), R.id.nicknameET)));
        type(modify, R.id.nicknameET, "Neo");
        tap(modify, R.id.confirmTV);
        await(modify::isFinishing);
        // The profile screen, still open underneath, must show the new name, and so must the
        // stored user.
        assertEquals("Neo", text(profile.getWindow().getDecorView(), R.id.nicknameTV));
        assertEquals("Neo", UserRepository.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        login();
        ModifyNicknameActivity modify = open(ModifyNicknameActivity.class);
        // A single space must be refused just like an empty field.
        type(modify, R.id.nicknameET, " ");
        tap(modify, R.id.confirmTV);
        assertEquals(modify.getString(R.string.user_input_nickname), toast());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        String before = pickAvatar(true);
        String avatar = UserRepository.getInstance().getUserInfo().getAvatar();
        assertTrue(avatar, avatar.contains("avatar/"));
        assertNotEquals(before, avatar);
    }

    @Test
    public void aPictureThePickerDidNotCompressBecomesTheAvatarToo() throws Exception {
        // This test has no assert of its own; the wait inside `pickAvatar` for a changed avatar is
        // the whole check.
        pickAvatar(false);
    }

    /** Logs in, picks a picture for the avatar on the profile screen (compressed by the picker or not) and waits
     * until the avatar changed; returns the avatar before. */
    private static String pickAvatar(boolean compressed) throws Exception {
        // `login()` returns the stored user, whose current avatar is kept so the change can be
        // detected.
        String before = login().getAvatar();
        ProfileActivity profile = open(ProfileActivity.class);
        tap(profile, R.id.avatarIV);
        // A temporary .png file is created for the picker result to point at.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // When uncompressed, only the path is set, so the avatar must come from the original path.
        // When compressed, the compress path is set to the same file.
        if (compressed) {
            media.setCompressed(true);
            media.setCompressPath(picture.getPath());
        }
        // Hands the result directly to the listener held in `PictureSelectionConfig`, as though
        // the user had chosen this picture in the selector the tap opened.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        later(200);
        await(() -> !before.equals(UserRepository.getInstance().getUserInfo().getAvatar()));
        return before;
    }
}
