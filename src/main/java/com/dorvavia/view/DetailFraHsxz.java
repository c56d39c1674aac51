/*
 * Shows product details for one GoodsDetail. A fixed layout of text fields is filled from HTML
 * strings in the detail, followed by one image per picture URL. onCreateView reads the detail back
 * from the arguments, fills the fields, then calls setImageViews. setImageViews appends ImageViews
 * to imgLayout and hands each URL to Universal Image Loader.
 */
package com.dorvavia.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavia.common.DensityUtil;
import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.GoodsDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailFraHsxz extends Fragment {
	TextView tvnum, tvunit, tvmanufacturer, tvsize, tvdamageDisposeMode,
			tvdelivery, tvintroduce, tvdamage;
	LinearLayout imgLayout;
	ImageView tu1, tu2, tu3;
	GoodsDetail goodsDetail;

	public DetailFraHsxz() {

	}

	/**
	 * goodsDetail must come from this constructor, which keeps it in the arguments, so the fragment
	 * that the system recreates with the no-argument constructor has it too; onCreateView reads
	 * its fields directly.
	 */
	public DetailFraHsxz(GoodsDetail goodsDetail) {
		this.goodsDetail = goodsDetail;
		Bundle args = new Bundle();
		args.putSerializable("goodsDetail", goodsDetail);
		setArguments(args);
	}

	/**
	 * Shared by every image: nopic is shown while loading, for an empty URI and on failure.
	 * Results are cached in memory and on disk, and EXIF orientation is taken into account.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.nopic)
			.showImageForEmptyUri(R.drawable.nopic)
			.showImageOnFail(R.drawable.nopic).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments instead of trusting the field, because only the arguments
		// survive when the system recreates the fragment.
		goodsDetail = (GoodsDetail) getArguments().getSerializable("goodsDetail");
		View v = inflater.inflate(R.layout.detali_hsjs, null);
		tvnum = (TextView) v.findViewById(R.id.num);
		tvunit = (TextView) v.findViewById(R.id.unit);
		tvmanufacturer = (TextView) v.findViewById(R.id.manufacturer);
		tvsize = (TextView) v.findViewById(R.id.size);
		tvdamageDisposeMode = (TextView) v
				.findViewById(R.id.damageDisposeMode);
		tvdelivery = (TextView) v.findViewById(R.id.delivery);
		tvintroduce = (TextView) v.findViewById(R.id.introduce);
		tvdamage = (TextView) v.findViewById(R.id.damage);

		imgLayout = (LinearLayout) v.findViewById(R.id.imgLayout);

		// Html.fromHtml parses each value as HTML, so tags in the data show as formatting instead
		// of literal text.
		tvnum.setText(Html.fromHtml(goodsDetail.num));// 数量
		tvunit.setText(Html.fromHtml(goodsDetail.unit));// 单位
		tvmanufacturer.setText(Html.fromHtml(goodsDetail.manufacturer));// 生产厂家
		tvsize.setText(Html.fromHtml(goodsDetail.size));// 规格
		tvdamageDisposeMode.setText(Html
				.fromHtml(goodsDetail.damageDisposeMode));// 剩损处理方式:
		tvdelivery.setText(Html.fromHtml(goodsDetail.delivery));// 交货说明
		tvintroduce.setText(Html.fromHtml(goodsDetail.introduce));// 产品介绍
		tvdamage.setText(Html.fromHtml(goodsDetail.damage));

		setImageViews(goodsDetail.picUrl);

		return v;
	}

	/**
	 * Adds one image per URL in array order; an empty array adds nothing. Each is full width and
	 * 220 tall via dip2px, with a 10 margin on the left, top and right. FIT_XY stretches the
	 * picture to that box without keeping its aspect ratio.
	 */
	private void setImageViews(String[] urls) {
		for (int i = 0; i < urls.length; i++) {
			ImageView imgView = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
							getActivity(), 220));
			lp.setMargins(DensityUtil.dip2px(getActivity(), 10),
					DensityUtil.dip2px(getActivity(), 10),
					DensityUtil.dip2px(getActivity(), 10), 0);
			imgView.setLayoutParams(lp);
			imgView.setScaleType(ScaleType.FIT_XY);

			// displayImage returns at once and the picture appears when loading ends; the options
			// above cover the wait and any failure.
			ImageLoader.getInstance().displayImage(urls[i], imgView, options);

			imgLayout.addView(imgView);
		}
	}
}
