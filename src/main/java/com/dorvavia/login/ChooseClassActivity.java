/*
 * Shows the category choice screen with two actions: the back button closes this screen, and the
 * done button opens IndexActivity. ValidateActivity opens this screen after the server reports a
 * successful registration.
 */
package com.dorvavia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.dorvavia.e_baopai.IndexActivity;
import com.dorvavia.e_baopai.R;

/**
 * 选择分类Activity.
 */
public class ChooseClassActivity extends Activity {

    //返回按钮
    ImageButton back_btn;

    //确定按钮
    Button done_btn;

    //oncreat
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_class);

        //实例化
        back_btn = (ImageButton) findViewById(R.id.ccback_btn);

//        添加监听事件
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen, which returns to the activity that started it.
                finish();
            }
        });


        done_btn = (Button) findViewById(R.id.done_btn);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back on IndexActivity returns here.
                Intent intent = new Intent(ChooseClassActivity.this, IndexActivity.class);
                ChooseClassActivity.this.startActivity(intent);

            }
        });

    }
}
