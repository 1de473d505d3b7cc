/*
 * Groups a user's credit entries and profile entries, each a list of title and data pairs.
 */
package com.priritra.bbs.Model;

import java.util.List;

public class UserInfoBody {

    private List<CreditList> creditList;
    private List<ProfileList> profileList;

    public List<CreditList> getCreditList() {
        return creditList;
    }

    public List<ProfileList> getProfileList() {
        return profileList;
    }
}
