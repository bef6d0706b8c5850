/*
 * String codes for question scopes: personal or public queries, private or public questions.
 */
package com.solrolin.doctor.ui.questionmvp.type;

public interface QuesType {
    String TYPE_MINE = "type_mine";  //个人问题的
    String TYPE_NEW = "type_new";  //公共问题的
    String PRIVATE_QUESTION = "private_question";  //私密问题
    String PUBLIC_QUESTION = "public_question";   //公开问题

}
