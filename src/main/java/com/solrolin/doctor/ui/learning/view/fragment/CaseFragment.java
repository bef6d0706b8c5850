/*
 * Declares the learning case screen as a fragment tied to the learning_case_fragment layout, with
 * nothing added beyond BaseFragment.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.learning_case_fragment)
public class CaseFragment extends BaseFragment{

}
