package com.solrolin.doctor.urlconfig;

/**
 * 微服务名称定义
 */
public class ServerTAG {
    /**
     * 字典
     */
    public static final String SERV_DICTIONARY="dictionary";

    /**
     * 图片服务
     */
    public static final String SERV_IMAGE="image";

    /**
     * 预约
     */
    public static final String SERV_APPOINTMENT="appointment";
    /**
     * resource
     */
    public static final String SERV_RESOURCE="resource";


    /**
     * 医疗服务
     */
    public static final String SERV_MEDCARE="medcare2";


}
