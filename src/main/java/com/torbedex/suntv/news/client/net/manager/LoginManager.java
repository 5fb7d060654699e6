/*
 * Sends the device serial and software version to an upgrade-check service and reports the answer
 * to an activity's Handler. The JSON reply is parsed with Gson into BaseLogin. When its nested
 * response reports result 0, that nested object, not the wrapper, is sent at once as message 1010.
 * A failed request, a missing or unparsable body, an absent response, or any other result value
 * each send an empty 1011.
 */
package com.torbedex.suntv.news.client.net.manager;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.BaseLogin;

/**
 * 登录接口
 */
public class LoginManager {

    private static LoginManager singleton = null;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (singleton == null) {
            singleton = new LoginManager();
        }
        return singleton;
    }

    /**
     * sn and software_version go out as query parameters of a GET, with the software code fixed,
     * e.g. login(act, "ABC123", "2.0") sends sn=ABC123 and software_version=2.0.
     */
    public void login(final BaseActivity act, String sn, String software_version) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("software_code", "HUWTV");
        params.addQueryStringParameter("software_version", software_version);
        HttpUtils http = new HttpUtils(20000);
        LogUtils.e("sn:" + sn + ",software_code:HUWTV,software_version:" + software_version);
        http.send(HttpRequest.HttpMethod.GET,
                "http://dispatch.tvupgrade.example/api/Service/SoftwareUpgrade.json",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("onSuccess:" + responseInfo.result);
                        Gson gson = new Gson();
                        BaseLogin logindata = null;
                        try {
                            logindata = gson.fromJson(responseInfo.result, BaseLogin.class);
                        } catch (JsonParseException e) {
                            LogUtils.e("升级信息解析失败：" + e.getMessage());
                        }
                        // Each link is checked before result is read, so a reply without a
                        // response object falls to 1011 instead of throwing; a result of 1 also
                        // gives 1011.
                        if (logindata != null && logindata.response != null && logindata.response.result == 0) {
                            Message message = Message.obtain();
                            message.what = 1010;
                            message.obj = logindata.response;
                            // Unlike the headline and content requests, this message is sent
                            // without delay.
                            act.getHandler().sendMessage(message);
                        } else {
                            LogUtils.i("onFailure..1..");
                            act.getHandler().sendEmptyMessage(1011);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.i("onFailure....");
                        act.getHandler().sendEmptyMessage(1011);
                    }
                });
    }

}
