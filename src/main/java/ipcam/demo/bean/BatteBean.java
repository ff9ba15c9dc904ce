package ipcam.demo.bean;

import java.util.List;

/**
 * The battery part of a 1548 answer, read with Gson:
 * {"Battery":[{"name":"bat0","level":3,...}]}. Other keys are ignored.
 */
public class BatteBean {

    private List<BatteryBean> Battery;

    public List<BatteryBean> getBattery() {
        return Battery;
    }

    public static class BatteryBean {
        /**
         * Charge in steps, below 0 when unknown, 4 or more when full.
         */
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
