package com.apps.srashtasoft.okgooglecommands.interfaces;

/**
 * Item clicks pass image and name; language clicks pass the name only.
 */
public interface onClicksEvent {
    void onClick(String image, String name);
    void onClickCommandsLang(String name);
}
