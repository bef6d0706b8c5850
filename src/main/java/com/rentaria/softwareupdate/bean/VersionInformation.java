/*
 * Serializable holder for a software version's string, description, URL and force-update flag.
 */
package com.rentaria.softwareupdate.bean;

import java.io.Serializable;

public class VersionInformation implements Serializable{

    public String version;
    public String description;
    public String url;
    public Integer forceUpdating;

}
