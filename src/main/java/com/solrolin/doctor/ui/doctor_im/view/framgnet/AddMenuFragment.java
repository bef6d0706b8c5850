/*
 * Shows a vertical list with dividers, built from menu items passed in through the fragment
 * arguments.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.adapter.IMMenuAdapter;
import com.solrolin.doctor.ui.doctor_im.uientity.AddOrSelectMenuItem;
import com.solrolin.doctor.widget.divider.LinearDividerDecoration;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.im_add_user_by_hosp_or_contact_fragment)
public class AddMenuFragment extends TFragment {
    @ViewById
    RecyclerView rcv_menu;

    /**
     * Bundle key under which start stores the item list and init reads it back.
     */
    public static final String INTENT_MENU_LIST = "INTENT_MENU_LIST";
    private List<AddOrSelectMenuItem> items;
    private IMMenuAdapter menuAdapter;

    /**
     * Creates the AddMenuFragment_ subclass so that view binding runs; the list is cast to
     * Serializable, so a List implementation that is not serializable throws here.
     */
    public static AddMenuFragment start(List<AddOrSelectMenuItem> items){
        AddMenuFragment_ fragment = new AddMenuFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_MENU_LIST, (Serializable) items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @AfterViews
    void init(){
        // Reads the list from the arguments, so the fragment must be created through start or
        // given the same key; whatever is stored under the key, null included, goes to the
        // adapter.
        items = (List<AddOrSelectMenuItem>) getArguments().getSerializable(INTENT_MENU_LIST);
        rcv_menu.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_menu.addItemDecoration(new LinearDividerDecoration(getActivity(), RecyclerView.VERTICAL));
        menuAdapter = new IMMenuAdapter(getContext(), items);
        rcv_menu.setAdapter(menuAdapter);
    }
}
