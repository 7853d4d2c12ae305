/*
 * Drives the search screen: the hot-tag cloud, the logged-in user's search history and the start
 * of the result screen. search types a keyword and fires the keyboard's search action on the field
 * as a user would. The first test follows a search into its results and a post, builds two history
 * rows, deletes one and then clears the rest; the second checks the logged-out history and the
 * blank-keyword refusal.
 */
package com.miretor.clique.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretor.clique.CliqueTest;
import com.miretor.clique.search.result.ResultActivity;
import com.yiguo.clique.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends CliqueTest {

    private static void search(SearchActivity a, String keyword) {
        EditText et = a.findViewById(R.id.searchET);
        et.setText(keyword);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et); // the field the user types in has the focus
        // IME_ACTION_SEARCH goes to the field's editor-action listener just as the keyboard's
        // search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void hotTagsAndHistoryLeadToResultsAndHistoryRowsCanBeDeleted() {
        login();
        SearchActivity a = open(SearchActivity.class);
        TagFlowLayout tags = a.getTfl();
        // All five tags are laid out as soon as open returns, with no wait.
        assertEquals(5, tags.getChildCount());
        // The history of the freshly seeded user starts empty.
        await(() -> a.getHistoryAdapter().getData().isEmpty());

        search(a, "noodles");
        Intent intent = started("com.miretor.clique.search.result.ResultActivity");
        assertEquals("noodles", intent.getStringExtra("keyword"));
        // The result screen is opened with the started Intent, so it gets the same keyword extra.
        ResultActivity result = open(ResultActivity.class, intent);
        await(() -> result.getDynamicAdapter().getData().size() == 1);
        assertEquals("Best noodles in town", result.getDynamicAdapter().getItem(0).getDynamic().getTitle());
        tap(row(result.findViewById(R.id.contentRV), 0));
        started("com.miretor.clique.detail.imgtxt.ImgTxtDetailActivity");

        // The search is saved to the history in the background, so the row is awaited.
        await(() -> a.getHistoryAdapter().getData().size() == 1);
        tap(tags.getChildAt(0)); // "Dali"
        assertEquals("Dali", started("com.miretor.clique.search.result.ResultActivity").getStringExtra("keyword"));
        await(() -> a.getHistoryAdapter().getData().size() == 2);
        assertEquals("Dali", a.getHistoryAdapter().getData().get(0).getKeyWord()); // newest first

        RecyclerView rv = a.findViewById(R.id.contentRV);
        // Position headerLayoutCount is the first history row, the newest ("Dali"); atOnce runs
        // its io work on the trampoline scheduler.
        atOnce(() -> tap(row(rv, a.getHistoryAdapter().getHeaderLayoutCount()).findViewById(R.id.deleteIV))); // its delete is done before the clear
        await(() -> a.getHistoryAdapter().getData().size() == 1);
        assertEquals("noodles", a.getHistoryAdapter().getData().get(0).getKeyWord());
        tap(a.getHistoryAdapter().getFooterLayout().findViewById(R.id.clearTV));
        // Clearing also removes the footer that holds the clear button.
        await(() -> a.getHistoryAdapter().getData().isEmpty() && a.getHistoryAdapter().getFooterLayoutCount() == 0);
    }

    @Test
    public void loggedOutTheHistoryIsEmptyAndAnEmptyKeywordIsRefused() {
        SearchActivity a = open(SearchActivity.class);
        // The repository is asked directly; with no user logged in it has no history.
        assertTrue(module.common.data.respository.dynamic.DynamicRepository.getInstance().getSearchHistories().isEmpty()); // logged out
        // A keyword of only spaces is refused like an empty one.
        search(a, "   ");
        assertEquals(a.getString(R.string.clique_input_key), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
