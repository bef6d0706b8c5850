/*
 * Serializable event carrying four search parameters, set together by the constructor and
 * changeable later through the setters.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class ChangeSearchTypeEvent implements Serializable {
    private String teamId;
    private String serviceId;
    private String orderType;
    private String queryType;

    /**
     * The parameter order (queryType, orderType, serviceId, teamId) differs from the field order,
     * so callers must pass arguments in this order. There is no no-argument constructor.
     */
    public ChangeSearchTypeEvent(String queryType, String orderType, String serviceId, String teamId){
        this.queryType = queryType;
        this.orderType = orderType;
        this.teamId = teamId;
        this.serviceId = serviceId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
