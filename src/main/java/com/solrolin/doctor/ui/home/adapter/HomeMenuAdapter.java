/*
 * Binds the home screen's grid of menu entries and routes taps on them. Each entry shows a title
 * (its text, or a string resource when the text is empty), a top icon, and a red dot while hasMsg
 * is set. The style, 63 or 64, picks the text size and which set of uiControler actions the
 * positions open. Most actions are gated on the inherited doctor's useStatus: below 3 the action
 * runs, otherwise an authentication prompt is shown instead. updateDoctor changes that status and
 * rebinds the grid.
 */
package com.solrolin.doctor.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.home.mvp.HomeFragment;
import com.solrolin.doctor.ui.homemvp.entity.HomeMenu;
import com.rentaria.statistics.Statistics;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

public class HomeMenuAdapter extends BaseRecyclerViewAdapter<HomeMenu> {

    /**
     * Either 63 (openMainMenu actions, 14sp titles) or 64 (openExtraMenu actions, 12sp titles).
     * Any other value leaves the text size unchanged and makes taps do nothing.
     */
    private int style;
    private LayoutInflater inflater;
    /**
     * Holds the most recently built prompt, so that its button listeners can dismiss it.
     */
    private ToastDialogV2 authenticDialog = null;

    public HomeMenuAdapter(Context context, List<HomeMenu> list, boolean showFooter, int style) {
        super(context, list, showFooter);
        this.style = style;
        inflater = LayoutInflater.from(context);

    }

    public HomeMenuAdapter(Context context, List<HomeMenu> list, boolean showFooter) {
        // Without an explicit style, the adapter uses 63.
        this(context, list, showFooter, 63);
    }

    @Override
    public int getItemCount() {
        // Counts only list entries, so no extra footer position is added whatever showFooter is.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never reuses one position's holder
        // for another. Each position gets a fresh menu_item view from onCreateViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuViewHolder) {
            final HomeMenu homeMenu = list.get(position);
            // The dot is set both ways because notifyDataSetChanged rebinds the holder after
            // position 0 clears hasMsg.
            if (homeMenu.hasMsg) {
                ((MenuViewHolder) holder).redDotView.setVisibility(View.VISIBLE);
            } else {
                ((MenuViewHolder) holder).redDotView.setVisibility(View.GONE);
            }
            switch (style) {
                case 63:
                    ((MenuViewHolder) holder).titleView.setTextSize(14);
                    break;
                case 64:
                    ((MenuViewHolder) holder).titleView.setTextSize(12);
                    break;
            }
            ((MenuViewHolder) holder).titleView.setText(TextUtils.isEmpty(homeMenu.getText()) ? context.getString(homeMenu.getTextId()) : homeMenu.getText());
            ((MenuViewHolder) holder).titleView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(homeMenu.getResId()), null, null);
            // the tag holds the menu position for the click listener
            ((MenuViewHolder) holder).titleView.setTag(position);
            ((MenuViewHolder) holder).titleView.setOnClickListener(view -> {
                // Both style and the tagged position are read when the tap happens, not when the
                // holder was bound.
                switch (style) {
                    case 63:
                        // moduleName is set whether or not the status gate lets the item open, so
                        // a statistic is sent on every tap in style 63.
                        String moduleName = null;
                        // For example, with style 63 and useStatus 2, tapping position 1 shows no
                        // prompt (showAuthenticDialog returns at once) and calls
                        // openMainMenuSecond. With useStatus 3, the prompt shows and nothing
                        // opens.
                        switch ((int) view.getTag()) {
                            case 0:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    // Position 0 clears its red dot in the data and rebinds the
                                    // grid before opening, but only when the status gate passes.
                                    homeMenu.hasMsg=false;
                                    notifyDataSetChanged();
                                    uiControler.openMainMenuFirst(null);
                                }
                                moduleName = "type_question";
                                break;
                            case 1:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openMainMenuSecond();
                                }
                                moduleName = ModelType.MODULE_TYPE_CLOUD;
                                break;
                            case 2:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openMainMenuThird();
                                }
                                moduleName = ModelType.MODULE_TYPE_REFERRAL;
                                break;
                            case 3:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openMainMenuFourth();
                                }
                                moduleName = "type_question";
                                break;
                            case 4:
                                // Position 4 opens with no status check and no prompt.
                                uiControler.openMainMenuFifth(null);
                                moduleName = ModelType.MODULE_TYPE_CALCULATION;
                                break;
                        }
                        // Positions 0 to 4 report the opened module's type; follow-up (3) has none of
                        // its own and reports "type_question". Any other position sends a null module
                        // name.
                        Statistics.sendModuleStatistic(moduleName);
                        break;
                    case 64:
                        // Style 64 sends no statistic. Positions 7 and 9 skip the status check,
                        // and 7 opens the same openMainMenuFifth action as position 4 of style 63.
                        switch ((int) view.getTag()) {
                            case 0:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuFirst();
                                }
                                break;
                            case 1:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuSecond();
                                }
                                break;
                            case 2:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuThird();
                                }
                                break;
                            case 3:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuFourth();
                                }
                                break;
                            case 4:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuFifth();
                                }
                                break;
                            case 5:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuSixth();
                                }
                                break;
                            case 6:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuSeventh();
                                }
                                break;
                            case 7:
                                uiControler.openMainMenuFifth(null);
                                break;
                            case 8:
                                showAuthenticDialog();
                                if (doctor.useStatus < 3) {
                                    uiControler.openExtraMenuNinth();
                                }
                                break;
                            case 9:
                                // Position 9 goes straight to authentication, whatever the status.
                                uiControler.openAuthentication(null);
                                break;
                        }
                        break;
                }
            });


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params, so full width and wrapped
        // height are set here.
        View view = inflater.inflate(R.layout.menu_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuViewHolder(view);
    }

    public void setPresenter(HomeFragment presenter) {
    }

    /** An accepted authentication: the grid opens its items by the doctor's new status. */
    public void updateDoctor(Doctor doctor) {
        if (doctor != null) {
            // Only useStatus is copied into the adapter's own doctor object. The tap listeners
            // read it when tapped, so the new value governs the next tap.
            this.doctor.useStatus = doctor.useStatus;
            notifyDataSetChanged();
        }
    }


    class MenuViewHolder extends RecyclerView.ViewHolder {
        /**
         * Carries the title text, the icon as its top compound drawable, the position tag and the
         * tap listener.
         */
        TextView titleView;
        View redDotView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv);
            redDotView = itemView.findViewById(R.id.red_dot);
        }
    }

    private void showAuthenticDialog() {
        // Returns at once for a status below 3, so callers can invoke it before every gated
        // action. Only a status of 3 or higher builds and shows the prompt.
        if (doctor.useStatus < 3)
            return;
        // A new dialog is built on every call and replaces the field. The listeners below reach
        // the dialog through the field, so they act on the latest one.
        authenticDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setSecondaryBtnText(context.getString(R.string.after_say))
                .setMainBtnText(context.getString(R.string.go_authentic))
                .setTitle(context.getString(R.string.authentic))
                .setMessage(context.getString(R.string.authentic_content))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The secondary button only dismisses the prompt.
                        if (authenticDialog != null
                                && authenticDialog.isShowing())
                            authenticDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The main button dismisses the prompt, then opens authentication with no
                        // arguments.
                        if (authenticDialog.isShowing())
                            authenticDialog.dismiss();
                        uiControler.openAuthentication(null);
                    }
                }).create();
        if (!authenticDialog.isShowing()) {
            authenticDialog.show();
        }
    }
}
