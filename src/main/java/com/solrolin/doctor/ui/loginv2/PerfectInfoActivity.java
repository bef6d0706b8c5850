/*
 * Collects a doctor's profile and posts it: real name, hospital and department, a job title picked
 * on a wheel, price, specialty, intro and an avatar. Hospital/department, specialty and intro come
 * back from other screens through onActivityResult under the RESULT_ keys. The avatar goes through
 * album pick (request 17), crop (289) and an async upload whose returned url is kept in
 * localImageUrl. inputTextChanged keeps five filled flags and makes the next button blue and
 * clickable only when all five are set. savePerfectInfo chooses the self-built or join endpoint by
 * whether the chosen hospital has an id, then opens the examine screen.
 */
package com.solrolin.doctor.ui.loginv2;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginv2.entity.HospitalInfo;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlbumContentUtil;

@EActivity(R.layout.perfect_info_activity)
public class PerfectInfoActivity extends BaseActivity {
    /**
     * Key under which LoginActivityV2 passes the user id; it is read in init.
     */
    public static final String INTENT_USERID = "intent_userid";
    /**
     * The request codes tell results apart in onActivityResult, so each must differ from the
     * others and from 17 and 289, which the album and crop cases use.
     */
    private static final int REQ_CODE_SELECT_GOOD_AT = 19;
    private static final int REQ_CODE_INPUT_INTRO = 20;
    public static final int REQ_CODE_SELECT_HOSPITAL = 18;
    /**
     * Extra keys under which the child screens return their values; "result_intro" matches what
     * MyCenterIntroActivityV2 puts.
     */
    public static final String RESULT_HOSPITAL = "result_hospital";
    public static final String RESULT_DEPARTMENT = "result_department";
    public static final String RESULT_ADEPT = "result_adept";
    public static final String RESULT_INTRO = "result_intro";
    /**
     * Static list shared by all instances and filled once by the static block. It feeds the wheel,
     * and wheel positions 0 to 3 index into it in confirmSelectJob.
     */
    private static ArrayList<String> jobList = new ArrayList<>();

    @ViewById
    TextView tv_title, tv_wheel_title, tv_hospital, tv_department, tv_good_at, tv_intro;
    @ViewById
    EditText et_job_title, et_real_name, et_price;
    @ViewById
    WheelView wheel_check;
    @ViewById
    RelativeLayout rl_wheel_content, rl_to_intro;
    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    Button btn_next;

    static {
        jobList.add("主任医师");
        jobList.add("副主任医师");
        jobList.add("主治医师");
        jobList.add("住院医师");
    }

    /**
     * Set only by the hospital selection result; savePerfectInfo reads it to choose the endpoint.
     */
    private HospitalInfo hospitalInfo;
    private String userId;
    public String cropImageUrl;
    public String localImageUrl;

    /**
     * Each flag records whether its field has non-blank text. Only inputTextChanged writes them,
     * and the next button's state depends on all five.
     */
    private boolean hospitalFilled, departmentFilled, name, job, price;

