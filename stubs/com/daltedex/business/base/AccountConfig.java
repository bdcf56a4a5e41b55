// Stand-in for the business SDK's ad account configuration (com.daltedex.business.base.AccountConfig).
// Holds one material (ad slot) entry for every slot key the app reads (com.evrelia.common.ads.ADConstant: 1..5)
// and the exit slot; the ids only name slots, no ad is ever served for them.
package com.daltedex.business.base;

import java.util.HashMap;
import java.util.Map;

public class AccountConfig {
    private final MaterialConfig material = new MaterialConfig();

    public MaterialConfig getMaterial() {
        return material;
    }

    public static class MaterialConfig {
        private final MaterialBean exit = new MaterialBean(100);
        private final Map<Integer, MaterialBean> others = new HashMap<>();

        MaterialConfig() {
            for (int key = 1; key <= 5; key++) {
                others.put(key, new MaterialBean(100 + key));
            }
        }

        public MaterialBean getExit() {
            return exit;
        }

        public Map<Integer, MaterialBean> getOthers() {
            return others;
        }
    }

    public static class MaterialBean {
        private final int davinciId;

        public MaterialBean(int davinciId) {
            this.davinciId = davinciId;
        }

        public int getDavinciId() {
            return davinciId;
        }
    }
}
