package com.velvarel.agentchannel.activity;

/**
 * 用户协议页：与网页页面相同，地址来自 WEB_URL
 */
public class AgreementActivity extends MyWebViewActivity {
}
