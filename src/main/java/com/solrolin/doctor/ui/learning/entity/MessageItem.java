/*
 * Declares MessageItem as an empty class with no fields or methods.
 */
package com.solrolin.doctor.ui.learning.entity;

public class MessageItem {
}
