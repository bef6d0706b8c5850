/*
 * Collects the ID card number and two uploaded photos needed to submit the user's account for
 * review. Each photo goes album, then crop, then upload: onActivityResult takes the picked path
 * under request 17 and crops it under request 18. It then uploads the crop and stores the returned
 * URL in localPaths, either appending it or replacing the slot chosen by a long press.
 * disposeImages rebuilds the grid after each change. The save button turns blue and clickable only
 * while the ID number is valid and exactly two photos are stored. Saving posts to one of two
 * endpoints depending on whether the user already has a hospital, then returns to login.
 */
package com.solrolin.doctor.ui.loginv2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.smoothview.SpaceImageDetailActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlbumContentUtil;
import utils.RegularUtils;

/**
 * 待审核界面
 */
@EActivity(R.layout.to_examine_activity)
public class ToExamineActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_id_card;
    @ViewById
    Button btn_save;
    @ViewById
    FixGridLayout anll_content;

    /**
     * True only while exactly two photos are stored; recomputed after each upload.
     */
    private boolean uploadImg;
    /**
     * True while the ID field holds a number accepted by RegularUtils.checkIdCard.
     */
    private boolean idcard;

    /**
     * Server URLs of the uploaded photos. Index 0 is sent as the practicing certificate and index
     * 1 as the work card photo, so upload order decides which is which.
     */
    private List<String> localPaths = new ArrayList<>();

    /**
     * Id sent to the server, under "hospitalUserId" or "id" depending on hasHospital.
     */
    private String userId;
    private boolean hasHospital;
    /**
     * Crop output URI string from cropPicture, read back when the crop result arrives.
     */
    public String cropImageUrl;
    public String localImageUrl;
    private LayoutInflater mInflater;
    /**
     * Slot that the next uploaded photo replaces, where -1 means append. A long press sets it to
     * that photo's index, and the add tile resets it to -1.
     */
    private int needUpdateImagePosition = -1;

    public static final String INTENT_USER_ID = "intent_user_id";
    public static final String INTENT_HAS_HOSPITAL = "intent_has_hospital";
    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_apply_examine);
        mInflater = LayoutInflater.from(context);
        userId = getIntent().getStringExtra(INTENT_USER_ID);
        hasHospital = getIntent().getBooleanExtra(INTENT_HAS_HOSPITAL, false);
        vRequest = new VRequest(context, TAG);
        // With no photos yet, this shows only the add tile.
        disposeImages();
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.save_tv_btn)
    void saveBtnClickable() {
        // Save proceeds only when the ID number passes checkIdCard and at least two photos are
        // stored; otherwise the click does nothing and shows no message.
        if (RegularUtils.checkIdCard(et_id_card.getText().toString()) && localPaths.size() >= 2) {
            saveExamineInfo();
        }
    }

    @AfterTextChange(R.id.et_id_card)
    void idCardChange(Editable ed) {
        // The button needs both flags, so editing the ID can disable it even after both photos are
        // uploaded.
        if(!TextUtils.isEmpty(ed.toString()) && RegularUtils.checkIdCard(ed.toString())) {
            idcard = true;
        } else {
            idcard = false;
        }
        if(idcard && uploadImg) {
            btn_save.setClickable(true);
            btn_save.setBackgroundResource(R.drawable.btn_blue_bg_180);
        } else {
            btn_save.setClickable(false);
            btn_save.setBackgroundResource(R.drawable.btn_gray_180_norme);
        }
    }

    private void disposeImages() {
        if (localPaths != null && localPaths.size() > 0) {
            // Rebuilds every thumbnail from localPaths so that the indexes captured by the click
            // handlers match the list.
            anll_content.removeAllViews();
            for (int i = 0; i < localPaths.size(); i++) {
                final ImageView img = (ImageView) mInflater.inflate(R.layout.my_center_upload_image_item, null);
                Glide.with(context).load(URLConstant.getStaticResourceUrl(localPaths.get(i)))
                        .override(140,140)
                        .placeholder(R.mipmap.lszd_morenpicture)
                        .centerCrop()
                        .into(img);
                // Copied into a final local so each listener keeps its own index; for example, the
                // second thumbnail always opens and replaces localPaths[1].
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toBigImage(context, img, localPaths.get(finalI));
                    }
                });
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Set before the permission check, so the upload that follows replaces
                        // this slot instead of appending.
                        needUpdateImagePosition = finalI;
                        new TedPermission(context)
                                .setPermissionListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        AlbumContentUtil.openAlbum(ToExamineActivity.this, 1);
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                        Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .setDeniedMessage(getString(R.string.tv_camera_and_read_storage_permission_refuse))
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();
                        return true;
                    }
                });
                anll_content.addView(img);
            }
        } else {
            anll_content.removeAllViews();
        }
        // The add tile follows the thumbnails only while fewer than two photos exist. With 0
        // photos only the tile shows, with 1 the photo plus the tile, and with 2 just the photos.
        if(localPaths != null && localPaths.size() < 2) addImageView();
    }

    private void saveExamineInfo() {
        Map<String,Object> param = new HashMap<>();
        String url;
        // With a hospital, the certification endpoint takes the id as "hospitalUserId"; otherwise
        // the self-update endpoint takes it as "id".
        if (hasHospital) {
            url = "hospital/user/register/save/certification";
            param.put("hospitalUserId",userId);
        } else {
            url = "hospital/user/register/self/update";
            param.put("id",userId);
        }
        param.put("idCard", et_id_card.getText().toString());
        // Indexes 0 and 1 exist here because save requires at least two stored photos.
        param.put("practicingCertificate", localPaths.get(0));
        param.put("workCardPhoto", localPaths.get(1));

        vRequest.jsonRequest(Request.Method.POST, url, param, vRequest. new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // On success the server message is shown, the login screen opens and this
                    // screen closes; on failure only the message is shown.
                    if(response.getBoolean("success")) {
                        toast.shortToast(response.getString("message"));
                        uiControler.jumpToLoginActivity();
                        appManager.finishActivity();
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addImageView() {
        final ImageView img = new ImageView(context);
        img.setImageResource(R.mipmap.lszd_sahngchuan);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TedPermission(context).setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The add tile resets the slot, so the next upload is appended instead of
                        // replacing a photo picked earlier by long press.
                        needUpdateImagePosition = -1;
                        AlbumContentUtil.openAlbum(ToExamineActivity.this, 1);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                        .setDeniedMessage(getString(R.string.tv_camera_and_read_storage_permission_refuse))
                        .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
            }
        });
        anll_content.addView(img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    // Only the first picked path is used. It is cropped to 400 with request code
                    // 18, so the crop result lands in the next case.
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    if (paths.size() > 0) {
                        cropImageUrl = AlbumContentUtil.cropPicture(this, Uri.parse("file://" + paths.get(0)), 400, 18);
                    }
                    break;
                case 18:
                    if(!TextUtils.isEmpty(cropImageUrl)) {
                        String nfUrl = cropImageUrl.replace("file://","");
                        UploadFileUtils.uploadFileForAsync(context,new File[]{new File(nfUrl)},new UploadFileUtils.UploadCall() {

                            @Override
                            public void call(int code, String content) {

                                // A new URL is stored only when the callback code is 273 and
                                // "result" is true; any other outcome leaves the photos unchanged.
                                if(code == 273) {
                                    try {
                                        JSONObject json = new JSONObject(content);
                                        if(json.getBoolean("result")) {
                                            localImageUrl = json.getString("url");
                                            if (needUpdateImagePosition >= 0) {
                                                localPaths.set(needUpdateImagePosition, localImageUrl);
                                            } else {
                                                localPaths.add(localImageUrl);
                                            }
                                            // Replacing a photo keeps the count at two, while
                                            // appending the second photo sets the flag.
                                            if (localPaths.size() == 2) {
                                                uploadImg = true;
                                            } else {
                                                uploadImg = false;
                                            }
                                            if (idcard && uploadImg) {
                                                btn_save.setClickable(true);
                                                btn_save.setBackgroundResource(R.drawable.btn_blue_bg_180);
                                            } else {
                                                btn_save.setClickable(false);
                                                btn_save.setBackgroundResource(R.drawable.btn_gray_180_norme);
                                            }
                                            // Rebuilds the grid so the new photo shows and the add
                                            // tile disappears once two are stored.
                                            disposeImages();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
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
     * Opens the full-screen viewer for one photo, passing its full URL plus the thumbnail's
     * on-screen position and size.
     */
    public void toBigImage(Context context,ImageView imageView, @NonNull String urls) {
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("images", URLConstant.getStaticResourceUrl(urls));
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", imageView.getWidth());
        intent.putExtra("height", imageView.getHeight());
        startActivity(intent);
        //第一个参数为 进入动画 第二个参数为 退出动画
        overridePendingTransition(0, 0);
    }
}
