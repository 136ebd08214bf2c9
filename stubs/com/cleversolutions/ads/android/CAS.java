// Stand-in for the ads SDK: builds a MediationManager for a CAS id.
package com.cleversolutions.ads.android;

import android.content.Context;

import com.cleversolutions.ads.MediationManager;

public final class CAS {
    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public static final class ManagerBuilder {
        private String casId = "";

        public ManagerBuilder withCasId(String casId) {
            this.casId = casId;
            return this;
        }

        public MediationManager build(Context context) {
            // Only keeps the id; the SDK's build also starts initialization.
            return new MediationManager(casId);
        }
    }
}
