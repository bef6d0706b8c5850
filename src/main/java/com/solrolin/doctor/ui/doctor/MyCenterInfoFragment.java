/*
 * Shows the logged-in user's profile fields and lets the user replace the avatar. A tap on the
 * avatar row checks camera and storage permissions and opens the album. onActivityResult then
 * crops the first picked image, and the crop result uploads the file. After that, saveHeaderImage
 * sends the returned URL to the profile update endpoint and stores the updated user locally.
 * cropImageUrl carries the crop output between the two result calls. Back, from either the key or
 * the toolbar, removes this fragment and reshows the host's header.
 */
package com.solrolin.doctor.ui.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.UploadFileUtils;
import com.solrolin.doctor.volley.VRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AlbumContentUtil;
import utils.SPUtils;

@EFragment(R.layout.my_center_user_inofrmation_fragment)
public class MyCenterInfoFragment extends BaseFragment {

    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    EditText et_real_name;
    @ViewById
    EditText et_subjection;
    @ViewById
    EditText et_birthday;
    @ViewById
    EditText et_department;
    @ViewById
    EditText et_job_title;
    @ViewById
    EditText et_price;
    @ViewById
    TextView tv_title;
    @ViewById
    RelativeLayout rl_intro;
    @ViewById
    RelativeLayout rl_good_at_entity;
    /**
     * Server URL of the uploaded avatar, taken from the url field of the upload response.
     */
    public String localImageUrl;
    private FragmentTransaction ft;
    public String cropImageUrl;

    @AfterViews
    void init() {
        // The root view needs focus to receive key events. Back key events are consumed and the
        // release of the back key runs back().
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        back();
                    }
                    return true;
                }
                return false;
            }
        });
        tv_title.setText(R.string.tv_basic_info);
        vRequest = new VRequest(context, TAG);
        // Without a logged-in user the fields stay empty and no avatar is loaded.
        if (mUser != null) {
            Picasso.with(context).load(URLConstant.getStaticResourceUrl(mUser.headImageUrl))
                    .placeholder(R.mipmap.default_header_doctor_big)
                    .into(ci_user_header);
            et_real_name.setText(mUser.realName);
            et_birthday.setText(mUser.birthday);
            et_subjection.setText(mUser.hospitalName);
            et_department.setText(mUser.department);
            et_job_title.setText(mUser.jobTitle);
            // Price is shown with the money unit appended, so the field text is not a bare number.
            et_price.setText(mUser.price + getString(R.string.money_unit));
        }
    }

    @Click(R.id.rl_change_header)
    void toSelectHeaderBtnClickable() {
        // Both CAMERA and READ_EXTERNAL_STORAGE must be granted before the album opens; a denial
        // lists the refused permissions in a toast.
        new TedPermission(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AlbumContentUtil.openAlbum(getActivity(), 1);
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

    @Click(R.id.rl_intro)
    void toEditIntroBtnClickbale() {
        uiControler.jumpToIntroActivity();
    }

    @Click(R.id.iv_back)
    void back() {
        // Removes the fragment with the left_in/right_out animations, then makes MainActivity's
        // header visible again; the cast requires the host to be MainActivity.
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        ft.remove(this).commit();
        ((MainActivity) getActivity()).ll_header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Uri inputUri = null;
            switch (requestCode) {
                // picked images: crop the first one
                case 17:
                    // Request code 17 delivers picked paths under the data extra. Only the first
                    // path is cropped, passing 400 and result code 18, so the crop returns through
                    // the 18 case.
                    ArrayList<String> pathList = data.getStringArrayListExtra("data");
                    if (pathList.size() > 0) {
                        cropImageUrl = AlbumContentUtil.cropPicture(
                                getActivity(), Uri.parse("file://" + pathList.get(0)),
                                400, 18);
                    }
                    break;
                case 292:
                    cropImageUrl = AlbumContentUtil.cropPicture(getActivity(), inputUri,
                            400, 18);
                    break;
                // cropped image: show it and upload it
                case 18:
                    // An empty cropImageUrl, for example when no crop was started, skips both the
                    // preview and the upload.
                    if (!TextUtils.isEmpty(cropImageUrl)) {
                        String nfUrl = cropImageUrl.replace("file://", "");
                        // The local crop is shown at once, before the upload finishes.
                        Picasso.with(context).load(cropImageUrl).into(ci_user_header);
                        UploadFileUtils.uploadFileForAsync(context, new File[]{new File(nfUrl)},
                                new UploadFileUtils.UploadCall() {

                                    @Override
                                    public void call(int state, String responseBody) {
                                        // Only state 273 is acted on. The body must then be JSON
                                        // whose result is true, and its url is saved to the
                                        // profile; other states and parse errors leave the server
                                        // profile unchanged.
                                        switch (state) {
                                            case 273:
                                                try {
                                                    JSONObject json = new JSONObject(responseBody);
                                                    if (json.getBoolean("result")) {
                                                        localImageUrl = json.getString("url");
                                                        saveHeaderImage(localImageUrl);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Posts the new avatar URL. On success it updates mUser, rewrites the user JSON under user_key
     * in the user_file preferences, and reloads the avatar from the static resource URL.
     */
    private void saveHeaderImage(final String url) {
        Map<String, Object> param = new HashMap<>();
        param.put("headImageUrl", url);
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/update", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);

                try {
                    // The server message is shown first, and a success adds a second toast.
                    toast.shortToast(response.getString("message"));
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.tv_update_success);
                        mUser.headImageUrl = url;
                        Map<String, String> map = new HashMap<>();
                        map.put("user_key", gson.toJson(mUser));
                        SPUtils.saveDatas(context, "user_file",
                                Context.MODE_PRIVATE, map);
                        Picasso.with(context).load(URLConstant.getStaticResourceUrl(url))
                                .placeholder(R.mipmap.default_header_doctor_big)
                                .into(ci_user_header);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
