/*
 * Looks up the payment details for an order id off the main thread and launches the matching
 * payment screen. onPreExecute makes sure a non-cancelable progress dialog is shown.
 * doInBackground POSTs the id as payid to the query endpoint and packs a respCode along with the
 * raw reply. onPostExecute dismisses the dialog, parses the JSON reply and, by its defaultbank
 * code, starts the UnionPay SDK payment or CcbPayActivity, or shows an alert. The context must be
 * an Activity, since it is cast for both launches.
 */
package com.selsatix.ezfmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.selsatix.utils.HttpUtils;
import com.selsatix.utils.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetQidTask extends AsyncTask<String, Void, Map<String, String>> {
  
	private static final String LOG_TAG = "EzfMp.GetQidTask";

    private String tn            = null;
	private Context context     = null;
	private Dialog dialog       = null;
	/**
	 * "01" selects testUrl; the value is also passed on to the UnionPay SDK call.
	 */
	private String mode         = null;
	/**
	 * Only "0" lets code 999 start the UnionPay payment.
	 */
	private String startType    = null;
	private String  baseUrl     = "https://www.payment.example/jspt/mobile/qidQuery.action";
	private String  testUrl     = "http://test.payment.example/jspt/mobile/qidQuery.action";
	
	public GetQidTask(String tn, Context context, String mode, String startType, Dialog dialog){	    
	    this.tn            = tn;
		this.context       = context;
		this.dialog        = dialog;
		this.mode          = mode;
		this.startType     = startType;
	}
	
	@Override
	protected Map<String, String> doInBackground(String... params) {
		String qid         = null;		
		String url         = baseUrl;
		if("01".equals(mode)){
			url            = testUrl;
		}
		Map<String, String> result = new HashMap<String, String>();
		// Starts as "00" and is set to "01" on a failed POST or a blank reply. A blank tn skips
		// the POST, so qid stays null and the code becomes "01".
		result.put("respCode", "00");
		
        if (StringUtils.isNotBlank(tn)){
	        Map<String,String> data = new HashMap<String, String>();
	        data.put("payid", tn);
	        try{
	            qid = HttpUtils.doPost(url, data);
	        }catch(Exception e){
	            Log.e(LOG_TAG, "查询银联流水号错误：" + e);	
	            result.put("respCode", "01");
	        }
        }
        
        if(StringUtils.isBlank(qid)){
            result.put("respCode", "01");
        }
        // respMsg carries the raw reply body, or null when nothing came back.
        result.put("respMsg", qid);
		return result;
	}
	
	@Override
    protected void onPostExecute(Map<String, String> result) {
        
	    String respCode = result.get("respCode");
	    String respMsg  = result.get("respMsg");
	    if("00".equals(respCode) && StringUtils.isNotBlank(respMsg)){
	        
	        //解析网络然后启动对应支付类型     银行类型对应银行卡--999 UPMP	105：建行   
	        Map<String, String> resultMap = responseResolver(respMsg);
            // The dialog is dismissed on every path before launching or alerting; onPreExecute
            // guarantees it is non-null.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            // An empty map means the reply was blank, "{}" or not parseable. A defaultbank other
            // than 999 or 105, or 999 with a startType other than "0", launches nothing after the
            // dialog closes.
            if(resultMap != null && resultMap.size() > 0){
                String defaultbank = resultMap.get("defaultbank");
                String qid = resultMap.get("qid");
                if("999".equals(defaultbank)){//银联
                    if("0".equals(startType)){
                        UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class, null, null, qid, mode);
                    }
                }else if("105".equals(defaultbank)){
                    // The decoded qid is HTML that CcbPayActivity wraps and renders; request code
                    // 1 lets the calling activity's onActivityResult receive its success result.
                    Intent intent = new Intent(context,CcbPayActivity.class);
                    intent.putExtra("data", qid);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            }else{
                Log.e(LOG_TAG,"银行流水号为空");
                ShowAlertDialog(context, "订单号无效,请重试!");
            }
            
            
	    }else{
	        if(dialog.isShowing()){
	            dialog.dismiss();
	        }
	        ShowAlertDialog(context, "网络连接异常,稍后请重试!");
	    }
	
	}
	
	@Override
	protected void onPreExecute() {
    	// A dialog passed in that is already showing is reused; otherwise a new indeterminate
    	// progress dialog is shown.
    	if (dialog == null || !dialog.isShowing()) {
			dialog = ProgressDialog.show( context, "",
					"正在处理,请稍候...", true);
		}
    	dialog.setCancelable(false);
	} 
	
	/** 解析qid
     * @param respMsg
     * @return
     */
    private Map<String, String> responseResolver(String respMsg) {
        Map<String, String> result = new HashMap<String, String>();
        Log.i(LOG_TAG, "清算平台响应：" + respMsg);
    	try {
    		if(StringUtils.isNotBlank(respMsg) && !"{}".equals(respMsg)){
    			//解析json格式
    	        JSONObject json        = new JSONObject(respMsg);
    	        // The map gets either both keys or neither: getString throws when a key is
    	        // missing, and that is caught before anything is put.
    	        String defaultbank     = json.getString("defaultbank");
    	        String qid             = json.getString("qid");
    	        //处理qid
    	        if("105".equals(defaultbank)){
    	            // For code 105 the qid is Base64 text, and the decoded bytes become a String
    	            // in the platform default charset.
    	            qid = new String(Base64.decode(qid, Base64.DEFAULT));
    	        }
    	        result.put("defaultbank", defaultbank);
    	        result.put("qid", qid);
    		}
		} catch (Exception e) {
		    Log.e("EzfMp.GetQidTask", "解析响应数据错误：" + e);	
		}
    	return result;

    }
    
    /** 根据响应的结果提示用户
     * @param context
     * @param descriptionInfo
     */
    private void ShowAlertDialog(Context context, String descriptionInfo) {
        
        // Non-cancelable, and its one button only closes it; the task takes no further action.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage(descriptionInfo);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
     
        builder.create().show();
    }

}
