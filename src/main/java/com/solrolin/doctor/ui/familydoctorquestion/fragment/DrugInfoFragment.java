package com.solrolin.doctor.ui.familydoctorquestion.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDrugInfoActivity;
import com.solrolin.doctor.widget.customview.TagTextView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;

@EFragment(R.layout.drug_info_fragment)
public class DrugInfoFragment extends BaseFragment{

    @ViewById
    TextView pageText;
    @ViewById
    TextView bottomText;
    @ViewById
    TextView moneyText;
    @ViewById
    TextView mainFunText;
    @ViewById
    TextView usageText;
    @ViewById
    TextView managerText;
    @ViewById
    TagTextView drugNameText;
    @ViewById
    ImageView backImage;
    @ViewById
    ImageView drugImage;
    @ViewById
    View divider;

    private DrugInfo drugInfo;



    public static DrugInfoFragment newInstance(DrugInfo drugInfo) {

        DrugInfoFragmentGenerated fragment = new DrugInfoFragmentGenerated();
        Bundle args = new Bundle();
        args.putSerializable("drugInfo", drugInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        drugInfo = (DrugInfo) getArguments().getSerializable("drugInfo");

        pageText.setText(drugInfo.getCurrentPage() + "/" + drugInfo.getTotalPage());

        if (drugInfo.getDrugType().equals("2")) {
            bottomText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            drugNameText.setText(drugInfo.getDrugName() + drugInfo.getDrugSpecification());
        } else {
            drugNameText.setTextWithTag("处方药", drugInfo.getDrugName() + drugInfo.getDrugSpecification());
        }

        moneyText.setText(formatPrice(drugInfo.getDrugPrice()));
        mainFunText.setText(drugInfo.getAttendingFunctions());
        usageText.setText(drugInfo.getDrugUsage());
        managerText.setText(drugInfo.getManufacturingEnterprise());
        if (!drugInfo.getPics().isEmpty()) {
            ImageManager.loadImageDetail(context, ApiConstants.getDrugPicURL(drugInfo.getPics().get(0)), drugImage, R.mipmap.mrt_icon_yao);
        }



    }

    @Click(R.id.iv_back)
    void onBackClicked() {
        if (context instanceof FDQDrugInfoActivity){
            ((FDQDrugInfoActivity) context).getAppManager().finishActivity();
        }
    }

    @Click(R.id.iv_drug)
    void onDrugImageClicked() {
        if (drugInfo.getPics().isEmpty()) {
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("image_url",  ApiConstants.getDrugPicURL(drugInfo.getPics().get(0)));
        b.putSerializable("come_netease", true);
        AppRouter.startImagePreview(context, b);
    }

    public SpannableString formatPrice(double price){
        String money =String.format(context.getString(R.string.tv_rmb), "" + NumberUtils.div(price, 100.0, 2));
        SpannableString spannableString = new SpannableString(money);
        if (money.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), money.indexOf("."), money.length(), Spannable                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
