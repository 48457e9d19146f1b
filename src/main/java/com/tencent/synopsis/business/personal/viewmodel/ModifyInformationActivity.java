/*
 * Shows an editable profile form (nickname, signature, location, gender, birthday) prefilled from
 * the ProviderInfo passed in the intent extra "providerInfo", and submits the edits as a
 * SimpleProfile through EditProfileModel. Clicks on the form arrive in onViewClicked, which either
 * saves or opens a lazily created picker; the three static apply methods update the stored
 * province, city and birthday fields and the matching choice views. The activity registers itself
 * as the model's load listener in onCreate and removes itself in onDestroy. onLoadFinish reports
 * the outcome and, on success, sets SIGN_MODIFY_OK as the result and finishes.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.personal.request.EditProfileModel;
import com.tencent.synopsis.business.personal.util.GenderUtil;
import com.tencent.synopsis.business.personal.view.DatePickerController;
import com.tencent.synopsis.business.personal.view.GenderPickerDialog;
import com.tencent.synopsis.business.personal.view.LocationPickerDialog;
import com.tencent.synopsis.business.provider.view.ModifyChoiceItemView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.SimpleProfile;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.BitmapUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class ModifyInformationActivity extends BaseActivity implements ProtocolRequest.LoadListener {
    @BindView(R.id.tiv_head)
    TXImageView tivHead;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.ctl_name)
    ConstraintLayout ctlName;
    @BindView(R.id.et_modify_name)
    EditText etModifyName;
    @BindView(R.id.ctl_location)
    ModifyChoiceItemView ctlLocation;
    @BindView(R.id.ctl_gender)
    ModifyChoiceItemView ctlGender;
    @BindView(R.id.ctl_birthday)
    ModifyChoiceItemView ctlBirthday;
    @BindView(R.id.tv_signal_number)
    TextView tvSignalNumber;
    @BindView(R.id.modify_signal)
    EditText etModifySignal;
    @BindView(R.id.psv_content)
    PullScrollView psvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_modify_signal)
    ConstraintLayout llModifySignal;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Result code set only after the server confirms the edit; the back button finishes without
     * calling setResult, so a caller can tell a saved edit from a plain exit.
     */
    public static final int SIGN_MODIFY_OK = 1;
    private final int MAX_SIGNAL_COUNT = 20;
    /**
     * Compared with the trimmed nickname's length in validateName; for example "  abcdefghi "
     * trims to 9 characters and is rejected.
     */
    private final int MAX_NAME_COUNT = 8;

    private EditProfileModel editProfileModel;
    ProviderInfo providerInfo;
    /**
     * province, city and birthday are the values sent on save; they start empty and change only in
     * fillProfileChoices or in the apply methods, never from the text shown in the choice views.
     */
    String province = "";
    String city = "";
    String birthday = "";
    /**
     * Overwritten by validateName with the trimmed edit text before every save.
     */
    private String nickName = "";

    /**
     * Each picker is built on the first tap and then reused, so the initial value passed to its
     * constructor is the one current at that first opening.
     */
    private LocationPickerDialog locationPicker;
    private GenderPickerDialog genderPicker;
    private DatePickerController datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_information);
        // Binding has to happen before initData, which reads the bound views.
        ButterKnife.bind(this);

        editProfileModel = new EditProfileModel();
        // Without this registration onLoadFinish would never receive the result of editProfile.
        editProfileModel.addLoadListener(this);

        initData();
    }

    private void initData() {
        tvTitle.getPaint().setFakeBoldText(true);
        // When the extra is missing, the method returns after bolding the title, so the form stays
        // empty, the string fields stay "", and the signature watcher and touch listener are never
        // attached.
        providerInfo = (ProviderInfo) this.getIntent().getSerializableExtra("providerInfo");
        if (providerInfo == null) {
            return;
        }
        fillName();
        loadHeadImage();
        initSignal();
        fillProfileChoices();
    }

    private void fillName() {
        tvName.getPaint().setFakeBoldText(true);
        nickName = providerInfo.name;
        etModifyName.setText(nickName == null ? "" : nickName);
    }

    private void fillProfileChoices() {
        ctlGender.setEditText(GenderUtil.getGenderLabel(providerInfo.gender));

        // The location is shown if either part is present, and a missing part becomes ""; for
        // example province "A" with a null city displays "A " and stores city "".
        if (!TextUtils.isEmpty(providerInfo.province) || !TextUtils.isEmpty(providerInfo.city)) {
            province = providerInfo.province == null ? "" : providerInfo.province;
            city = providerInfo.city == null ? "" : providerInfo.city;
            ctlLocation.setEditText(province + " " + city);
        }

        birthday = providerInfo.birthday == null ? "" : providerInfo.birthday;
        ctlBirthday.setEditText(GenderUtil.trimOrEmpty(birthday));
    }

    private void loadHeadImage() {
        BitmapUtils.loadBitmap(providerInfo.faceImageURL, new ModifyInformationHeadCallback(this));
    }

    private void initSignal() {
        tvSignal.getPaint().setFakeBoldText(true);
        // The watcher is attached before setText, so the prefilled description also passes through
        // it.
        etModifySignal.addTextChangedListener(signalTextWatcher);
        etModifySignal.setOnTouchListener(etSignalTouchEvent);

        if (!TextUtils.isEmpty(providerInfo.description)) {
            etModifySignal.setText(providerInfo.description);
        }
    }

    @OnClick({R.id.ctl_location, R.id.ctl_gender, R.id.ctl_birthday, R.id.ib_back, R.id.tv_modify_save})
    public void onViewClicked(View view) {
        // Focus is moved to the title before any click is handled, which takes it away from the
        // edit texts.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_modify_save:
                saveProfile();
                break;
            case R.id.ctl_location:
                showLocationPicker();
                break;
            case R.id.ctl_gender:
                showGenderPicker();
                break;
            case R.id.ctl_birthday:
                showBirthdayPicker();
                break;
        }
    }

    private void saveProfile() {
        if (!validateName()) {
            return;
        }
        SimpleProfile profile = new SimpleProfile();
        // An empty signature is sent as "" instead of null.
        profile.statusLabel = TextUtils.isEmpty(etModifySignal.getText()) ? "" : etModifySignal.getText().toString();
        // nickName has already been trimmed by validateName. Gender is parsed back from the label
        // shown in ctlGender, because no separate gender field is kept.
        profile.userName = nickName.trim();
        profile.birthday = birthday;
        profile.gender = GenderUtil.parseGender(ctlGender.getEditText());
        profile.province = province;
        profile.city = city;
        editProfileModel.editProfile(profile);
    }

    /**
     * Returns true only if the trimmed name is non-empty and at most MAX_NAME_COUNT characters;
     * otherwise it shows a toast and returns false. As a side effect it stores the trimmed name in
     * nickName, which saveProfile reads.
     */
    private boolean validateName() {
        if (etModifyName.getText() == null) {
            ToastUtil.showToast(this, "昵称不能为空喔～");
            return false;
        }

        nickName = etModifyName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(this, "昵称不能为空喔～");
            return false;
        }
        if (nickName.length() > MAX_NAME_COUNT) {
            ToastUtil.showToast(this, "昵称最多八个字喔～");
            return false;
        }
        return true;
    }

    /**
     * Field initialisers run before onCreate, so both listeners exist by the time initSignal
     * attaches them.
     */
    private TextWatcher signalTextWatcher = new ModifyInformationSignalWatcher(this);
    private View.OnTouchListener etSignalTouchEvent = new ModifyInformationTouchListener(this);

    private void showLocationPicker() {
        if (locationPicker == null) {
            // Seeded with the current province and city, or "" if none are known yet.
            locationPicker = new LocationPickerDialog(this, ModifyInformationLocationPickedListener.create(this), province, city);
        }
        locationPicker.show();
    }

    // Applies the location chosen in the location picker.
    static void applyLocation(ModifyInformationActivity activity, String province, String city) {
        activity.province = province;
        activity.city = city;
        activity.ctlLocation.setEditText(GenderUtil.joinNonEmpty(province, city));
    }

    private void showGenderPicker() {
        if (genderPicker == null) {
            genderPicker = new GenderPickerDialog(this, ModifyInformationGenderPickedListener.create(this), TextUtils.isEmpty(ctlGender.getEditText()) ? "" : ctlGender.getEditText());
        }
        genderPicker.show();
    }

    // Applies the gender chosen in the gender picker; an empty choice is ignored.
    static void applyGender(ModifyInformationActivity activity, String gender) {
        if (!TextUtils.isEmpty(gender)) {
            activity.ctlGender.setEditText(gender);
        }
    }

    private void showBirthdayPicker() {
        if (datePicker == null) {
            datePicker = new DatePickerController(this, ModifyInformationDateSelectListener.create(this),
                    TextUtils.isEmpty(ctlBirthday.getEditText()) ? "" : ctlBirthday.getEditText());
        }
        datePicker.show();
    }

    // Applies the date chosen in the birthday picker.
    static void applyBirthday(ModifyInformationActivity activity, String birthday) {
        // The stored value is what gets sent on save; the label is refreshed from it.
        activity.birthday = birthday;
        activity.ctlBirthday.setEditText(GenderUtil.trimOrEmpty(activity.birthday));
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // editProfileModel is assigned in onCreate; the null check covers the case where that
        // never happened.
        if (editProfileModel != null) {
            editProfileModel.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isCache, boolean hasMore) {
        // errCode reports failure of the request itself, while editProfileModel.error.code reports
        // a rejection from the server. Only both being 0 counts as success. For example, errCode 0
        // with a non-zero error.code shows the server's message, and errCode -1 shows the failure
        // toast with "-1".
        if (errCode == 0) {
            if (editProfileModel.error.code == 0) {
                ToastUtil.showToast(this, "修改成功");
                setResult(SIGN_MODIFY_OK);
                finish();
            } else {
                ToastUtil.showToast(this, editProfileModel.error.msg);
            }
        } else {
            ToastUtil.showToast(this, "修改失败（" + errCode + "）");
        }
    }
}
