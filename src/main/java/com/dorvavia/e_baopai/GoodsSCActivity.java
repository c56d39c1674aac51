/*
 * Collects an auction item's details from a form and posts them to the server, then moves on to
 * the image screen. findView binds every widget and wires two date pickers that set startDateTime
 * and endDateTime. It also fills the category, city and currency spinners from lists cached in
 * MySharedPrefrence, or from the server when nothing is cached. uploadGoods reads and URL-encodes
 * the form and stops with a toast at the first missing or bad value. It then logs in again with
 * the stored credentials and sends the upload only after that login succeeds. A successful upload
 * puts the returned product id in Contact.productId and starts GoodSCImgActivity.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.common.MyJsonHttpResponseHandler;
import com.dorvavia.jsonHandler.CategoryHandler;
import com.dorvavia.jsonHandler.CityHandler;
import com.dorvavia.jsonHandler.CurrencyHandler;
import com.dorvavia.jsonHandler.LoginHandler;
import com.dorvavia.model2.Category;
import com.dorvavia.model2.City;
import com.dorvavia.model2.Currency;
import com.dorvavia.service.HttpService;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSCActivity extends Activity {
	EditText goodsname_et;
	EditText latetime_et;
	EditText jiliang_et;
	EditText qPprice_et;
	EditText totalPrice_et;
	EditText jjdjPrice_et;
	EditText pgToatalPrice_et;
	EditText stayPrice_et;
	EditText bzjPrice_et;
	EditText manufacturer_et;
	EditText size_et;
	EditText link_et;
	EditText holderName_et;
	EditText damageDisposeMode_et;
	EditText delivery_et;
	EditText lookLinkman_et;
	EditText lookLinkmannum_et;
	EditText lookLinkPlace_et;
	EditText introduce_et;
	EditText know_et;
	EditText damage_et;
	
	/**
	 * Midnight, local time, of the day picked in the matching dialog; null until a date is chosen,
	 * which uploadGoods refuses.
	 */
	Date startDateTime;
	Date endDateTime;
	
	EditText etStartTime;
	EditText etEndTime;
	
	 /**
	  * Filled from the MySharedPrefrence cache in findView, or replaced by the server's list when
	  * the cache returns null; each list backs one spinner's adapter.
	  */
	 List<Category> categroyList;
	 List<City> citylist;
	 List<Currency> currencylist;
	 Spinner spinnerClass;
	 Spinner spinnerPlace;
	 Spinner moneyClass;
	 Spinner saleClass;
	 Spinner danweiClass;
	 
	 MySharedPrefrence mySpf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_sc);
		mySpf=MySharedPrefrence.getInstance(this);
		// findView must run after mySpf is assigned, because it reads the cached spinner lists
		// through it.
		findView();
		// The back button finishes the activity without submitting anything.
		gscback_btn = (ImageButton)this.findViewById(R.id.gscback_btn);  
		gscback_btn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				GoodsSCActivity.this.finish();
			} 
		});
	}
	ImageButton gscback_btn;
	//上传
	Button shangchuan_btn;
	/**
	 * Takes a View, the signature of a click handler. It declares throws Exception because of
	 * URLEncoder.encode; UTF-8 is always supported, so encoding does not throw here in practice.
	 */
	public void uploadGoods(View v) throws Exception {
		//必填信息
		String saleType = saleClass.getSelectedItem().toString();
		saleType=URLEncoder.encode(saleType,"UTF-8");
		// 货币、类别、拍卖地的列表还没取到时，无从选择
		if (moneyClass.getSelectedItem()==null||spinnerClass.getSelectedItem()==null||spinnerPlace.getSelectedItem()==null) {
			Toast.makeText(this, "货币、类别和拍卖地为必填！", Toast.LENGTH_SHORT).show();
			return;
		}

		//currencyId 货币id
		Long currencyId = ((Currency)moneyClass.getSelectedItem()).id;
		//categoryId  商品类别id
		Long categoryId=(long)((Category)spinnerClass.getSelectedItem()).id;
		//locationId 拍卖地id
		Long locationId = ((City)spinnerPlace.getSelectedItem()).id;  
		//name 商品名
		String name = goodsname_et.getText().toString();
		name=URLEncoder.encode(name,"UTF-8");
		//delayCount 延期次数
		String delayCount = latetime_et.getText().toString();
		//quantity  商品数量
		String quantity = jiliang_et.getText().toString();
		//beginPrice  起拍价
		String beginPrice = qPprice_et.getText().toString();
		//totalPrice  总价
		String totalPrice = totalPrice_et.getText().toString();
		//priceFluctuation  加价幅度
		String priceFluctuation = jjdjPrice_et.getText().toString();
		//estimatedPrice  评估价
		String estimatedPrice = pgToatalPrice_et.getText().toString();
		//keepPrice  保留价
		String keepPrice = stayPrice_et.getText().toString();
		//bail  保证金
		String bail = bzjPrice_et.getText().toString();
		//lookLinkmanMobile  看货联系人手机
		String lookLinkmanMobile = lookLinkmannum_et.getText().toString();
		//beginDate 起始时间
		//endDate 结束时间
		
		//可填信息
		// size 规格
		String size = URLEncoder.encode(size_et.getText().toString(),"UTF-8");
		// holderName 持证人
		String holderName=URLEncoder.encode(holderName_et.getText().toString(),"UTF-8");
		
		// manufacturer 厂家
		String manufacturer=URLEncoder.encode(manufacturer_et.getText().toString(),"UTF-8");
		//unit单位
		String unit = danweiClass.getSelectedItem().toString();
		unit = URLEncoder.encode(unit,"UTF-8");
		// damageDisposeMode 瑕疵处理
		String damageDisposeMode = URLEncoder.encode(damageDisposeMode_et.getText().toString(),"UTF-8");
		// delivery 交货
		String delivery = URLEncoder.encode(delivery_et.getText().toString(),"UTF-8");
		// lookLinkman 看货联系人
		String lookLinkman = URLEncoder.encode(lookLinkman_et.getText().toString(),"UTF-8");
		// introduce 概述说明
		String introduce = URLEncoder.encode(introduce_et.getText().toString(),"UTF-8");
		// know 重要须知
		String know = URLEncoder.encode(know_et.getText().toString(),"UTF-8");
		// damage  瑕疵
		String damage = URLEncoder.encode(damage_et.getText().toString(),"UTF-8");
		// lookLinkPlace 看货地址
		String lookAddress = URLEncoder.encode(lookLinkPlace_et.getText().toString(),"UTF-8");
		
		//必填信息的判空
        if (name==null||goodsname_et.getText().toString().trim().equals("")) {
        	Toast.makeText(this, "商品名为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        // The remaining required values were not encoded, so trimming them directly tells blank
        // from filled.
        if (delayCount==null||delayCount.trim().equals("")) {
        	Toast.makeText(this, "延期时间为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (quantity==null||quantity.trim().equals("")) {
        	Toast.makeText(this, "数量为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (beginPrice==null||beginPrice.trim().equals("")) {
        	Toast.makeText(this, "起拍价为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (totalPrice==null||totalPrice.trim().equals("")) {
        	Toast.makeText(this, "总价为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (priceFluctuation==null||priceFluctuation.trim().equals("")) {
        	Toast.makeText(this, "加价幅度(单价)为必填！", Toast.LENGTH_SHORT).show();	
			return;
		}
        if (estimatedPrice==null||estimatedPrice.trim().equals("")) {
        	Toast.makeText(this, "评估价(总价)为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (keepPrice==null||keepPrice.trim().equals("")) {
        	Toast.makeText(this, "保留价为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (bail==null||bail.trim().equals("")) {
        	Toast.makeText(this, "保证金为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (lookLinkmanMobile==null||lookLinkmanMobile.trim().equals("")) {
        	Toast.makeText(this, "看货联系人手机为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        if (startDateTime==null||endDateTime==null) {
        	Toast.makeText(this, "开始时间和结束时间为必填！", Toast.LENGTH_SHORT).show();
			return;
		}
        // Both dates are midnight of the picked day, so choosing the same day for start and end
        // gives equal times and passes; only a start day after the end day is refused.
        if (startDateTime.getTime()>endDateTime.getTime()) {
        	Toast.makeText(this, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
			return;
		}
        // Without a logged-in user there are no credentials for the login below, so the user is
        // sent to LoginActivity and the upload stops here.
        if(Contact.userInfo==null){
        	Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent itent= new Intent(GoodsSCActivity.this, LoginActivity.class);
			startActivity(itent);
			return;
        }

        // 编码后又赋过值，交给回调前先放进 final 变量
        final  String mode=saleType;
        final  String productName=name;
        final  String unitName=unit;
      
    	 //登录并上传信息
       HttpService.getInstance().login(Contact.userInfo.mobile, Contact.userInfo.pwd, new  JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(GoodsSCActivity.this, "网络获取失败！请检查网络设置或网络信号。", Toast.LENGTH_SHORT).show();
        		super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        		Log.i("TAG", response.toString());
        		try {
					String answer = response.getString("status");
					 // Any status other than success leaves login null and falls through to
					 // showing the server's msg; a response without status throws JSONException,
					 // which is only printed.
					 LoginHandler login=null ;
					 if(answer.equals("success")){
							 login = new LoginHandler(response);
					}
					 if (login != null) {
					 // The refreshed user record gets the stored password copied in before it
					 // replaces Contact.userInfo and is saved, so the next re-login from this
					 // screen still has credentials.
					 login.userInfo.pwd=Contact.userInfo.pwd;
					 Contact.userInfo=login.userInfo;
					 MySharedPrefrence mySpf= MySharedPrefrence.getInstance(GoodsSCActivity.this);
					 mySpf.saveUser(Contact.userInfo);
					 
					 	//上传商品
					        HttpService.getInstance().uploadGoods( mode,currencyId,"1",categoryId,locationId, Double.parseDouble(beginPrice),  Double.parseDouble(estimatedPrice),Double.parseDouble(bail),Double.parseDouble(priceFluctuation), Double.parseDouble(keepPrice), GoodsSCActivity.this.startDateTime, GoodsSCActivity.this.endDateTime, productName,  Double.parseDouble(quantity), Integer.parseInt(delayCount), lookLinkmanMobile, size, holderName, "", manufacturer, unitName, damageDisposeMode, delivery, lookLinkman, introduce, know, damage, lookAddress, "", new MyJsonHttpResponseHandler(GoodsSCActivity.this){
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response1) {
								    super.onSuccess(statusCode, headers, response1);
									try {
										String answer = response1.getString("status");
									if (answer!=null&&answer.equals("success")) {
   								        // Shows the new product id as a toast; productId is read
   								        // as a long, so a missing key throws JSONException, which
   								        // is caught and printed below.
   								        Toast.makeText(GoodsSCActivity.this,response1.getLong("productId")+"",Toast.LENGTH_SHORT).show();
										String  productIdtrue= ""+response1.getLong("productId");
										Log.e("TAG110", "开始的id"+productIdtrue);
										// The id is stored as a string in the shared
										// Contact.productId before GoodSCImgActivity is started,
										// so it is already set when that screen opens.
										Contact.productId=productIdtrue;
										Intent intent = new Intent(GoodsSCActivity.this,GoodSCImgActivity.class );
										GoodsSCActivity.this.startActivity(intent);
									}else{
		  								 // On a non-success status the server's msg is shown and
		  								 // the form stays open for another try.
		  								 Toast.makeText(GoodsSCActivity.this, response1.getString("msg"),Toast.LENGTH_SHORT).show();
		  							 }
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							 });
					 } else {
						 Toast.makeText(GoodsSCActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
					 }
        		} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (NumberFormatException e1) {
					Toast.makeText(GoodsSCActivity.this, "价格、数量须为数字，延期次数须为整数！", Toast.LENGTH_SHORT).show();
				}
        		// Runs after whichever branch was taken, whether the upload was started, refused,
        		// or a JSON error was printed.
        		super.onSuccess(statusCode, headers, response);
			}
		});
	}
	//初始化
	private void findView() {
		goodsname_et = (EditText)this.findViewById(R.id.goodsname_et);
		latetime_et = (EditText)this.findViewById(R.id.latetime_et);
		jiliang_et = (EditText)this.findViewById(R.id.jiliang_et);
		qPprice_et = (EditText)this.findViewById(R.id.qPprice_et);
		totalPrice_et = (EditText)this.findViewById(R.id.totalPrice_et);
		jjdjPrice_et = (EditText)this.findViewById(R.id.jjdjPrice_et);
		pgToatalPrice_et = (EditText)this.findViewById(R.id.pgToatalPrice_et);
		stayPrice_et = (EditText)this.findViewById(R.id.stayPrice_et);
		bzjPrice_et = (EditText)this.findViewById(R.id.bzjPrice_et);
		manufacturer_et = (EditText)this.findViewById(R.id.manufacturer_et);
		size_et = (EditText)this.findViewById(R.id.size_et);
		link_et = (EditText)this.findViewById(R.id.link_et);
		holderName_et = (EditText)this.findViewById(R.id.holderName_et);
		damageDisposeMode_et = (EditText)this.findViewById(R.id.damageDisposeMode_et);
		delivery_et = (EditText)this.findViewById(R.id.delivery_et);
		lookLinkman_et = (EditText)this.findViewById(R.id.lookLinkman_et);
		lookLinkmannum_et = (EditText)this.findViewById(R.id.lookLinkmannum_et);
		lookLinkPlace_et = (EditText)this.findViewById(R.id.lookLinkPlace_et);
		introduce_et = (EditText)this.findViewById(R.id.introduce_et);
		know_et = (EditText)this.findViewById(R.id.know_et);
		damage_et = (EditText)this.findViewById(R.id.damage_et);
		
		etStartTime = (EditText)this.findViewById(R.id.etStartTime);
		etEndTime = (EditText)this.findViewById(R.id.etEndTime);

		// Each dialog opens on today's date: Date.getYear counts from 1900, so 1900 is added back,
		// and getMonth is zero-based just like the picker's month.
		etStartTime.setOnClickListener(new View.OnClickListener(){// 为开始时间文本框添加单击事件
			@Override
			public void onClick(android.view.View arg0) {
				Date date=new Date( );
				DatePickerDialog picker = new DatePickerDialog(GoodsSCActivity.this,new DatePickerDialog.OnDateSetListener(){ 
				 @Override
				 public void onDateSet(DatePicker view, int year, int monthOfYear, 
				 int dayOfMonth) { 
					 	// The text shows the month one-based while the Date keeps the picker's
					 	// zero-based month. Month index 2, day 5 shows 3月5日 and builds new
					 	// Date(year-1900, 2, 5), midnight of that day.
					 	etStartTime.setText(year + "年" + (monthOfYear + 1) + "月"  
		                + dayOfMonth + "日"); 	
					 	
					 	startDateTime=new Date(year-1900,monthOfYear,dayOfMonth);
				    } 
				   }, 
				  date.getYear()+1900, 
				  date.getMonth(), 
				  date.getDate()); 
				 picker.setTitle("选择开始日期"); 
				 picker.show(); 
			}  });
		
		etEndTime.setOnClickListener(new View.OnClickListener(){// 为结束时间文本框添加单击事件
			@Override
			public void onClick(android.view.View arg0) {
				Date date=new Date( );
				DatePickerDialog picker = new DatePickerDialog(GoodsSCActivity.this,new DatePickerDialog.OnDateSetListener(){ 
				 @Override
				 public void onDateSet(DatePicker view, int year, int monthOfYear, 
				 int dayOfMonth) { 
					 etEndTime.setText(year + "年" + (monthOfYear + 1) + "月" 
		                + dayOfMonth + "日");
					 
					 // Built the same way as startDateTime, so uploadGoods compares the two day
					 // against day.
					 endDateTime=new  Date(year-1900,monthOfYear,dayOfMonth);
		             } 
		            }, 
				  date.getYear()+1900, 
				  date.getMonth(), 
				  date.getDate()); 
				 picker.setTitle("选择结束日期"); 
				 picker.show(); 
			}  
		});
 
		 // Cache first: a non-null list fills its spinner at once, and only a null one triggers a
		 // server request.
		 categroyList=mySpf.getCategory();
		 citylist=mySpf.getCity();
		 currencylist=mySpf.getCurrency();
		 
		  spinnerClass = (Spinner)this.findViewById(R.id.spinnerClass); 
		  if(categroyList!=null){
			     ArrayAdapter<Category>  categroyAdapter = new ArrayAdapter<Category>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , categroyList);  // 创建 Adapter
				 spinnerClass.setAdapter(categroyAdapter); 
		  }else{
	    	   // Until this request succeeds the spinner has no adapter and no selection, which
	    	   // uploadGoods catches with its null-selection check.
	    	   HttpService.getInstance().getCategory(new  MyJsonHttpResponseHandler(this) {
	 				@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i("TAG2", response.toString());
						 categroyList = new CategoryHandler(response).categorylist;
						 // The old entry is removed and the fresh list saved, so later opens of
						 // this screen read the cache and skip the request.
						 mySpf.removeCategory().saveCategory(categroyList);
						 ArrayAdapter<Category>  categroyAdapter = new ArrayAdapter<Category>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , categroyList);  // 创建 Adapter
						 spinnerClass.setAdapter(categroyAdapter); 
					}
				});	 
		   }
	    spinnerPlace = (Spinner)this.findViewById(R.id.spinnerPlace); 
	    if(citylist!=null){
		     ArrayAdapter<City>  cityAdapter = new ArrayAdapter<City>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , citylist);  // 创建 Adapter
			 spinnerPlace.setAdapter(cityAdapter); 
	      }else{
     	   // Follows the same cache-or-fetch path as the category spinner, this time for auction
     	   // locations, whose City.id becomes locationId.
     	   HttpService.getInstance().getCity(new  MyJsonHttpResponseHandler(this) {
	 				@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i("TAG2", response.toString());
						 citylist = new CityHandler(response).citylist;
						 mySpf.removeCity().saveCity(citylist);
						 ArrayAdapter<City>  cityAdapter = new ArrayAdapter<City>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , citylist);  // 创建 Adapter
						 spinnerPlace.setAdapter(cityAdapter);
					}
				});	 
		    }
	    
	    moneyClass = (Spinner)this.findViewById(R.id.moneyClass); 
	    if(currencylist!=null){
		     ArrayAdapter<Currency>  currencyAdapter = new ArrayAdapter<Currency>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , currencylist);  // 创建 Adapter
			 moneyClass.setAdapter(currencyAdapter); 
	     }else{
	    	   // Follows the same path for currencies; uploadGoods reads Currency.id from the
	    	   // selected item.
	    	   HttpService.getInstance().getCurrency(new  MyJsonHttpResponseHandler(this) {
	 				@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						Log.i("TAG2", response.toString());
						 currencylist = new CurrencyHandler(response).currencylist;
						 mySpf.removeCurrency().saveCurrency(currencylist);
						 ArrayAdapter<Currency>  currencyAdapter = new ArrayAdapter<Currency>(GoodsSCActivity.this,android.R.layout.simple_spinner_item , currencylist);  // 创建 Adapter
						 moneyClass.setAdapter(currencyAdapter); 
					}
				});	 
		   }
	     
	     // These two spinners are only looked up here; uploadGoods reads their selected items as
	     // text and encodes them.
	     saleClass = (Spinner)this.findViewById(R.id.saleClass);
	     danweiClass = (Spinner)this.findViewById(R.id.danweiClass);
	}

}
