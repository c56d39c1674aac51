package com.dorvavia.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.GoodsDetail;

/**
 * Shows goodsDetail.know rendered from HTML. goodsDetail must be supplied through the one-argument
 * constructor, which keeps it in the arguments for a fragment that the system recreates.
 */
public class DetailFraJmxz extends Fragment {
	TextView tvcontent;
	GoodsDetail goodsDetail;

	public DetailFraJmxz() {

	}

	public DetailFraJmxz(GoodsDetail goodsDetail) {
		this.goodsDetail = goodsDetail;
		Bundle args = new Bundle();
		args.putSerializable("goodsDetail", goodsDetail);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		goodsDetail = (GoodsDetail) getArguments().getSerializable("goodsDetail");
		View v = inflater.inflate(R.layout.detail_jmyz, null);

		tvcontent = (TextView) v.findViewById(R.id.jmxz_tv);

		tvcontent.setText(Html.fromHtml(goodsDetail.know));

		return v;
	}
}
