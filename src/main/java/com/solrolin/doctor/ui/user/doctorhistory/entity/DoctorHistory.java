package com.solrolin.doctor.ui.user.doctorhistory.entity;

/**
 * List row; the three booleans only flag that each part exists and toggle the row icons.
 */
public class DoctorHistory {
    public String recordDate;        //就诊日期
    public String clientUserName;        //就诊人
    public String doctorName;        //就诊医生
    public String hospitalName;        //就诊地点
    public boolean illnessDescir;       //病情描述
    public boolean diagnosis;      //诊断结果
    public boolean file;      //病历附件
    public String id;  //病例ID
    public String clientUserId;        //就诊人
    public String doctorJobTitle;        //就诊医生职称
}
