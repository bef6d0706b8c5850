package com.solrolin.doctor.ui.messagemvp.view.activity;

/**
 * The screen as the app opens it (the generated-subclass name the pushes, the Application and the
 * router use); MsgListActivityMvp does the work.
 */
public final class MsgListActivityMvp_ extends MsgListActivityMvp {
}
