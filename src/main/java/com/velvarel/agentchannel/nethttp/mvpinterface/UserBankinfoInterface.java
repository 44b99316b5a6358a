/*
 * Callbacks for three requests: onQueryCode and onSubmitconfirm both carry a
 * UserQueryDefaultBankBean, onQueryInfo carries a PersonInfoBean, and onFailure carries an error
 * message.
 */
package com.velvarel.agentchannel.nethttp.mvpinterface;

import com.velvarel.agentchannel.entity.PersonInfoBean;
import com.velvarel.agentchannel.entity.UserQueryDefaultBankBean;

public interface UserBankinfoInterface {

    void onQueryCode(UserQueryDefaultBankBean bean);


    void onQueryInfo(PersonInfoBean personInfoBean);

    void onSubmitconfirm(UserQueryDefaultBankBean bankBeans);

    void onFailure(String errorMsg);


}
