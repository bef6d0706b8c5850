/*
 * Keeps two local OrmLite tables on the SqlOpenHelper connection: one record per read article with
 * its day, and a cached copy of each listed article. The constructor creates both tables if they
 * are missing before it builds the DAOs. Each method prints and swallows SQLException instead of
 * passing it on. Reading an article records it, listing articles caches them with a read mark, and
 * getHistoryList joins the two tables by article id into days.
 */
package com.solrolin.doctor.ui.learning.helper;

import android.content.Context;

import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistoryVo;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.rentaria.util.date.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.drug_ormlite.base.SqlOpenHelper;

/**
 * The doctor's reading history, kept on the device: which article was read on which day
 * (article_read_history), and the articles the lists showed (article_info), so the history page
 * can show them again and lists can mark what was read.
 */
public class ReadHistoryHelper {
    private Dao<ArticleReadHistory, Integer> historyDao;
    private Dao<ListDetailEntity, String> articleDao;

    public ReadHistoryHelper(Context context) {
        try {
            ConnectionSource source = SqlOpenHelper.getHelper(context).getConnectionSource();
            TableUtils.createTableIfNotExists(source, ArticleReadHistory.class);
            TableUtils.createTableIfNotExists(source, ListDetailEntity.class);
            historyDao = DaoManager.createDao(source, ArticleReadHistory.class);
            articleDao = DaoManager.createDao(source, ListDetailEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Records that the article was read today; an earlier record of it moves to today. */
    public void addReadHistory(String articleId) {
        try {
            // Deleting first keeps at most one record per article, so reading it again moves it to
            // today instead of listing it under two days.
            removeHistory(articleId);
            historyDao.create(new ArticleReadHistory(DateUtils.getNow(DateUtils.FORMAT_SHORT), articleId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the listed articles for the history page and marks those already read. */
    public void cacheList(List<ListDetailEntity> list) {
        if (list == null) {
            return;
        }
        try {
            for (ListDetailEntity item : list) {
                if (item == null || item.getArticleId() == null) {
                    continue;
                }
                // An article counts as read when any history record holds its id.
                item.setIsRead(historyDao.queryForEq("articleId", item.getArticleId()).isEmpty() ? 0 : 1);
                // Delete then create replaces the cached copy, so the history page shows the most
                // recently listed version of the article.
                DeleteBuilder<ListDetailEntity, String> delete = articleDao.deleteBuilder();
                delete.where().eq("articleId", item.getArticleId());
                delete.delete();
                articleDao.create(item);
            }
        } catch (SQLException e) {
            // A single failure stops the loop, which leaves the later items uncached and unmarked.
            e.printStackTrace();
        }
    }

    /** All history records, newest first. */
    public List<ArticleReadHistory> getHistory() {
        try {
            return historyDao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query yields an empty list, so callers see no history rather than an error.
            return new ArrayList<>();
        }
    }

    /** The history grouped by day, newest day first, with the articles read that day. */
    public List<ArticleReadHistoryVo> getHistoryList() {
        // LinkedHashMap keeps each day where it first appears in getHistory's order. For example,
        // records 3 (day 2, A), 2 (day 2, B) and 1 (day 1, C) give day 2 with [A, B], then day 1
        // with [C].
        Map<String, List<ListDetailEntity>> days = new LinkedHashMap<>();
        try {
            for (ArticleReadHistory history : getHistory()) {
                List<ListDetailEntity> articles = articleDao.queryForEq("articleId", history.getArticleId());
                // A read article that has no cached copy is left off the page.
                if (articles.isEmpty()) {
                    continue;
                }
                // Only the first cached row is used, and it is marked read for display.
                ListDetailEntity article = articles.get(0);
                article.setIsRead(1);
                if (!days.containsKey(history.getReadDate())) {
                    days.put(history.getReadDate(), new ArrayList<>());
                }
                days.get(history.getReadDate()).add(article);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<ArticleReadHistoryVo> result = new ArrayList<>();
        for (Map.Entry<String, List<ListDetailEntity>> day : days.entrySet()) {
            result.add(new ArticleReadHistoryVo(day.getKey(), day.getValue()));
        }
        return result;
    }

    public void deleteHistory(List<ArticleReadHistory> histories) {
        for (ArticleReadHistory history : histories) {
            // Removal goes by article id, so every record of that article is deleted, not only the
            // row passed in.
            removeHistory(history.getArticleId());
        }
    }

    /**
     * Deletes history records only; the cached copy of the article stays in article_info.
     */
    public void removeHistory(String articleId) {
        try {
            DeleteBuilder<ArticleReadHistory, Integer> delete = historyDao.deleteBuilder();
            delete.where().eq("articleId", articleId);
            delete.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearHistory() {
        try {
            // A delete with no where clause removes every history record and keeps the cached
            // articles.
            historyDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
