/*
 * Shows one case and lets the doctor add images to it. init reads the intent and asks the
 * presenter for the detail, using loadDetail when opened from the list and loadPage otherwise.
 * showDetail fills the views and builds the image grid over caseItems. It records how many images
 * already exist, then requests the operation logs, which come back in showLogs. Photos picked in
 * the gallery are uploaded and added to uploadedImages and caseItems, and the save button appears.
 * Saving posts getParam(3), and onAppDetail sets refresh flags and closes the screen.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.audit.AuditStatus;
import com.solrolin.doctor.ui.browse.CaseImageAdapter2;
import com.solrolin.doctor.ui.browse.CaseLogAdapter;
import com.solrolin.doctor.ui.causebook.presenter.CauseBookPresenter;
import com.solrolin.doctor.ui.causebook.view.CauseBookView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CauseUploadVo;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.progress.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.FileUtils;

/**
 * 病历详情
 */
@EActivity(R.layout.case_detail_activity_mvp)
public class CaseDetailActivityMvp extends BaseActivity implements CauseBookView {

    @ViewById
    LinearLayout lineFailed;//审核失败原因和时间区域

    @ViewById
    LinearLayout lineAdvice;//嘱咐区域

    @ViewById
    TextView titleView;//标题栏

    @ViewById
    Button saveButton;//保存按钮（上传图片后显示）

    @ViewById
    RecycleViewScroll caseList;//病例操作流水列表

    @ViewById
    RecycleViewScroll imageList;//病例图片列表

    @ViewById
    EditText adviceEdit;//嘱咐输入框

    @ViewById
    TextView remindCountView;//剩余可输入字数

    @ViewById
    TextView serviceWayView;//图片类型

    private String caseId;//病例id

    private CaseLogAdapter caseLogAdapter;//操作流水adapter

    private List<ImageFileUploadResult> uploadedImages;//新上传的图片

    private CauseBookPresenter caseDetailPresenter;

    private ProgressDialog progressDialog;//进度条

    private CaseImageAdapter2 imageAdapter;//病历图片适配器

    private CaseInfoList caseInfoList;//病例详情

    private String causeId;//病例编号

    private List<CaseInfo> caseItems;//病例所有图片列表

    private List<String> logEntries = new ArrayList<>();

    public static String intentFromList = "INTENT_FROM_LIST";//是否来自病例列表

    private boolean fromList = false;//是否来自病例列表

    /**
     * Set in showDetail before any upload, so grid positions at or past it map to uploadedImages;
     * with 3 existing images, position 4 is uploaded index 1.
     */
    private int imageOffset;//原有图片数量，用于换算新上传图片的下标

    /**
     * 单击确认按钮事件
     */
    @Click(R.id.btn_save)
    void onSaveClick() {
        // uploadedImages is created in init, so an empty list just shows a toast and sends
        // nothing.
        if(uploadedImages.size()<=0) {
            toast.shortToast(R.string.tv_p_upload_report);
            return;
        }
        // Saves a statistic with the hospital id (null when there is no user) and the number of
        // images about to be submitted, before the request goes out.
        SPUtils.saveStatisticInfo(context,gson.toJson(new StatisticVo("type_case_book",mUser==null?null:mUser.hospitalId,uploadedImages==null?0L:uploadedImages.size())));
        // On success the presenter calls onAppDetail.
        caseDetailPresenter.loadAppDetail(getParam(3));
    }

    /**
     * 返回按钮单击事件
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Override
    public void onAppDetail() {
        // These are static flags; CaseListActivityMvp reloads page 1 on its next onResume when
        // needRefresh is true and then clears it.
        CaseListActivityMvp.needRefresh = true;
        AppointmentDetailActivityV2.needsReload = true;
        BaseFragment.needRefresh = true;
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        progressDialog = new ProgressDialog(context);
        caseDetailPresenter = new CauseBookPresenter(CaseDetailActivityMvp.this);
        // Stays hidden until an upload succeeds in onActivityResult.
        saveButton.setVisibility(View.GONE);
        lineFailed.setVisibility(View.GONE);
        titleView.setText(R.string.case_detail);
        fromList = getIntent().getBooleanExtra(intentFromList, false);
        caseId = getIntent().getStringExtra("caseId");
        uploadedImages = new ArrayList<>();
        caseList.setLayoutManager(new LinearLayoutManager(context));
        // Both presenter calls take the same type 1 map; only the source of the detail differs.
        if(fromList) {
            caseDetailPresenter.loadDetail(getParam(1));
        } else {
            caseDetailPresenter.loadPage(getParam(1));
        }
    }

    /**
     * Builds request maps for four request types, and any other type returns null. Type 1 needs
     * mUser, and type 3 needs caseInfoList, which is only set after showDetail has run. Type 2
     * reads causeId, which is also set in showDetail.
     */
    public Map<String, Object> getParam(int type) {
        Map<String, Object> param = new HashMap<>();
        switch (type) {
            case 1:
                // 病例详情：病例id、当前用户id
                param.put("id", caseId);
                param.put("userId", mUser.userId);
                break;
            case 2:
                // 操作流水：病例编号
                param.put("causeId", causeId);
                break;
            case 3:
                // 上传新增的病例图片
                List<CauseUploadVo> causeUploadVos = new ArrayList<>();
                // One upload record per uploaded image: case number, remote URL and local path,
                // the current user as submitter with type "type_doc", and the case owner's id.
                for(ImageFileUploadResult re:uploadedImages) {
                    CauseUploadVo causeUploadVo = new CauseUploadVo(caseInfoList.getCauseId(),re.getImgUrl(),re.getImgRealPath(),"","",mUser.userId,"type_doc",caseInfoList.getUserId());
                    causeUploadVos.add(causeUploadVo);
                }
                param.put("id", caseInfoList.getCauseId());
                param.put("jsonArray", gson.toJson(causeUploadVos));
                break;
            case 4:
                // 改为删除状态
                param.put("status", AuditStatus.DELETED.code);
                param.put("remark", "");
                param.put("jsonArray", gson.toJson(logEntries));
                break;
            default:
                return null;
        }
        return param;
    }

