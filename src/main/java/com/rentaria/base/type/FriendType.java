/*
 * String constants naming friend categories, implicitly public static final.
 */
package com.rentaria.base.type;

public interface FriendType {
    String TYPE_DOC = "type_doc";
    String TYPE_HEATHY = "type_heathy";
    String TYPE_USER = "type_user";
    String TYPE_HELPER = "type_helper";
}
