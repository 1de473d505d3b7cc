/*
 * Declares an empty public class in the ui package, with no members.
 */
package com.priritra.bbs.ui;

public class ChatMsgViewAdapter {
}
