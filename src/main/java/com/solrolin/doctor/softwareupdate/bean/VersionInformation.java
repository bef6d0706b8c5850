/*
 * Holds update details that Gson parses from the server's version-check message.
 */
package com.solrolin.doctor.softwareupdate.bean;

import java.io.Serializable;

public class VersionInformation implements Serializable {

    public String description;
    public Integer forceUpdating;
    public String url;
    public String version;

}
