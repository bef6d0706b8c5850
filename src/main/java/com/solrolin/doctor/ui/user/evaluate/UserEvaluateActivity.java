/*
 * Lets a doctor rate a patient passed in the intent, then posts the rating and comment to the
 * server. The star rating starts at 3 and chooses which three preset labels appear in the tag
 * layout. Changing the rating swaps the labels and updates score. On confirm, at least one
 * selected label or some typed text is required. saveEvaluate then joins the chosen labels and the
 * text into one comment and sends it with the score, patient id and registration id. A successful
 * reply closes the screen; otherwise the server message is shown as a toast.
 */
package com.solrolin.doctor.ui.user.evaluate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.RatingBarView;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价患者
 */
@EActivity(R.layout.user_evaluate_activity)
public class UserEvaluateActivity extends BaseActivity {
    //传递参数
    public static final String INTENT_USER = "intent_user";
    /**
     * Registration id extra, sent unchanged as registrationId in the save request.
     */
    public static final String INTENT_REGISTRATIONID = "intent_registrationid";

    @ViewById
    TextView tv_title;
    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    TextView tv_user_name;
    @ViewById
    RatingBarView custom_ratingbar;
    @ViewById
    EditText et_oc;
    @ViewById
    TagFlowLayout tfl_content;

    private LayoutInflater mInflater;
    private AssociatedUser user;
    private String registrationid;
    /**
     * Starts at 3 so the initial stars and the initial label set agree. It is also the key used to
     * look up the labels when saving.
     */
    private int score = 3;
    private String comment = "";
    /**
     * Maps each score from 1 to 5 to its three preset labels. The selected tag positions are
     * indices into the array for the current score.
     */
    private static Map<Integer, String[]> evaluateMsgMap = new HashMap<>();

    static {
        evaluateMsgMap.put(1, new String[]{"态度恶劣", "蛮不讲理", "素质极差"});
        evaluateMsgMap.put(2, new String[]{"态度不好", "素质低下", "不听医嘱"});
        evaluateMsgMap.put(3, new String[]{"态度一般", "素质一般", "医嘱执行力不够"});
        evaluateMsgMap.put(4, new String[]{"态度好", "素质好", "按医嘱执行"});
        evaluateMsgMap.put(5, new String[]{"态度很好", "素质极好", "严格按医嘱执行"});
    }

    @Click(R.id.backBtn)
    void backBtnClickable() {
        appManager.finishActivity(this);

    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_evaluate_user);
        vRequest = new VRequest(this, TAG);
        user = (AssociatedUser) getIntent().getSerializableExtra(INTENT_USER);
        registrationid = getIntent().getStringExtra(INTENT_REGISTRATIONID);
        // Without a patient there is nothing to show or save, because saveEvaluate reads
        // user.userId, so the screen closes at once.
        if (user == null) {
            appManager.finishActivity();
            return;
        }
        tv_user_name.setText(user.realName);
        Picasso.with(context).load(URLConstant.getStaticResourceUrl(user.headImageUrl)).placeholder(R.mipmap.default_header_user_big).into(ci_user_header);
        mInflater = LayoutInflater.from(context);
        custom_ratingbar.setStar(score, true);
        // 标签标题
        tfl_content.setAdapter(new TagAdapter<String>(evaluateMsgMap.get(score)) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = mInflater.inflate(R.layout.doctor_screen_btn_label_item, parent, false);
                TextView tv = (TextView) v.findViewById(R.id.tv_label);
                tv.setText(s);
                return v;
            }
        });
        custom_ratingbar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                // Score changes together with the adapter because saveEvaluate indexes this
                // score's label array with the selected positions, so the two must match.
                tfl_content.removeAllViews();
                score = RatingScore;
                tfl_content.setAdapter(new TagAdapter<String>(evaluateMsgMap.get(RatingScore)) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View v = mInflater.inflate(R.layout.doctor_screen_btn_label_item, parent, false);
                        TextView tv = (TextView) v.findViewById(R.id.tv_label);
                        tv.setText(s);
                        return v;
                    }
                });
            }
        });
    }

    @Click(R.id.confirmBtn)
    void confirmBtnClickable() {
        // Saving is allowed when a label is selected or the text box is non-empty, which
        // guarantees saveEvaluate never builds an empty comment.
        if ((tfl_content.getSelectedList() == null || tfl_content.getSelectedList().size() == 0) && TextUtils.isEmpty(et_oc.getText().toString())) {
            toast.shortToast(R.string.tv_please_input_or_select_evaluate);
        } else {
            saveEvaluate();
        }
    }

    private void saveEvaluate() {
        // Reset because the field persists between confirm taps.
        comment = "";
        String[] lables = evaluateMsgMap.get(score);
        // Each label gets a trailing separator. At score 4 with positions 0 and 2 selected this
        // yields "态度好、按医嘱执行、", and typed text "准时" makes it "态度好、按医嘱执行、准时".
        for (Integer in : tfl_content.getSelectedList()) {
            comment += lables[in] + "、";
        }
        if (!TextUtils.isEmpty(et_oc.getText().toString())) {
            comment += et_oc.getText().toString();
        } else {
            // No typed text means at least one label was selected, so only the last separator is
            // trimmed. This relies on the confirm check, since an empty comment would make
            // substring throw.
            comment = comment.substring(0, comment.length() - 1);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("clientUserId", user.userId);
        param.put("evaluateScore", score);
        param.put("comment", comment);
        param.put("registrationId", registrationid);
        param.put("title", "患者评价");
        // Posts the parameters as a JSON body through vRequest.
        vRequest.jsonRequest(Request.Method.POST, "doctor/comment/client/save", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // Success closes the screen. A failure keeps it open and shows the server's
                    // message, and a reply that cannot be parsed is only printed.
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.tv_save_success);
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
}
