/*
 * Holds a name and a text as private fields, with no accessors.
 */
package com.priritra.bbs.Model;

public class ChatMsgEntity {

    private String name;
    private String text;
}
