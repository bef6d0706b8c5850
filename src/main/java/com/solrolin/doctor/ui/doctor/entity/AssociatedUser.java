package com.solrolin.doctor.ui.doctor.entity;

import com.rentaria.base.entityv1.User;

/**
 * The patient (clientUser) tied to a question or registration: the app's user record.
 */
public class AssociatedUser extends User {
}
