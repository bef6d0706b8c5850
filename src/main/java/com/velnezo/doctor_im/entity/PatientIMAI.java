package com.velnezo.doctor_im.entity;

import com.rentaria.base.entityv1.IMAI;

/**
 * A patient's IM profile extension ({type: "type_user", userId, name}); the same fields as a
 * doctor's IMAI.
 */
public class PatientIMAI extends IMAI {
}
