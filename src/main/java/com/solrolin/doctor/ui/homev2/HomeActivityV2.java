/*
 * Builds the doctor home screen: it reads the stored user, sets up a left sliding menu and a
 * four-column shortcut grid, then fires independent network requests that each fill one part of
 * the screen (profile header, statistics, rolling text, combined list). isCustomerRegister,
 * derived from the stored user, picks the profile endpoint, fills the statistic views with dash
 * placeholders and skips the statistics and list requests. The registration and message requests
 * each signal listLoadHandler, which builds the list only after it has received two signals. The
 * static needRefresh flag lets other screens ask for one full reload on the next onResume, and the
 * back key closes the menu before a two-press exit.
 */
package com.solrolin.doctor.ui.homev2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solrolin.doctor.R;
import com.solrolin.doctor.softwareupdate.SoftwareUpdate;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.base.BaseListEntityV2;
import com.solrolin.doctor.ui.homev2.adapter.HomeListAdapter;
import com.solrolin.doctor.ui.homev2.adapter.MenuAdapter;
import com.solrolin.doctor.ui.homev2.entity.AnalysisCount;
import com.solrolin.doctor.ui.homev2.entity.DoctorInfo;
import com.solrolin.doctor.ui.homev2.entity.MenuItem;
import com.solrolin.doctor.ui.homev2.entity.PropagandaTexts;
import com.solrolin.doctor.ui.homev2.entity.Registration;
import com.solrolin.doctor.ui.homev2.entity.StatisticData;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.RatingBarView;
import com.solrolin.doctor.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.xiaosu.DataSetAdapter;
import com.xiaosu.VerticalRollingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.blur.StackBlur;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

@EActivity(R.layout.home_activity_v2)
public class HomeActivityV2 extends BaseFragmentActivity {

    /**
     * Static, so any screen can set it without a reference to this activity; onResume clears it
     * before reloading, so each setting triggers exactly one reload.
     */
    public static boolean needRefresh = false;

    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    ImageView iv_bg;
    @ViewById
    ImageView iv_bg_mask;
    @ViewById
    ImageView iv_menu;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_user_job;
    @ViewById
    TextView tv_hospital;
    @ViewById
    TextView tv_department;
    @ViewById
    TextView tv_registration_count;
    @ViewById
    TextView tv_visit_count;
    @ViewById
    TextView tv_patient_count;
    @ViewById
    TextView tv_question_reply_count;
    @ViewById
    TextView tv_registration_ranking;
    @ViewById
    TextView tv_visit_ranking;
    @ViewById
    TextView tv_patient_ranking;
    @ViewById
    TextView tv_question_reply_ranking;
    @ViewById
    TextView tv_score;
    @ViewById
    RatingBarView rbv_score;
    @ViewById
    VerticalRollingTextView stv_abr;
    @ViewById
    RecyclerView rcv_home_menu;
    @ViewById
    RecyclerView rcv_list;
    /**
     * Not injected, because this list lives in the sliding menu's layout rather than the activity
     * layout; init looks it up only after menu.setMenu has inflated that layout.
     */
    RecyclerView rcv_menu;

    private SlidingMenu menu;

    /**
     * Side menu entries handed to MenuAdapter in this order; they are static and filled once in
     * the static block, so new activity instances do not add duplicates.
     */
    private static List<com.solrolin.doctor.ui.homev2.entity.MenuItem> items = new ArrayList<>();
    /**
     * Home grid entries; their order must match the positions 0 to 3 handled by the click switch
     * in firstLoad, so reordering here changes what each tile opens.
     */
    private static List<com.solrolin.doctor.ui.homev2.entity.MenuItem> menus = new ArrayList<>();

