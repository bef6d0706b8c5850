/*
 * Shows one case's images and audit log, lets the doctor delete server images or add new ones from
 * the album, and saves the additions. init picks one of two detail endpoints by an intent flag.
 * Each endpoint fills caseInfoList, builds the server image tiles in initAuditedImg and then loads
 * the log with getCaseLog. The add tile asks for permissions and opens the album; onActivityResult
 * uploads the picked files, appends the results to localPaths and adds tiles through
 * disposeImages. Saving posts localPaths, and a successful save or delete sets
 * CauseListActivityV2.needRefresh.
 */
package com.solrolin.doctor.ui.causemanagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.rentaria.base.entityv2.FileUploadResult;
import com.solrolin.doctor.ui.causemanagement.adapter.CaseLogAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CauseUploadVo;
import com.solrolin.doctor.ui.causemanagement.enums.CauseStatus;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.smoothview.SpaceImageDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlbumContentUtil;
import utils.FileUtils;
import utils.RecyclerViewUtils;

/**
 * 图片列表（V2）
 */
@EActivity(R.layout.cause_detail_activity)
public class CauseDetailActivityV2 extends BaseActivity {
    /**
     * Intent extra key for the case id, which both detail requests send as "id".
     */
    public static final String CASE_DETAIL = "caseId";
    /**
     * Intent extra key for a boolean flag: true selects the list detail endpoint, and absent or
     * false selects the appointment endpoint.
     */
    public static String INTENT_FROM_LIST = "INTENT_FROM_LIST";
    @ViewById
    LinearLayout line_failed;
    @ViewById
    TextView tv_failed;
    @ViewById
    FixGridLayout fgl_image;
    @ViewById
    RecycleViewScroll rl_case;
    @ViewById
    TextView tv_reason;
    @ViewById
    Button btn_save;
    @ViewById
    TextView tv_title;

    private LayoutInflater mInflater;
    private String id;

    private CaseInfoList caseInfoList;
    /**
     * Upload results from this screen only; save sends exactly these entries, and deleting an
     * unsaved tile removes the entry whose imgUrl matches the tile's tag.
     */
    private List<FileUploadResult> localPaths;//从相册添加的路径
    private CaseLogAdapter mAdapter;
    /**
     * Item ids sent to the status update; each delete tap replaces it with a new one-element list,
     * so every request carries exactly one id.
     */
    private List<String> deleteIds = new ArrayList<>();
    /**
     * Tag on the add-picture tile so disposeImages can find and remove it before adding new tiles,
     * then put it back at the end of the grid.
     */
    private final static int ADD_IMG_TAG = 1110;
    private boolean fromList = false;//从列表进入病例图片页面

    @AfterViews
    void init() {
        // Save stays hidden until the add tile is first tapped, so a screen that is only viewed
        // offers no save.
        btn_save.setVisibility(View.GONE);
        line_failed.setVisibility(View.GONE);
        tv_title.setText(R.string.case_detail);
        fromList = getIntent().getBooleanExtra(INTENT_FROM_LIST, false);
        // The request helper must exist before either detail call below, because both use it at
        // once.
        vRequestv2 = new VRequestV2(context, TAG);
        mInflater = LayoutInflater.from(context);
        id = getIntent().getStringExtra(CASE_DETAIL);
        localPaths = new ArrayList<>();
        // Both branches are asynchronous; tiles and the log appear only when their responses
        // arrive.
        if (fromList) {
            getCaseDetailFromList();
        } else {
            getCaseDetailFromAppointment();
        }
        // The layout manager is set here, but the adapter is attached later in getCaseLog's
        // callback.
        initRecycleView();


    }

    @Click(R.id.btn_back)
    void backBtnClickable() {
        // Closes without posting localPaths; only btn_save sends uploaded images to the case.
        appManager.finishActivity();
    }

    @Click(R.id.btn_save)
    void updateBtnClickable() {
        updateCauseInfo();
    }

