/*
 * Shows the user-centre menu as a list of text labels and starts a different activity for each
 * tapped label. It also has a button that logs the user out after a confirmation dialog. onCreate
 * fills the list, wraps it in a BaseAdapter and attaches an item listener that picks the target
 * screen by comparing the tapped label's text. Login state is read from and cleared in the shared
 * static Contact.userInfo and in MySharedPrefrence, so the partner entry and logout rely on those
 * two staying in step. The Back key is taken over by an exit dialog that ends the whole process.
 */
package com.dorvavia.e_baopai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavia.common.Contact;
import com.dorvavia.model.More;
import com.dorvavia.sharedprefrence.MySharedPrefrence;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends Activity {
	
	ListView listView;
	/**
	 * Backing data for the adapter. It is filled once in onCreate and never changed afterwards, so
	 * the adapter never needs notifyDataSetChanged.
	 */
	List<More> list =null;
	LayoutInflater lif;
	More more;
	Button ruzhuxiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_center);
		listView=(ListView) findViewById(R.id.userinfo_list);
		list=new ArrayList<More>();
		lif=LayoutInflater.from(this);
		
		// Each label is also the routing key in onItemClick. Renaming an entry here without
		// changing the matching equals() test leaves that row doing nothing.
		list.add(new More("个人资料"));
		list.add(new More("修改密码"));
		list.add(new More("浏览记录"));
		list.add(new More("买家须知"));
		list.add(new More("我的关注"));
		list.add(new More("我的竞价"));
		list.add(new More("买家成交"));
		list.add(new More("卖家须知"));
		list.add(new More("商品管理"));
		list.add(new More("商品上传"));
		list.add(new More("卖家成交"));
		list.add(new More("合作商"));
		
		// The empty label matches none of the branches in onItemClick, so tapping this last row
		// starts no activity.
		list.add(new More(""));
		
		BaseAdapter adpter=new BaseAdapter() {
			
			@Override
			public View getView(int position, View view, ViewGroup group) {
				
				More m=list.get(position);
				// A new row is inflated on every call and the recycled view passed in is ignored.
				// With thirteen fixed rows this stays cheap.
				view=lif.inflate(R.layout.allmorelist, null);
				TextView tvname=(TextView) view.findViewById(R.id.more_listname);
				tvname.setText(m.getName());
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return list.get(position);
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
		};
		
		listView.setAdapter(adpter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position, which is also the index into list because getItem
				// and getItemId map positions one to one.
				more=list.get(arg2);
				
				if(more.getName().equals("个人资料")){
					Intent intent=new Intent(UserCenterActivity.this,UserInfoDetailActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("买家须知")){
					Intent intent=new Intent(UserCenterActivity.this,BuyerKnowActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("卖家须知")){
					Intent intent=new Intent(UserCenterActivity.this,SalerKnowActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("修改密码")){
					Intent intent=new Intent(UserCenterActivity.this,ChangePwdActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("商品上传")){
					Intent intent=new Intent(UserCenterActivity.this,GoodsSCActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("买家成交")){
					Intent intent=new Intent(UserCenterActivity.this,BuyerDoneActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("卖家成交")){
					Intent intent=new Intent(UserCenterActivity.this,SalerDoneActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("商品管理")){
					Intent intent=new Intent(UserCenterActivity.this,GoodsManagerActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("我的竞价")){
					Intent intent=new Intent(UserCenterActivity.this,MyBiddingActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("我的关注")){
					Intent intent=new Intent(UserCenterActivity.this,MyFollowActivity.class);
					startActivity(intent);
				}else if(more.getName().equals("合作商")){
					
					// Three-way choice for the partner entry: with no logged-in user it shows a
					// toast and the login screen; a user whose agentTwo.id is set gets the partner
					// page; any other logged-in user goes to the application page.
					if(Contact.userInfo==null){
						Toast.makeText(UserCenterActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
						startActivity(new Intent(UserCenterActivity.this,LoginActivity.class));
					}else if(Contact.userInfo.agentTwo.id!=null){
						Intent intent=new Intent(UserCenterActivity.this,CooperativeBusinessActivity.class);
						startActivity(intent);
					}else{
						Intent intent=new Intent(UserCenterActivity.this,ApplicationProxyActivity.class);	
						startActivity(intent);
					}
					
				}else if(more.getName().equals("浏览记录")){
					Intent intent=new Intent(UserCenterActivity.this,BrowsingHistoryActivity.class);
					startActivity(intent);
				}
			}
			
			
			
		});
		
		ruzhuxiao=(Button) findViewById(R.id.ruzhuxiao);
		ruzhuxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

			     // Logout happens only from the positive button; the negative button just
			     // dismisses the dialog.
			     AlertDialog.Builder builder=new Builder(UserCenterActivity.this);
			     builder.setMessage("确定要注销用户信息吗？");
			     builder.setTitle("示例商城温馨提示");
			     builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					//清空存在sharesPrefernec中的用户信息
					dialog.dismiss();
					// Clears the stored user and then the in-memory copy, so neither source can
					// bring the session back when other screens check Contact.userInfo.
					MySharedPrefrence mySpf=MySharedPrefrence.getInstance(UserCenterActivity.this);
					mySpf.removeUser();
					Contact.userInfo=null;
					Intent intent=new Intent();
					intent.setClass(UserCenterActivity.this, IndexActivity.class);
					startActivity(intent);
					// Finishing takes this screen off the back stack, so Back from the index
					// screen cannot return to a logged-out user centre.
					finish();
				}
			});
			    
			   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			   @Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			   
			   builder.create().show();
			}
		});
		
	}
	
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        // Only the first event of a held Back key opens the dialog. Repeat events are ignored,
	        // so holding the key does not stack dialogs.
	        if (keyCode == KeyEvent.KEYCODE_BACK 
	                && event.getRepeatCount() == 0) 
	        { 
	            dialog(); 
	         } 
	        // Returns true for every Back event, which consumes it so the default finish never
	        // runs. All other keys go to the superclass.
	        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); 
	 }
	 protected void dialog() { 
        AlertDialog.Builder builder = new  Builder( this); 
        builder.setMessage("确定要退出APP吗？"); 
        builder.setTitle("示例商城温馨提示"); 
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() { 
			@Override            
			public void onClick(DialogInterface dialog, int which) { 
			dialog.dismiss();               
			// Kills the whole app process rather than finishing this activity, so all other
			// activities and in-memory state such as Contact.userInfo go with it.
			android.os.Process.killProcess(android.os.Process.myPid()); 
			}       
		});        
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		 @Override           
			public void onClick(DialogInterface dialog, int which) { 
			dialog.dismiss();            
			}       
		});      
		builder.create().show();      
		}


}
