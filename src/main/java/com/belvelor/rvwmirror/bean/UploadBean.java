package com.belvelor.rvwmirror.bean;

/**
 * Answer to uploadImage2: the stored file's path, relative to Constants.BASE_URL.
 */
public class UploadBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
