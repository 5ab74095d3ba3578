/*
 * Edits one profile value, either the real name or the mobile number, as picked by the "type"
 * extra. The screen pre-fills the "value" extra. On save it builds a MyInfoParam that carries only
 * the edited field and hands it to the presenter. The presenter reports back through
 * onGetUpdateInfo, which confirms with a toast and closes the screen.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.utils.PhoneUtils;
import com.calmeria.ouryue.sorting.module.sorting.presenter.MyInfoEditContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.MyInfoEditPresenter;
import com.alrara.common.uitls.ToastUtils;

public class MyInfoEditActivity extends BaseActivity implements MyInfoEditContract.MyInfoView{
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * Read from the intent in initData: 0 edits the real name, 1 the mobile number, and it
     * defaults to 0 when the extra is absent.
     */
    private int type = 0;
    private MyInfoEditContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        // Created before any click can reach onClick, which needs presenter to be set.
        presenter = new MyInfoEditPresenter(this,this);
        type = getIntent().getIntExtra("type", 0);
        String value = getIntent().getStringExtra("value");
        // Any non-zero type shows the second title.
        tvPageName.setText(type == 0 ? "昵称" : "手机");
        etName.setText(value);
    }

    @OnClick({R.id.ll_back, R.id.tv_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_save) {
            String name = etName.getText().toString();
            // For a name the text goes into the param unchanged, so an empty field is sent as an
            // empty string.
            if (type == 0) {
                MyInfoEditPresenter.MyInfoParam param = new MyInfoEditPresenter.MyInfoParam();
                param.realName = name;
                presenter.updateInfo(param);
            } else if (type == 1) {
                // The phone input is checked with PhoneUtils before any request. On failure only a
                // toast is shown, and the screen stays open for correction.
                if (!PhoneUtils.isMobileNO(name)) {
                    ToastUtils.show("请填入正确的手机号码");
                    return;
                }
                MyInfoEditPresenter.MyInfoParam param = new MyInfoEditPresenter.MyInfoParam();
                param.mobile = name;
                presenter.updateInfo(param);
            }
        }
    }

    @Override
    public void onGetUpdateInfo() {
        ToastUtils.show("保存成功");
        finish();
    }
}
