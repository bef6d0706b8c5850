/*
 * Empty serializable type with no fields, so an instance carries no data beyond its type.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

public class AppServiceApplyEvent implements Serializable {}
