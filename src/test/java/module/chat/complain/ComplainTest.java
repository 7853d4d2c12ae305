/*
 * Robolectric tests of ComplainActivity. The reason list is loaded from the backend, a reason and
 * text are entered, and the report is submitted once while logged in and once while logged out.
 */
package module.chat.complain;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import module.chat.R;
import module.user.UserTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The complaint: a reason from the backend's list, a text, submitted. */
public class ComplainTest extends UserTest {

    @Test
    public void aReasonIsChosenFromTheBackendListAndTheComplaintIsSubmitted() {
        login();
        ComplainActivity a = open(ComplainActivity.class);
        TextView reason = a.findViewById(R.id.complainReasonTV);
        // The first reason, "Spam", is shown before any choice is made.
        await(() -> "Spam".equals(reason.getText().toString()));
        RecyclerView reasons = view(a, R.id.contentRV);
        await(() -> reasons.isShown() && reasons.getAdapter().getItemCount() == 3);
        // The list is measured at exact width and at most 1920 high so its rows get view holders
        // and position 1 can be tapped.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        reasons.layout(0, 0, 1080, 1920);
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        later(500);
        // The chosen reason must show in the text view and be kept as the selected report type.
        assertEquals("Fake goods", reason.getText().toString());
        assertEquals("Fake goods", a.getMSelectReportType().getName());
        type(a, R.id.contentET, "The goods are not as shown");
        tap(a, R.id.submitTV);
        await(() -> a.getString(R.string.im_report_success).equals(toast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedComplaintIsNotToldAsSubmittedAndTheScreenStays() {
        ComplainActivity a = open(ComplainActivity.class); // logged out: the server refuses the report
        TextView reason = a.findViewById(R.id.complainReasonTV);
        await(() -> "Spam".equals(reason.getText().toString()));
        type(a, R.id.contentET, "The goods are not as shown");
        atOnce(() -> tap(a, R.id.submitTV));
        later(500);
        // Logged out, the refused report must not show the success toast, and the screen stays
        // open.
        assertFalse(a.getString(R.string.im_report_success).equals(toast()));
        assertFalse(a.isFinishing());
    }
}
