package com.velnezo.doctor_im.entity;

import com.solrolin.doctor.ui.loginmvp.entity.NIMInfo;

/**
 * The doctor's IM member record (account id and token) as the member-info endpoints return it; the
 * same record the login answer carries.
 */
public class IMAIP extends NIMInfo {
}