    @Click(R.id.iv_back) // 返回
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_basic_info);
        vRequest = new VRequest(context, TAG);
        // Null if the extra is absent; it is sent as userId on save and reused for the examine
        // screen when joining an existing hospital.
        userId = getIntent().getStringExtra(INTENT_USERID);
        initWheelView();
    }

    @Click({2131689716, 2131689718, R.id.tv_hospital, 2131689992})
    // 医院、科室
    void toSubActivity() {
        // All of these views open the same picker; its single result fills both hospital and
        // department.
        uiControler.jumpToSelectHospitalOrDepartmentActivity(null, REQ_CODE_SELECT_HOSPITAL);
    }

    @Click({2131689720, R.id.et_job_title})
    // 职称选择
    void showSelectJobView() {
        // Toggles the panel: a visible panel animates out and becomes INVISIBLE, and any other
        // state animates in. INVISIBLE keeps the panel's layout space.
        if (rl_wheel_content.getVisibility() == View.VISIBLE) {
            rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
            rl_wheel_content.setVisibility(View.INVISIBLE);
        } else {
            rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
            rl_wheel_content.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.tv_cancel)
    void cancelSelectJob() {
        rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
        rl_wheel_content.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.tv_sure)
    void confirmSelectJob() {
        rl_wheel_content.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
        rl_wheel_content.setVisibility(View.INVISIBLE);
        // Position -1 leaves the title unchanged; otherwise the position indexes jobList, so 2
        // picks the third title. Setting the text fires inputTextChanged for et_job_title, which
        // updates the job flag.
        if (wheel_check.getCurrentPosition() > -1) {
            et_job_title.setText(jobList.get(wheel_check.getCurrentPosition()));
        }
    }

    @Click({R.id.rl_to_good_at, R.id.tv_good_at})
    // 专长
    void toSelectGoodAtActivity() {
        uiControler.jumpToSelectIllnessActivity(REQ_CODE_SELECT_GOOD_AT);
    }

    @Click({R.id.rl_to_intro, R.id.tv_intro}) // 简介
    void toIntroInputActivity() {
        uiControler.jumpToIntroActivityV2(REQ_CODE_INPUT_INTRO);
    }

    @Click(R.id.iv_user_header) // 上传头像
    void toSelectHeaderBtnClickable() {
        // The album opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted. If either
        // is denied, a toast lists the denied permissions.
        new TedPermission(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AlbumContentUtil.openAlbum(PerfectInfoActivity.this, 1);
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

    /**
     * One handler serves five views, and tv identifies which one changed. Because tv_hospital and
     * tv_department are included, the setText calls in onActivityResult also update their flags.
     */
    @AfterTextChange({R.id.et_real_name, R.id.et_job_title, R.id.et_price, R.id.tv_hospital, R.id.tv_department})
    void inputTextChanged(Editable et, TextView tv) {
        // Each case sets its flag to whether the trimmed text is non-empty. For example, a price
        // of "  " sets price to false.
        switch (tv.getId()) {
            case R.id.et_real_name:
                if (!TextUtils.isEmpty(et.toString().trim())) {
                    name = true;
                } else {
                    name = false;
                }
                break;
            case R.id.et_job_title:
                if (!TextUtils.isEmpty(et.toString().trim())) {
                    job = true;
                } else {
                    job = false;
                }
                break;
            case R.id.et_price:
                if (!TextUtils.isEmpty(et.toString().trim())) {
                    price = true;
                } else {
                    price = false;
                }
                break;
            case R.id.tv_hospital:
                if (!TextUtils.isEmpty(et.toString().trim())) {
                    hospitalFilled = true;
                } else {
                    hospitalFilled = false;
                }
                break;
            case R.id.tv_department:
                if (!TextUtils.isEmpty(et.toString().trim())) {
                    departmentFilled = true;
                } else {
                    departmentFilled = false;
                }
                break;
        }
        // Only these five fields are required; specialty, intro and avatar are not. If all five
        // are filled and the price is then cleared, the button goes gray and stops accepting
        // clicks.
        if (name && job && price && departmentFilled && hospitalFilled) {
            btn_next.setBackgroundResource(R.drawable.btn_blue_bg_180);
            btn_next.setClickable(true);
        } else {
            btn_next.setBackgroundResource(R.drawable.btn_gray_180_norme);
            btn_next.setClickable(false);
        }
    }

    private void initWheelView() {
        // Colors for the wheel's background, border and selected or normal text come from
        // resources; unselected text is drawn at 0.4 alpha.
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.backgroundColor = getResources().getColor(R.color.wtc_v2);
        wheelViewStyle.holoBorderColor = getResources().getColor(R.color.gray_light_1_v2);
        wheelViewStyle.selectedTextColor = getResources().getColor(R.color.black_color_v2);
        wheelViewStyle.textColor = getResources().getColor(R.color.gray_light_3);
        wheelViewStyle.textAlpha = 0.4f;
        wheel_check.setStyle(wheelViewStyle);
        wheel_check.setWheelData(jobList);
        wheel_check.setSkin(WheelView.Skin.Holo);
        // The wheel shows 5 rows at a time.
        wheel_check.setWheelSize(5);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(context);
        wheel_check.setWheelAdapter(arrayWheelAdapter);
    }

    @Click(R.id.btn_next)
    //下一步
    void toNextBtnClickable() {
        // The same fields are checked again in order, and the first empty one shows its toast.
        // Hospital and department share one message.
        if (TextUtils.isEmpty(et_real_name.getText().toString().trim())) {
            toast.shortToast(R.string.toast_real_name_v2);
        } else if (TextUtils.isEmpty(tv_hospital.getText().toString().trim())) {
            toast.shortToast(R.string.toast_subjection_v2);
        } else if (TextUtils.isEmpty(tv_department.getText().toString().trim())) {
            toast.shortToast(R.string.toast_subjection_v2);
        } else if (TextUtils.isEmpty(et_job_title.getText().toString().trim())) {
            toast.shortToast(R.string.toast_job_title_v2);
        } else if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            toast.shortToast(R.string.toast_price_v2);
        } else {
            savePerfectInfo();
        }
    }

    private void savePerfectInfo() {
        Map<String, Object> param = new HashMap<>();
        String url;
        // An empty hospital id sends the typed hospital name to the self-save endpoint. A
        // non-empty id sends only the id to the join endpoint. For example, a picked hospital with
        // id "5" posts hospitalId "5" to "hospital/user/register/save/info".
        if (TextUtils.isEmpty(hospitalInfo.getHospitalId())) {//自建团队
            url = "hospital/user/register/self/save";
            param.put("hospitalName", hospitalInfo.getHospitalName());
        } else {
            url = "hospital/user/register/save/info";
            param.put("hospitalId", hospitalInfo.getHospitalId());
        }
        // Field values are sent as displayed, untrimmed; headImageUrl is null if no upload has
        // succeeded.
        param.put("headImageUrl", localImageUrl);
        param.put("realName", et_real_name.getText().toString());
        param.put("department", tv_department.getText().toString());
        param.put("jobTitle", et_job_title.getText().toString());
        param.put("price", et_price.getText().toString());
        param.put("adept", tv_good_at.getText().toString());
        param.put("intro", tv_intro.getText().toString());
        param.put("userId", userId);
        vRequest.jsonRequest(Request.Method.POST, url, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.tv_save_success);
                        bundle = new Bundle();
                        // For a self-built team, the server's "message" is taken as the user id.
                        // Otherwise the id received in init is reused. These are the same two keys
                        // LoginActivityV2 passes to the examine screen.
                        if (TextUtils.isEmpty(hospitalInfo.getHospitalId())) {//自建
                            bundle.putSerializable("intent_user_id", response.getString("message"));
                        } else {
                            bundle.putSerializable("intent_user_id", userId);
                        }
                        bundle.putSerializable("intent_has_hospital", !TextUtils.isEmpty(hospitalInfo.getHospitalId()));
                        uiControler.jumpToToExamineActivity(bundle);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled picker keeps the previous
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_SELECT_HOSPITAL:
                    if (data != null) {
                        // The hospital text changes only when a HospitalInfo extra is present, but
                        // the department is set whenever data is present.
                        hospitalInfo = (HospitalInfo) data.getSerializableExtra(RESULT_HOSPITAL);
                        if (hospitalInfo != null) {
                            tv_hospital.setText(hospitalInfo.getHospitalName());
                        }
                        tv_department.setText(data.getStringExtra(RESULT_DEPARTMENT));
                    }
                    break;
                case REQ_CODE_SELECT_GOOD_AT:
                    if (data != null) {
                        tv_good_at.setText(data.getStringExtra(RESULT_ADEPT));
                    }
                    break;
                case REQ_CODE_INPUT_INTRO:
                    if (data != null) {
                        tv_intro.setText(data.getStringExtra(RESULT_INTRO));
                    }
                    break;
                case 17: // 相册选图返回
                    ArrayList<String> result = data.getStringArrayListExtra("data");
                    if (result.size() > 0) {
                        cropImageUrl = AlbumContentUtil.cropPicture(this, Uri.parse("file://" + result.get(0)), 400, 289);//调用图片剪切方法
                    }
                    break;
                case 289: // 图片剪切返回
                    if (!TextUtils.isEmpty(cropImageUrl)) {
                        String nfUrl = cropImageUrl.replace("file://", "");
                        Picasso.with(context).load(cropImageUrl).into(ci_user_header);
                        UploadFileUtils.uploadFileForAsync(context, new File[]{new File(nfUrl)}, new UploadFileUtils.UploadCall() {
                            @Override
                            public void call(int resultCode, String result) {
                                // Only a success whose JSON has "result" true stores the url. Any
                                // other outcome leaves localImageUrl at its previous value.
                                switch (resultCode) {
                                    case 274://上传失败
                                        break;
                                    case 273://上传成功
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            if (json.getBoolean("result")) {//上传返回的json 中result为true
                                                localImageUrl = json.getString("url");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }
}
