package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.Tag;

import java.util.List;

/** One learning list tab, a special's chapters, or the recommended reading under an article. */
public interface RecommendView {
    void showRecommendData(List<ListDetailEntity> list, List<Tag> tags, boolean firstPage, boolean hasMore);

    void showSpecialChapters(List<SpecialChapterInfo> list);

    void showRecommendList(List<RecommendInfo> list);
}