    /**
     * 从预约中进入的详情
     */
    private void getCaseDetailFromAppointment() {
        final Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", mUser.userId);
        vRequestv2.jsonRequest(Request.Method.POST, "system/cause/book/app/detail", "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                        // This endpoint's payload is read from the "message" object of the raw
                        // response, unlike the list variant, which parses the whole response as
                        // BaseObjEntityV2.
                        caseInfoList = gson.fromJson(response.getJSONObject("message").toString(),
                                new TypeToken<CaseInfoList>() {
                                }.getType());
                        initAuditedImg();
                        // The log request depends on causeId from the detail, so it runs only
                        // after a normal detail response; on any other code nothing is drawn.
                        getCaseLog(caseInfoList.getCauseId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 从列表中进入的详情
     */

    private void getCaseDetailFromList() {
        final Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", mUser.userId);
        vRequestv2.jsonRequest(Request.Method.POST, "system/cause/book/detail", "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    BaseObjEntityV2<CaseInfoList> entity = gson.fromJson(response.toString(),
                            new TypeToken<BaseObjEntityV2<CaseInfoList>>() {
                            }.getType());
                    // The list endpoint wraps the CaseInfoList in BaseObjEntityV2, so the
                    // wrapper's message is unpacked here.
                    caseInfoList = entity.getMessage();
                    initAuditedImg();
                    getCaseLog(caseInfoList.getCauseId());
                }
            }

        });
    }

    //获取审计日志
    private void getCaseLog(String causeId) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("causeId", causeId);
        vRequestv2.jsonRequest(Request.Method.POST, "system/cause/book/logs", "appointment", parm, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {

                        List<CaseLog> list = gson.fromJson(response.getJSONArray("message").toString(),
                                new TypeToken<List<CaseLog>>() {
                                }.getType());
                        // An empty or null log leaves the RecyclerView with no adapter, so nothing
                        // is shown.
                        if (list != null && list.size() > 0) {
                            mAdapter = new CaseLogAdapter(context, list, false);
                            rl_case.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 更新图片
     */
    private void updateCauseInfo() {
        Map<String, Object> param = new HashMap<>();
        List<CauseUploadVo> vos = new ArrayList<>();
        // Each upload becomes one CauseUploadVo tied to the case's causeId and the patient's
        // userId; for example, two album uploads produce a jsonArray of two objects.
        for (FileUploadResult fur : localPaths) {
            vos.add(new CauseUploadVo(caseInfoList.getCauseId(), fur.getImgUrl(), fur.getImgRealPath(), "", "",
                    mUser.userId, "type_doctor", caseInfoList.getUserId()));
        }
        param.put("id", caseInfoList.getCauseId());
        // The list is serialized to a JSON string inside the map, so an empty localPaths still
        // posts an empty array.
        param.put("jsonArray", gson.toJson(vos));
        vRequestv2.jsonRequest(Request.Method.POST, "system/cause/book/item/save", "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    // Tells the list screen to reload, then closes this one only after a normal
                    // response.
                    CauseListActivityV2.needRefresh = true;
                    appManager.finishActivity();
                }
            }
        });
    }

    /**
     * 根据itemid 批量更新相关状态为“删除”
     */
    private void updateCauseImgStatus(final int imgIndex, final String id) {
        // Here the parameter id is the item id and shadows the case id field of the same name.
        Map<String, Object> param = new HashMap<>();
        param.put("status", CauseStatus.DELETED.code);
        param.put("remark", "");
        // The item ids travel as a JSON string with status DELETED and an empty remark.
        param.put("jsonArray", gson.toJson(deleteIds));
        vRequestv2.jsonRequest(Request.Method.POST, "system/cause/book/item/status/update", "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    CauseListActivityV2.needRefresh = true;
                    // Remove the tile whose delete tag matches the item id first, then drop the
                    // first CaseInfo whose item id matches. Later tiles shift down one index.
                    for (int i = 0; i < fgl_image.getChildCount(); i++) {
                        // The add tile is a bare ImageView with no iv_delete child, so del is null
                        // for it and the null check skips it.
                        View del = fgl_image.getChildAt(i).findViewById(R.id.iv_delete);
                        if (del != null && id.equals(del.getTag())) {
                            fgl_image.removeViewAt(i);
                            break;
                        }
                    }
                    // Only the first CaseInfo with this item id is dropped, which keeps
                    // caseInfoList in step with the single tile removed above.
                    for (ListIterator<CaseInfo> iter = caseInfoList.getList().listIterator(); iter.hasNext(); ) {
                        CaseInfo ca = iter.next();
                        if (ca.getItemId().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化审计日志RecycleView
     */
    private void initRecycleView() {
        rl_case.setLayoutManager(new LinearLayoutManager(context));
        rl_case.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // hasNext and pageNum come from BaseActivity; pageNum advances each time the log
                // is scrolled to the bottom while hasNext is true.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext)
                    pageNum++;
            }
        });
    }

    /**
     * Removes the add tile, appends one tile per new upload, then re-adds the add tile so it stays
     * last. For example, a grid of three server images plus the add tile, given two uploads,
     * becomes three, two new tiles, and the add tile.
     */
    private void disposeImages(final List<FileUploadResult> uploadList) {

        if (uploadList != null) {
            for (int i = 0; i < fgl_image.getChildCount(); i++) {
                if (fgl_image.getChildAt(i).getTag() instanceof Integer)
                    if ((int) fgl_image.getChildAt(i).getTag() == ADD_IMG_TAG)
                        fgl_image.removeViewAt(i);
            }

            //从相册选择的图片
            for (int i = 0; i < uploadList.size(); i++) {
                FileUploadResult fur = uploadList.get(i);
                View view = (View) mInflater.inflate(R.layout.cause_add_picture_item, null);
                final ImageView img = (ImageView) view.findViewById(R.id.iv_picture);
                final ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                // The tile is tagged with its relative imgUrl so the delete handler can match the
                // localPaths entry by string.
                iv_delete.setTag(fur.getImgUrl());
                Glide.with(context).load(URLConstant.getStaticResourceUrl(fur.getImgUrl()))
                        .placeholder(R.mipmap.lszd_morenpicture).centerCrop().into(img);
                // Copies the loop index into a final local so the click handler opens the image it
                // was built for.
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toBigImage(context, img, uploadList.get(finalI).getImgUrl());
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据相对路径 判断是哪个图片
                        for (ListIterator<FileUploadResult> ite = localPaths.listIterator(); ite.hasNext(); ) {
                            FileUploadResult fileUploadResult = ite.next();
                            if (iv_delete.getTag().toString().equals(fileUploadResult.getImgUrl())) {
                                ite.remove();//从localPath 移除
                                // Only the first entry with this imgUrl is removed, so one
                                // duplicate upload stays in localPaths.
                                break;
                            }
                        }
                        fgl_image.removeView(view);
                    }
                });
                fgl_image.addView(view);
            }
        }
        // The add tile returns only while fewer than 99 uploads are held in localPaths.
        if (localPaths!=null&&localPaths.size() < 99) {
            addImageView();
        }
    }


    /**
     * Builds one tile per server CaseInfo, with the status deciding which overlay and delete
     * control it shows, and ends with the add tile.
     */
    private void initAuditedImg() {
        if (caseInfoList != null) {
            //从服务器端获取的图片
            for (int i = 0; i < caseInfoList.getList().size(); i++) {
                final CaseInfo ci = caseInfoList.getList().get(i);
                View view = (View) mInflater.inflate(R.layout.cause_add_picture_item, null);
                final ImageView img = (ImageView) view.findViewById(R.id.iv_picture);
                final ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                RelativeLayout rl_status_info = (RelativeLayout) view.findViewById(R.id.rl_status_info);

                TextView tv_cause_dic_name = (TextView) view.findViewById(R.id.tv_cause_dic_name);
                ImageView iv_status = (ImageView) view.findViewById(R.id.iv_status);

                    switch (ci.getStatus()) {
                        // Audited images cannot be deleted here and show the dictionary cause name
                        // in the status bar.
                        case AUDITED://已审核
                            iv_delete.setVisibility(View.GONE);
                            rl_status_info.setVisibility(View.VISIBLE);
                            tv_cause_dic_name.setText(ci.getDicCauseName());
                            break;
                        // Failed images keep their delete button and show the error icon.
                        case AUDIT_FAILURE://审核失败
                            rl_status_info.setVisibility(View.VISIBLE);
                            iv_status.setImageResource(R.mipmap.icon_cw);
                            break;
                        // Any other status hides the status overlay and leaves delete visible.
                        default:
                            rl_status_info.setVisibility(View.GONE);
                            break;

                }
                // The delete button's tag carries the item id, which updateCauseImgStatus later
                // matches to find the tile to remove.
                iv_delete.setTag(ci.getItemId());
                Glide.with(context).load(URLConstant.getStaticResourceUrl(ci.getImgUrl()))
                        .placeholder(R.mipmap.lszd_morenpicture).centerCrop().into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toBigImage(context, img, ci.getImgUrl());
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new list is made per tap so an id from an earlier tap is not sent
                        // again.
                        deleteIds = new ArrayList<>();
                        deleteIds.add(iv_delete.getTag().toString());
                        // The tile's index is read at tap time, since earlier deletions shift
                        // positions.
                        updateCauseImgStatus(fgl_image.indexOfChild(view), ci.getItemId());
                    }
                });
                fgl_image.addView(view);
            }
        }
        // The add tile is appended after the server tiles while the case holds fewer than 99
        // images.
        if (caseInfoList.getList()!=null&&caseInfoList.getList().size() < 99) {
            addImageView();
        }
    }

    //初始化添加图片按钮
    private void addImageView() {
        // The add tile is created in code with no delete child and is recognized only by its
        // ADD_IMG_TAG tag.
        ImageView img = new ImageView(context);
        img.setImageResource(R.mipmap.lszd_sahngchuan);
        img.setTag(ADD_IMG_TAG);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap on the add tile also reveals the save button for the images about
                // to be added.
                if (btn_save.getVisibility() == View.GONE)
                    btn_save.setVisibility(View.VISIBLE);
                // The album opens only after both camera and storage permission are granted; a
                // denial shows a toast listing the permissions refused.
                new TedPermission(context)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlbumContentUtil.openAlbum(CauseDetailActivityV2.this, 9);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }).setDeniedMessage(getString(R.string.tv_camera_and_read_storage_permission_refuse))
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE).check();
            }
        });
        fgl_image.addView(img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and request code 233 is expected to carry the
        // picked paths under "SELECTED_PHOTOS".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // An empty selection uploads nothing and leaves the grid unchanged.
                    if (paths.size() > 0) {
                        File[] files = new File[paths.size()];
                        for (int i = 0; i < paths.size(); i++) {
                            // Each raw path is turned into a file URI and resolved to a File for
                            // the upload.
                            Uri uri = Uri.parse("file://" + paths.get(i));
                            files[i] = FileUtils.getFileByUri(this, uri);
                        }
                        UploadFileUtils.uploadFileForAsync(context, files, new UploadFileUtils.UploadCall() {
                            @Override
                            public void call(int status, String json) {
                                switch (status) {
                                    // Only status 273 is handled; any other upload status is
                                    // ignored and nothing is added.
                                    case 273:
                                        BaseListEntityV2<FileUploadResult> fur = gson.fromJson(json,
                                                new TypeToken<BaseListEntityV2<FileUploadResult>>() {
                                                }.getType());
                                        // Results join localPaths before their tiles are built, so
                                        // a later delete tap can find them and save will include
                                        // them.
                                        localPaths.addAll(fur.getMessage());
                                        disposeImages(fur.getMessage());
                                        break;
                                }
                            }
                        });
                    }

                    break;
            }
        }
    }

    /**
     * 大图显示
     */
    public void toBigImage(Context context, ImageView imageView, @NonNull String urls) {
        // Sends the full static URL plus the thumbnail's screen position and size, so the viewer
        // can start from where the image sits.
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("images", URLConstant.getStaticResourceUrl(urls));
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", imageView.getWidth());
        intent.putExtra("height", imageView.getHeight());
        startActivity(intent);
        // Turns off the default activity animation when the viewer opens.
        overridePendingTransition(0, 0);
    }

}
