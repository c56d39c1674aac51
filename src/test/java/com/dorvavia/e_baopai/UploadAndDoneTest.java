package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods bought and sold, upload goods, manage my goods. */
public class UploadAndDoneTest extends AppTestBase {

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	static boolean listShows(Activity a, int listId, String text) {
		return texts(a.findViewById(listId)).contains(text);
	}

	@Test
	public void winnerAndSellerListTheEndedAuction() throws Exception {
		String m = newMember("123456");
		credit(m, "123456", "2000");
		String session = logIn(m, "123456").sessionId;
		String code = site("action.jsp", session, "createMargin", "productId", "3").getJSONObject("datas").getString("code");
		assertEquals("success", site("action.jsp", session, "marginPayByAmount", "marginBillCode", code).getString("status"));
		HttpURLConnection bid = (HttpURLConnection) new URL(
				"http://www.auction-server.example:80/application/fs/application.server.ApplicationServer/bid.jsp?productId=3&price=50000")
				.openConnection();
		bid.setRequestProperty("Cookie", "JSESSIONID=" + session);
		assertTrue(new String(bid.getInputStream().readAllBytes(), "UTF-8").contains("success"));
		stub("end?productId=3");

		BuyerDoneActivity b = start(BuyerDoneActivity.class);
		waitUntil(() -> listShows(b, R.id.buyerDone_list, "电解铜板"));
		assertEquals(View.GONE, b.findViewById(R.id.nodata).getVisibility());
		logIn(SELLER, SELLER_PWD);
		SalerDoneActivity s = start(SalerDoneActivity.class);
		waitUntil(() -> listShows(s, R.id.salerDone_list, "电解铜板"));
	}

	@Test
	public void aMemberWithNothingSeesTheNoDataText() {
		logIn(newMember("123456"), "123456");
		SalerDoneActivity s = start(SalerDoneActivity.class);
		waitUntil(() -> s.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aVisitorIsSentToLogIn() {
		BuyerDoneActivity b = start(BuyerDoneActivity.class);
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	static void pickDate(Activity a, int id, int days) {
		a.findViewById(id).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ((EditText) a.findViewById(id)).length() > 0);
	}

	@Test
	public void uploadGoodsThroughPhotosToReview() throws Exception {
		String m = newMember("123456");
		logIn(m, "123456");
		// while the lists are still on their way, there is no currency, category or place to send
		Closeable stalled = stall();
		GoodsSCActivity waiting = start(GoodsSCActivity.class);
		waiting.findViewById(R.id.shangchuan_btn).performClick();
		assertEquals("货币、类别和拍卖地为必填！", ShadowToast.getTextOfLatestToast());
		stalled.close();
		waitUntil(() -> ShadowToast.shownToastCount() == 4);
		// the first opening fills the spinners from the server, the second from the cache at once
		GoodsSCActivity first = start(GoodsSCActivity.class);
		waitUntil(() -> first.spinnerClass.getCount() == 2 && first.spinnerPlace.getCount() == 3 && first.moneyClass.getCount() == 2);
		GoodsSCActivity a = start(GoodsSCActivity.class);
		assertEquals("有色金属", a.spinnerClass.getItemAtPosition(1).toString());
		assertEquals(3, a.spinnerPlace.getCount());
		assertEquals(2, a.moneyClass.getCount());

		a.spinnerClass.setSelection(1);
		((Spinner) a.findViewById(R.id.saleClass)).setSelection(2);
		int[] ids = { R.id.latetime_et, R.id.jiliang_et, R.id.qPprice_et, R.id.totalPrice_et, R.id.jjdjPrice_et,
				R.id.pgToatalPrice_et, R.id.stayPrice_et, R.id.bzjPrice_et, R.id.lookLinkmannum_et };
		String[] values = { "1", "10", "3000", "30000", "50", "30000", "2800", "500", "13900000000" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(values[i]);
		}
		pickDate(a, R.id.etStartTime, 1);
		pickDate(a, R.id.etEndTime, 3);
		a.findViewById(R.id.shangchuan_btn).performClick();
		assertEquals("商品名为必填！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).peekNextStartedActivity());

		String name = "上传铜材" + m;
		((EditText) a.findViewById(R.id.goodsname_et)).setText(name);
		((EditText) a.findViewById(R.id.latetime_et)).setText("1.5");
		a.findViewById(R.id.shangchuan_btn).performClick();
		waitForToast("价格、数量须为数字，延期次数须为整数！");
		((EditText) a.findViewById(R.id.latetime_et)).setText("1");
		a.findViewById(R.id.shangchuan_btn).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		GoodSCImgActivity img = next(a, GoodSCImgActivity.class);
		String id = com.dorvavia.common.Contact.productId;

		GoodsManagerActivity gm = start(GoodsManagerActivity.class);
		waitUntil(() -> listShows(gm, R.id.goodsManager_list, name));

		img.findViewById(R.id.nextSc_btn).performClick();
		assertEquals("请至少选择一张商品图片！", ShadowToast.getTextOfLatestToast());
		img.findViewById(R.id.sptp_tv).performClick();
		Intent pick = shadowOf(img).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://photos/1");
		shadowOf(img.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(img).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		img.findViewById(R.id.nextSc_btn).performClick();
		waitUntil(() -> shadowOf(img).peekNextStartedActivity() != null);
		next(img, AuditingActivity.class);

		Object before = ((ListView) gm.findViewById(R.id.goodsManager_list)).getAdapter();
		gm.findViewById(R.id.classchoose_btn).performClick();
		gm.findViewById(R.id.btn_checking).performClick();
		waitUntil(() -> ((ListView) gm.findViewById(R.id.goodsManager_list)).getAdapter() != before);
		waitUntil(() -> listShows(gm, R.id.goodsManager_list, name));

		// the category, reserve price, mode and photo arrive with the goods
		stub("review?productId=" + id + "&pass=true");
		assertTrue(site("search.jsp", null, "productList", "categoryId", "2").getJSONArray("datas").toJSONString().contains(name));
		JSONObject d = site("search.jsp", null, "productById", "id", id).getJSONObject("datas");
		assertEquals(2800.0, d.getDoubleValue("reservePrice"), 0.001);
		assertEquals("闪拍", d.getString("mode"));
		assertEquals(1, d.getJSONArray("picUrl").size());
	}
}
