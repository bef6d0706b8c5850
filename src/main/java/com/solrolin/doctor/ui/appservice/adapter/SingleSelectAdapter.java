/*
 * Shows SingleEntity titles either as deletable templates (mode 34) or as selectable chips (mode
 * 35), and chips can be single-select or multi-select. The mode-34 constructor reports taps and
 * confirmed deletions through OnItemActionListener, while the OnSelectListener constructors always
 * use mode 35. In single mode, selectedIndex tracks the one selected position and a tap moves it.
 * In multi mode, each entity's selected flag decides its state, an "all" entry clears the others,
 * and at most three other entries may be picked. selectedList is only filled and trimmed while
 * rows are bound.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleSelectAdapter extends BaseRecyclerViewAdapter<SingleEntity> {

    private OnItemActionListener actionListener;
    /**
     * Stays true for the mode-34 constructor; only the five-argument OnSelectListener constructor
     * can set it to false.
     */
    private boolean singleMode = true;

    /**
     * Position of the selected chip in single mode, -1 when none. It is public and also settable
     * through setSelectedIndex, and neither way redraws rows.
     */
    public int selectedIndex = -1;
    private OnSelectListener selectListener;
    /**
     * Created only in multi mode; in single mode it stays null unless setSelectedList supplies a
     * list.
     */
    private List<SingleEntity> selectedList;

    /**
     * 34 selects the template layout with a delete icon, 35 the selectable chip; any other value
     * binds nothing.
     */
    private int mode;//选择模式

    public SingleSelectAdapter(Context context, List<SingleEntity> list, boolean isCheckedMode, OnItemActionListener actionListener, int mode) {
        super(context, list, isCheckedMode);
        this.actionListener = actionListener;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof TemplateViewHolder) {
            final SingleEntity item = list.get(position);
            if (item != null) {
                switch (mode) {
                    case 34:
                        ((TemplateViewHolder)holder).templateLayout.setVisibility(View.VISIBLE);
                        ((TemplateViewHolder)holder).contentText.setVisibility(View.GONE);
                        ((TemplateViewHolder)holder).templateText.setText(item.getTitle());

                        ((TemplateViewHolder)holder).templateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionListener != null) {
                                    actionListener.onItemAction(item, false);
                                }
                            }
                        });

                        ((TemplateViewHolder)holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion waits for the dialog; the same actionListener is passed
                                // on so the dialog can report the removal.
                                showDeleteDialog(actionListener, item);
                            }
                        });
                        break;

                    case 35:
                        ((TemplateViewHolder)holder).templateLayout.setVisibility(View.GONE);
                        ((TemplateViewHolder)holder).contentText.setVisibility(View.VISIBLE);
                        ((TemplateViewHolder)holder).contentText.setText(item.getTitle());
                        if (item.isSelected()) {
                            ((TemplateViewHolder)holder).contentText.setBackgroundResource(R.drawable.blue_model_screen_bg_circle5);
                            // In single mode the listener is called on every bind of a selected
                            // row, not only on taps. It can therefore fire again whenever that row
                            // is redrawn.
                            if (singleMode) {
                                if (selectListener != null) {
                                    selectListener.onSelect(item);
                                }
                            } else {
                                // Multi mode mirrors each bound row's flag into selectedList: an
                                // entry is added once and removed when its flag clears. Rows that
                                // are never bound leave selectedList unchanged.
                                if (!selectedList.contains(item)) {
                                    selectedList.add(item);
                                }
                            }
                        } else {
                            ((TemplateViewHolder)holder).contentText.setBackgroundResource(R.drawable.family_service_gray_bg);
                            if (!singleMode) {
                                if (selectedList.contains(item)) {
                                    selectedList.remove(item);
                                }
                            }
                        }
                        ((TemplateViewHolder)holder).contentText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (singleMode) {
                                    // The first tap selects a row. A later tap on a different row
                                    // deselects the old one, selects the new one and redraws both,
                                    // e.g. selectedIndex 2 and a tap on 5 clears 2, sets 5 and
                                    // redraws 2 and 5. Tapping the selected row again changes
                                    // nothing, so single mode cannot go back to no selection.
                                    if (selectedIndex == -1) {
                                        selectedIndex = position;
                                        list.get(selectedIndex).setSelected(true);
                                        notifyItemChanged(selectedIndex);
                                    } else if (selectedIndex != position) {
                                        list.get(selectedIndex).setSelected(false);
                                        notifyItemChanged(selectedIndex);
                                        selectedIndex = position;
                                        list.get(selectedIndex).setSelected(true);
                                        notifyItemChanged(selectedIndex);
                                    }
                                } else {
                                    // The entry titled tv_all_chengdu acts as "all": selecting it
                                    // clears every other flag before setting its own, and tapping
                                    // it again only clears it. The full redraw then rebuilds
                                    // selectedList from the flags.
                                    if (item.getTitle().equals(context.getString(R.string.tv_all_chengdu))) {//全成都
                                        if (!item.isSelected()) {
                                            for (SingleEntity entity : list) {
                                                entity.setSelected(false);
                                            }
                                            item.setSelected(true);
                                            notifyDataSetChanged();
                                        } else {
                                            item.setSelected(!item.isSelected());
                                            notifyItemChanged(position);
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        //如果当前item的状态本来就是选中了，就不需要再检测选择的个数了
                                        if (!item.isSelected()) {
                                            // Only the first entry of selectedList is examined. If
                                            // it is the "all" entry, its flag is cleared so the
                                            // next redraw drops it from selectedList.
                                            Iterator<SingleEntity> iterator = selectedList.iterator();
                                            if (iterator.hasNext()) {
                                                SingleEntity entity = iterator.next();
                                                if (entity.getTitle().equals(context.getString(R.string.tv_all_chengdu))) {
                                                    entity.setSelected(false);
                                                }
                                            }
                                            // The limit counts selectedList as it was before this
                                            // tap, e.g. with three areas picked, a fourth tap
                                            // shows the toast and leaves the row unselected.
                                            // Tapping an already selected row skips this check and
                                            // deselects it.
                                            if (selectedList.size() == 3) {
                                                ToastUtils.getInstance(context).shortToast(R.string.tv_please_at_most_choice_three_area);
                                                return;
                                            }
                                        }
                                        // Toggles the flag, then redraws all rows so that
                                        // onBindViewHolder updates the backgrounds and
                                        // selectedList.
                                        item.setSelected(!item.isSelected());
                                        notifyItemChanged(position);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Only stores the index. The caller must also set the matching entity's selected flag and
     * redraw, because binding reads flags, not selectedIndex.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.app_service_single_item, null);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TemplateViewHolder(root);
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private TextView templateText;
        private LinearLayout templateLayout;
        private ImageView deleteIcon;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_msg_content);
            templateText = itemView.findViewById(R.id.tv_template);
            templateLayout = itemView.findViewById(R.id.line_template);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(SingleEntity entity, boolean delete);
    }

    public interface OnSelectListener {
        void onSelect(SingleEntity entity);
    }

    private ToastDialogV2 deleteDialog;
    /**
     * Builds a titled two-button dialog on each call and stores it in deleteDialog, which both
     * button listeners read.
     */
    private void showDeleteDialog(final OnItemActionListener listener, final SingleEntity entity) {
        deleteDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(context.getString(R.string.tv_delete_mode))
                .setMessage(context.getString(R.string.tv_you_sure_to_delete_this))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, confirm only closes the dialog. Otherwise the entity
                        // is removed by equality, all rows are redrawn, and the listener is told
                        // with delete set to true.
                        if (listener != null) {
                            list.remove(entity);
                            notifyDataSetChanged();
                            listener.onItemAction(entity, true);
                        }

                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                })
                .create();
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Gives single-select chips in mode 35.
     */
    public SingleSelectAdapter(Context context, List<SingleEntity> list, boolean isCheckedMode,
                               OnSelectListener selectListener) {
        this(context, list, isCheckedMode, selectListener, true);
    }

    public SingleSelectAdapter(Context context, List<SingleEntity> list, boolean isCheckedMode,
                               OnSelectListener selectListener, boolean isSingle) {
        super(context, list, isCheckedMode);

        this.selectListener = selectListener;
        this.singleMode = isSingle;
        // Single mode starts from the last entity already flagged selected, e.g. flags on 1 and 4
        // give selectedIndex 4. Multi mode starts with an empty selectedList that binding fills.
        if (isSingle) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {//先找到选中项
                    selectedIndex = i;
                }
            }
        } else {
            selectedList = new ArrayList<>();
        }

        // Both OnSelectListener constructors end here, so they always show chips and leave
        // actionListener null.
        mode = 35;
    }

    //用于获取用户选择的列表
    public List<SingleEntity> getSelectedList() {
        // Returns the adapter's own list, not a copy, so later multi-mode binds keep changing what
        // the caller holds.
        return selectedList;
    }

    public void setSelectedList(List<SingleEntity> selectedList) {
        // The supplied list is used directly as the one that multi-mode binding adds to and
        // removes from.
        this.selectedList = selectedList;
    }

}
