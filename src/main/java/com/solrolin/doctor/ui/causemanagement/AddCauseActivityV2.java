/*
 * Screen where a doctor attaches case-record images for a patient and saves them to the server.
 * init reads the patient, doctor and appointment ids from the intent and shows the add tile.
 * Tapping the tile checks camera and storage permission, then opens the album. Picked photos that
 * return with request code 233 are uploaded, and each successful batch is appended to localPaths
 * and drawn in the grid as thumbnails with delete buttons. Saving sends every entry in localPaths
 * as one JSON array; upload, delete and save all read or change this shared list.
 */
package com.solrolin.doctor.ui.causemanagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntityV2;
import com.rentaria.base.entityv2.FileUploadResult;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CauseUploadVo;
import com.solrolin.doctor.ui.visits.AppointmentDetailActivityV2;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequestV2;
import com.solrolin.doctor.widget.FixGridLayout;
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
import org.json.JSONObject;

import utils.AlbumContentUtil;
import utils.FileUtils;
import utils.SPUtils;

@EActivity(R.layout.cause_add_activity_v2)
public class AddCauseActivityV2 extends BaseActivity {

    /**
     * Marks the add tile so disposeImages can find and remove it before appending thumbnails, then
     * add it back at the end, which keeps it last in the grid.
     */
    private static final int ADD_IMG_TAG = 1110;
    public static final String INTENT_PATIENT_ID = "INTENT_PATIENT_ID";
    public static final String INTENT_DOC_ID = "INTENT_DOC_ID";
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENT_ID";

    private LayoutInflater mInflater;
    private String patientId;
    private String docId;
    private String appointmentId;

    @ViewById
    FixGridLayout fgl_image;

    @ViewById
    TextView tv_title;

    /**
     * Upload results for the images currently attached. Saving and deleting work on this list, not
     * on the grid's views.
     */
    private List<FileUploadResult> localPaths = new ArrayList<>();

