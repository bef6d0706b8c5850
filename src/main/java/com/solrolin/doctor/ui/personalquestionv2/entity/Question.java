/*
 * Data holder pairing the user who asked a question with the question's details, serializable so
 * it can travel in an Intent or Bundle.
 */
package com.solrolin.doctor.ui.personalquestionv2.entity;

import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;

import java.io.Serializable;

public class Question implements Serializable {

    //问题提问者
    private AssociatedUser clientUser;

    //问题
    private QuestionInfo question;

    public AssociatedUser getClientUser() {
        return clientUser;
    }

    public void setClientUser(AssociatedUser clientUser) {
        this.clientUser = clientUser;
    }

    public QuestionInfo getQuestion() {
        return question;
    }

    public void setQuestion(QuestionInfo question) {
        this.question = question;
    }
}
