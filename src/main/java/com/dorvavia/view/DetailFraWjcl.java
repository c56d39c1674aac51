/*
 * Offers up to three documents for a GoodsDetail: an inspection report, a certificate and a sales
 * contract. Each has a fixed row in detail_wjcl holding a name label and a download label. A row's
 * visibility is changed only when its file is present, so absent files keep whatever visibility
 * the layout gives them. Tapping download hands the file URL to another app through an ACTION_VIEW
 * intent.
 */
package com.dorvavia.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavia.e_baopai.R;
import com.dorvavia.model2.GoodsDetail;

public class DetailFraWjcl extends Fragment {
	TextView fileName, fileName2, fileName3, fileDown, fileDown2, fileDown3;
	GoodsDetail goodsDetail;
	RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3;

	public DetailFraWjcl() {
	}

	/**
	 * Keeps the detail in the arguments as well as the field, because onCreateView reads it only
	 * from the arguments.
	 */
	public DetailFraWjcl(GoodsDetail g) {
		this.goodsDetail = g;
		// 放进参数，系统用无参构造重建时也能取回
		Bundle args = new Bundle();
		args.putSerializable("goodsDetail", g);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// goodsDetail.file is dereferenced without a check, so it must be non-null; only the three
		// entries inside it are tested for null.
		goodsDetail = (GoodsDetail) getArguments().getSerializable("goodsDetail");
		View v = inflater.inflate(R.layout.detail_wjcl, null);
		relativeLayout1 = (RelativeLayout) v
				.findViewById(R.id.relativeLayout1);
		relativeLayout2 = (RelativeLayout) v
				.findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) v
				.findViewById(R.id.relativeLayout3);

		fileName = (TextView) v.findViewById(R.id.fileName);
		fileName2 = (TextView) v.findViewById(R.id.fileName2);
		fileName3 = (TextView) v.findViewById(R.id.fileName3);

		fileDown = (TextView) v.findViewById(R.id.fileDown);
		fileDown2 = (TextView) v.findViewById(R.id.fileDown2);
		fileDown3 = (TextView) v.findViewById(R.id.fileDown3);

		// Each file that is present, report, certificate and contract, gets its row shown and wired
		// up.
		if (goodsDetail.file.fileInspectionReport != null) {// 查验年度报告
			relativeLayout1.setVisibility(View.VISIBLE);

			fileName.setText(goodsDetail.file.fileInspectionReport.name);
			fileDown.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The URL is looked up when the label is tapped, not when the row is set up.
					String url = goodsDetail.file.fileInspectionReport.url;
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Tags the intent with this app's package name as the application id, which a
					// browser can use to reuse one window for this app's links.
					intent.putExtra(Browser.EXTRA_APPLICATION_ID,
							getActivity().getPackageName());
					getActivity().startActivity(intent);
				}
			});

		}
		// Same handling as the report row, for the certificate entry, using the second row and its
		// labels.
		if (goodsDetail.file.fileInstance != null) {// 鉴定证书
			relativeLayout2.setVisibility(View.VISIBLE);

			fileName2.setText(goodsDetail.file.fileInstance.name);
			fileDown2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String url = goodsDetail.file.fileInstance.url;
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra(Browser.EXTRA_APPLICATION_ID,
							getActivity().getPackageName());
					getActivity().startActivity(intent);
				}
			});
		}
		// Same handling again for the sales contract, using the third row.
		if (goodsDetail.file.salesContractFile != null) {// 销售合同
			relativeLayout3.setVisibility(View.VISIBLE);

			fileName3.setText(goodsDetail.file.salesContractFile.name);
			fileDown3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String url = goodsDetail.file.salesContractFile.url;
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra(Browser.EXTRA_APPLICATION_ID,
							getActivity().getPackageName());
					getActivity().startActivity(intent);
				}
			});
		}

		return v;
	}

}
