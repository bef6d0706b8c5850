/*
 * Detail screen for one offline consultation record. init reads the record id from the Intent and
 * requests it from the server. On success the response fills the doctor, time, hospital, illness
 * and diagnosis fields, and the record's file list is turned into absolute image URLs.
 * disposeImages then rebuilds the thumbnail grid, and tapping a thumbnail opens ImageLookActivity
 * at that image's position, read-only.
 */
package com.solrolin.doctor.ui.user.doctorhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.user.ImageLookActivity;
import com.solrolin.doctor.ui.user.doctorhistory.entity.DoctorHistoryInformation;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

/**
 * 我的问诊历史详情
 */
@EActivity(R.layout.my_center_doctor_history_information_activity)
public class DoctorHistoryInformationActivity extends BaseActivity {

    /**
     * The value is substituted into the request path in getInformation.
     */
    public static final String INTENT_HISTORY_ID = "intent_history_id";

    /**
     * Request code passed when opening the image viewer.
     */
    public static final int REQ_LOOK_IMAGE = 17;

    @ViewById
    TextView tv_title, tv_medical_time, tv_medical_doctor, tv_medical_address, tv_illness_information, tv_doctor_result;
    // 就诊记录
    @ViewById
    FixGridLayout anll_content;

    private String id;

    private LayoutInflater mInflater;

    /**
     * Absolute image URLs in server order. The same list object is handed to the viewer and
     * indexed by thumbnail position.
     */
    private ArrayList<String> paths;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_doctor_history_info);
        vRequest = new VRequest(context, TAG);
        mInflater = LayoutInflater.from(context);
        id = getIntent().getStringExtra(INTENT_HISTORY_ID);
        // Must run after id is read, because the request path is built from it. A missing extra
        // leaves id null, which String.format renders as "null".
        getInformation();
    }

    @Click(R.id.iv_back_bt)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    private void getInformation() {

        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/client/history/diagnosis/%s", id), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // Views are filled only when success is true. Otherwise the screen stays
                    // empty, and a malformed body is only logged through the JSONException catch.
                    if (response.getBoolean("success")) {
                        DoctorHistoryInformation dhi = gson.fromJson(response.getJSONObject("message").toString(), DoctorHistoryInformation.class);
                        if (dhi != null) {
                            tv_medical_doctor.setText(dhi.doctorName + "  " + dhi.doctorJobTitle);
                            tv_medical_time.setText(DateUtils.formatTimeToYWAP(dhi.recordDate));
                            tv_medical_address.setText(dhi.hospitalName);
                            tv_illness_information.setText(dhi.illnessDescir);
                            tv_doctor_result.setText(dhi.diagnosis);
                            if (dhi.files != null) {
                                int size = dhi.files.size();
                                paths = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    String url = dhi.files.get(i);
                                    // Entries that already contain a scheme are kept as they are.
                                    // Other entries are treated as relative and expanded with
                                    // getStaticResourceUrl.
                                    if (!url.contains("http://") && !url.contains("https://")) {
                                        url = URLConstant.getStaticResourceUrl(url);
                                    }
                                    paths.add(url);
                                }
                                // Reached only when the record has a file list. A record without
                                // files leaves the grid as it was.
                                disposeImages();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the grid before adding views, so repeated calls replace thumbnails instead of
     * appending. An empty or null path list just leaves the grid empty.
     */
    private void disposeImages() {
        if (paths != null && paths.size() > 0) {
            anll_content.removeAllViews();
            Glide.get(context).clearMemory();
            for (int i = 0; i < paths.size(); i++) {
                ImageView img = (ImageView) mInflater.inflate(R.layout.my_center_upload_image_item, null);
                // Thumbnails are decoded at 140x140, and a placeholder image shows while each one
                // loads.
                Glide.with(context).load(paths.get(i)).placeholder(R.mipmap.lszd_morenpicture).override(140, 140).into(img);

                // Copies the loop index into a final local so the anonymous click listener can
                // capture it.
                final int finalI = i;

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle = new Bundle();
                        bundle.putSerializable(ImageLookActivity.INTENT_IMAGE_SRC, paths);
                        // The viewer's index is 1-based. For example, the third thumbnail (i = 2)
                        // sends 3, and the viewer advances twice to reach it.
                        bundle.putInt(ImageLookActivity.INTENT_IMAGE_INDEX, finalI + 1);
                        bundle.putBoolean(ImageLookActivity.INTENT_IMAGE_CAN_DELETE, false);
                        uiControler.jumpToImageLookActivity(bundle, REQ_LOOK_IMAGE);
                    }
                });

                anll_content.addView(img);
            }
        } else {
            anll_content.removeAllViews();
        }


    }
}