    /**
     * 删除图片
     *
     * @param index 图片在列表中的位置
     */
    public void removeImage(int index) {
        // A grid position is turned into an uploadedImages index by subtracting imageOffset; a
        // position below the offset gives a negative index and ArrayList throws
        // IndexOutOfBoundsException.
        uploadedImages.remove(index-imageOffset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 图库返回的已选图片
        if (requestCode == 233) {
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (paths.size() > 0) {//有选择图片
                File[] files = new File[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    // Each picked path gets a file scheme prefix and is resolved to a File, so
                    // files[i] matches paths.get(i).
                    File file = FileUtils.getFileByUri(this, Uri.parse("file://" + paths.get(i)));
                    files[i] = file;
                }
                // Shown before the upload starts and dismissed in onCompleted, whatever result
                // code comes back.
                progressDialog.show();
                new Upload(context, new ProgressListener() {
                    @Override
                    public void onProgress(final long bytesRead, final long totalBytes, final boolean isDone) {
                        // Progress may arrive off the main thread, so every update is posted to
                        // the main thread through an rx Observable before it touches the dialog.
                        if (progressDialog != null)
                            rx.Observable.just("")
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            progressDialog.updateProgress(totalBytes, bytesRead);
                                        }
                                    });
                    }
                }, new ImageFileUploadCompleteListener() {
                    @Override
                    public void onCompleted(BaseListEntityV2<ImageFileUploadResult> result) {
                        progressDialog.dismiss();
                        if (result.getCode() == ServerCode.NORMAL.code) {
                            // Successful results are appended, so uploadedImages keeps the upload
                            // order and removeImage indexes stay aligned with the grid tail.
                            uploadedImages.addAll(result.getMessage());
                            for(int i=0;i<result.getMessage().size();i++) {
                                if(!caseItems.contains(result.getMessage().get(i).getImgUrl())) {
                                    caseItems.add(new CaseInfo("",result.getMessage().get(i).getImgUrl(),0,"","",""));
                                }
                            }
                            // The adapter wraps the same caseItems list, so a full refresh shows
                            // the appended images; the save button becomes visible only on this
                            // success path.
                            imageAdapter.notifyDataSetChanged();
                            saveButton.setVisibility(View.VISIBLE);
                        } else {
                            // On failure only a toast appears; uploadedImages and the grid are
                            // unchanged.
                            toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                        }
                    }
                }).uploadTarImage(files);
            }
        }
    }

    @Override
    public void showDetail(BaseObjEntityV2<CaseInfoList> entityV2) {
        caseInfoList = entityV2.getMessage();
        caseItems = caseInfoList.getList();
        imageOffset = caseItems.size();
        adviceEdit.setText(caseInfoList.getAdvice());
        // Remaining characters are 100 minus the advice length, so 30 characters show 70.
        remindCountView.setText(""+(100-caseInfoList.getAdvice().length()));
        serviceWayView.setText(caseInfoList.getImgType());
        // The advice area is shown only for committer type "type_doc"; after either branch the
        // counter is set to GONE.
        if(caseInfoList.getCommitterType().equals("type_doc")) {
            lineAdvice.setVisibility(View.VISIBLE);
        } else {
            lineAdvice.setVisibility(View.GONE);
            remindCountView.setVisibility(View.INVISIBLE);
        }
        remindCountView.setVisibility(View.GONE);
        // The grid has 4 columns over caseItems itself, so later appends to that list reach the
        // adapter.
        imageAdapter = new CaseImageAdapter2(context,caseItems,false);
        imageList.setLayoutManager(new GridLayoutManager(context,4));
        imageList.setAdapter(imageAdapter);
        // Stored before getParam(2), which reads causeId.
        causeId = caseInfoList.getCauseId();
        caseDetailPresenter.loadLogs(getParam(2));
    }

    @Override
    public void showLogs(BaseListEntityV2<CaseLog> entityV2) {
        // A null or empty log list leaves the current adapter as it is; hasNext is forced false,
        // so the adapter is built as a single complete page.
        if(entityV2.getMessage()!=null&&entityV2.getMessage().size()>0) {
            hasNext = false;
            caseLogAdapter = new CaseLogAdapter(context,entityV2.getMessage(),hasNext);
            caseList.setAdapter(caseLogAdapter);
            caseLogAdapter.notifyDataSetChanged();
        }
    }

}
