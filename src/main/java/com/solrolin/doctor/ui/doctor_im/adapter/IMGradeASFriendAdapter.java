/*
 * Drives a two-level expandable selection list of doctors and contacts, where each row hosts its
 * own nested RecyclerView. Binding a top-level row fetches its children through
 * DoctorImCdmnController (hospital sections or the doctor's patients) and shows them in a nested
 * instance of this same adapter. Tapping or pressing select-all on a second-level row loads that
 * row's friends into an IMAddItemAdapter; in contact mode, rows fetch phone contacts as soon as
 * they bind. isLoaded flags on the row entities guard the fetches, the select-all button's tag
 * holds its toggle state, and doctorAdapters maps row positions to their loaded friend adapters.
 * Selection changes reach the outer listener through OnSelectListener wrappers handed to every
 * nested adapter.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.entity.Level1Vo;
import com.solrolin.doctor.ui.doctor_im.entity.Level2Vo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.entity.PatientInfoVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import utils.ChineseUtils;
import utils.SPUtils;
import utils.ToastUtils;
import utils.contact.ContactUtil;

import static com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment.SELECT_FROM_CONTACT;
import static com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment.SELECT_FROM_MY_HOSP;
import static com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment.SELECT_FROM_MY_PATIENT;
import static com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment.SELECT_FROM_RELATION_HOSP;

/**
 * 多级好友列表适配器
 * <p>
 * type为1、2时为{医院-科室-医生}，
 * type为3时为{病人-医生}，
 * type为4时为手机通信录好友。
 */
