/*
 * String keys naming three question list categories: personal, public, and the user's own public.
 */
package com.solrolin.doctor.ui.questionmvp.type;

/**
 *
 * 内科专区问题类型
 *
 */

public interface QuestionType {
    String PERSONAL_QUESTION = "PERSONAL_QUESTION"; // 个人问题
    String PUBLIC_QUESTION = "PUBLIC_QUESTION"; // 公共问题
    String MY_PUBLIC_QUESTION = "MY_PUBLIC_QUESTION"; // 我的问题
}
