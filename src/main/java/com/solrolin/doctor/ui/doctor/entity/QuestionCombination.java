/*
 * Pairs a Question with an associated client user for one list entry.
 */
package com.solrolin.doctor.ui.doctor.entity;

public class QuestionCombination {
    public AssociatedUser clientUser;
    public Question question;
}
