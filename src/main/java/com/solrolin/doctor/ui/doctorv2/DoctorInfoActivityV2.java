/*
 * Shows and edits the logged-in doctor's profile. init reads the stored user, then getDoctorInfo
 * fetches the full record and fills the views. The text of tv_right acts as a mode flag: edit
 * while viewing, save while editing. Clicking it in save mode posts adept, intro and headImg
 * through saveDoctorInfo. A new header image goes from album to crop to upload inside
 * onActivityResult, and the upload callback stores the returned url in headImg for the next save.
 */
package com.solrolin.doctor.ui.doctorv2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.ui.homev2.HomeActivityV2;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlbumContentUtil;
import utils.SPUtils;

@EActivity(R.layout.doctor_info_activity_v2)
public class DoctorInfoActivityV2 extends BaseActivity {

    /**
     * Request code passed to the illness picker and matched in onActivityResult to fill
     * tv_good_at.
     */
    private static final int SELECT_ILLNESS = 0X11;

    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_real_name;
    @ViewById
    TextView tv_id_card;
    @ViewById
    TextView tv_hospital;
    @ViewById
    TextView tv_department;
    @ViewById
    TextView tv_job_title;
    @ViewById
    TextView tv_price;
    @ViewById
    EditText et_intro;
    @ViewById
    TextView tv_good_at;
    @ViewById
    TextView tv_title;

    /**
     * Set only by the upload callback. saveDoctorInfo sends it as it stands, so it is null unless
     * an upload has returned a url.
     */
    private String headImg;
    /**
     * Holds the file URI string returned by cropPicture, so the case 18 branch can display and
     * upload that file.
     */
    private String cropImageUrl;

    @AfterViews
    void init() {
        mUser = SPUtils.getUserInfo(context);
        vRequest = new VRequest(context, TAG);
        tv_title.setText(R.string.tv_basic_info);
        tv_right.setText(R.string.edit);
        getDoctorInfo();
    }

    /**
     * 修改医生头像
     */
    @Click(R.id.rl_user_header)
    void checkUserHeaderBtn() {
        // Picking a new header also switches to save mode and unlocks the intro, so the new image
        // can be saved.
        tv_right.setText(R.string.tv_save);
        et_intro.setEnabled(true);
        AlbumContentUtil.openAlbum(this, 1);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.tv_right)
    void saveBtnClickable() {
        // The button label is the only state: when it equals the save string a click saves, and
        // otherwise it switches the screen into editing.
        if (getString(R.string.tv_save).equals(tv_right.getText().toString())) {
            // An empty or whitespace-only intro blocks saving and shows a toast instead.
            if (TextUtils.isEmpty(et_intro.getText().toString().trim())) {
                toast.shortToast(R.string.tv_please_input_intro);
            } else {
                saveDoctorInfo();
            }
        } else {
            tv_right.setText(R.string.tv_save);
            et_intro.setEnabled(true);
            et_intro.setFocusableInTouchMode(true);
        }
    }

    @Click(R.id.tv_good_at)
    void changeGoodAtBtnClickable() {
        // An empty good-at field forces save mode so the picker opens at once; otherwise the
        // picker opens only after editing was turned on.
        if (TextUtils.isEmpty(tv_good_at.getText().toString().trim())) {
            tv_right.setText(R.string.tv_save);
        }
        if (getString(R.string.tv_save).equals(tv_right.getText().toString())) {
            uiControler.jumpToIllnessCheckedActivityV2(SELECT_ILLNESS);
        }
    }

    @FocusChange(R.id.et_intro)
    void changeIntro(boolean hasFocus) {
        // Gaining focus on an empty intro turns on save mode, as if edit had been pressed.
        if (hasFocus && TextUtils.isEmpty(et_intro.getText().toString().trim())) {
            et_intro.setEnabled(true);
            tv_right.setText(R.string.tv_save);
        }
    }

    /**
     * 获取医生信息
     */
    private void getDoctorInfo() {
        // The stored user's id fills the path, so init must load mUser before this call.
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/get/%s", mUser.userId), null,
                vRequest.new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            if (response.getBoolean("success")) {
                                // mUser is replaced by the server's record. If parsing yields
                                // null, the views keep their old text but the button still resets
                                // to edit.
                                mUser = gson.fromJson(response.getJSONObject("message").toString(), Doctor.class);
                                if (mUser != null) {
                                    Glide.with((Context) context)
                                            .load(URLConstant.getStaticResourceUrl(mUser.headImageUrl))
                                            .asBitmap()
                                            .placeholder(R.mipmap.default_header)
                                            .into(ci_user_header);
                                    tv_real_name.setText(mUser.realName);
                                    // Concatenating with an empty string hands setText a String
                                    // whatever the field's type.
                                    tv_id_card.setText("" + mUser.idCard);
                                    tv_hospital.setText(mUser.hospitalName);
                                    tv_department.setText(mUser.department);
                                    tv_job_title.setText(mUser.jobTitle);
                                    tv_price.setText("" + mUser.price);
                                    tv_good_at.setText(mUser.adept);
                                    // A non-empty intro is shown read-only, and an empty one stays
                                    // editable so it can be filled in.
                                    if (!TextUtils.isEmpty(mUser.intro)) {
                                        et_intro.setText(mUser.intro);
                                        et_intro.setEnabled(false);
                                    } else {
                                        et_intro.setEnabled(true);
                                        et_intro.setFocusableInTouchMode(true);
                                    }
                                }
                                tv_right.setText(R.string.edit);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改医生信息
     */
    private void saveDoctorInfo() {
        // All three values are sent on every save, with adept and intro read from the views as
        // currently shown.
        Map<String, Object> param = new HashMap<>();
        param.put("adept", tv_good_at.getText().toString());
        param.put("intro", et_intro.getText().toString());
        param.put("headImageUrl", headImg);
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/update", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The server's message is shown for both success and failure.
                    toast.shortToast(response.getString("message"));
                    if (response.getBoolean("success")) {
                        // Sets the static HomeActivityV2.needRefresh flag, then closes this
                        // screen; on failure the screen stays open for another try.
                        HomeActivityV2.needRefresh = true;
                        appManager.finishActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case SELECT_ILLNESS:
                    tv_good_at.setText(data.getStringExtra("intent_illness_tag"));
                    break;
                case 233:
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected photo is cropped, and the 18 passed here is the
                    // value matched by the case 18 branch below.
                    if (photos.size() > 0) {
                        cropImageUrl = AlbumContentUtil.cropPicture(this, Uri.parse("file://" + photos.get(0)), 400, 18);
                    }
                    break;
                case 292:
                    cropImageUrl = AlbumContentUtil.cropPicture(this, uri, 400, 18);
                    break;
                case 18:
                    if (!TextUtils.isEmpty(cropImageUrl)) {
                        String nfUrl = cropImageUrl.replace("file://", "");
                        Picasso.with(context).load(cropImageUrl).into(ci_user_header);
                        // The upload runs asynchronously, so a save made before this callback runs
                        // sends the previous headImg.
                        UploadFileUtils.uploadFileForAsync(context, new File[]{new File(nfUrl)}, new UploadFileUtils.UploadCall() {
                            @Override
                            public void call(int status, String content) {
                                // 273: upload finished successfully
                                if (status == 273) {
                                    try {
                                        JSONObject json = new JSONObject(content);
                                        // headImg changes only when the response's result is true;
                                        // otherwise the previous value is kept.
                                        if (json.getBoolean("result")) {
                                            headImg = json.getString("url");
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
}
