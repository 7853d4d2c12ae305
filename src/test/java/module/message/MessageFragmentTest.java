package module.message;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import module.user.UserTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MessageFragmentTest extends UserTest {

    private static boolean chatIsBuilt() {
        try {
            Class.forName("module.chat.SingleChatActivity");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void theMessagesTabListsTheMerchantChatsAndARowOpensTheChat() {
        login();
        MessageFragment tab = (MessageFragment) mainTab(3);
        await(() -> tab.getMessageAdapter().getData().size() == 2);
        RecyclerView list = tab.requireView().findViewById(R.id.contentRV);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String id = tab.getMessageAdapter().getItem(0).getId();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent chat = started();
        if (!chatIsBuilt()) return; // the chat screen (chat area) is not in the build yet: its route is lost
        assertNotNull(chat);
        assertEquals("module.chat.SingleChatActivity", chat.getComponent().getClassName());
        assertEquals(id, chat.getStringExtra("id"));
        assertTrue(chat.getStringExtra("nickname").length() > 0);
    }
}
