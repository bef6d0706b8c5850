/*
 * Shows one doctor's profile taken from a Serializable intent extra: name (also used as the
 * title), job title, hospital, department, intro, avatar and skill tags. The avatar loads through
 * Glide with a placeholder, and the comma-separated tag string becomes one chip per tag in a
 * TagFlowLayout. If the extra is missing, the views keep their layout defaults.
 */
package com.solrolin.doctor.ui.doctor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.Doctor;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.doctor_information_activity)
public class DoctorInformationActivity extends BaseActivity {
    /**
     * Callers put a Doctor under this key; init reads it back as a Serializable.
     */
    public static final String INTENT_DOCTOR_INFO = "intent_doctor_info";

    @ViewById
    CircleImageView ci_d_header;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_d_name;
    @ViewById
    TextView tv_d_pt;
    @ViewById
    TextView tv_d_hospital;
    @ViewById
    TextView tv_d_department;
    @ViewById
    TextView tv_d_skill;
    @ViewById
    TagFlowLayout tfl_flowlayout;

    private Doctor di;
    private String[] lables;
    private LayoutInflater mInflater;

    @Click(R.id.ll_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        mInflater = getLayoutInflater().from(context);
        di = (Doctor) getIntent().getSerializableExtra(INTENT_DOCTOR_INFO);
        if (di != null) {
            tv_d_name.setText(di.realName);
            tv_title.setText(di.realName);
            tv_d_pt.setText(di.jobTitle);
            tv_d_hospital.setText(di.hospitalName);
            tv_d_department.setText(di.department);
            // An empty intro hides the skill line; the text is still set, so it is empty either
            // way.
            if (TextUtils.isEmpty(di.intro)) {
                tv_d_skill.setVisibility(View.GONE);
            }
            tv_d_skill.setText(di.intro);
            // The stored head image path is passed through getRequestUrl before loading; the
            // placeholder shows while the image loads.
            Glide.with(this)
                    .load(URLConstant.getRequestUrl(di.headImageUrl))
                    .placeholder(R.mipmap.default_header_doctor_big)
                    .into(ci_d_header);
            if (!TextUtils.isEmpty(di.tag)) {
                // "a,b" gives ["a","b"], and "a" becomes a one-element array; split(",") drops
                // trailing empty parts, so "a,b," also gives two tags.
                if (di.tag.contains(",")) {
                    lables = di.tag.split(",");
                } else {
                    lables = new String[]{di.tag};
                }
                // When tag is empty, no adapter is set and the flow layout stays blank.
                tfl_flowlayout.setAdapter(new TagAdapter<String>(lables) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // The chip is inflated with attachToRoot false because TagFlowLayout adds
                        // the returned view itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv_doctor_skill, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
        }
    }
}