    @AfterViews
    void init() {
        tv_title.setText("添加病历");
        vRequestv2 = new VRequestV2(context, TAG);
        mInflater = LayoutInflater.from(context);
        mUser = SPUtils.getUserInfo(context);
        // With no patient extra, the logged-in user's id is used. Missing doctor and appointment
        // ids become empty strings, so the request params are never null.
        patientId = getIntent().getStringExtra(INTENT_PATIENT_ID) == null ? mUser.userId : getIntent().getStringExtra(INTENT_PATIENT_ID);
        docId = getIntent().getStringExtra(INTENT_DOC_ID) == null ? "" : getIntent().getStringExtra(INTENT_DOC_ID);
        appointmentId = getIntent().getStringExtra(INTENT_APPOINTMENT_ID) == null ? "" : getIntent().getStringExtra(INTENT_APPOINTMENT_ID);
        // A null list skips the thumbnail step and only adds the add tile.
        disposeImages(null);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click(R.id.tv_save)
    void saveBtnClickable() {
        // Saving is refused until at least one image has been uploaded.
        if (localPaths.size() <= 0) {
            toast.shortToast(R.string.tv_p_upload_report);
        } else {
            saveCase();
        }
    }

    private void saveCase() {
        Map<String, Object> param = new HashMap<>();
        List<CauseUploadVo> vos = new ArrayList<>();
        for (FileUploadResult fur : localPaths) {
            // Each upload becomes a record holding its URL and real path, two empty fields, the
            // current user's id as committer, the doctor committer type and the patient id.
            vos.add(new CauseUploadVo(fur.getImgUrl(), fur.getImgRealPath(), "", "", mUser.userId, "type_doctor", patientId));
        }
        param.put("userId", patientId);
        param.put("docId", docId);
        param.put("id", appointmentId);
        //病历中的committerId和committerType表示的是上传改病历的人的信息，类型为‘type_patient’/'type_doctor'，id为患者id或者医生id
        param.put("committerId", mUser.userId);
        param.put("committerType", "type_doctor");
        param.put("content", "");
        param.put("remark", "");
        // The records travel as a single JSON string under jsonArray, not as nested params.
        param.put("jsonArray", gson.toJson(vos));

        vRequestv2.jsonRequest(1, "system/cause/book/save", "appointment", param, vRequestv2.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                // Only a NORMAL server code marks the case list and appointment detail screens for
                // refresh and closes this screen; any other code leaves it open.
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code) {
                    CauseListActivityV2.needRefresh = true;
                    AppointmentDetailActivityV2.needRefresh = true;
                    appManager.finishActivity();
                }
            }
        });
    }

    /**
     * 将添加的图片显示出来
     */
    private void disposeImages(final List<FileUploadResult> furList) {
        if (furList != null) {
            //删除+号
            for (int i = 0; i < fgl_image.getChildCount(); i++) {
                View v = fgl_image.getChildAt(i);
                // Matches the add tile by its Integer tag; thumbnails carry no tag on the item
                // view itself.
                if (v.getTag() instanceof Integer && (Integer) v.getTag() == ADD_IMG_TAG) {
                    fgl_image.removeViewAt(i);
                }
            }
            //添加图片
            for (int i = 0; i < furList.size(); i++) {
                final FileUploadResult fur = furList.get(i);
                final View view = mInflater.inflate(R.layout.cause_add_picture_item, null);
                final ImageView img = (ImageView) view.findViewById(R.id.iv_picture);
                final ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                // The delete button carries the image URL so its click can find the matching entry
                // in localPaths. The break removes only the first match, so with duplicate URLs
                // each click removes one entry.
                iv_delete.setTag(fur.getImgUrl());
                Glide.with(context).load(URLConstant.getStaticResourceUrl(fur.getImgUrl())).placeholder(R.mipmap.lszd_morenpicture).centerCrop().into(img);
                // finalI indexes furList, the batch being drawn, not localPaths.
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toBigImage(context, img, furList.get(finalI).getImgUrl());
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListIterator<FileUploadResult> ite = localPaths.listIterator();
                        while (ite.hasNext()) {
                            if (iv_delete.getTag().toString().equals(ite.next().getImgUrl())) {
                                ite.remove();
                                break;
                            }
                        }
                        // The thumbnail view is removed from the grid after its list entry is
                        // gone.
                        fgl_image.removeView(view);
                    }
                });
                fgl_image.addView(view);
            }
        }
        //添加+号，最多上传99张照片
        if (localPaths != null && localPaths.size() < 99) {
            addImageView();
        }
    }

    /**
     * 添加ImageView
     */
    private void addImageView() {
        ImageView img = new ImageView(context);
        img.setImageResource(R.mipmap.lszd_sahngchuan);
        img.setTag(ADD_IMG_TAG);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and external-storage read permissions are requested first. The album
                // opens only when both are granted; otherwise a toast lists the denied ones.
                new TedPermission(context)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlbumContentUtil.openAlbum(AddCauseActivityV2.this, 9);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(getString(R.string.tv_camera_and_read_storage_permission_refuse))
                        .setPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").check();
            }
        });
        fgl_image.addView(img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    // Paths of the picked photos. Only results carrying request code 233 are
                    // handled here.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths.size() > 0) {
                        final File[] files = new File[paths.size()];
                        for (int i = 0; i < paths.size(); i++) {
                            files[i] = FileUtils.getFileByUri(this, Uri.parse("file://" + paths.get(i)));
                        }
                        UploadFileUtils.uploadFileForAsync(context, files, new UploadFileUtils.UploadCall() {
                            @Override
                            public void call(int status, String entity) {
                                // Only status 273 is parsed; 274 and any other status leave the
                                // list and the grid unchanged.
                                if (status != 274) {
                                    if (status == 273) {
                                        BaseListEntityV2<FileUploadResult> fur = gson.fromJson(entity, new TypeToken<BaseListEntityV2<FileUploadResult>>() {
                                        }.getType());
                                        // Results are added to localPaths before drawing, so the
                                        // 99-image check in disposeImages already counts this
                                        // batch.
                                        localPaths.addAll(fur.getMessage());
                                        disposeImages(fur.getMessage());
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * 点击图片放大
     *
     * @param urls 图片地址
     */
    public void toBigImage(Context context, ImageView imageView, @NonNull String urls) {
        // Passes the full image URL and the thumbnail's on-screen position and size as extras.
        // overridePendingTransition(0, 0) suppresses the system's default window animation.
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("images", URLConstant.getStaticResourceUrl(urls));
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", imageView.getWidth());
        intent.putExtra("height", imageView.getHeight());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

}
