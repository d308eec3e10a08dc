/*
 * Receives WeChat Pay results after BalanceActivity's sendReq. onCreate shows a layout and passes
 * the intent to the SDK, which calls onResp; only pay-type responses are acted on, and
 * BalanceActivity is closed through its static field on success.
 */
package org.fenvorix.myapplication.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxentry_activity);

		//通过WXAPIFactory工厂获取IWXAPI的实例
    	api = WXAPIFactory.createWXAPI(this, Const.appid);
    	
    	api.handleIntent(getIntent(), this);
	}

	
	@Override
	public void onResp(BaseResp resp) {

		Log.e("微信回调:支付数据：：：", ""+new Gson().toJson(resp).toString());

		// errCode 0 closes BalanceActivity if it is still alive and shows success. -1 shows the
		// code and errStr, and any other code shows an unfinished-operation toast. Responses of
		// other types leave this activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//发起支付的类型
			Log.d("支付成功", "onResp: resp.errCode" + resp.errCode);

			if (resp.errCode == 0) {//支付成功
				Log.d("支付成功", "balanceActivity");
				if(BalanceActivity.balanceActivity!=null){
					BalanceActivity.balanceActivity.showFinish();
				}
				ToastUtil.showToast(this, "支付成功");
			} else if (resp.errCode == -1) {
				Toast.makeText(this, "微信支付失败......" + resp.errCode + "..." + resp.errStr, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "操作未完成！", Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}
}
