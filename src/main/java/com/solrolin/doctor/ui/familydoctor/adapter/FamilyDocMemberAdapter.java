/*
 * Lists family doctor team members and, depending on flags, lets the current user change a
 * member's type or remove them. The host Context is cast to activity classes. When member types
 * are shown, it is treated as FamilyDoctorAddActivityMvp and its teamId chooses the path. With an
 * empty teamId, edits stay local: removals shrink the list and report the new count through
 * CheckedItemListener, and type choices are written into the member. With a teamId, the activity
 * or its presenter handles them. When member types are hidden, the host is treated as
 * FamilyDoctorChangeLeaderActivityMvp and a tap on a row opens its change-leader dialog.
 */
package com.solrolin.doctor.ui.familydoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocMember;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorAddActivityMvp;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorChangeLeaderActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.ImageManager;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.util.ArrayList;
import java.util.List;

public class FamilyDocMemberAdapter extends BaseRecyclerViewAdapter<FamilyDocMember> {


    /**是否需要显示团队成员类型*/
    private boolean showMemberType = false;

    /**
     * One dialog helper, built in the constructor and reused by every type picker; each picker
     * call overwrites its options, title and callback.
     */
    private AlertDialogUtils alertDialog;
    private boolean canManage = false;
    /**
     * Logged-in doctor read from SPUtils once at construction; rows whose userId matches it never
     * get edit controls.
     */
    private Doctor currentDoctor;
    private CheckedItemListener checkedListener;


    public FamilyDocMemberAdapter(Context context, List<FamilyDocMember> list, boolean isLastDeleted, boolean showLine,boolean canManage,CheckedItemListener checkedListener) {
        super(context, list, isLastDeleted);
        // Set from the showLine argument; it decides whether the type label, the picker and the
        // delete button appear, or whether a row tap means change leader.
        this.showMemberType = showLine;
        this.alertDialog = new AlertDialogUtils(context);
        this.currentDoctor = SPUtils.getUserInfo(context, Doctor.class);
        this.canManage = canManage;
        this.checkedListener = checkedListener;
        // Reports the starting member count at once so the caller's counter matches the initial
        // list.
        if(checkedListener!=null){
            checkedListener.checkedItem(list.size());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        } else if (holder instanceof MemberViewHolder) {
            final FamilyDocMember member = list.get(position);
            if (member == null) {
                return;
            }
            ImageManager.loadUrlImageDoc(this.context, ApiConstants.getStaticResourceUrl(member.getHeadImg()), ((MemberViewHolder) holder).headImage, member.getSex());
            ((MemberViewHolder) holder).nameText.setText(member.getName());
            ((MemberViewHolder) holder).jobText.setText(member.getJobTitle());
            ((MemberViewHolder) holder).hospitalText.setText(member.getHospName() + "\t" + member.getSection());
            if (showMemberType) {
                ((MemberViewHolder) holder).positionText.setText(member.getMemberType());
                ((MemberViewHolder) holder).positionText.setVisibility(View.VISIBLE);
                // Edit controls appear only when canManage is on and the row is not the current
                // doctor; getUserId() must be non-null because equals is called on it.
                if(this.canManage&&!member.getUserId().equals(currentDoctor.userId)) {
                    ((MemberViewHolder) holder).positionText.setTextColor(this.context.getResources().getColor(R.color.tv_bg_blue_c1));
                    ((MemberViewHolder) holder).positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.mipmap.down_b), null);
                    ((MemberViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                    ((MemberViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no teamId the member is removed locally by object rather than
                            // by position, and the new count is reported; otherwise removal is
                            // handed to the activity's removeMember.
                            if(TextUtils.isEmpty(((FamilyDoctorAddActivityMvp)context).teamId)){
                                list.remove(member);
                                if(checkedListener!=null){
                                    checkedListener.checkedItem(list.size());
                                }
                                notifyDataSetChanged();
                            }else {
                                ((FamilyDoctorAddActivityMvp)context).removeMember(member);
                            }
                        }
                    });
                    ((MemberViewHolder) holder).positionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The bind position is passed as text and ends up as the argument to
                            // createSingleDialog.
                            showMemberTypePicker(""+position, ((MemberViewHolder) holder).positionText, member);
                        }
                    });

                }else {
                    ((MemberViewHolder) holder).positionText.setTextColor(this.context.getResources().getColor(R.color.tv_bg_gray_s6));
                    ((MemberViewHolder) holder).positionText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.mipmap.down_w), null);
                    ((MemberViewHolder) holder).deleteButton.setVisibility(View.GONE);
                    ((MemberViewHolder) holder).deleteButton.setOnClickListener(null);
                    ((MemberViewHolder) holder).positionText.setOnClickListener(null);
                }
            } else {
                ((MemberViewHolder) holder).positionText.setVisibility(View.GONE);
                ((MemberViewHolder) holder).deleteButton.setVisibility(View.GONE);

                ((MemberViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((FamilyDoctorChangeLeaderActivityMvp) context).showChangeLeaderDialog(member);
                    }
                });
            }
            // Only the last row hides its divider, as in the other adapters; the else branch
            // restores it on recycled views.
            if (position == list.size() - 1) {
                ((MemberViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((MemberViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**员工职务类型获取
     * @param groupPosition
     * @param positionView
     * @param member*/
    private void showMemberTypePicker(String groupPosition, final TextView positionView, final FamilyDocMember member) {
        List<AlertEntityVo> memberTypeList = new ArrayList<>();
        memberTypeList.add(new AlertEntityVo("121", "团队专家"));
        memberTypeList.add(new AlertEntityVo("122", "团队组员"));
        alertDialog.setVos(memberTypeList);
        alertDialog.setTitle(R.string.tv_member_position);
        alertDialog.setButtonText(R.string.confirm);
        alertDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
            @Override
            public void pbBtnCall(AlertEntityVo alertEntityVo) {
                if(context instanceof FamilyDoctorAddActivityMvp) {
                    if(TextUtils.isEmpty(((FamilyDoctorAddActivityMvp)context).teamId)){
                        positionView.setText(alertEntityVo.getShowText());
                        member.setMemberType(alertEntityVo.getShowText());
                    }else {
                        ((FamilyDoctorAddActivityMvp) context).presenter.setMemberType(((FamilyDoctorAddActivityMvp) context).teamId,member.getUserId(),alertEntityVo.getShowText());
                    }

                }
            }
        });
        alertDialog.createSingleDialog(groupPosition);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so full-width, wrap-content params are set by hand on the
        // next line.
        View view = LayoutInflater.from(context).inflate(R.layout.family_doctor_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MemberViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView nameText, jobText, hospitalText, positionText;
        private TextView dividerView;
        private LinearLayout itemLayout;
        private Button deleteButton;

        public MemberViewHolder(View view) {
            super(view);
            this.headImage = (ImageView) view.findViewById(R.id.cv_header);
            this.nameText = (TextView) view.findViewById(R.id.tv_doc_name);
            this.jobText = (TextView) view.findViewById(R.id.tv_doc_job);
            this.hospitalText = (TextView) view.findViewById(R.id.tv_hosp);
            this.positionText = (TextView) view.findViewById(R.id.tv_position);
            this.dividerView = (TextView) view.findViewById(R.id.tv_devide);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.line_item);
            this.deleteButton = (Button) view.findViewById(R.id.btn_delete);
        }
    }
    /**
     * Receives the member count once at construction and again after each local removal.
     */
    public interface CheckedItemListener{
        public void checkedItem(int count);
    }

}
