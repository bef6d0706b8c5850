package com.solrolin.doctor.ui.learning.view.contract;

/** The learning search screen. */
public interface LearningSearchView {
}
