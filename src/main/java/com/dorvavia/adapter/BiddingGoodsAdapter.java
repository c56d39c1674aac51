/*
 * Binds a list of BiddingGoods to mybidding_list_item rows. getView reuses a row's viewhold from
 * its tag, or builds one for a new row. It fills title, mode, current price, changePrice, symbol,
 * status, unit, marginCode and the formatted end date. It then starts the picture load through the
 * shared ImageLoader.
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
import com.dorvavia.model2.BiddingGoods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已报名拍品适配器
 * 
 */
public class BiddingGoodsAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference. getCount, getItem and getView all read it directly, so
	 * valid positions are 0 to size - 1.
	 */
	private List<BiddingGoods> list;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call and only meaningful for the row currently being bound.
	 */
	viewhold hold = null;
	String str;
	Handler handler;
	DisplayImageOptions options;

	/**
	 * BiddingGoodsAdapter
	 * 
	 * @param list
	 * @param context
	 */
	public BiddingGoodsAdapter(List<BiddingGoods> list, Context context) {
		this.list = list;

		inflater = LayoutInflater.from(context);
		// One options object serves every row: nopic covers loading, empty URIs and failures, and
		// caching is on in memory and on disk.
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

	public BiddingGoods getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final BiddingGoods ag = list.get(position);
		// When convertView is null, a new row is inflated and its children are found once. Because
		// the parent is null, the XML root's layout_ attributes are dropped. Otherwise the holder
		// stored in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mybidding_list_item, null);
			hold = new viewhold();
			hold.title = (TextView) convertView.findViewById(R.id.goodsname_id);
			hold.endDate = (TextView) convertView.findViewById(R.id.saletime_tv);// 拍卖结束时间
			hold.mode = (TextView) convertView.findViewById(R.id.saletype);// 拍卖方式
			hold.currentPrice = (TextView) convertView
					.findViewById(R.id.price_tv);// 当前价格
			hold.changePrice = (TextView) convertView
					.findViewById(R.id.totalprice_tv);// 加价幅度
			hold.csymbol = (TextView) convertView.findViewById(R.id.pricefu_tv);// 现价货币符号
			hold.tsymbol = (TextView) convertView
					.findViewById(R.id.totalpricefu_tv);// 总价货币符号
			hold.picUrl = (ImageView) convertView.findViewById(R.id.goodsiv);

			hold.jujieshu = (TextView) convertView.findViewById(R.id.jujieshu);
			hold.unit = (TextView) convertView.findViewById(R.id.dun);//单位
			hold.marginCode = (TextView) convertView.findViewById(R.id.payCode);
			convertView.setTag(hold);
		} else {
			hold = (viewhold) convertView.getTag();
		}
		//拍品名
		hold.title.setText(ag.title);						
		hold.mode.setText(ag.mode);//模式
		// A null mode would throw here. Modes other than the three listed set no color, leaving
		// whatever a recycled row had.
		if (ag.mode.equals("竞价")) {//1、竞价 2、议价 3、闪拍
			hold.mode.setBackgroundColor(Color.parseColor("#216fb9"));
		} else if (ag.mode.equals("议价")) {
			hold.mode.setBackgroundColor(Color.parseColor("#e34d4e"));
		} else if (ag.mode.equals("闪拍")) {
			hold.mode.setBackgroundColor(Color.parseColor("#ffcc00"));
		}

		// currentPrice and changePrice must not be null, because toString is called on them.
		hold.currentPrice.setText(ag.currentPrice.toString());//当前价格
		hold.changePrice.setText(ag.changePrice.toString());//加价幅度
		hold.csymbol.setText(ag.symbol);//现价货币符号
		hold.tsymbol.setText(ag.symbol);//加价幅度货币符号
		hold.jujieshu.setText(ag.status);	//状态
		hold.unit.setText(ag.unit);//单位
		hold.marginCode.setText(ag.marginCode);//支付单号
		// Runs on every bind, so a recycled ImageView is pointed at this item's URL and shows
		// nopic until the new image arrives.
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
		TextView changePrice;
		TextView currentPrice;
		TextView marginCode;
		TextView csymbol;
		TextView tsymbol;
	}

	/**
	 * Starts an endless background thread that sleeps 1000 ms and then sends handler a Message
	 * whose what is 1. Every call creates another such thread.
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
