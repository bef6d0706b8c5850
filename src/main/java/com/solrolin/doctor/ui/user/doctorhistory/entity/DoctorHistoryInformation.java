package com.solrolin.doctor.ui.user.doctorhistory.entity;

import java.util.List;

/**
 * Detail of one visit; here illnessDescir, diagnosis and file are text, and attachments may also
 * arrive as files.
 */
public class DoctorHistoryInformation {
    public String recordDate;        //就诊日期
    public String clientUserName;        //就诊人
    public String doctorName;        //就诊医生
    public String doctorJobTitle;        //就诊医生职称
    public String department;        //诊断科室
    public String hospitalName;        //就诊地点
    public String creatTime;        //创建时间
    public String illnessDescir;       //病情描述
    public String diagnosisAddress;      //诊断结果
    public String diagnosis;      //其他诊断
    public List<String> files;      //病历附件
    public String file;      //病历附件
    public String clientUserId;        //就诊人
    public String id;        //ID
    public int isDelete;        //是否删除
    public String updateTime;        //修改时间
}