    static {
        items.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.mipmap.ysb_nv1, R.string.tv_user_info));
        items.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.mipmap.ysb_nv2, R.string.tv_outpatient_set));
        items.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.mipmap.ysb_nv3, R.string.tv_user_comment));
        items.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.mipmap.ysb_nv4, R.string.tv_ms_calc));
        items.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.mipmap.ysb_nv5, R.string.tv_sys_setting));
        menus.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.drawable.menu_1, R.string.tv_question));
        menus.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.drawable.menu_2, R.string.tv_doctor_mail_list));
        menus.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.drawable.menu_3, R.string.tv_medical_articles));
        menus.add(new com.solrolin.doctor.ui.homev2.entity.MenuItem(R.drawable.menu_4, R.string.tv_course_ware_center));
    }

    /**
     * True when the stored user has a non-empty id; stays false when no user is stored.
     */
    private boolean isCustomerRegister = false;

    /**
     * Order matters here: mUser and isCustomerRegister must be set before firstLoad and
     * getDoctorInfo branch on the flag, and both request helpers must exist before any request is
     * sent.
     */
    @AfterViews
    void init() {
        mUser = SPUtils.getUserInfo(context);
        if (mUser != null) {
            isCustomerRegister = !TextUtils.isEmpty(mUser.id);
        }
        vRequest = new VRequest(context, TAG);
        vRequestv2 = new VRequestV2(context, TAG);
        SoftwareUpdate.getVersion(context);
        //设置左侧的滑动菜单
        menu = new SlidingMenu(this);
        // Full-screen touch lets a swipe anywhere on the content open the menu, the behind offset
        // keeps part of the content visible while the menu is open, and SLIDING_CONTENT makes only
        // the content area slide.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setMode(SlidingMenu.LEFT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.5f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.home_menu_fragment);
        // The menu button icon is swapped on open and close so it reflects the menu state however
        // the menu was moved, by swipe or by click.
        menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                iv_menu.setImageResource(R.mipmap.icon_menu_c);
            }
        });
        menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                iv_menu.setImageResource(R.mipmap.icon_menu_n);
            }
        });
        // Only valid after setMenu, because getMenu returns the view inflated from
        // home_menu_fragment.
        rcv_menu = (RecyclerView) menu.getMenu().findViewById(R.id.rcv_menu);
        rcv_menu.setLayoutManager(new LinearLayoutManager(context));
        rcv_menu.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.gray_division)));
        rcv_menu.setAdapter(new MenuAdapter(context, items));

        firstLoad();
        getDoctorInfo();
        getPT();
        // For these users getAnalysisCount is not requested here; it is only requested from
        // onResume after needRefresh was set.
        if (!isCustomerRegister) {
            getStatisticData();
            getRegistrationList();
            getSysMessage();
        }
    }

    /**
     * Toggles the sliding menu, and does nothing if init has not yet created it.
     */
    @Click(R.id.iv_menu)
    void slidMenuClickable() {//侧滑菜单的点击事件
        if (menu != null) {
            if (menu.isMenuShowing()) {
                menu.showContent();
            } else {
                menu.showMenu();
            }
        }
    }

    /**
     * Opens the visits list on tab 0; RlVView opens the same screen on tab 1.
     */
    @Click(R.id.rl_rt)
    void RlRtView() {
        bundle = new Bundle();
        bundle.putSerializable("CURRENT_TAB", 0);
        uiControler.jumpToVisitsListActivity(bundle);
    }

    @Click(R.id.rl_v)
    void RlVView() {
        bundle = new Bundle();
        bundle.putSerializable("CURRENT_TAB", 1);
        uiControler.jumpToVisitsListActivity(bundle);
    }

    @Click(R.id.rl_p)
    void RlPView() {
        uiControler.jumpToPatientMainActivity();
    }

    @Click(R.id.rl_qr)
    void RlQRView() {
        uiControler.jumpToMyQuestionActivityV2();
    }

    /**
     * onResume also runs right after the first start, but needRefresh defaults to false, so the
     * loads made in init are not repeated; the flag is cleared first so a second resume does not
     * reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HomeActivityV2.needRefresh) {
            HomeActivityV2.needRefresh = false;
            firstLoad();
            getDoctorInfo();
            getPT();
            if (!isCustomerRegister) {
                getStatisticData();
                getAnalysisCount();
                getRegistrationList();
                getSysMessage();
            }
        }
    }

    /**
     * Installs a new grid adapter on every call, so a refresh rebuilds the shortcut tiles, and for
     * isCustomerRegister users resets the four counts to "- - -" and the ranks to "-" with only
     * the rank icon and no trend arrow.
     */
    private void firstLoad() {
        //设置主页菜单
        rcv_home_menu.setLayoutManager(new GridLayoutManager(context, 4));
        rcv_home_menu.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.home_menu_item, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                // Each tile shows its text with the entry's drawable above it, taken from menus at
                // this position.
                if (holder != null && holder instanceof MenuHolder) {
                    ((MenuHolder) holder).text_btn.setText(menus.get(position).textId);
                    ((MenuHolder) holder).text_btn
                            .setCompoundDrawablesWithIntrinsicBounds
                                    (null, getResources().getDrawable(menus.get(position).resId), null, null);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured when the tile is bound; positions 0, 1 and
                            // 3 navigate, while position 2 only shows a short toast.
                            switch (position) {
                                case 0:
                                    uiControler.jumpToPersonalQuestionActivity();
                                    break;
                                case 1:
                                    uiControler.jumpToDoctorRelationActivity();
                                    break;
                                case 2:
                                    toast.shortToast("功能正在完善中!");
                                    break;
                                case 3:
                                    // The web screen reads its title and address from these two
                                    // bundle keys.
                                    bundle = new Bundle();
                                    bundle.putSerializable("web_title", "课件中心");
                                    bundle.putSerializable("web_url", "http://www.courses.example/Courseware.aspx?ty=8");
                                    uiControler.jumpToWebActivity(bundle);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return menus.size();
            }

            class MenuHolder extends RecyclerView.ViewHolder {
                TextView text_btn;
                ImageView iv_new;

                public MenuHolder(View parent) {
                    super(parent);
                    text_btn = (TextView) parent.findViewById(R.id.text_btn);
                    iv_new = (ImageView) parent.findViewById(R.id.iv_new);
                }
            }
        });

        // Placeholders stand in for statistics that are never requested for these users.
        if (isCustomerRegister) {
            tv_registration_count.setText("- - -");
            tv_visit_count.setText("- - -");
            tv_question_reply_count.setText("- - -");
            tv_patient_count.setText("- - -");

            tv_registration_ranking.setText("-");
            tv_visit_ranking.setText("-");
            tv_patient_ranking.setText("-");
            tv_question_reply_ranking.setText("-");

            tv_registration_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, null, null);
            tv_visit_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, null, null);
            tv_patient_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, null, null);
            tv_question_reply_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, null, null);
        }
    }

    private DoctorInfo di;

    /**
     * Picks the endpoint from isCustomerRegister; on a successful response the "message" object is
     * parsed into di and the header views are filled from it, while a failed or unsuccessful
     * response leaves the header unchanged.
     */
    private void getDoctorInfo() {
        String url;
        if (isCustomerRegister) {
            url = "hospital/user/self/get/info";
        } else {
            url = "hospital/user/index/user/info";
        }
        // The listener is an inner class of this VRequest instance; super.onResponse runs before
        // the body in every callback in this class.
        vRequest.jsonRequest(Request.Method.GET, url, null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        di = gson.fromJson(response.getJSONObject("message").toString(), DoctorInfo.class);
                        if (di != null) {
                            // The avatar is loaded as a bitmap so that the same bitmap can be
                            // shown in the circle image and, blurred with radius 20, as the
                            // background; the mask is shown only once that bitmap exists.
                            Glide.with(context).load(URLConstant.getStaticResourceUrl(di.getHeadImageUrl())).asBitmap().placeholder(R.mipmap.default_header_doctor_big).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    ci_user_header.setImageBitmap(resource);
                                    Bitmap newBitmap = StackBlur.blurNatively(resource, 20, false);
                                    iv_bg.setImageBitmap(newBitmap);
                                    iv_bg_mask.setVisibility(View.VISIBLE);
                                }
                            });

                            tv_user_name.setText(di.getRealName());
                            tv_user_job.setText(di.getJobTitle());
                            tv_hospital.setText(di.getHospitalName());
                            tv_department.setText(di.getDepartment());
                            // A null score counts as 0 for both the rating bar and the formatted
                            // score text, so for example a missing score shows zero stars and a
                            // score text built from 0.
                            rbv_score.setStar(di.getScore() == null ? 0 : di.getScore(), true);
                            tv_score.setText(String.format(getString(R.string.tv_score), di.getScore() == null ? 0 : di.getScore()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the four count and rank views from one statistics response; a failed or unsuccessful
     * response leaves the values set by firstLoad or an earlier load in place.
     */
    private void getStatisticData() {
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/index/statistics/data", null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        StatisticData sd = gson.fromJson(response.getJSONObject("message").toString(), StatisticData.class);
                        // Null and 0 both show "- - -", so only a positive count appears as a
                        // number; for example 12 shows "12" and 0 shows "- - -".
                        tv_registration_count.setText(sd.getRegistration().getRegistrationCount() == null ? "- - -" : (sd.getRegistration().getRegistrationCount() == 0 ? "- - -" : sd.getRegistration().getRegistrationCount() + ""));
                        tv_visit_count.setText(sd.getTreatment().getTreatmentCount() == null ? "- - -" : (sd.getTreatment().getTreatmentCount() == 0 ? "- - -" : sd.getTreatment().getTreatmentCount() + ""));
                        tv_patient_count.setText(sd.getPatient().getPatientCount() == null ? "- - -" : (sd.getPatient().getPatientCount() == 0 ? "- - -" : sd.getPatient().getPatientCount() + ""));
                        tv_question_reply_count.setText(sd.getAnswer().getAnswerCount() == null ? "- - -" : (sd.getAnswer().getAnswerCount() == 0 ? "- - -" : sd.getAnswer().getAnswerCount() + ""));

                        // Each status maps to a trend arrow: 1 gives the up icon, 0 gives no icon
                        // and any other value, for example -1, gives the down icon.
                        int RSResId = 0, TResId = 0, PResId = 0, AResId = 0;
                        if (sd.getRegistration().getRegistrationStatus() == 1) {
                            RSResId = R.mipmap.icon_up;
                        } else if (sd.getRegistration().getRegistrationStatus() == 0) {
                            RSResId = 0;
                        } else {
                            RSResId = R.mipmap.icon_down;
                        }
                        if (sd.getTreatment().getTreatmentStatus() == 1) {
                            TResId = R.mipmap.icon_up;
                        } else if (sd.getTreatment().getTreatmentStatus() == 0) {
                            TResId = 0;
                        } else {
                            TResId = R.mipmap.icon_down;
                        }
                        if (sd.getPatient().getPatientStatus() == 1) {
                            PResId = R.mipmap.icon_up;
                        } else if (sd.getPatient().getPatientStatus() == 0) {
                            PResId = 0;
                        } else {
                            PResId = R.mipmap.icon_down;
                        }
                        if (sd.getAnswer().getAnswerStatus() == 1) {
                            AResId = R.mipmap.icon_up;
                        } else if (sd.getAnswer().getAnswerStatus() == 0) {
                            AResId = 0;
                        } else {
                            AResId = R.mipmap.icon_down;
                        }
                        // Drawables are placed left, top, right, bottom: the rank icon always sits
                        // on the left and the trend arrow, when there is one, on the right.
                        tv_registration_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, RSResId != 0 ? getResources().getDrawable(RSResId) : null, null);
                        tv_visit_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, TResId != 0 ? getResources().getDrawable(TResId) : null, null);
                        tv_patient_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, PResId != 0 ? getResources().getDrawable(PResId) : null, null);
                        tv_question_reply_ranking.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_paiming), null, AResId != 0 ? getResources().getDrawable(AResId) : null, null);

                        // Each rank is turned into text by concatenation with an empty string.
                        tv_registration_ranking.setText(sd.getRegistration().getRegistrationRank() + "");
                        tv_visit_ranking.setText(sd.getTreatment().getTreatmentRank() + "");
                        tv_patient_ranking.setText(sd.getPatient().getPatientRank() + "");
                        tv_question_reply_ranking.setText(sd.getAnswer().getAnswerRank() + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the stored user's userId as docId in a POST through VRequestV2; success is judged by
     * the code that VRequestV2 stores in v2 matching ServerCode.NORMAL, not by a success field in
     * the body, and the whole response is parsed as a list of typed counts.
     */
    private void getAnalysisCount() {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", mUser.userId);
        String url = "system/hospital/user/count/analysis";
        vRequestv2.jsonRequest(Request.Method.POST, url, "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    BaseListEntityV2<AnalysisCount> bl = gson.fromJson(response.toString(), new TypeToken<BaseListEntityV2<AnalysisCount>>() {
                    }.getType());
                    // Each entry's type selects one of the four count views, and entries with
                    // other types are ignored; these writes overwrite the counts from
                    // getStatisticData, so whichever response arrives later is what stays on
                    // screen.
                    for (AnalysisCount ac : bl.getMessage()) {
                        switch (ac.getType()) {
                            case "type_wait_app":
                                // A count of 0 shows "- - -" and any other count is shown as is,
                                // for example 5 shows "5".
                                tv_registration_count.setText("" + (ac.getCount() == 0 ? "- - -" : ac.getCount()));
                                break;
                            case "type_apped":
                                tv_visit_count.setText("" + (ac.getCount() == 0 ? "- - -" : ac.getCount()));
                                break;
                            case "type_patient":
                                tv_patient_count.setText("" + (ac.getCount() == 0 ? "- - -" : ac.getCount()));
                                break;
                            case "type_answer":
                                tv_question_reply_count.setText("" + (ac.getCount() == 0 ? "- - -" : ac.getCount()));
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses the "message" array into text entries and gives them to the rolling text view, which
     * shows each entry's content; a null list keeps the previous adapter.
     */
    private void getPT() {
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/index/get/text", null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        List<PropagandaTexts> lists = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<PropagandaTexts>>() {
                        }.getType());
                        if (lists != null) {
                            stv_abr.setDataSetAdapter(new DataSetAdapter<PropagandaTexts>(lists) {
                                @Override
                                protected String text(PropagandaTexts o) {
                                    return o.getContent();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Filled by the registration and message responses and read by listLoadHandler; each stays at
     * its previous value, initially null, when its request fails or is unsuccessful.
     */
    private List<Registration> registrationList;
    private List<com.solrolin.doctor.ui.homev2.entity.Message> messageList;

    /**
     * Keeps only the list field of the parsed "message" object; the signal in finally is sent even
     * when parsing fails or success is false, so the handler still counts this request as done.
     */
    private void getSysMessage() {
        vRequest.jsonRequest(Request.Method.GET, "/hospital/user/index/message", null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        BaseListEntity<com.solrolin.doctor.ui.homev2.entity.Message> baseList = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<BaseListEntity<com.solrolin.doctor.ui.homev2.entity.Message>>() {
                        }.getType());
                        if (baseList != null) {
                            messageList = baseList.list;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listLoadHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Parses the "message" array straight into the registration list, and like getSysMessage
     * always signals the handler from finally.
     */
    private void getRegistrationList() {
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/index/registration", null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        registrationList = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<Registration>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listLoadHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Number of completion signals received since the list was last built.
     */
    private int count = 0;

    // Builds the list once both the registration list and the messages have arrived
    Handler listLoadHandler = new Handler() {
        // Runs on the thread that created the activity, because the Handler is built without a
        // looper argument. For example, the registration response gives count 1 and nothing
        // happens, then the message response gives count 2, so the list is built from whatever
        // both lists hold at that point and count returns to 0 for the next pair sent by a
        // refresh.
        @Override
        public void handleMessage(Message msg) {
            count++;
            if (count == 2) {
                rcv_list.setLayoutManager(new LinearLayoutManager(context));
                adapter = new HomeListAdapter(context, registrationList, messageList);
                rcv_list.setAdapter(adapter);
                count = 0;
            }
        }
    };

    private HomeListAdapter adapter;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;

    /**
     * Back with the menu open only closes the menu. Otherwise a press more than 2000 ms after the
     * last hint shows the hint and records the time, and a press within 2000 ms exits the app:
     * presses at t and t+1500 ms exit, while presses at t and t+2500 ms show the hint again. Both
     * branches consume the key, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menu.isMenuShowing()) {
                menu.showContent();
                return false;
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    toast.shortToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    appManager.AppExit(context);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
