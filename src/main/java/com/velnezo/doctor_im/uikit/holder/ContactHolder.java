/*
 * Renders one contact row and wires its controls for the current screen mode. refresh reads the
 * static ContactsFragment.CREATE_TYPE to decide which controls to show. It then fills the row from
 * the friend's NIM user info, whose extension JSON is parsed into an IMAI profile; non-friend
 * contacts get a group avatar and their display name. Checkbox state lives in the static
 * checkedMap shared by every holder, so it survives view recycling, and selection changes are
 * reported to ContactsFragment.osc. inflate must run before refresh, because refresh uses the
 * views it caches.
 */
package com.velnezo.doctor_im.uikit.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.google.gson.Gson;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.IDCardEvent;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.ContactsFragment;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

public class ContactHolder  extends AbsContactViewHolder<ContactItem> {
    protected Subscription mSubscription;
    /**
     * 点击选中存储  key：联系人条目
     */
    public static Map<ContactItem,Boolean> checkedMap = new HashMap<>();
    protected FrameLayout head_layout;
    protected RelativeLayout rl_content;
    protected ImageView img_head;
    protected TextView tv_name,tv_job,tv_hosp_info;
    protected Button btn_send;
    protected CheckBox cb_selected;
    protected LinearLayout ll_b;
    @Override
    public View inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent, so no parent layout params are applied here; each child view is
        // looked up once and reused on every refresh.
        View view = layoutInflater.inflate(R.layout.im_contact_item,null);
        head_layout = view.findViewById(R.id.head_layout);
        ll_b = view.findViewById(R.id.ll_b);
        rl_content = view.findViewById(R.id.rl_content);
        btn_send = view.findViewById(R.id.btn_send);
        cb_selected = view.findViewById(R.id.cb_selected);
        img_head = view.findViewById(R.id.img_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_job = view.findViewById(R.id.tv_job);
        tv_hosp_info = view.findViewById(R.id.tv_hosp_info);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter contactDataAdapter, int i, ContactItem contactItem) {
        //防止乱顺序，先取消监听
        cb_selected.setOnCheckedChangeListener(null);
        //设置此位置item的状态
        cb_selected.setChecked(checkedMap.get(contactItem)==null?false:checkedMap.get(contactItem));
        final IContact contact = contactItem.getContact();
        // init content
        switch (ContactsFragment.CREATE_TYPE){
            // Mode 1 and unknown modes add nothing; mode 2 shows the send-card button and mode 3
            // the selection checkbox.
            case 1:

                break;
            case 2://只给好友发送名片
                btn_send.setVisibility(View.VISIBLE);
                break;
            case 3://选择用户创建群聊
                cb_selected.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        if (contact.getContactType() == IContact.Type.Friend) {
            // 根据accId查询到IMUserInfo
            UserService userService = NIMClient.getService(UserService.class);
            NimUserInfo userInfo = userService.getUserInfo(contact.getContactId());
            // Without cached user info the row shows only the display name, with no avatar or click handlers.
            if(userInfo==null){
                ll_b.setVisibility(View.GONE);
                tv_name.setText(contact.getDisplayName());
                img_head.setImageDrawable(null);
                btn_send.setOnClickListener(null);
                cb_selected.setOnClickListener(null);
                head_layout.setOnClickListener(null);
                return;
            }
            // Gson returns null for a null or empty extension, which routes the row to the plain
            // fallback branch below; malformed JSON would throw instead.
            IMAI imai = new Gson().fromJson(userInfo.getExtension(),IMAI.class);
            //选择好友创建群聊时判断是否已选中此好友
            if(imai!=null && ContactsFragment.CREATE_TYPE == 3 && ContactsFragment.getSelectFriendVos()!=null){
                // A friend picked earlier, matched by user id against the fragment's selected
                // list, is shown checked and recorded in checkedMap, overriding the state restored
                // at the top of refresh.
                for(FriendVo friendVo : ContactsFragment.getSelectFriendVos()){
                    if(friendVo.getUserId().equals(imai.getUserId())){
                        cb_selected.setChecked(true);
                        checkedMap.put(contactItem,true);
                        break;
                    }
                }
            }
            if(imai!=null) {
                // The profile's avatar path is turned into a full URL before it is loaded into
                // img_head.
                ImageManager.loadUrlImageDoc(context,ApiConstants.getStaticResourceUrl(imai.getHeadImg()),img_head,"");
                ll_b.setVisibility(View.VISIBLE);
                tv_name.setText(imai.getName());
                tv_job.setText(imai.getJobTitle());
                // The hospital and second name fields are joined with a tab, so values "A" and "B"
                // show as "A\tB".
                tv_hosp_info.setText(imai.getHospName()+"\t"+imai.getSecName());
                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the friend's contact id as an IDCardEvent on the default RxBus;
                        // the row does nothing more itself.
                        RxBus.getDefault().post(new IDCardEvent(contact.getContactId()));
                    }
                });
                // The click has already toggled the box, so isChecked gives the new state. That
                // state is stored in checkedMap and reported, with the friend's user info, to osc
                // when a listener is registered.
                cb_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果选中
                        if(cb_selected.isChecked()){
                            //将点击此好友的状态设置为选中，true
                            checkedMap.put(contactItem,true);
                            cb_selected.setChecked(true);
                            if(ContactsFragment.osc!=null){
                                ContactsFragment.osc.itemSelectChange(true,userInfo);
                            }
                        }else{
                            //未被选中
                            checkedMap.put(contactItem,false);
                            cb_selected.setChecked(false);
                            if(ContactsFragment.osc!=null){
                                ContactsFragment.osc.itemSelectChange(false,userInfo);
                            }
                        }

                    }
                });
            }else{
                // A friend without a parseable profile gets the same plain display as the
                // missing-user-info case, except that the avatar click handler is set below
                // instead of cleared.
                ll_b.setVisibility(View.GONE);
                tv_name.setText(contact.getDisplayName());
                img_head.setImageDrawable(null);
                btn_send.setOnClickListener(null);
                cb_selected.setOnClickListener(null);
            }
        } else {
            // Non-friend contacts show the bundled group avatar and only their display name.
            img_head.setImageResource(R.mipmap.tx_qun_moren);
            ll_b.setVisibility(View.GONE);
            tv_name.setText(contact.getDisplayName());
        }
        // 点击好友头像
        head_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every contact that reaches this point gets the listener, but only friends
                // forward the click, passing the contact id to the kit's contact event listener
                // when one is registered.
                if(contact.getContactType() == IContact.Type.Friend){
                    if (NimUIKit.getContactEventListener() != null) {
                        NimUIKit.getContactEventListener().onAvatarClick(context, contactItem.getContact().getContactId());
                    }
                }
            }
        });

    }
}
