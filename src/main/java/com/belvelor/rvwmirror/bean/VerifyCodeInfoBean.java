package com.belvelor.rvwmirror.bean;

/**
 * Answer to sendMessage: the phone the code was sent to. The code itself only reaches the phone.
 */
public class VerifyCodeInfoBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
