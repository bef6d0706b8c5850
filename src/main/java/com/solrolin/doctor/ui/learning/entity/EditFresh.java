/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.solrolin.doctor.ui.learning.entity;

public class EditFresh{ // 动态删除
}
