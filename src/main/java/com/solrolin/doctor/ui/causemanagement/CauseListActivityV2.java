/*
 * Shows the signed-in user's cases as a paged list fetched from the server, with a right-hand
 * sliding menu for filtering by case type. The menu is filled with one checkbox per type loaded
 * from a dictionary request, and checking boxes keeps selectRts in step. Confirming runs a
 * filtered search. Swipe-refresh, a pending needRefresh on resume, and scrolling to the bottom all
 * reload or extend the list. getList, getSearchList and the scroll listener share the inherited
 * pageNum, pageRows and hasNext, while the searching flag decides which request later pages
 * repeat.
 */
package com.solrolin.doctor.ui.causemanagement;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.causemanagement.adapter.CaseListAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.causemanagement.entity.CaseType;
import com.solrolin.doctor.ui.causemanagement.enums.CauseStatus;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.FixGridLayout;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RecyclerViewUtils;
import utils.SPUtils;

@EActivity(R.layout.cause_list_activity_v2)
public class CauseListActivityV2 extends BaseActivity {


    /**
     * Every case type from the dictionary response, replaced as a whole when that response
     * arrives; each entry also becomes the tag of one filter checkbox.
     */
    private List<CaseType> rts = new ArrayList<CaseType>();
    private CaseListAdapter mAdapter;
    private SlidingMenu menu;
    private FixGridLayout fgl_menus;
    private TextView tv_checked_type;
    private Button btn_reset, btn_confirm;
    /**
     * Types currently checked in the filter menu, in the order they were checked; their ids go to
     * the search request and their names to tv_checked_type.
     */
    private List<CaseType> selectRts = new ArrayList<>();
    /**
     * Every checkbox added to the menu, kept so the reset button can uncheck them all.
     */
    private List<CheckBox> boxList = new ArrayList<>();
    /**
     * Static so another screen can request a reload without a reference to this activity; it is
     * consumed and cleared by the next onResume.
     */
    public static boolean needRefresh = false;
    /**
     * True after getSearchList and false after getList, so scroll paging keeps fetching the same
     * kind of list that produced page 1.
     */
    private boolean searching = false;
    @ViewById
    ImageView iv;
    @ViewById
    TextView tv_title, tv_right;

    @ViewById
    RecyclerView rcv_content;
    @ViewById
    SwipeRefreshLayout sw_refresh;

