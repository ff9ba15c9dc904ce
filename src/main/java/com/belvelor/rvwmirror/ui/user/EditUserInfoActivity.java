/*
 * Shows the stored profile and lets the user change it through dialogs, a date picker, an options
 * picker and a head picker screen, each of which hands a field map to EditUserInfoPersenter. The
 * contract callbacks upDataUserInfo, showMsg and uploadImage close the loading dialog.
 * upDataUserInfo also copies the on-screen sex and birthday into the stored record and publishes
 * it to Constants.userInfo. parseJson fills the province and city lists from province.json, and
 * these two lists must stay index-aligned for the address picker. The head chosen in
 * SelectHeadActivity is saved locally and is not sent.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.ProvinceBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.contract.EditUserInfoContract;
import com.belvelor.rvwmirror.customview.TimePickerCustom;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.presenter.EditUserInfoPersenter;
import com.belvelor.rvwmirror.util.JsonFileReader;
import com.belvelor.rvwmirror.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one profile field at a time; each edit sends the stored token plus that single field
 * through the presenter. Height, nickname, address, avatar and head id are written to
 * "mir_user_info" before the request, while sex and birthday are written in upDataUserInfo.
 */
public class EditUserInfoActivity extends BaseActivity implements EditUserInfoContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_usersex)
    TextView tvUsersex;
    @BindView(R.id.tv_user_bir)
    TextView tvUserBir;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_height)
    TextView tvUserHeight;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    /**
     * 1 shows as 男 and any other value as 女. Taps in the sex dialog change it before anything is
     * confirmed, and cancelling that dialog reloads it from the store.
     */
    private int mSex;
    /**
     * Null until the sex dialog is first opened, which is why chanSexUi returns early before then.
     */
    private TextView mSexNan;
    private TextView mSexNv;
    private EditUserInfoPersenter editUserInfoPersenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        editUserInfoPersenter = new EditUserInfoPersenter(this);
        // A stored record is required here, since its getters are called without a null check.
        UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
        tvUserBir.setText(userInfoBean.getBirthday());
        tvUserPhone.setText(userInfoBean.getPhone());
        tv_user_address.setText(userInfoBean.getProvince()+" "+userInfoBean.getCity());
        tv_username.setText(userInfoBean.getNickname());
        // The head is shown from the stored drawable resource id; uploadImage later replaces it
        // with an image loaded from the server path.
        ivUserHead.setImageResource(userInfoBean.getUserHeadId());

        tvUserHeight.setText(userInfoBean.getHeight() + "厘米");
        // Seeding from the store means confirming the sex dialog without tapping an option resends
        // the current value.
        mSex = userInfoBean.getSex();
        if (userInfoBean.getSex() == 1) {
            tvUsersex.setText("男");
        } else {
            tvUsersex.setText("女");
        }
        // Has no effect at this point, because the sex dialog views are not inflated yet.
        chanSexUi();

        pvOptions = new OptionsPickerView(this);
        llAddress = findViewById(R.id.ll_address);

        // Must run before setPicker, which reads both lists.
        parseJson(JsonFileReader.getJson(this, "province.json"));

        // Column one lists provinceBeanList, and for province i the second column lists
        // cityList.get(i).
        pvOptions.setPicker(provinceBeanList, cityList, true);
        pvOptions.setCyclic(false, false, false);
        //选中的位置
        pvOptions.setSelectOptions(0, 0);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both indexes select through the parallel lists: options1 = 3 and option2 = 0
                // give the name at provinceBeanList index 3 and city cityList.get(3).get(0).
                String pickerViewText = provinceBeanList.get(options1).getPickerViewText();
                String tx1 = "";
                // For these six names only the province is displayed, but the request below still
                // sends the selected city as well.
                if ("北京市".equals(pickerViewText) || "上海市".equals(pickerViewText) || "天津市".equals(pickerViewText) || "重庆市".equals(pickerViewText) || "澳门".equals(pickerViewText) || "香港".equals(pickerViewText)) {
                    tx1 = provinceBeanList.get(options1).getPickerViewText();
                } else {
                    tx1 = provinceBeanList.get(options1).getPickerViewText() + " " + cityList.get(options1).get(option2);
                }
                //选中后将城市改为我们选中的城市  在页面显示 。
                tv_user_address.setText(tx1);

                // Unlike the other fields, no loading dialog is shown, and province and city are
                // written to the store before the request.
                Map<String, String> params = new HashMap<>();
                params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                params.put("province",""+pickerViewText); //省份
                params.put("city",""+cityList.get(options1).get(option2)); //市
                UserInfoBean userInfoBean = SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class);
                userInfoBean.setProvince(params.get("province"));
                userInfoBean.setCity(params.get("city"));
                SPUtils.putObject(EditUserInfoActivity.this, "mir_user_info", userInfoBean);
                Log.i("111", "province=" + params.get("province") + ", city=" + params.get("city"));
                editUserInfoPersenter.upDataUserInfo(params);

            }
        });
        llAddress.setOnClickListener(view -> pvOptions.show());
    }

    @OnClick({R.id.iv_back, R.id.iv_user_head, R.id.ll_birthday,
            R.id.ll_height, R.id.ll_sex, R.id.tv_username})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_head:
                Intent intent = new Intent(this, SelectHeadActivity.class);
                // The current head id is passed to SelectHeadActivity; request code 1000 is the
                // one onActivityResult matches.
                intent.putExtra("userheadid", SPUtils.getObject(this, "mir_user_info", UserInfoBean.class).getUserHeadId());
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_birthday:
                // The date is joined with slashes without padding, e.g. year 1990, month 3, day 7
                // gives "1990/3/7". The text view is updated after the request is handed over, and
                // upDataUserInfo later copies that text into the stored birthday.
                TimePickerCustom timePickerCustom = new TimePickerCustom(this, "出生日期", (year, month, day) -> {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                    params.put("birthday",year+"/"+month+"/"+day);
                    editUserInfoPersenter.upDataUserInfo(params);
                    Log.i("timePickerCustom", year + "------" + month + "--------" + day);
                    tvUserBir.setText(year + "/" + month + "/" + day);
                });
                timePickerCustom.show();
                break;
            case R.id.ll_height:
                // The entered text is stored and sent as typed, with no check; upDataUserInfo
                // later shows it from the store with the 厘米 suffix.
                View heightView = getLayoutInflater().inflate(R.layout.dialog_select_user_height, null);
                CustomBaseDialog hightDialog = new CustomBaseDialog(this, heightView, 2);
                EditText et_hight = heightView.findViewById(R.id.et_hight);
                hightDialog.setCallBack(new CustomBaseDialog.CallBack() {
                    @Override
                    public void confirm() {
                        UserInfoBean userInfoBean = SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class);
                        userInfoBean.setHeight(et_hight.getText().toString());
                        SPUtils.putObject(EditUserInfoActivity.this, "mir_user_info", userInfoBean);
                        hightDialog.dismiss();

                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                        params.put("height",""+et_hight.getText().toString());
                        editUserInfoPersenter.upDataUserInfo(params);
                    }

                    @Override
                    public void cancel() {
                        hightDialog.dismiss();
                    }
                });
                hightDialog.show();
                break;
            case R.id.ll_sex:
                // Taps on the two options only set mSex and restyle them; nothing is stored or
                // sent until confirm.
                View mSexView = getLayoutInflater().inflate(R.layout.dialog_select_user_sex, null);
                CustomBaseDialog sexDialog = new CustomBaseDialog(this, mSexView, 2);
                mSexNan = mSexView.findViewById(R.id.tv_sex_nan);
                mSexNv = mSexView.findViewById(R.id.tv_sex_nv);
                mSexNan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSex = 1;
                        chanSexUi();
                    }
                });
                mSexNv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSex = 2;
                        chanSexUi();
                    }
                });
                sexDialog.setCallBack(new CustomBaseDialog.CallBack() {
                    @Override
                    public void confirm() {
                        sexDialog.dismiss();
                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                        params.put("sex",""+mSex);
                        editUserInfoPersenter.upDataUserInfo(params);
                    }

                    @Override
                    public void cancel() {
                        // cancel() rather than dismiss() so the cancel listener below runs and
                        // reloads mSex.
                        sexDialog.cancel();
                    }
                });
                // Cancelled by its button, back or a tap outside: the tapped option was not sent,
                // so the stored sex stands.
                sexDialog.setOnCancelListener(dialog -> mSex = SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getSex());
                sexDialog.show();
                // The views now exist, so this styles the option that matches the current mSex.
                chanSexUi();
                break;
            case R.id.tv_username:
                // The nickname is stored before sending, but tv_username only changes when
                // upDataUserInfo runs.
                View nameView = getLayoutInflater().inflate(R.layout.dialog_select_user_name, null);
                CustomBaseDialog nameDialog = new CustomBaseDialog(this, nameView, 2);
                EditText et_name = nameView.findViewById(R.id.et_name);
                nameDialog.setCallBack(new CustomBaseDialog.CallBack() {
                    @Override
                    public void confirm() {

                        //在 本地修改昵称 便于页面显示到别的地方时显示的时最新昵称
                        UserInfoBean userInfoBean = SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class);
                        userInfoBean.setNickname(et_name.getText().toString());
                        SPUtils.putObject(EditUserInfoActivity.this, "mir_user_info", userInfoBean);


                        nameDialog.dismiss();

                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                        params.put("nickname",""+et_name.getText().toString());
                        editUserInfoPersenter.upDataUserInfo(params);
                    }

                    @Override
                    public void cancel() {
                        nameDialog.dismiss();
                    }
                });
                nameDialog.show();
                break;
        }
    }

    /**
     * Emphasises the chosen option with color_333 at size 16 and dims the other with color_999 at
     * size 14. mSexNv is assigned together with mSexNan, so checking one is enough.
     */
    private void chanSexUi() {
        if (mSexNan == null) return;
        if (mSex == 1) {
            mSexNan.setTextColor(getResources().getColor(R.color.color_333));
            mSexNan.setTextSize(16);
            mSexNv.setTextColor(getResources().getColor(R.color.color_999));
            mSexNv.setTextSize(14);
        } else {
            mSexNv.setTextColor(getResources().getColor(R.color.color_333));
            mSexNv.setTextSize(16);
            mSexNan.setTextColor(getResources().getColor(R.color.color_999));
            mSexNan.setTextSize(14);
        }
    }

    /**
     * The presenter is created in initView and kept in a field, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(EditUserInfoContract.Presenter presenter) {

    }

    /**
     * Shows the message, then closes any loading dialog.
     */
    @Override
    public void showMsg(String msg) {
        showMsgInfo(msg);
        dismissionDialog();

    }

    /**
     * Runs after any field edit, not only sex or birthday. Each time, it rewrites the stored sex
     * from mSex and the birthday from the on-screen text. It also refreshes height and nickname
     * from the store, which were written before their requests.
     */
    @Override
    public void upDataUserInfo(String info) {
        if (mSex == 1) {
            tvUsersex.setText("男");
        } else {
            tvUsersex.setText("女");
        }
        UserInfoBean userInfo = SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class);
        userInfo.setSex(mSex);
        userInfo.setBirthday(tvUserBir.getText().toString());
        tvUserHeight.setText(userInfo.getHeight() + "厘米");
        SPUtils.putObject(EditUserInfoActivity.this, "mir_user_info", userInfo);
        Log.i("44444444444", "user info saved");
        Constants.userInfo.setValue(userInfo);
        tv_username.setText(userInfo.getNickname());

        dismissionDialog();


    }

    /**
     * Closes the current loading dialog and opens a new one for the avatar request. The stored
     * path is relative, so the image is loaded with Constants.BASE_URL prefixed and cropped to a
     * circle.
     */
    @Override
    public void uploadImage(String imagepath) {
        dismissionDialog();
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("token",SPUtils.getObject(EditUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
        params.put("avatar",""+imagepath);
        editUserInfoPersenter.upDataUserInfo(params);

        UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
        userInfoBean.setAvatar(imagepath);
        SPUtils.putObject(this, "mir_user_info", userInfoBean);

        Glide.with(this).load(Constants.BASE_URL + imagepath).circleCrop().into(ivUserHead);

    }

    /**
     * Only request code 1000 with result code 1000 is handled. A missing "head_id" extra reads as
     * 0. The id is saved under "head_key" and in the stored record, then published; no request is
     * sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) {
            if (data == null) return;
            ivUserHead.setImageResource(data.getIntExtra("head_id", 0));
            SPUtils.putInt(this, "head_key", data.getIntExtra("head_id", 0));
            UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
            userInfoBean.setUserHeadId(data.getIntExtra("head_id", 0));
            SPUtils.putObject(this, "mir_user_info", userInfoBean);
            Constants.userInfo.setValue(userInfoBean);

        }


    }

    OptionsPickerView pvOptions;
    ArrayList<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>();
    ArrayList<List<String>> cityList = new ArrayList<List<String>>();

    /**
     * Replaced for each province in parseJson, so each cityList entry is its own list.
     */
    ArrayList<String> cities;

    /**
     * A JSONException stops the loop but keeps the provinces parsed so far. Invalid JSON at the
     * top level leaves both lists empty.
     */
    public void parseJson(String str) {
        try {
            JSONArray provinceAry = new JSONArray(str);//最外层jsonArray
            for (int i = 0; i < provinceAry.length(); i++) {
                JSONObject provinceObj = provinceAry.optJSONObject(i);//每个省份json对象
                // getString throws before either list is appended to, so a missing name leaves the
                // two lists the same length.
                String provinceName = provinceObj.getString("name");//省名字

                provinceBeanList.add(new ProvinceBean(provinceName));

                JSONArray cityAry = provinceObj.optJSONArray("city");//城市json数组
                cities = new ArrayList<>();
                for (int j = 0; j < cityAry.length(); j++) {
                    JSONObject cityObj = cityAry.optJSONObject(j);//城市json对象
                    String cityStr = cityObj.optString("name");//城市名
                    cities.add(cityStr);
                }
                // Appended in the same iteration as its province, keeping index i of both lists
                // aligned.
                cityList.add(cities);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
