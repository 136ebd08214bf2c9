// Stand-in for the ads SDK: the manager of one CAS id.
package com.cleversolutions.ads;

public class MediationManager {
    private final String managerID;

    public MediationManager(String managerID) {
        this.managerID = managerID;
    }

    public String getManagerID() {
        return managerID;
    }
}
