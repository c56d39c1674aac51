/*
 * Binds a list of Allgoods auction items to list rows, one allgoodslist row per item. getView
 * recycles rows through a viewhold cached in the view's tag. It copies the item's title, mode,
 * prices, currency symbol, status, unit and formatted end date into that holder. It then passes
 * the picture URL to the shared ImageLoader with the options built in the constructor.
 */
package com.dorvavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavia.common.TimeUtils;
import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.Allgoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全部拍品适配器
 * 
 */
public class AllGoodsAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. After the caller changes it, notifyDataSetChanged must be
	 * called so that getCount and getView see the new size.
	 */
	private List<Allgoods> list;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only points at the row being bound during that call.
	 */
	viewhold hold = null;
	String str;
	Handler handler;
	DisplayImageOptions options;

	/**
	 * AllGoodsAdapter
	 * 
	 * @param list
	 * @param context
	 */
	public AllGoodsAdapter(List<Allgoods> list, Context context) {
		this.list = list;

		inflater = LayoutInflater.from(context);
		// Shared by all rows: nopic shows while loading, for an empty URI and on failure, and
		// loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.nopic)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.nopic)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.nopic)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build(); // 构建完成
	}

	public int getCount() {
		return list.size();
	}

	public Allgoods getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so it shifts when earlier items are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Allgoods ag = list.get(position);         
		
		// Only a null convertView inflates a new row and looks up its children; a recycled row
		// reuses the holder from its tag and skips findViewById.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.allgoodslist, null);
			hold = new viewhold();
			hold.title = (TextView) convertView.findViewById(R.id.goodsname_id);
			hold.endDate = (TextView) convertView.findViewById(R.id.saletime_tv);// 拍卖结束时间
			hold.mode = (TextView) convertView.findViewById(R.id.saletype);// 拍卖方式
			hold.currentPrice = (TextView) convertView
					.findViewById(R.id.price_tv);// 当前价格
			hold.totalPrice = (TextView) convertView
					.findViewById(R.id.totalprice_tv);// 总价格
			hold.csymbol = (TextView) convertView.findViewById(R.id.pricefu_tv);// 现价货币符号
			hold.tsymbol = (TextView) convertView
					.findViewById(R.id.totalpricefu_tv);// 总价货币符号
			hold.picUrl = (ImageView) convertView.findViewById(R.id.goodsiv);
			hold.jujieshu = (TextView)convertView.findViewById(R.id.jujieshu); 
			hold.unit = (TextView) convertView.findViewById(R.id.dun);
			convertView.setTag(hold);
		} else {
			hold = (viewhold) convertView.getTag();
		}
		//拍品名
		hold.title.setText(ag.title);		

		hold.mode.setText(ag.mode);//模式
		// mode must not be null, as equals is called on it. A mode other than these three leaves
		// the background untouched, so a recycled row keeps the previous item's color.
		if (ag.mode.equals("竞价")) {//1、竞价 2、议价 3、闪拍
			hold.mode.setBackgroundColor(Color.parseColor("#216fb9"));
		} else if (ag.mode.equals("议价")) {
			hold.mode.setBackgroundColor(Color.parseColor("#e34d4e"));
		} else if (ag.mode.equals("闪拍")) {
			hold.mode.setBackgroundColor(Color.parseColor("#ffcc00"));
		}

		hold.currentPrice.setText(ag.currentPrice);//当前价格
		hold.totalPrice.setText(ag.totalPrice);//总价格
		hold.csymbol.setText(ag.symbol);//现价货币符号
		hold.tsymbol.setText(ag.symbol);//总价货币符号
		hold.jujieshu.setText(ag.status);//状态
		hold.unit.setText(ag.unit);//单位
		ImageLoader.getInstance().displayImage(ag.picUrl, hold.picUrl, // imageView
				options);

		//拍卖结束时间
		hold.endDate.setText(TimeUtils.getTimeDay(ag.endDate));
	
		return convertView;
	}

	// 使用类封装每一项
	private class viewhold {
		ImageView picUrl;
		TextView mode;
		TextView title;
		TextView endDate;
		TextView jujieshu;
		TextView unit;
		TextView totalPrice;
		TextView currentPrice;
		TextView csymbol;
		TextView tsymbol;
		TextView status;
	}

	/**
	 * Starts a thread that loops forever, sending a Message with what = 1 to handler every 1000
	 * ms. The loop has no exit, so each call adds one more such thread.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// 启动一个线程，每秒通过handler发送一次消息

		new Thread() {
			public void run() {
				while (true) {
					SystemClock.sleep(1000);
					Message ms = new Message();
					ms.what = 1;
					handler.sendMessage(ms);
				}
			}
		}.start();
	}

}