public class IMGradeASFriendAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = "IMGradeASFriendAdapter";
    /**
     * Every list request asks for page 1 with up to 10000 rows, so a section's, patient's or
     * contact's list arrives in one response and the nested lists are built without paging.
     */
    private static final int pageNum = 1;
    private static final int pageRow = 10000;
    /**
     * Which source the rows come from; it is compared against the SELECT_FROM_* constants and
     * passed unchanged to each nested level-2 adapter, so the whole tree works in one mode.
     */
    private int type;
    private DoctorImCdmnController mController;
    /**
     * Logged-in user; its userId and useStatus are sent as docId and common_status in every
     * request.
     */
    private Doctor mUser;
    /**
     * Serializes the phone numbers read from the device into the JSON content field of the
     * contacts request.
     */
    private Gson gson;

    /**
     * Each instance looks the user up again and creates its own controller, including the nested
     * level-2 adapters built in the response callbacks.
     */
    public IMGradeASFriendAdapter(Context context, List list, boolean hasNextPage, int type, String name) {
        super(context, list, hasNextPage);
        this.mUser = SPUtils.getUserInfo(context);
        this.gson = new Gson();
        this.type = type;
        this.mController = new DoctorImCdmnController();
    }

    /**
     * Level1Vo条目显示一级名称，Level2Vo条目显示二级名称，
     * 点击后在内部列表中加载下一级数据。
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof ItemViewHolder) {
            Level1Vo entity1 = null;
            Level2Vo entity2 = null;
            // In hospital and patient modes, top-level rows start collapsed and trigger their
            // child fetch on first bind; in other modes, the entity is only taken from the list.
            if (type == SELECT_FROM_MY_HOSP || type == SELECT_FROM_MY_PATIENT || type == SELECT_FROM_RELATION_HOSP) {
                if (list.get(position) instanceof Level1Vo) {
                    ((ItemViewHolder) holder).rcv_level.setVisibility(View.GONE);
                    entity1 = (Level1Vo) list.get(position);
                    //一级别数据不需要“全选”功能
                    ((ItemViewHolder) holder).tv_select_all.setVisibility(View.GONE);
                    //type: 1,2 获取医院下的科室
                    //type: 3 获取我的病人
                    if ((type == SELECT_FROM_MY_HOSP || type == SELECT_FROM_RELATION_HOSP) && !entity1.isLoaded) {
                        // The flag is set before the request goes out, so rebinding the row while
                        // the response is pending sends no second request; an empty response
                        // leaves the flag set, so the fetch is not repeated.
                        entity1.isLoaded = true;
                        getSectionListByHospIdV2(entity1.getLevel1Id(), (ItemViewHolder) holder);
                    } else if (type == SELECT_FROM_MY_PATIENT && !entity1.isLoaded) {
                        //设置标志位，防止多次请求。
                        entity1.isLoaded = true;
                        // The patient list does not depend on the row's id: it is the current
                        // doctor's patients with an empty search text.
                        getMyPatientListV2((ItemViewHolder) holder, "");
                    }
                } else {
                    // Any item that is not a Level1Vo is taken to be a Level2Vo; an item of
                    // another type would throw ClassCastException at this cast.
                    entity2 = (Level2Vo) list.get(position);
                }
            } else if (list.get(position) instanceof Level1Vo) {
                ((ItemViewHolder) holder).tv_select_all.setVisibility(View.GONE);
                entity1 = (Level1Vo) list.get(position);
            } else {
                entity2 = (Level2Vo) list.get(position);
            }

            ((ItemViewHolder) holder).rcv_level.setLayoutManager(new LinearLayoutManager(context));
            ((ItemViewHolder) holder).iv_bg.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tv_level_text.setText(entity1 != null ? entity1.getLevel1Name() : entity2.getLevel2Name());
            ((ItemViewHolder) holder).tv_level_text.setTextColor(context.getResources().getColor(entity1 != null ? R.color.blue_color_v2 : R.color.black_color_v2));
            ((ItemViewHolder) holder).iv_bg.setVisibility(entity1 == null ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).rl_content.setTag(entity1 == null ? entity2 : entity1);
            //选择通信录时直接加载联系人
            if (type == SELECT_FROM_CONTACT && ((ItemViewHolder) holder).rcv_level.getChildCount() <= 0) {
                ((ItemViewHolder) holder).iv_sq.setVisibility(View.INVISIBLE);
                // Contact mode fetches contacts as soon as the row binds, as long as the nested
                // list has no child views yet; because the response is asynchronous, each rebind
                // before it arrives sends the request again. The arrow is hidden because there is
                // nothing to expand.
                getPhoneContacterV2((ItemViewHolder) holder, false, position);
            } else {
                //设置二级别条目的点击后逻辑
                ((ItemViewHolder) holder).iv_sq.setVisibility(View.VISIBLE);
                // Captured for the click listener; it is null on a Level1Vo row, so the listener
                // uses it only after checking that the row's tag is a Level2Vo.
                Level2Vo finalEntity = entity2;
                ((ItemViewHolder) holder).rl_content.setOnClickListener(new View.OnClickListener() {
                    // Toggle: collapse only when the nested list is visible and already has
                    // children; otherwise show it and, on a second-level row not yet loaded, fetch
                    // its friends without preselecting them. Example: tapping a fresh section row
                    // shows the empty nested list, which fills once getDoctorBySectionIdV2
                    // returns; a second tap hides it.
                    @Override
                    public void onClick(View v) {
                        //已展开则收起，否则展开并按需加载
                        if (((ItemViewHolder) holder).rcv_level.getChildCount() > 0
                                && ((ItemViewHolder) holder).rcv_level.getVisibility() != View.GONE) {
                            ((ItemViewHolder) holder).rcv_level.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).iv_sq.setImageResource(R.mipmap.icon_zhankai);
                        } else {
                            ((ItemViewHolder) holder).rcv_level.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).iv_sq.setImageResource(R.mipmap.icon_shouqi);

                            if (((ItemViewHolder) holder).rl_content.getTag() instanceof Level2Vo) {
                                Level2Vo vo = (Level2Vo) ((ItemViewHolder) holder).rl_content.getTag();
                                //根据科室加载医生
                                if ((type == SELECT_FROM_MY_HOSP || type == SELECT_FROM_RELATION_HOSP) && !vo.isLoaded) {
                                    vo.isLoaded = true;
                                    // A section row's parentId is the hospital id stored by
                                    // getSectionListByHospIdV2, so both ids go into the
                                    // doctor-by-section request; position is the key for the
                                    // resulting adapter in doctorAdapters.
                                    getDoctorBySectionIdV2(finalEntity.getParentId(),
                                            finalEntity.getLevel2Id(),
                                            (ItemViewHolder) holder, false, position);
                                } else if (type == SELECT_FROM_MY_PATIENT && !vo.isLoaded) {
                                    //根据病人Id来获取诊断组医生
                                    vo.isLoaded = true;
                                    // On a patient row, level2Id is the patient's user id set by
                                    // getMyPatientListV2.
                                    getDoctorByPatientIdV2(finalEntity.getLevel2Id(),
                                            (ItemViewHolder) holder, false, position);
                                }
                            }
                        }
                    }
                });
            }

            // Select-all is wired on every row but acts only when the row's tag is a Level2Vo;
            // top-level rows also hide the button.
            Level2Vo finalEntity1 = entity2;
            ((ItemViewHolder) holder).tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the current select-all state; with no tag yet, the state
                    // counts as false, so the first press selects.
                    boolean isAllSelect = ((ItemViewHolder) holder).tv_select_all.getTag() != null ?
                            (boolean) ((ItemViewHolder) holder).tv_select_all.getTag() : false;
                    if (((ItemViewHolder) holder).rl_content.getTag() instanceof Level2Vo) {
                        Level2Vo vo = (Level2Vo) ((ItemViewHolder) holder).rl_content.getTag();
                        //根据科室加载医生
                        if ((type == SELECT_FROM_MY_HOSP || type == SELECT_FROM_RELATION_HOSP) && !vo.isLoaded) {
                            vo.isLoaded = true;
                            // A first press on an unloaded row fetches the list with isAllSelect
                            // true, which marks every returned friend selected and stores true in
                            // the tag; later presses toggle through selectAllByStatus.
                            getDoctorBySectionIdV2(vo.getParentId(),
                                    finalEntity1.getLevel2Id(),
                                    (ItemViewHolder) holder, true, position);
                        } else if (type == SELECT_FROM_MY_HOSP || type == SELECT_FROM_RELATION_HOSP) {
                            // The map lookup gives null when the earlier fetch returned nothing,
                            // and selectAllByStatus then only updates the tag.
                            selectAllByStatus((ItemViewHolder) holder, doctorAdapters.get(position), !isAllSelect);
                        } else if (type == SELECT_FROM_MY_PATIENT && !vo.isLoaded) {
                            //根据病人Id来获取诊断组医生
                            vo.isLoaded = true;
                            getDoctorByPatientIdV2(vo.getLevel2Id(),
                                    (ItemViewHolder) holder, true, position);
                        } else if (type == SELECT_FROM_MY_PATIENT) {
                            selectAllByStatus((ItemViewHolder) holder, doctorAdapters.get(position), !isAllSelect);
                        } else if (type == SELECT_FROM_CONTACT) {
                            //选择通信录好友：手机通信录
                            if (!vo.isLoaded) {
                                vo.isLoaded = true;
                                // The row's bind has already started a contacts fetch without
                                // touching isLoaded, so a first select-all press requests the
                                // contacts again, this time with every entry preselected.
                                getPhoneContacterV2((ItemViewHolder) holder, true, position);
                            } else {
                                selectAllByStatus((ItemViewHolder) holder, doctorAdapters.get(position), !isAllSelect);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Wrapped outer listener, read at the moment each nested adapter is created; adapters created
     * before setOnSelectChangeListener is called receive null.
     */
    private IMAddItemAdapter.OnSelectChangeListener docAdapterListen;
    //key:是外部二级条目点击位置
    private Map<Integer, IMAddItemAdapter> doctorAdapters = new HashMap<>();

    /**
     * A null listener is ignored and the previous one is kept. Nested level-2 adapters receive the
     * wrapper and wrap it again, so events from deeper lists pass through one OnSelectListener per
     * level before reaching the caller's listener.
     */
    public void setOnSelectChangeListener(IMAddItemAdapter.OnSelectChangeListener listener) {
        if (listener != null) {
            this.docAdapterListen = new OnSelectListener(listener);
        }
    }

    //监听逻辑，用于自动全选好友后数据的传导。
    class OnSelectListener implements IMAddItemAdapter.OnSelectChangeListener {
        private IMAddItemAdapter.OnSelectChangeListener listener;

        public OnSelectListener(IMAddItemAdapter.OnSelectChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onChange(FriendVo vo, boolean isSelect) {
            if (listener != null) {
                listener.onChange(vo, isSelect);
            }
        }
    }

    /**
     * Sorts friends by their pinyin initials and sets the group-head flag through setFF on entries
     * that start a new letter, so the friend list can show letter headers. Only the contacts fetch
     * calls it, with docAdapter null.
     */
    private void collection(List<FriendVo> voList, IMAddItemAdapter docAdapter) {
        if (voList != null && voList.size() > 0) {
            Collections.sort(voList, new Comparator<FriendVo>() {
                @Override
                public int compare(FriendVo o1, FriendVo o2) {
                    boolean empty1 = TextUtils.isEmpty(o1.getFirstLetterOfName());
                    boolean empty2 = TextUtils.isEmpty(o2.getFirstLetterOfName());
                    if (empty1 || empty2) {
                        // An empty initial sorts before any non-empty one; two empty initials tie.
                        return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                    } else {
                        char[] oc1 = o1.getFirstLetterOfName().toCharArray();
                        char[] oc2 = o2.getFirstLetterOfName().toCharArray();

                        // Positions present in both initials are compared first; on a shared
                        // prefix the shorter sorts first: "ab" comes before "abc".
                        for (int i = 0; i < oc1.length; i++) {
                            if (i < oc1.length && i < oc2.length) {
                                if (oc1[i] > oc2[i]) {
                                    return 1;
                                } else if (oc1[i] < oc2[i]) {
                                    return -1;
                                }
                            } else {
                                continue;
                            }
                        }
                        // Example: for the initials zh and z, index 0 ties and index 1 lies past
                        // the end of z, so the result is 2 - 1 = 1 and z sorts first.
                        return oc1.length - oc2.length;
                    }
                }
            });
            // With an existing adapter, the flag goes on the first entry whose initial differs,
            // ignoring case, from docAdapter.lastName(), and the loop then stops.
            if (docAdapter != null) {
                //首字母与已有列表最后一项不同的第一项标记为分组首项
                for (FriendVo vo : voList) {
                    if (vo.getFirstLetterOfName().equalsIgnoreCase(docAdapter.lastName())) {
                        continue;
                    }
                    vo.setFF(true);
                    break;
                }
                // Every comparison returns 0, so this stable sort keeps the order; it runs only
                // for its side effect of flagging o1 whenever the first characters of the two
                // initials differ. Pairs with an empty initial are left unflagged.
                Collections.sort(voList, new Comparator<FriendVo>() {

                    @Override
                    public int compare(FriendVo o1, FriendVo o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName())
                                || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        } else {
                            char oc1 = o1.getFirstLetterOfName().toCharArray()[0];// 将字符串变为字符，所有大写者比所有小写者小
                            char oc2 = o2.getFirstLetterOfName().toCharArray()[0];
                            if (oc1 != oc2) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            } else {
                // With no previous list, the first sorted entry always heads a group; the size
                // check above ensures that index 0 exists.
                voList.get(0).setFF(true);
                // Same flagging pass over the freshly sorted list; a one-entry list makes no
                // comparisons, so only the flag just set applies.
                Collections.sort(voList, new Comparator<FriendVo>() {
                    @Override
                    public int compare(FriendVo o1, FriendVo o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName())
                                || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        } else {
                            char oc1 = o1.getFirstLetterOfName().toCharArray()[0];// 将字符串变为字符，所有大写者比所有小写者小
                            char oc2 = o2.getFirstLetterOfName().toCharArray()[0];
                            if (oc1 != oc2) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout: a header, a select-all button, an arrow and a nested
        // list.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.im_level_1_2_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        //只有一种条目类型
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The nested rcv_level receives either a level-2 adapter of this class or a friend adapter,
     * depending on which fetch filled it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header's tag holds the bound Level1Vo or Level2Vo, which the click listeners read
         * back to decide what to load.
         */
        private RelativeLayout rl_content;
        private TextView tv_level_text;
        /**
         * Its tag holds the row's current select-all state as a Boolean, written by the fetch
         * callbacks and by selectAllByStatus.
         */
        private TextView tv_select_all;
        /**
         * Arrow swapped between icon_zhankai and icon_shouqi by the header click.
         */
        private ImageView iv_sq;
        /**
         * A TextView shown only on second-level rows.
         */
        private TextView iv_bg;
        private RecyclerView rcv_level;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_content = itemView.findViewById(R.id.rl_content);
            tv_level_text = itemView.findViewById(R.id.tv_level_text);
            tv_select_all = itemView.findViewById(R.id.tv_select_all);
            iv_sq = itemView.findViewById(R.id.iv_sq);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            rcv_level = itemView.findViewById(R.id.rcv_level);
        }
    }

    /**
     * 根据医院id得到科室集合
     *
     * @param hosId
     */
    private void getSectionListByHospIdV2(String hosId, ItemViewHolder holder) {
        Map<String, Object> request = new HashMap<>();
        request.put("hospId", hosId);

        // Any open loading dialog is closed before this request starts.
        BaseSubscriber.closeCurrentLoadingDialog();
        mController.getSecionList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<SectionInfo> dataEntity = (BaseListEntityV2<SectionInfo>) o;
                if (dataEntity != null && dataEntity.getMessage() != null
                        && dataEntity.getMessage().size() > 0) {
                    List<Level2Vo> level2VoList = new ArrayList<>();
                    // Sections with an empty name are dropped; each kept section becomes a
                    // Level2Vo whose parent id is the hospital id, which a later click on the
                    // section row sends along with the section id.
                    for (SectionInfo sectionInfo : dataEntity.getMessage()) {
                        if (!TextUtils.isEmpty(sectionInfo.getName())) {
                            level2VoList.add(new Level2Vo(sectionInfo.getId(), sectionInfo.getName(), hosId));
                        }
                    }
                    //把二级科室赋值在这里
                    level2Adapter = new IMGradeASFriendAdapter(context, level2VoList, false, type, null);
                    // The sections form a nested level-2 adapter in the same mode, so their rows
                    // get the section click and select-all handling from onBindViewHolder.
                    holder.rcv_level.setAdapter(level2Adapter);
                    level2Adapter.setOnSelectChangeListener(docAdapterListen);
                } else {
                    // An empty or missing section list leaves the nested list empty and shows a
                    // not-found toast.
                    ToastUtils.getInstance(context).shortToast(R.string.im_search_doc_not_found);
                }
            }
        }), ParamUtils.convertParam(request));
    }

    /**
     * 根据病人id获取其诊断组医生
     *
     * @param id
     */
    private void getDoctorByPatientIdV2(final String id, final ItemViewHolder holder, boolean isAllSelect, int position) {
        Map<String, Object> request = new HashMap<>();
        request.put("pageSize", pageRow);
        request.put("page", pageNum);
        // userId is the patient's id; docId is the logged-in doctor's.
        request.put("userId", id);
        request.put("docId", mUser.userId);
        request.put("common_status", mUser.useStatus);
        mController.getPatDocList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The tag is written before the body is checked, so even an empty response records
                // the requested select-all state.
                holder.tv_select_all.setTag(isAllSelect);
                BasePagerListEntityV2<FriendVo> dataEntity = (BasePagerListEntityV2<FriendVo>) o;
                // The response counts as empty when the total row count is 0, even if the list
                // object exists.
                if (dataEntity.getMessage() != null && dataEntity.getMessage().getList() != null
                        && dataEntity.getMessage().getAllRow() > 0) {
                    // Preselection only sets each friend's selected flag; unlike
                    // selectAllByStatus, this step neither touches the selection collections nor
                    // fires onChange.
                    for (FriendVo vo : dataEntity.getMessage().getList()) {
                        vo.setSelected(isAllSelect);
                    }
                    // The friend adapter's mode follows the hosting activity's static type:
                    // add-friend selection when adding friends, team selection otherwise.
                    doctorAdapter = new IMAddItemAdapter(context, dataEntity.getMessage().getList(),
                            dataEntity.getMessage().isHasNextPage(), IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND ? IMAddItemAdapter.TYPE_SELECT_FOR_ADD_FRIEND : IMAddItemAdapter.TYPE_SELECT_FOR_TEAM, false);
                    holder.rcv_level.setAdapter(doctorAdapter);
                    doctorAdapter.setOscListener(docAdapterListen);

                    // Stored under the second-level row's position, so later select-all presses on
                    // that row find this adapter.
                    doctorAdapters.put(position, doctorAdapter);
                } else {
                    ToastUtils.getInstance(context).shortToast(R.string.im_search_doc_not_found);
                }
            }
        }), ParamUtils.convertParam(request));
    }

    /**
     * 获取科室里面的医生
     *
     * @param hosId
     * @param secId
     */
    private void getDoctorBySectionIdV2(String hosId, String secId, final ItemViewHolder holder, boolean isAllSelect, int position) {
        Map<String, Object> request = new HashMap<>();
        request.put("pageSize", pageRow);
        request.put("page", pageNum);
        request.put("docId", mUser.userId);
        request.put("hospId", hosId);
        request.put("secId", secId);
        request.put("common_status", mUser.useStatus);
        // Closes any open loading dialog before the request, as the section fetch does.
        BaseSubscriber.closeCurrentLoadingDialog();
        mController.getDocBySection(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                holder.tv_select_all.setTag(isAllSelect);
                // Same handling as in the patient case: tag first, then preselection, the friend
                // adapter, and registration under position.
                BasePagerListEntityV2<FriendVo> dataEntity = (BasePagerListEntityV2<FriendVo>) o;
                if (dataEntity.getMessage() != null && dataEntity.getMessage().getList() != null
                        && dataEntity.getMessage().getAllRow() > 0) {
                    for (FriendVo vo : dataEntity.getMessage().getList()) {
                        vo.setSelected(isAllSelect);
                    }
                    doctorAdapter = new IMAddItemAdapter(context, dataEntity.getMessage().getList(),
                            dataEntity.getMessage().isHasNextPage(), IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND ? IMAddItemAdapter.TYPE_SELECT_FOR_ADD_FRIEND : IMAddItemAdapter.TYPE_SELECT_FOR_TEAM, false);
                    holder.rcv_level.setAdapter(doctorAdapter);
                    doctorAdapter.setOscListener(docAdapterListen);

                    doctorAdapters.put(position, doctorAdapter);
                } else {
                    ToastUtils.getInstance(context).shortToast(R.string.im_search_doc_not_found);
                }
            }
        }), ParamUtils.convertParam(request));
    }

    /**
     * 获取我的病人列表
     */
    private void getMyPatientListV2(final ItemViewHolder holder, String keyword) {
        // The keyword is sent as searchText; the only caller passes an empty string, so all of the
        // doctor's patients come back.
        Map<String, Object> request = new HashMap<>();
        request.put("pageSize", pageRow);
        request.put("page", pageNum);
        request.put("docId", mUser.userId);
        request.put("searchText", keyword);
        request.put("common_status", mUser.useStatus);
        mController.getDocPatList(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<PatientInfoVo> dataEntity = (BasePagerListEntityV2<PatientInfoVo>) o;
                if (dataEntity.getMessage() != null && dataEntity.getMessage().getList() != null
                        && dataEntity.getMessage().getAllRow() > 0) {
                    List<Level2Vo> level2VoList = new ArrayList<>();
                    for (PatientInfoVo vo : dataEntity.getMessage().getList()) {
                        // Each patient becomes a Level2Vo keyed by the patient's user id, labelled
                        // with the name, the age computed from the birth timestamp and the sex,
                        // separated by spaces, and with no parent id; clicking that row then
                        // fetches doctors by this id.
                        level2VoList.add(new Level2Vo(vo.getUserId(),
                                vo.getName() + " " + DateUtils.getAge(new Date(vo.getBirthy())) + " " + vo.getSex()
                                , null));
                    }
                    //把病人赋值在这里
                    level2Adapter = new IMGradeASFriendAdapter(context, level2VoList, dataEntity.getMessage().isHasNextPage(), type, keyword);
                    // The nested adapter is given the keyword and the response's hasNextPage, and
                    // its listener is set before it is attached.
                    level2Adapter.setOnSelectChangeListener(docAdapterListen);
                    holder.rcv_level.setAdapter(level2Adapter);
                } else {
                    ToastUtils.getInstance(context).shortToast(R.string.im_search_doc_not_found);
                }
            }
        }), ParamUtils.convertParam(request));
    }

    /**
     * These hold the most recently built nested adapters, and each fetch overwrites them; per-row
     * access goes through doctorAdapters instead.
     */
    private IMAddItemAdapter doctorAdapter;
    private IMGradeASFriendAdapter level2Adapter;

    /**
     * 按全选状态设置列表中好友的选中状态，并同步到选中集合
     *
     * @param adapter
     */
    private void selectAllByStatus(ItemViewHolder holder, IMAddItemAdapter adapter, boolean isAllSelect) {
        // The new state is recorded first, so with a null adapter or list a press still flips the
        // tag.
        holder.tv_select_all.setTag(isAllSelect);
        if (adapter != null && adapter.list != null) {
            for (int childP = 0; childP < adapter.getList().size(); childP++) {
                FriendVo childFriend = (FriendVo) adapter.list.get(childP);
                // In add-friend mode, friends with status 3 are skipped entirely: their flag, the
                // selection collections and onChange are all left alone.
                if (IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND
                        && childFriend.getStatus() == 3) {
                    continue;
                }

                // Add-friend mode sets the flag on the remaining friends, and both team modes set
                // it on all of them; in any other activity type, the flag stays as it is, though
                // the friend is still added to or removed from the selection below.
                if (IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND
                        && childFriend.getStatus() != 3) {
                    childFriend.setSelected(isAllSelect);
                } else if (IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM
                        || IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM_ADD_AGAIN) {
                    childFriend.setSelected(isAllSelect);
                }

                // Selection is kept in the friend adapter when that adapter has a listener, or
                // else in the hosting activity's lists when the context is that activity; with
                // neither, nothing is recorded.
                if (isAllSelect) {
                    if (adapter.oscListener != null) {
                        adapter.addSelectItems(childFriend);
                    } else if (context instanceof IMAddOrSelectFriendMainActivity) {
                        ((IMAddOrSelectFriendMainActivity) context).addSelectFriendLists(childFriend);
                    }
                } else if (adapter.oscListener != null) {
                    adapter.deleteSelectItems(childFriend);
                } else if (context instanceof IMAddOrSelectFriendMainActivity) {
                    ((IMAddOrSelectFriendMainActivity) context).removeSelectFriendLists(childFriend);
                }
                // Each friend's change is also reported through the adapter's listener, which for
                // adapters built here is the wrapped docAdapterListen.
                if (adapter.oscListener != null) {
                    adapter.oscListener.onChange(childFriend, isAllSelect);
                }
                // Called inside the loop, so the friend list is refreshed after each friend's
                // change.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取手机通信录中的好友
     *
     * @param holder
     * @param isAllSelect
     */
    private void getPhoneContacterV2(ItemViewHolder holder, boolean isAllSelect, int position) {
        Map<String, Object> request = new HashMap<>();
        request.put("docId", mUser.userId);
        request.put("common_status", mUser.useStatus);
        // Phone numbers are read from the device when the request is built and are sent together
        // as one JSON string under content.
        request.put("content", gson.toJson(ContactUtil.getPhoneNumberFromMobile(context)));
        mController.getPhoneFriends(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // As in the other fetches, the select-all state is stored before the body is
                // checked.
                holder.tv_select_all.setTag(isAllSelect);
                BaseListEntityV2<FriendVo> dataEntity = (BaseListEntityV2<FriendVo>) o;
                if (dataEntity.getMessage() != null && dataEntity.getMessage().size() > 0) {
                    //需要移除Iterator，然后防止出异常
                    ListIterator iterator = dataEntity.getMessage().listIterator();
                    // The iterator's remove lets the list shrink during the walk: team modes drop
                    // entries whose register value is type_unregister, and add-friend mode drops
                    // status 3. The remaining entries get a pinyin initial and the requested
                    // selected flag.
                    while (iterator.hasNext()) {
                        FriendVo vo = (FriendVo) iterator.next();
                        int activityType = IMAddOrSelectFriendMainActivity.type;
                        if (activityType == IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM || activityType == IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM_ADD_AGAIN) {
                            // In team modes, getRegister() must not return null here.
                            if (vo.getRegister().equals("type_unregister")) {
                                iterator.remove();
                                continue;
                            }
                        } else if (activityType == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND) {
                            if (vo.getStatus() == 3) {
                                iterator.remove();
                                continue;
                            }
                        }
                        vo.setFirstLetterOfName(ChineseUtils.getPinYinHeadChar(vo.getName()));
                        vo.isSelected = isAllSelect;
                    }
                    //排序并标记通信录联系人的首字母分组
                    collection(dataEntity.getMessage(), null);
                    // If filtering removed every entry, collection does nothing and an empty
                    // friend adapter is still attached, without the not-found toast.
                    doctorAdapter = new IMAddItemAdapter(context, dataEntity.getMessage(),
                            false, IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND ? IMAddItemAdapter.TYPE_SELECT_FOR_ADD_FRIEND : IMAddItemAdapter.TYPE_SELECT_FOR_TEAM, false);
                    holder.rcv_level.setAdapter(doctorAdapter);

                    // Registered under the row's position so that select-all presses can toggle
                    // these contacts through selectAllByStatus.
                    doctorAdapters.put(position, doctorAdapter);
                    doctorAdapter.setOscListener(docAdapterListen);
                } else {
                    ToastUtils.getInstance(context).shortToast(R.string.im_search_doc_not_found);
                }
            }
        }), ParamUtils.convertParam(request));
    }

}
