/*
 * Callbacks through which a discussion-group list screen receives a page of groups and whether
 * more exist.
 */
package com.solrolin.doctor.ui.discuss.contract;

import com.rentaria.base.entityv1.DiscussListInfo;

import java.util.List;

public interface DiscussListView {

    void showDiscussList(List<DiscussListInfo> discussList, boolean hasNext);

    void showRefreshedDiscussList(List<DiscussListInfo> discussList, boolean hasNext);
}
