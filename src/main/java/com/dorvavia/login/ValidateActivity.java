/*
 * Runs the phone verification step of registration. The number passed in the "phonenum" extra is
 * shown, and a code is requested and a countdown started on the resend button as soon as the
 * screen opens. The user then types the code and a password twice, and the next button sends
 * number, password and code through HttpService.register. getYan and getRegisterAnswer post
 * asynchronous requests whose handlers call getCodeResponse and getResponse, which read the status
 * and msg fields of the JSON reply. Only a reply whose status is exactly "success" moves on to
 * ChooseClassActivity.
 */
package com.dorvavia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.e_baopai.BaopaiXuzhiActivity;
import com.dorvavia.e_baopai.R;
import com.dorvavia.service.HttpService;
import com.dorvavia.util.CountDownButtonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证Activity.
 */
public class ValidateActivity extends Activity {

    //电话Text
    TextView urphonenum;
    //电话号码String
    String phonenum;

    //保派须知Text
    TextView bpwxy_tv;

    //再次发送验证码按钮
    Button sendCode_btn;

    //返回按钮
    ImageButton back_btn;

    //验证码EditText
    EditText editVanum;

    //密码EditText
    EditText editVapwd;

    //确认密码EditText
    EditText editVapwd2;

    //下一步按钮
    Button retofinal_btn;

    //oncreat
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_validate);
        // The extra is cast to String. Without a "phonenum" extra, phonenum stays null and that
        // null is passed to the code and register requests.
        phonenum = (String) getIntent().getSerializableExtra("phonenum");                               //接收上一个Activity传过来的phonenum
        urphonenum = (TextView) findViewById(R.id.urphonenum);                                          //实例化
        urphonenum.setText(phonenum);                                                                   //显示之前填的号码


        bpwxy_tv = (TextView) findViewById(R.id.bpwxy_tv);
        bpwxy_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ValidateActivity.this, BaopaiXuzhiActivity.class);
                ValidateActivity.this.startActivity(intent);

            }
        });

        back_btn = (ImageButton) findViewById(R.id.vaback_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // sendCode_btn must be assigned before aniudao runs, because aniudao binds the countdown
        // helper and a listener to it.
        sendCode_btn = (Button) findViewById(R.id.button1);
        aniudao();                                                                    //发送验证码并开始倒计时
        // This replaces the listener that aniudao just set on sendCode_btn. The first tap runs
        // aniudao again, and that call installs its own listener for later taps.
        sendCode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aniudao();
            }
        });

        //实例化验证码、密码、确认密码
        editVanum = (EditText) findViewById(R.id.editVanum);

        editVapwd = (EditText) findViewById(R.id.editVapwd);

        editVapwd2 = (EditText) findViewById(R.id.editVapwd2);

        retofinal_btn = (Button) findViewById(R.id.retofinal_btn);

        retofinal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editMi1 = editVapwd.getText().toString();
                String editMi2 = editVapwd2.getText().toString();

                // The comparison is exact and case-sensitive. Two empty fields count as equal, so
                // an empty password is still sent.
                if (editMi1.equals(editMi2)) {
                    // 注册成功后才在getResponse中跳转
                    getRegisterAnswer(editMi2);
                } else {
                    Toast.makeText(ValidateActivity.this, "两次密码输入不同,请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void getRegisterAnswer(String editMi2) {

        // Code and password are read from the fields when the tap happens and are sent together
        // with the phonenum stored in onCreate.
        String editYanum = editVanum.getText().toString();
        String editMim2 = editVapwd2.getText().toString();

        // The request is asynchronous: this method returns at once, and the outcome arrives later
        // in one of the two handler methods below.
        HttpService.getInstance().register(phonenum, editMim2, editYanum, new JsonHttpResponseHandler() {

            //请求获取答案网络失败的时候调用
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Toast.makeText(ValidateActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            //请求获取答案网络成功的时候调用
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.i("TAG", response.toString());
                Log.i("lx", "登陆获取网络成功！！！");

                // A successful HTTP call is not yet a successful registration; getResponse decides
                // that from the status field in the body.
                getResponse(response);
                super.onSuccess(statusCode, headers, response);
            }


        });


    }

    /**
     * Shows the server's msg whatever the status, and opens ChooseClassActivity only when status
     * equals "success". For example, a reply of {"status":"fail","msg":"..."} shows the message
     * and leaves the user here to try again.
     */
    public void getResponse(JSONObject response) {
        try {
            // getString throws JSONException when a key is missing, so a reply without status or
            // msg shows no toast and only prints the stack trace.
            String answer = response.getString("status");
            String msg = response.getString("msg");
            Log.e("ZHR", "__________" + answer + "," + msg);
            Toast.makeText(ValidateActivity.this, msg, Toast.LENGTH_LONG).show();
            if (answer.equals("success")) {
                Intent intent = new Intent();
                intent.setClass(this, ChooseClassActivity.class);
                // This activity stays on the back stack, so pressing back on the next screen
                // returns to the filled form.
                startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply to a code request the same way getResponse does, but only shows the message
     * and never navigates.
     */
    public void getCodeResponse(JSONObject response) {
        try {
            String answer = response.getString("status");
            String msg = response.getString("msg");
            Log.e("ZHR", "__________" + answer + "," + msg);
            Toast.makeText(ValidateActivity.this, msg, Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义倒数计时方法.
     */
    public void aniudao() {
        getYan();
        // Each call to aniudao builds a new helper bound to sendCode_btn with the arguments "", 60
        // and 1. The listener set below captures this instance, so later taps restart the same
        // countdown.
        final CountDownButtonHelper helper = new CountDownButtonHelper(sendCode_btn, "", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

            @Override
            public void finish() {
                // When the countdown ends, the label is restored and the button re-enabled so
                // another code can be requested.
                Toast.makeText(ValidateActivity.this, "可重新点击发送验证码", Toast.LENGTH_SHORT).show();
                sendCode_btn.setText("发送验证码");
                sendCode_btn.setEnabled(true);
            }
        });
        helper.start();

        // Each later tap requests a new code and restarts the countdown. The button stays disabled
        // until the finish listener above enables it again.
        sendCode_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getYan();
                helper.start();
                sendCode_btn.setEnabled(false);
            }
        });

    }

    /**
     * 请求验证码.
     */
    public void getYan() {

        // On a network failure the user sees a toast. On success the reply goes to getCodeResponse,
        // which never leaves this screen.
        HttpService.getInstance().sendCode(phonenum, new JsonHttpResponseHandler() {

            //请求获取答案网络失败的时候调用
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.i("lx", "获取网络失败！！！");
                Toast.makeText(ValidateActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            //请求获取答案网络成功的时候调用
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.i("TAG", response.toString());
                Log.i("lx", "登陆获取网络成功！！！");
                getCodeResponse(response);

                super.onSuccess(statusCode, headers, response);
            }


        });

    }
}
