/*
 * Exercises the auction flow with Robolectric against the server's goods. The asserts here rely on
 * goods 1 being HRB400螺纹钢 with a start price of 3000.0 and a margin of 500.0, and goods 2 being
 * 冷轧板卷. member registers, optionally credits and logs in, leaving Contact.userInfo set so screens
 * act as that member. Server state is often prepared directly with site and the member's
 * sessionId, then checked on screens through newRows. newRows waits for a list load to install a
 * new adapter.
 */
package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvavia.common.Contact;
import com.dorvavia.model2.Bills;
import com.dorvavia.model2.BiddingGoods;
import com.dorvavia.model2.FollowGoods;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The goods detail, follow, margin, bid, bid records, my bidding, message. */
public class AuctionTest extends AppTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static DetailGoodsActivity detail(String id) {
		return detailScreen(id).get();
	}

	/**
	 * The title appears only after the goods request answers, so callers get a loaded screen. The
	 * controller is returned so a test can recreate it.
	 */
	static ActivityController<DetailGoodsActivity> detailScreen(String id) {
		ActivityController<DetailGoodsActivity> c = Robolectric
				.buildActivity(DetailGoodsActivity.class, new Intent().putExtra("nn", id)).setup();
		waitUntil(() -> text(c.get(), R.id.detail_title).length() > 0);
		return c;
	}

	/**
	 * A null credit skips crediting. The password is always 123456, which two tests later change
	 * on the server to make the app's stored one stale.
	 */
	static String member(String credit) {
		String m = newMember("123456");
		if (credit != null) {
			credit(m, "123456", credit);
		}
		logIn(m, "123456");
		return m;
	}

	/** Waits for the list to get a new adapter and returns it. */
	static Adapter newRows(ListView list, Adapter old) {
		// Tests rely on each load setting a new adapter. Passing the previous adapter waits for
		// the next load, and passing null waits for the first.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter() != old);
		return list.getAdapter();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: each tab's label fits on one line
	public void detailShowsGoodsCountdownTabsAndMap() {
		ActivityController<DetailGoodsActivity> screen = detailScreen("1");
		DetailGoodsActivity d = screen.get();
		assertEquals("HRB400螺纹钢", text(d, R.id.detail_title));
		assertEquals("3000.0", text(d, R.id.qipaiprice));
		assertEquals("开拍", text(d, R.id.whenclass_btn));
		// The remaining time ends in 秒 and later changes by itself, which proves the countdown is
		// running.
		String left = text(d, R.id.endtime_tv);
		assertTrue(left, left.endsWith("秒"));
		waitUntil(() -> !text(d, R.id.endtime_tv).equals(left));
		// Goods 1 has two images.
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.imgLayout)).getChildCount());
		int[] tabs = { R.id.detail_tv1, R.id.detail_tv2, R.id.detail_tv3, R.id.detail_tv4 };
		int[] shows = { R.id.imgLayout, R.id.jmxz_tv, R.id.relativeLayout3, R.id.send_btn };
		// Goes from the last tab to the first, so every click moves the pager: tab i selects page
		// i, whose fragment holds shows[i].
		for (int i = 3; i >= 0; i--) {
			d.findViewById(tabs[i]).performClick();
			// Advances the looper clock one second, so the pager's scroll settles before the page
			// is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(i, d.vpdetails.getCurrentItem());
			assertEquals(1, ((TextView) d.findViewById(tabs[i])).getLineCount());
			assertNotNull(d.list.get(i).getView().findViewById(shows[i]));
		}
		d.findViewById(R.id.ditu_btn).performClick();
		assertEquals("地图功能程序猿正在努力开发中，敬请期待", ShadowToast.getTextOfLatestToast());

		// every document of the goods has its row: here the report and the certificate
		d.findViewById(R.id.detail_tv3).performClick();
		// Three document rows exist. The two documents of goods 1 fill the first two, and the
		// third stays gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View files = d.list.get(2).getView();
		assertEquals(View.VISIBLE, files.findViewById(R.id.relativeLayout1).getVisibility());
		assertEquals(View.VISIBLE, files.findViewById(R.id.relativeLayout2).getVisibility());
		assertEquals(View.GONE, files.findViewById(R.id.relativeLayout3).getVisibility());
		files.findViewById(R.id.fileDown2).performClick();
		// The download starts an activity whose data is the file's URL, and only the path end is
		// compared.
		assertTrue(shadowOf(d).getNextStartedActivity().getDataString().endsWith("/pics/g1-2.png"));

		// rebuilt by the system, as after a rotation, the tabs come back with the goods
		screen.recreate();
		DetailGoodsActivity r = screen.get();
		waitUntil(() -> text(r, R.id.detail_title).length() > 0);
		assertEquals(2, ((LinearLayout) r.findViewById(R.id.imgLayout)).getChildCount());
		r.findViewById(R.id.detail_tv3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, r.findViewById(R.id.relativeLayout2).getVisibility());
	}

	@Test
	public void followShowsInMyFollowThenUnfollowAndSecondFollowIsSilent() throws Exception {
		// A member without credit is enough for following.
		member(null);
		// the detail screen asks with the session of the member's last call: here MyFollowActivity's
		MyFollowActivity none = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
		ListView list0 = none.findViewById(R.id.myFollow_list);
		// The new member starts with no follows.
		assertEquals(0, newRows(list0, null).getCount());
		// Both screens load before any follow, so both toggles start unchecked.
		DetailGoodsActivity d = detail("2");
		DetailGoodsActivity again = detail("2");
		ToggleButton shou = d.findViewById(R.id.detail_shou);
		assertFalse(shou.isChecked());
		shou.performClick();
		waitForToast("关注成功");
		ActivityController<MyFollowActivity> f = Robolectric.buildActivity(MyFollowActivity.class).setup();
		ListView followed = f.get().findViewById(R.id.myFollow_list);
		Adapter rows = newRows(followed, null);
		assertEquals(1, rows.getCount());
		assertEquals(2L, (long) ((FollowGoods) rows.getItem(0)).productId);
		// away for a while and back: the row's countdown ticks again
		f.pause().stop();
		Thread.sleep(1100);
		f.restart().resume();
		waitUntil(() -> followed.getChildCount() > 0);
		List<String> shown = texts(followed);
		waitUntil(() -> !texts(followed).equals(shown));
		// the second screen still shows "not followed": its follow is the second one, and the app keeps quiet
		again.findViewById(R.id.detail_shou).performClick();
		// The repeated follow raises no toast, so the test waits for a second ZHR log line, which
		// carries the server's refusal.
		waitUntil(() -> ShadowLog.getLogsForTag("ZHR").size() == 2);
		assertTrue(ShadowLog.getLogsForTag("ZHR").get(1).msg.endsWith("不能重复关注！"));
		// The only toast so far is 关注成功.
		assertEquals(1, ShadowToast.shownToastCount());
		shou.performClick();
		waitForToast("取消关注成功");
		// After the unfollow, a new screen finds no followed goods.
		MyFollowActivity g = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
		assertEquals(0, newRows(g.findViewById(R.id.myFollow_list), null).getCount());
	}

	static PayBZXZActivity payScreen(String goodsId) {
		// Opened directly with the goodsId extra. tv_ddh shows the margin bill code only once that
		// request has answered.
		PayBZXZActivity p = Robolectric
				.buildActivity(PayBZXZActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
		waitUntil(() -> text(p, R.id.tv_ddh).length() > 0);
		return p;
	}

	@Test
	public void payMarginFromBalanceThenBidAndSeeTheRecords() {
		// A credit of 1000 covers the 500.0 margin of goods 1.
		member("1000");
		DetailGoodsActivity d = detail("1");
		d.findViewById(R.id.pay_baozheng).performClick();
		PayBZXZActivity p = next(d, PayBZXZActivity.class);
		waitUntil(() -> text(p, R.id.tv_ddh).length() > 0);
		assertEquals("500.0", text(p, R.id.tv_bzjzfje));
		assertEquals("HRB400螺纹钢", text(p, R.id.tv_bzjsp));
		// Paying from the balance finishes this screen and starts the result screen.
		p.findViewById(R.id.pay_bzj).performClick();
		waitUntil(p::isFinishing);
		ZFBPayResultActivity z = next(p, ZFBPayResultActivity.class);
		assertEquals("HRB400螺纹钢的保证金支付情况：", text(z, R.id.goodname));
		assertEquals("保证金支付成功！", text(z, R.id.zfb_result_tv));
		// After four seconds of looper time, the result screen goes back to the goods by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		DetailGoodsActivity b = next(z, DetailGoodsActivity.class);
		// The bid controls appear only once the reloaded goods show the margin paid, and the pay
		// button hides.
		waitUntil(() -> b.findViewById(R.id.pay_chujia).getVisibility() == View.VISIBLE);
		assertEquals("已交保证金", text(b, R.id.booleanjiao));
		assertEquals(View.GONE, b.findViewById(R.id.pay_baozheng).getVisibility());

		double now = Double.parseDouble(text(b, R.id.nowprice));
		TextView price = b.findViewById(R.id.jiahow_et);
		// A bid 50 below the current price is refused with the server's long message.
		price.setText("" + (now - 50));
		chuJia(b, "出价失败，请检查您的出价是否低于当前价，您的加价幅度是否低于该商品的加价幅度，或者您的出价已是最高价，也可能是登录超时请重新登陆");
		price.setText("" + now);
		// The buttons step by 50, and lowering never goes below the current price. If now were
		// 3000.0, minus keeps 3000.0, then +50 +50 −50 gives 3050.0.
		b.findViewById(R.id.jianjia_btn).performClick();
		assertEquals("" + now, price.getText().toString());
		b.findViewById(R.id.jiajia_btn).performClick();
		b.findViewById(R.id.jiajia_btn).performClick();
		b.findViewById(R.id.jianjia_btn).performClick();
		assertEquals("" + (now + 50), price.getText().toString());
		price.setText("");// a cleared price raises from the current one
		b.findViewById(R.id.jiajia_btn).performClick();
		// Raising from a blank field starts at the current price, so the bid is again now + 50.
		assertEquals("" + (now + 50), price.getText().toString());
		chuJia(b, "出价成功");

		b.findViewById(R.id.jmk).performClick();
		BidRecordsActivity r = next(b, BidRecordsActivity.class);
		Adapter rows = newRows(r.findViewById(R.id.jmjl_list), null);
		// The count label equals the number of rows.
		assertEquals(text(r, R.id.tvNum), "" + rows.getCount());
		Bills top = (Bills) rows.getItem(0);
		// The first row is the bid just made, at now + 50.
		assertEquals(now + 50, Double.parseDouble(top.price), 0);
		View row = rows.getView(0, null, r.findViewById(R.id.jmjl_list));
		// Row texts in order: member code, price, then the unit parts.
		assertEquals(List.of(top.memberCode, top.price, "元", "/", "吨"), texts(row));

		// the password changed elsewhere: the log-in again before a bid is refused, and says so
		site("action.jsp", Contact.userInfo.sessionId, "changePassword", "password", "123456", "newPassword", "654321");
		// The app logs in again before bidding with its stored 123456, which is now refused.
		chuJia(b, "用户名或密码错误");
	}

	static void chuJia(DetailGoodsActivity d, String toast) {
		// Every bid opens a confirm dialog. Its positive button sends the bid, and the awaited
		// toast is the app's report of the server answer.
		d.findViewById(R.id.chujia_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认出价？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(toast);
	}

	@Test
	public void tooSmallABalanceIsRefused() {
		// With no credit the balance is below the 500.0 margin of goods 1. The screen stays open
		// after the refusal.
		member(null);
		PayBZXZActivity p = payScreen("1");
		p.findViewById(R.id.pay_bzj).performClick();
		waitForToast("余额不足");
		assertFalse(p.isFinishing());
	}

	@Test
	public void uploadedReceiptWaitsUnderChecking() throws Exception {
		member(null);
		PayBZXZActivity p = payScreen("2");
		String code = text(p, R.id.tv_ddh);
		// The upload button asks for an image through ACTION_GET_CONTENT, to be answered as a
		// result.
		p.findViewById(R.id.shangchuan_ziliao_bzj).performClick();
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A 4×4 PNG is registered at a content URI and returned as the picker's result, the way a
		// gallery would answer.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://receipts/1.png");
		shadowOf(p.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		waitForToast("凭证已上传，等待平台审核");

		MyBiddingActivity m = Robolectric.buildActivity(MyBiddingActivity.class).setup().get();
		ListView list = m.findViewById(R.id.myBidding_list);
		// The first load uses the default filter. btn_shenhe reloads with bills under checking,
		// where the uploaded margin bill is the only row.
		Adapter first = newRows(list, null);
		m.findViewById(R.id.mbclasschoose_btn).performClick();
		m.findViewById(R.id.btn_shenhe).performClick();
		Adapter rows = newRows(list, first);
		assertEquals(1, rows.getCount());
		assertEquals(code, ((BiddingGoods) rows.getItem(0)).marginCode);
		assertEquals("冷轧板卷", ((BiddingGoods) rows.getItem(0)).title);
	}

	@Test
	public void myBiddingFilters() {
		member("1000");
		String s = Contact.userInfo.sessionId;
		// Creates two margin bills. The one for goods 2 stays unpaid, and the one for goods 1 is
		// paid from the balance.
		site("action.jsp", s, "createMargin", "productId", "2");
		String code = site("action.jsp", s, "createMargin", "productId", "1").getJSONObject("datas").getString("code");
		site("action.jsp", s, "marginPayByAmount", "marginBillCode", code);

		MyBiddingActivity b = Robolectric.buildActivity(MyBiddingActivity.class).setup().get();
		ListView list = b.findViewById(R.id.myBidding_list);
		Adapter rows = newRows(list, null);
		// The opening list holds only goods 2, whose margin is unpaid.
		assertEquals(List.of("冷轧板卷"), titles(rows));
		View filters = b.findViewById(R.id.ll_list);
		assertEquals(View.GONE, filters.getVisibility());
		// The choose button shows the filter panel. Picking a filter hides it again and becomes
		// the button's label.
		b.findViewById(R.id.mbclasschoose_btn).performClick();
		assertEquals(View.VISIBLE, filters.getVisibility());
		b.findViewById(R.id.btn_quickchujia).performClick();
		assertEquals(View.GONE, filters.getVisibility());
		assertEquals("快捷出价", text(b, R.id.mbclasschoose_btn));
		rows = newRows(list, rows);
		assertEquals(List.of("HRB400螺纹钢"), titles(rows));
		b.findViewById(R.id.btn_noziliao).performClick();
		// No bill falls under btn_noziliao, so the reloaded list is empty.
		assertEquals(List.of(), titles(newRows(list, rows)));
	}

	@Test
	public void myListsShowARefusedLogInAgainAndFiltersWaitForTheList() {
		member(null);
		// Changing the password on the server makes the app's stored 123456 stale, so each list's
		// log-in again is refused.
		site("action.jsp", Contact.userInfo.sessionId, "changePassword", "password", "123456", "newPassword", "654321");
		Robolectric.buildActivity(MyFollowActivity.class).setup();
		// MyFollowActivity's load gives the first refusal toast.
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		MyBiddingActivity b = Robolectric.buildActivity(MyBiddingActivity.class).setup().get();
		b.findViewById(R.id.btn_shenhe).performClick();// before any list has come
		// Two more refusals follow, from MyBiddingActivity's own load and from the filter click.
		waitUntil(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	static List<String> titles(Adapter rows) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			out.add(((BiddingGoods) rows.getItem(i)).title);
		}
		return out;
	}

	@Test
	public void leaveAMessage() {
		// No member yet, so sending the message sends the visitor to LoginActivity.
		DetailGoodsActivity d = detail("3");
		d.findViewById(R.id.detail_tv4).performClick();
		TextView message = d.findViewById(R.id.message_et);
		message.setText("想看货");
		d.findViewById(R.id.send_btn).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// The same open screen is used after logging in, so it must read Contact.userInfo at send
		// time.
		member(null);
		message.setText("");
		// An empty message is refused locally, without a request.
		d.findViewById(R.id.send_btn).performClick();
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
		message.setText("想看货");
		((TextView) d.findViewById(R.id.editPhonenumlm)).setText("13900000000");
		// With text and a contact number filled in, the message goes to the server, and the test
		// waits for its answer.
		d.findViewById(R.id.send_btn).performClick();
		waitForToast("留言成功");
	}
}
