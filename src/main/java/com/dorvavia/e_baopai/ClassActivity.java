/*
 * Shows the top categories as radio buttons and the chosen one's subcategories in a fragment. The
 * category list comes from preferences when it is saved there. Otherwise it is fetched, saved and
 * then shown, so the network is used only while nothing is saved.
 */
package com.dorvavia.e_baopai;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.jsonHandler.CategoryHandler;
import com.dorvavia.model2.Category;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.dorvavia.view.ChildCategoryFragment;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 产品分类：左边是一级分类，右边是选中分类的子类页面（ChildCategoryFragment）。
 */
public class ClassActivity extends FragmentActivity {

	ImageButton back;
	RadioGroup rgclass;// 一级分类
	List<Category> categoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_class);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rgclass = (RadioGroup) findViewById(R.id.rgclass);
		// 先取保存的分类，没有再从网络获取并保存
		final MySharedPrefrence mySpf = MySharedPrefrence.getInstance(this);
		categoryList = mySpf.getCategory();
		// Once a list is saved, this screen never asks the server for categories again.
		if (categoryList != null) {
			initView();
		} else {
			HttpService.getInstance().getCategory(new MyJsonHttpResponseHandler(this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					categoryList = new CategoryHandler(response).categorylist;
					mySpf.removeCategory().saveCategory(categoryList);
					initView();
				}
			});
		}
	}

	/**
	 * One radio button per top category; the first is shown at once.
	 */
	private void initView() {
		for (final Category c : categoryList) {
			RadioButton rb = new RadioButton(this);
			rb.setText(c.name);
			// Each button captures its own category, so a click shows that category's children
			// without looking up an index.
			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showChildren(c);
				}
			});
			rgclass.addView(rb);
		}
		if (categoryList.size() > 0) {
			((RadioButton) rgclass.getChildAt(0)).setChecked(true);
			showChildren(categoryList.get(0));
		}
	}

	private void showChildren(Category c) {
		// replace drops the previous fragment, so only one child page is ever in the container.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.childCategory, new ChildCategoryFragment(c)).commit();
	}
}
