/* Stand-in for the Umeng feedback SDK (not served by any registry): the contact details attached to feedback. */
package com.umeng.fb.model;

import java.util.Map;

/**
 * Contact details of the user giving feedback, e.g. "phone" to the account name.
 */
public class UserInfo {

    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
