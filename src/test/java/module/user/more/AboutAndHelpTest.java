/*
 * Checks the about-us screen and the help questions. The version row shows the build's version
 * name. Each protocol row opens the protocol screen with its type and a title loaded from the
 * backend. Tapping the version row reports that no newer version exists. A question opens a detail
 * screen showing the question and the answer at the matching array index.
 */
package module.user.more;

import android.widget.TextView;

import com.module.web.protocol.ProtocolActivity;

import module.common.type.ProtocolType;
import module.user.R;
import module.user.UserTest;
import module.user.aboutus.AboutUsActivity;
import module.user.issue.IssuesActivity;
import module.user.issue.detail.IssueDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutAndHelpTest extends UserTest {

    /**
     * Opens a fresh about-us screen and taps the given row. It waits until the protocol screen's
     * title is filled, then returns the intent's `protocol_type` (0 when missing) and the title
     * joined by one space, such as the privacy value followed by " Privacy policy".
     */
    private String protocolTitle(int rowId) {
        AboutUsActivity about = open(AboutUsActivity.class);
        tap(about, rowId);
        ProtocolActivity protocol = next(ProtocolActivity.class);
        TextView title = protocol.findViewById(com.module.common.R.id.titleTV);
        // The title is filled asynchronously, so an empty title means it has not loaded yet.
        await(() -> title.getText().length() > 0);
        return protocol.getIntent().getIntExtra("protocol_type", 0) + " " + title.getText();
    }

    @Test
    public void aboutUsShowsTheVersionAndEachRowItsProtocolFromTheBackend() {
        AboutUsActivity about = open(AboutUsActivity.class);
        assertEquals(com.velvinex.BuildConfig.VERSION_NAME, text(about.getWindow().getDecorView(), R.id.versionTV));
        assertEquals(ProtocolType.PRIVACY.getValue() + " Privacy policy", protocolTitle(R.id.privacyProtocolCL));
        assertEquals(ProtocolType.REGISTER.getValue() + " User agreement", protocolTitle(R.id.registerProtocolCL));
        tap(about, R.id.versionCL);
        assertEquals(about.getString(R.string.user_not_new_version), toast());
    }

    @Test
    public void aQuestionShowsItsAnswer() {
        IssuesActivity issues = open(IssuesActivity.class);
        tap(issues, R.id.issue3TV);
        IssueDetailActivity detail = next(IssueDetailActivity.class);
        assertEquals(issues.getString(R.string.user_issue_3), text(detail.getWindow().getDecorView(), R.id.issueTV));
        // `issue3TV` pairs with index 2 of `user_answers`, because the array index starts at zero.
        assertEquals(issues.getResources().getStringArray(R.array.user_answers)[2], text(detail.getWindow().getDecorView(), R.id.answerTV));
    }
}
