package com.lanmetro.common.library.datastruct;

import java.util.ArrayList;

/**
 * The addresses a NAS reports for itself: its cloud-link name, its myQNAPcloud name and its DDNS
 * names.
 */
public class QCL_DomainIPList {
    private final String cloudLink;
    private final String myCloudNas;
    private final ArrayList<String> ddnsList;

    public QCL_DomainIPList(String cloudLink, String myCloudNas, ArrayList<String> ddnsList) {
        this.cloudLink = cloudLink;
        this.myCloudNas = myCloudNas;
        this.ddnsList = ddnsList;
    }

    public String getCloudLink() {
        return cloudLink;
    }

    public String getMyCloudNas() {
        return myCloudNas;
    }

    public ArrayList<String> getDdnsList() {
        return ddnsList;
    }
}
