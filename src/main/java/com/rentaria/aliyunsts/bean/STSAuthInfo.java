package com.rentaria.aliyunsts.bean;

import java.io.Serializable;

/** The answer of the STS role request: the temporary credentials. */
public class STSAuthInfo implements Serializable {
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }
}
