package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavia.model2.AgentTwo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Recharge, withdraw, become an agent, the notes and platform pages. */
public class MoneyAndNotesTest extends AppTestBase {

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	static boolean started(Activity a) {
		return shadowOf(a).peekNextStartedActivity() != null;
	}

	/** Clicks the row of the screen's list that shows the given name. */
	static void clickRow(Activity a, int listId, String name) {
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static String url(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView01)).getLastLoadedUrl();
	}

	@Test
	public void rechargeMakesAnUnpaidBillAndKeepsTheBalance() {
		String m = newMember("123456");
		logIn(m, "123456");
		RechargeActivity a = start(RechargeActivity.class);
		((EditText) a.findViewById(R.id.et_muchmoney_cz)).setText("100");
		a.findViewById(R.id.czpf_btn).performClick();
		TextView code = a.findViewById(R.id.tv_ddh);
		waitUntil(() -> code.getText().length() > 0);
		assertTrue(code.getText().toString().matches("订单号：\\S+"));
		assertEquals("充值金额：100.0", ((TextView) a.findViewById(R.id.tvHoumuchMoney)).getText().toString());
		assertEquals(0.0, logIn(m, "123456").amount, 0.001);
	}

	@Test
	public void rechargeSendsAVisitorToLogIn() {
		RechargeActivity a = start(RechargeActivity.class);
		a.findViewById(R.id.czpf_btn).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		next(a, LoginActivity.class);
	}

	/** Credits 500, then withdraws the amount by Alipay or by bank and returns the screen that sent it. */
	static Activity withdraw(String m, boolean bank, String amount) {
		logIn(m, "123456");
		WithdrawCashActivity w = start(WithdrawCashActivity.class);
		((EditText) w.findViewById(R.id.et_muchmoney_tx)).setText(amount);
		w.findViewById(bank ? R.id.backtixian : R.id.zhifubaotixian).performClick();
		w.findViewById(R.id.whitdraw_btn).performClick();
		Activity a;
		if (bank) {
			a = next(w, BankTixianActivity.class);
			((EditText) a.findViewById(R.id.grye_tx_banknumber)).setText("6222020000000000");
			((EditText) a.findViewById(R.id.grye_tx_bankname)).setText("张三");
			a.findViewById(R.id.yinhangshuru_btn).performClick();
		} else {
			a = next(w, ZhifubaoTixianActivity.class);
			((EditText) a.findViewById(R.id.grye_zfbzh_tx)).setText("zs@example.com");
			a.findViewById(R.id.yinhangshuru_btn_zfb).performClick();
		}
		return a;
	}

	@Test
	public void withdrawByAlipay() {
		String m = newMember("123456");
		credit(m, "123456", "500");
		logIn(m, "123456");
		WithdrawCashActivity empty = start(WithdrawCashActivity.class);
		empty.findViewById(R.id.zhifubaotixian).performClick();
		empty.findViewById(R.id.whitdraw_btn).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		Activity a = withdraw(m, false, "200");
		waitUntil(() -> started(a));
		next(a, WithSuccesActivity.class);
		assertEquals(300.0, logIn(m, "123456").amount, 0.001);
	}

	@Test
	public void withdrawByBankAndTooMuchRefused() {
		String m = newMember("123456");
		credit(m, "123456", "500");
		Activity refused = withdraw(m, true, "501");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(ShadowToast.getTextOfLatestToast().startsWith("网络"));
		assertNull(shadowOf(refused).getNextStartedActivity());
		Activity a = withdraw(m, true, "500");
		waitUntil(() -> started(a));
		next(a, WithSuccesActivity.class);
		assertEquals(0.0, logIn(m, "123456").amount, 0.001);
	}

	@Test
	public void becomeAnAgentThenSeeTheAgentRecord() {
		String m = newMember("123456");
		logIn(m, "123456");
		UserCenterActivity center = start(UserCenterActivity.class);
		clickRow(center, R.id.userinfo_list, "合作商");
		ApplicationProxyActivity apply = next(center, ApplicationProxyActivity.class);
		apply.findViewById(R.id.dL_btn).performClick();
		waitUntil(() -> started(apply));
		next(apply, ApplicationProxyResultActivity.class);

		AgentTwo agent = logIn(m, "123456").agentTwo;
		assertNotNull(agent.id);
		center = start(UserCenterActivity.class);
		clickRow(center, R.id.userinfo_list, "合作商");
		CooperativeBusinessActivity c = next(center, CooperativeBusinessActivity.class);
		assertTrue(texts(c.getWindow().getDecorView()).containsAll(java.util.List.of(
				"代理名称：" + agent.name, "联系电话：" + agent.mobile, "返利：" + agent.rebate)));
	}

	static void notes(Class<? extends Activity> screen, String[] rows, Class<?>[] pages, String[] urls) {
		Activity a = start(screen);
		for (int i = 0; i < rows.length; i++) {
			clickRow(a, R.id.rulebiglist, rows[i]);
			@SuppressWarnings("unchecked")
			Activity page = next(a, (Class<Activity>) pages[i]);
			assertTrue(url(page), url(page).endsWith("/mobilenew/" + urls[i] + ".jsp"));
		}
	}

	@Test
	public void buyersNotesOpenEachPage() {
		notes(BuyerKnowActivity.class,
				new String[] { "竞价交易规则", "竞价交易流程", "竞价分类", "议价交易规则", "议价交易流程", "议价交易介绍" },
				new Class<?>[] { JJJYGZActivity.class, JJJYLCActivity.class, JJFLActivity.class, YJJYGZActivity.class,
						YJJYLCActivity.class, YJJYJSActivity.class },
				new String[] { "jingjiaguize_jjjy", "platform_flow_jjjy", "jingjiaguize_fenlei", "jingjiaguize_yjjy",
						"platform_flow_yjjy", "platform_explaination_yjjy" });
	}

	@Test
	public void sellersNotesOpenEachPage() {
		notes(SalerKnowActivity.class, new String[] { "货物发布流程", "议价收费标准", "业务问题流程", "服务范围" },
				new Class<?>[] { HWFBLCActivity.class, YJSFBZActivity.class, YWWTLCActivity.class, FWFWActivity.class },
				new String[] { "platform_release", "platform_release_yijia_price", "platform_weituo_flow", "platform_range" });
	}

	@Test
	public void platformPagesOpen() {
		assertTrue(url(start(BBWJSActivity.class)).endsWith("/mobilenew/platform_introduction.jsp"));
		assertTrue(url(start(BaopaiXuzhiActivity.class)).endsWith("/mobilenew/user_protocol.jsp"));
		AboutUsActivity about = start(AboutUsActivity.class);
		about.findViewById(R.id.gywm_btn).performClick();
		assertTrue(about.isFinishing());
	}
}
