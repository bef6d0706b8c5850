/*
 * Maps the numeric status codes returned by the IM service and by HTTP calls to Chinese messages
 * that can be shown to users. The static initializer fills the table once, when the class is first
 * loaded, and callers then look a message up by its code.
 */
package com.velnezo.doctor_im.imstatus;

import java.util.HashMap;
import java.util.Map;

public class IMStatusCode {

    /**
     * The map is public, static and not final, so any caller can add or overwrite entries. get
     * returns null for a code that was never put here, so a lookup needs its own fallback text.
     */
    public static Map<Integer, String> statusMap = new HashMap<>();

    static {
        //IM返回错误码
        statusMap.put(200, "操作成功");
        statusMap.put(201, "客户端版本不对，需升级sdk");
        statusMap.put(301, "被封禁");
        statusMap.put(302, "用户名或密码错误");
        statusMap.put(315, "IP限制");
        statusMap.put(403, "非法操作或没有权限");
        statusMap.put(404, "对象不存在");
        statusMap.put(405, "参数长度过长");
        statusMap.put(406, "对象只读");
        statusMap.put(408, "客户端请求超时");
        statusMap.put(413, "验证失败");
        statusMap.put(414, "参数错误");
        statusMap.put(415, "客户端网络问题");
        statusMap.put(416, "频率控制");
        statusMap.put(417, "重复操作");
        statusMap.put(418, "通道不可用");
        statusMap.put(419, "数量超过上限");
        statusMap.put(422, "账号被禁用");
        statusMap.put(431, "HTTP重复请求");
        statusMap.put(500, "服务器内部错误");
        statusMap.put(503, "服务器繁忙");
        statusMap.put(508, "消息撤回时间超限");
        statusMap.put(509, "无效协议");
        statusMap.put(514, "服务不可用");
        // Entries are keyed by code, so the order of the puts does not matter; 998 and 999 can sit
        // before the 8xx group codes.
        statusMap.put(998, "解包错误");
        statusMap.put(999, "打包错误");
        statusMap.put(801, "群人数达到上限");
        statusMap.put(802, "没有权限");
        statusMap.put(803, "群不存在");
        statusMap.put(804, "用户不在群");
        statusMap.put(805, "群类型不匹配");
        statusMap.put(806, "创建群数量达到限制");
        statusMap.put(807, "群成员状态错误");
        statusMap.put(808, "申请成功");
        statusMap.put(809, "已经在群内");
        statusMap.put(810, "邀请成功");
        statusMap.put(9102, "通道失效");
        statusMap.put(9103, "已经在他端对这个呼叫响应过了");
        statusMap.put(11001, "通话不可达，对方离线状态");
        statusMap.put(13001, "IM主连接状态异常");
        statusMap.put(13002, "聊天室状态异常");
        statusMap.put(13003, "账号在黑名单中,不允许进入聊天室");
        statusMap.put(13004, "在禁言列表中,不允许发言");
        //http错误码
        statusMap.put(10431, "输入email不是邮箱");
        statusMap.put(10432, "输入mobile不是手机号码");
        statusMap.put(10433, "注册输入的两次密码不相同");
        statusMap.put(10434, "企业不存在");
        statusMap.put(10435, "登陆密码或账号不对");
        statusMap.put(10436, "app不存在");
        statusMap.put(10437, "email已注册");
        statusMap.put(10438, "手机号已注册");
        statusMap.put(10441, "app名字已经存在");
    }

}
