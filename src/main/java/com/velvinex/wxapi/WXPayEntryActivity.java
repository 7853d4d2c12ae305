/*
 * Receives payment results from the WeChat SDK and rebroadcasts them on the EventBus. Each
 * creation or new intent goes to IWXAPI.handleIntent, which calls back onResp. There a pay
 * response becomes a MessageEvent carrying a DataResult, and the activity then closes.
 */
package com.velvinex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import module.common.data.DataResult;
import module.common.event.MessageEvent;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the result just delivered to
		// this reused activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.i("onPayFinish, resp = " + GsonUtils.toJson(resp)+resp.errStr + ",transaction=" + resp.transaction);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// 37: pay result event
			MessageEvent event = new MessageEvent(37);
			DataResult<String> result=new DataResult<>();
			// Only a zero errCode marks success with status 200; any other code leaves the status
			// at the DataResult default.
			if (resp.errCode==0){
				result.setStatus(200);
			}
			result.setMessage(resp.errStr);
			event.setObj(result);
			EventBus.getDefault().post(event);
			onBackPressed();
		}
	}
	@Override
	public void onReq(BaseReq req) {
	}
}
