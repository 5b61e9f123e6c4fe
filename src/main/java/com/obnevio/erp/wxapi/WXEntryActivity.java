/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to the SDK, which calls
 * onResp. A successful login response's code is exchanged over HTTP on a background thread for a
 * JSON reply, which is posted on the default EventBus as a WXLoginEvent; a failed exchange posts a
 * fixed error JSON instead. Share success, cancel, denial, unsupported and unknown results show a
 * toast and close the activity.
 */
package com.obnevio.erp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obnevio.erp.utils.web.WXLoginEvent;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    /**
     * Set in onCreate; onNewIntent relies on it already being created.
     */
    private IWXAPI mWeChatApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeChatApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), WX_APP_ID, true);
        mWeChatApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        mWeChatApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) { // 根据需要的情况进行处理
            case BaseResp.ErrCode.ERR_OK:
                //处理分享成功和登录成功
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //获取登陆code
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
                        // The activity is not finished here; getWxToken finishes it once the
                        // exchange succeeds or fails.
                        getWxToken(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //分享/登录取消
                Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //分享/登录拒绝
                Toast.makeText(this, "用户拒绝", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, "用户不支持", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Toast.makeText(this, "未知状态", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * Runs on a new thread because OkHttp's execute blocks; EventBus delivers to subscribers on
     * this posting thread unless they choose another thread mode.
     */
    private void getWxToken(String code) {
        new Thread(()->{
            try {
                String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", WX_APP_ID, WX_APP_SECRET, code);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();
                // Try-with-resources closes the response whether the body is read or an exception
                // is thrown, and a non-2xx status becomes an IOException so it takes the same
                // error path.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);
                    EventBus.getDefault().post(new WXLoginEvent(response.body().string()));
                }
                WXEntryActivity.this.finish();
            }catch (IOException e){
                e.printStackTrace();
                // Failure also arrives as a JSON string, here with errcode -1, so subscribers
                // parse one format for both outcomes.
                EventBus.getDefault().post(new WXLoginEvent("{\"errcode\":-1,\"errmsg\":\"system error\"}"));
                WXEntryActivity.this.finish();
            }

        }).start();

    }
}
