package com.apps.srashtasoft.okgooglecommands.interfaces;

/**
 * Subject clicks pass the subject and its content; language clicks pass the short code only.
 */
public interface onClicksEvent {
    void onClick(String subject, String content);
    void onClickCommandsLang(String langShortName);
}