    @Override
    protected void onResume() {
        super.onResume();
        // The reload always uses the unfiltered request, so it also leaves filter mode even if
        // types are still checked.
        if (needRefresh) {
            pageNum = 1;
            getList();
            needRefresh = false;
        }
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.case_managerment);
        tv_right.setText(R.string.screen);
        vRequest = new VRequest(context, TAG);
        vRequestv2 = new VRequestV2(context, TAG);
        mUser = SPUtils.getUserInfo(context);
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh likewise restarts at page 1 of the unfiltered list.
                pageNum = 1;
                getList();
            }
        });
        initRecycleView();
        // The menu is built before the type request is sent so that fgl_menus normally exists when
        // the types arrive; the response handler still returns early if it is null.
        initSlidingMenu();
        getInspectionReportType();
        getList();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * 上传报告
     */
    @Click(2131689682)
    void toUploadActivity() {
        uiControler.jumpToAddCaseActivityV2(bundle);
    }

    @Click(R.id.tv_right)
    void showScreenView() {
        // Toggles the filter menu: closes it when showing, otherwise opens it.
        if (menu != null && menu.isMenuShowing()) {
            menu.showContent();
        } else {
            menu.showMenu();
        }
    }

    /**
     * 获取列表
     */
    private void getList() {
        searching = false;
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        param.put("pageSize", pageRows);
        param.put("userId", mUser.userId);
        vRequestv2.jsonRequest(1, "system/cause/book/page", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The status code is read from vRequestv2.v2 after super.onResponse(response)
                    // has run, not from the response JSON directly.
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                        BasePagerListEntityV2<CaseInfoList> list = gson.fromJson(response.toString(),
                                new TypeToken<BasePagerListEntityV2<CaseInfoList>>() {
                                }.getType());
                        // Example: with pageRows 10 and pageNum 3, 30 rows are covered, so allRow
                        // 30 gives hasNext false and allRow 31 gives true.
                        if (pageRows * pageNum >= list.getMessage().getAllRow()) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }
                        // Page 1 replaces the adapter outright, which drops earlier rows; later
                        // pages are appended through updateList.
                        if (pageNum == 1) {
                            mAdapter = new CaseListAdapter(context, list.getMessage().getList(), hasNext);
                            rcv_content.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.updateList(list.getMessage().getList(), hasNext);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, a server error code, or a JSON parse failure, so the
                    // refresh spinner always stops once a response is handled.
                    sw_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 搜索列表
     */
    private void getSearchList() {
        searching = true;
        Map<String, Object> param = new HashMap<>();
        String typeIds = "";
        // Ids are joined with a trailing comma, e.g. types 3 and 7 give "3,7,"; with nothing
        // selected the parameter is an empty string.
        for (CaseType rt : selectRts) {
            typeIds += rt.getId() + ",";
        }
        param.put("page", pageNum);
        param.put("pageSize", pageRows);
        param.put("userId", mUser.userId);
        param.put("dicCauseId", typeIds);
        vRequestv2.jsonRequest(1, "system/cause/book/search", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                        // Unlike getList, this parses the "message" object directly into the inner
                        // paging entity, so allRow and the rows are read without getMessage().
                        BasePagerListEntityV2<CaseInfoList>.BasePagerEntity<CaseInfoList> list = gson.fromJson(response.getJSONObject("message").toString(),
                                new TypeToken<BasePagerListEntityV2<CaseInfoList>.BasePagerEntity<CaseInfoList>>() {
                                }.getType());
                        if (pageRows * pageNum >= list.getAllRow()) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }
                        if (pageNum == 1) {
                            mAdapter = new CaseListAdapter(context, list.getList(), hasNext);
                            rcv_content.setAdapter(mAdapter);
                        } else {
                            mAdapter.updateList(list.getList(), hasNext);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    sw_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Asks the server to mark one case as deleted, sending its appId and its nested list; when
     * caseInfo is null, no request is made.
     */
    public void updateCauseStatus(final CaseInfoList caseInfo, final CaseListAdapter adapter) {
        if (caseInfo != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("status", CauseStatus.DELETED.code);
            param.put("remark", "");
            param.put("id", caseInfo.getAppId());
            // The nested list is serialized to a JSON string and sent as a single parameter value.
            param.put("jsonArray", gson.toJson(caseInfo.getList()));
            vRequestv2.jsonRequest(1, "system/cause/book/status/update", "appointment", param, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                        // Removal is by object identity or equals on the adapter's own list; a
                        // non-normal code leaves the list unchanged.
                        adapter.list.remove(caseInfo);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * 获取类型
     */
    private void getInspectionReportType() {
        // The type dictionary request takes no parameters.
        vRequestv2.jsonRequest(1, "dic/cause/list", "dictionary", null, Objects.requireNonNull(vRequestv2).new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                        rts = gson.fromJson(response.getJSONArray("message").toString(), new TypeToken<List<CaseType>>() {
                        }.getType());
                        // If the menu view is missing, the types stay in rts but no checkboxes are
                        // created.
                        if (fgl_menus == null) return;
                        for (CaseType rt : rts) {
                            CheckBox cb = new CheckBox(context);
                            cb.setBackgroundResource(R.drawable.screen_item_bg);
                            cb.setText(rt.getName());
                            cb.setTag(rt);
                            cb.setTextSize(16f);
                            // Removing the button drawable leaves only the text on the item
                            // background, so the checked state shows through that background;
                            // padding here is in pixels.
                            cb.setButtonDrawable(null);
                            cb.setPadding(12, 12, 12, 12);
                            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The type is read back from the tag rather than from the loop
                                    // variable, and unchecking matches by id.
                                    CaseType rt = (CaseType) buttonView.getTag();
                                    if (!isChecked) {
                                        // Only the first entry with the same id is removed.
                                        for (ListIterator<CaseType> iterator = selectRts.listIterator(); iterator.hasNext(); ) {
                                            CaseType sRt = iterator.next();
                                            if (rt.getId().equals(sRt.getId())) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    } else {
                                        selectRts.add(rt);
                                    }
                                    // The summary text is rebuilt after every check change, so it
                                    // always mirrors selectRts.
                                    changeScreenSelectText();
                                }
                            });
                            boxList.add(cb);
                            fgl_menus.addView(cb);
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initRecycleView() {
        rcv_content.setLayoutManager(new LinearLayoutManager(context));
        rcv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the bottom with more rows available, the page number advances and the list
                // currently shown (plain or filtered) fetches that page. hasNext stays false until
                // the response arrives.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    hasNext = false;
                    pageNum++;
                    if (searching) {
                        getSearchList();
                    } else {
                        getList();
                    }
                }
            }
        });
    }

    private void initSlidingMenu() {
        menu = new SlidingMenu(this);
        // Margin touch mode means the menu can be dragged open only from the screen edge, not from
        // anywhere on the content.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setMode(SlidingMenu.RIGHT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow_back);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.3f);
        // SLIDING_CONTENT slides only the content area, leaving the window decoration in place.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.inspection_report_screen_view);
        // These views belong to the inflated menu layout, not the activity layout, so they are
        // looked up by hand instead of through @ViewById.
        fgl_menus = (FixGridLayout) menu.getMenu().findViewById(R.id.fgl_menus);
        tv_checked_type = (TextView) menu.getMenu().findViewById(R.id.tv_checked_type);
        btn_reset = (Button) menu.getMenu().findViewById(R.id.btn_reset);
        btn_confirm = (Button) menu.getMenu().findViewById(R.id.btn_confirm);
        btn_reset.setOnClickListener(new OnScreenBtnClickListener());
        btn_confirm.setOnClickListener(new OnScreenBtnClickListener());
        menu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // On open, the dim overlay fades in over 400 ms; the close listener below reverses
                // it and hides the view.
                AlphaAnimation aa = new AlphaAnimation(0f, 0.7f);
                aa.setDuration(400);
                iv.startAnimation(aa);
                iv.setVisibility(View.VISIBLE);
            }
        });
        menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                AlphaAnimation aa = new AlphaAnimation(0.7f, 0f);
                aa.setDuration(400);
                iv.startAnimation(aa);
                iv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Joins the selected names with ";" and drops the last separator, e.g. "A;B;" becomes "A;B";
     * with no selection the text is empty.
     */
    private void changeScreenSelectText() {
        String text = "";
        for (CaseType caseType : selectRts) {
            text += caseType.getName() + ";";
        }
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
        tv_checked_type.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the menu is open only closes the menu; returning false keeps the activity
        // from finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && menu.isMenuShowing()) {
            menu.showContent();//关闭侧滑菜单
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class OnScreenBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reset:
                    // Unchecking a box fires its listener, which already removes the type; the
                    // clear and text reset then also cover boxes that were already unchecked.
                    // Reset does not reload the list.
                    for (CheckBox box : boxList) {
                        box.setChecked(false);
                    }
                    tv_checked_type.setText("");
                    selectRts.clear();
                    break;
                case R.id.btn_confirm:
                    // Confirm restarts at page 1 of the filtered search, which sets searching, and
                    // closes the menu.
                    pageNum = 1;
                    getSearchList();
                    menu.showContent();
                    break;
                default:
                    break;
            }
        }
    }
}
