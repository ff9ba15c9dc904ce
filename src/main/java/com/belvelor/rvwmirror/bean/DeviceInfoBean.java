package com.belvelor.rvwmirror.bean;

import java.util.List;

/**
 * Answer to GetParam: the catalogue of device models shown in the model banner.
 */
public class DeviceInfoBean {
    private List<DeviceModel> model;

    public List<DeviceModel> getModel() {
        return model;
    }

    public void setModel(List<DeviceModel> model) {
        this.model = model;
    }

    /**
     * One model: id, display name and the full address of its picture.
     */
    public static class DeviceModel {
        private int id;
        private String name;
        private String showimg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowimg() {
            return showimg;
        }

        public void setShowimg(String showimg) {
            this.showimg = showimg;
        }
    }
}
