// Stand-in for the IM UI kit (not served): per-session extras of a chat screen (background, actions).
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public String backgroundUri;
    public int backgroundColor;
    public ArrayList<BaseAction> actions;
}
