package com.solrolin.doctor.ui.loginmvp.entity;

/**
 * One uploaded certificate of the authentication answer (hospitalUserCertificates); it holds the
 * same fields as the simple form.
 */
public class CheckIsPass extends CheckIsPassSimple {
}
