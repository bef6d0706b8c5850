package com.solrolin.doctor.ui.doctor_im.entity;

import com.rentaria.base.entityv1.FriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * One doctor of a batch friend request, in the fields the request sends (like the single request:
 * tarId, tarType, name, phone, register).
 */
public class IMNeedAddFriendVo {
    private String tarId;
    private String tarType;
    private String name;
    private String phone;
    private String register;

    public static List<IMNeedAddFriendVo> friendVosC2NFvo(List<FriendVo> friends) {
        List<IMNeedAddFriendVo> list = new ArrayList<>();
        if (friends != null) {
            for (FriendVo f : friends) {
                IMNeedAddFriendVo vo = new IMNeedAddFriendVo();
                vo.tarId = f.getUserId();
                vo.tarType = "type_doc";
                vo.name = f.getName();
                vo.phone = f.getAccount();
                vo.register = "type_register";
                list.add(vo);
            }
        }
        return list;
    }
}
