/*
 * Screen for editing the user's nickname, where the right-hand title text works as the confirm
 * button. A tap on it reads the text field into nick, rejects empty input with a toast, and
 * otherwise sends the value to the presenter under "nickName". On success the activity returns
 * RESULT_OK with the value in the "nickname" extra and finishes, so the caller gets the new name
 * back as an activity result.
 */
package com.velvarel.agentchannel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.nethttp.mvpinterface.EditorNickNameInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.EditorNickNamePersenter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class EditorialnicknameActivity extends BaseMvpActivity<EditorNickNamePersenter> implements EditorNickNameInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_tltle_right)
    TextView textTltleRight;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    private EditorNickNamePersenter persenter;
    /**
     * Holds the text submitted at click time until the success callback, which returns this value
     * to the caller.
     */
    private String nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorialnickname);
        ButterKnife.bind(this);
        init();

    }

    @Override
    protected EditorNickNamePersenter createPresenter() {
        persenter = new EditorNickNamePersenter(this, this);
        return persenter;
    }

    private void init() {
        textTitle.setText("编辑昵称");
        // The right-hand title view is made visible and labelled here so it can serve as the
        // confirm button.
        textTltleRight.setVisibility(View.VISIBLE);
        textTltleRight.setText("确定");
        textTltleRight.setTextColor(getResources().getColor(R.color.color_0BD1D0));
    }

    @Override
    public void onSuccess(String nike) {
        ToastUtil.showToast(this, "成功");
        Intent intent = new Intent();
        // The extra carries nick as it was stored when the button was tapped, not the value passed
        // to this callback.
        intent.putExtra("nickname", nick);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String msg) {

    }


    @OnClick({R.id.img_back, R.id.text_tltle_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_tltle_right:
                nick = editNickname.getText().toString();
                // isEmpty is true only for null or "". Text made only of spaces, such as "  ",
                // passes the check and is sent.
                if (!StringUtils.isEmpty(nick)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("nickName", nick);
                    persenter.upDateNickName(map);
                } else {
                    ToastUtil.showToast(this, "昵称不能为空");
                }
                break;
        }
    }
}
