package com.galrevex.gift;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A gift number tab: its title is the number (or the send label for the last tab), with no icons.
 */
public class GiftNumberTabEntity implements CustomTabEntity {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getTabTitle() {
        return content;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
