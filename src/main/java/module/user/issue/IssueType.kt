/*
 * Nine issue keys; each ordinal indexes the detail screen's answers array.
 */
package module.user.issue

enum class IssueType {
    ISSUE_1,
    ISSUE_2,
    ISSUE_3,
    ISSUE_4,
    ISSUE_5,
    ISSUE_6,
    ISSUE_7,
    ISSUE_8,
    ISSUE_9
}
