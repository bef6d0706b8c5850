/*
 * A serializable event holding a friend selection. The constructor and setter keep the caller's
 * list reference, so later edits to that list show through getSelectList().
 */
package com.velnezo.doctor_im.entity;

import com.rentaria.base.entityv1.FriendVo;

import java.io.Serializable;
import java.util.List;

public class FriendEvent implements Serializable {

    List<FriendVo> selectList;

    public FriendEvent(List<FriendVo> list){
        this.selectList = list;
    }

    public List<FriendVo> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<FriendVo> selectList) {
        this.selectList = selectList;
    }

}
