/*
 * Drives the account screens with Robolectric against the local AuctionServer and checks each
 * outcome in up to three places: a toast or started screen, Contact.userInfo, and the member kept
 * by MySharedPrefrence. The helpers build on one another. logInScreen types and taps, userCenter
 * waits for the answer and opens the started screen with next, and details goes one row further.
 * Every test registers its own mobile through newMobile or newMember, so no account is shared
 * between tests.
 */
package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvavia.common.Contact;
import com.dorvavia.login.ChooseClassActivity;
import com.dorvavia.login.ValidateActivity;
import com.dorvavia.model2.UserInfo;
import com.dorvavia.sharedprefrence.MySharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, log out, personal details, edit them, change the password. */
public class AccountTest extends AppTestBase {

	/**
	 * setup() runs the full create, start and resume sequence, so the returned screen has already
	 * sent its onCreate requests.
	 */
	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * Replaces the field's whole text. Typing an empty string is how emptyFieldsAreRefused leaves
	 * a field blank.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Only peeks, so the intent stays queued and a later next or startedClass can still take it.
	 */
	static boolean started(Activity a) {
		return shadowOf(a).peekNextStartedActivity() != null;
	}

	/**
	 * Consumes the next started intent. If nothing was started, getComponent is called on null and
	 * the test fails with a NullPointerException.
	 */
	static String startedClass(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Reads the persisted member, so tests can check what outlives Contact.userInfo. logOut
	 * expects null here after logging out.
	 */
	static UserInfo saved() {
		return MySharedPrefrence.getInstance(RuntimeEnvironment.getApplication()).getUser();
	}

	/** LoginActivity with the given mobile and password typed and 登录 tapped. */
	static LoginActivity logInScreen(String mobile, String pwd) {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.editUsernum, mobile);
		type(a, R.id.editPasswordnum, pwd);
		// The click only sends the request. Callers wait on the looper for the answer, as
		// userCenter and the waitForToast calls do.
		a.findViewById(R.id.login_btn).performClick();
		return a;
	}

	static UserCenterActivity userCenter(String mobile, String pwd) {
		LoginActivity a = logInScreen(mobile, pwd);
		// The login answer is handled on the main looper, so UserCenterActivity is only started
		// after waitUntil has idled it.
		waitUntil(() -> started(a));
		return next(a, UserCenterActivity.class);
	}

	/** ValidateActivity reached from LoginActivity's register entry, once its code has been sent. */
	static ValidateActivity validate(String mobile) {
		// Only the mobile is typed. goRegister reads that field, and emptyFieldsAreRefused shows
		// the refusal when it is blank.
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.editUsernum, mobile);
		a.findViewById(R.id.goRegister).performClick();
		// next is called without waiting, so goRegister starts ValidateActivity synchronously,
		// carrying the mobile that the check below reads back.
		ValidateActivity v = next(a, ValidateActivity.class);
		assertEquals(mobile, ((TextView) v.findViewById(R.id.urphonenum)).getText().toString());
		// Any toast means the send-code request has answered, so the server holds a code that stub
		// can read.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return v;
	}

	@Test
	public void registerWithTheSentCode() {
		String m = newMobile();
		ValidateActivity v = validate(m);
		Button countdown = v.findViewById(R.id.button1);
		// Right after sending, the button shows digits followed by 秒 and stays disabled until the
		// countdown ends.
		assertTrue(countdown.getText().toString().matches("\\d+秒"));
		assertFalse(countdown.isEnabled());
		// stub asks the server for the code it issued to this mobile, so the test types exactly
		// what the app would have received.
		type(v, R.id.editVanum, stub("code?mobile=" + m).trim());
		type(v, R.id.editVapwd, "pw8");
		type(v, R.id.editVapwd2, "pw8");
		v.findViewById(R.id.retofinal_btn).performClick();
		waitUntil(() -> started(v));
		ChooseClassActivity c = next(v, ChooseClassActivity.class);
		// Finishing the class choice goes on to IndexActivity. A direct logIn with pw8 then proves
		// the account was created with that password.
		c.findViewById(R.id.done_btn).performClick();
		assertEquals(IndexActivity.class.getName(), startedClass(c));
		logIn(m, "pw8");
	}

	@Test
	public void registerRefusesTwoDifferentPasswords() {
		ValidateActivity v = validate(newMobile());
		type(v, R.id.editVapwd, "pw8");
		type(v, R.id.editVapwd2, "pw9");
		// The toast is read without waiting and no screen starts, so the mismatch is caught on the
		// device before any request.
		v.findViewById(R.id.retofinal_btn).performClick();
		assertEquals("两次密码输入不同,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(started(v));
	}

	@Test
	public void logInOpensTheUserCenter() {
		String m = newMember("pw9");
		userCenter(m, "pw9");
		// Both the in-memory and the saved member keep the typed password. A screen opened later
		// without Contact.userInfo logs in again with it, as personalDetailsShowTheBalance shows.
		assertEquals(m, Contact.userInfo.mobile);
		assertEquals("pw9", Contact.userInfo.pwd);
		assertEquals("pw9", saved().pwd);
	}

	@Test
	public void logInRefusesAWrongPassword() {
		String m = newMember("pw9");
		// Fetches the server's refusal text first, so the test waits for exactly the message the
		// app relays instead of a fixed string.
		String msg = site("action.jsp", null, "login", "mobile", m, "password", "bad").getString("msg");
		LoginActivity a = logInScreen(m, "bad");
		waitForToast(msg);
		assertFalse(started(a));
		// A refused login leaves Contact.userInfo empty, as freshApp set it.
		assertNull(Contact.userInfo);
	}

	@Test
	public void emptyFieldsAreRefused() {
		// Both buttons refuse synchronously when the mobile is blank, so their toasts are read
		// without waiting.
		LoginActivity a = logInScreen("", "pw9");
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.goRegister).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(started(a));
	}

	@Test
	public void logOut() {
		UserCenterActivity uc = userCenter(newMember("pw9"), "pw9");
		// A second user center, opened while still logged in, plays a screen left lower in the
		// back stack.
		UserCenterActivity earlier = start(UserCenterActivity.class);
		// keys other than back, such as the volume, go on to the system
		assertFalse(uc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// ruzhuxiao only opens a confirmation. Logging out happens when the dialog's positive
		// button is pressed.
		uc.findViewById(R.id.ruzhuxiao).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Logging out completes through the looper, so the test waits before checking that Contact
		// and the saved member are both cleared.
		waitUntil(() -> Contact.userInfo == null);
		assertNull(saved());
		assertEquals(IndexActivity.class.getName(), startedClass(uc));
		assertTrue(uc.isFinishing());
		// a user center still in the stack sends the logged-out user to log in from 合作商
		((ListView) earlier.findViewById(R.id.userinfo_list)).performItemClick(null, 11, 11);
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), startedClass(earlier));
	}

	/** The personal details screen, opened from the user center's 个人资料 row. */
	static UserInfoDetailActivity details(String mobile, String pwd) {
		// Row 0 of userinfo_list is clicked with a null view, which still reaches the list's item
		// listener.
		UserCenterActivity uc = userCenter(mobile, pwd);
		((ListView) uc.findViewById(R.id.userinfo_list)).performItemClick(null, 0, 0);
		return next(uc, UserInfoDetailActivity.class);
	}

	/** The texts of every row of the details list. */
	static List<String> rows(Activity d) {
		ListView list = d.findViewById(R.id.info_detali_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView without a convertView builds every row, including those off screen, so the
			// result does not depend on scrolling or layout.
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	@Test
	public void personalDetailsShowTheBalance() {
		String m = newMember("pw9");
		// The balance comes from a paid pay bill on the server and is shown as a double, so 300
		// appears as "300.0".
		credit(m, "pw9", "300");
		UserInfoDetailActivity d = details(m, "pw9");
		assertEquals("300.0", ((TextView) d.findViewById(R.id.money)).getText().toString());
		List<String> shown = rows(d);
		assertTrue(shown.toString(), shown.containsAll(List.of("用户名称", "余额", "300.0")));
		ListView list = d.findViewById(R.id.info_detali_list);
		// Child views exist only after layout, and the position check needs real bounds: the
		// answer column must start right of the question column.
		waitUntil(() -> list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertTrue(row.findViewById(R.id.anwser_mb).getLeft() > row.findViewById(R.id.question_mb).getRight());
		// opened with only the stored member, the screen shows what the log-in again brings
		Contact.userInfo = null;
		credit(m, "pw9", "200");
		ActivityController<UserInfoDetailActivity> again = Robolectric.buildActivity(UserInfoDetailActivity.class).setup();
		waitUntil(() -> ((TextView) again.get().findViewById(R.id.money)).getText().toString().equals("500.0"));
	}

	@Test
	public void editDetailsAndSeeThemAfterANewLogIn() {
		String m = newMember("pw9");
		UserInfoDetailActivity d = details(m, "pw9");
		d.findViewById(R.id.goChange_btn).performClick();
		UpdateUserInfoActivity u = next(d, UpdateUserInfoActivity.class);
		type(u, R.id.username_et, "小王");
		type(u, R.id.company_et, "王记钢铁");
		type(u, R.id.email_et, "w@example.com");
		type(u, R.id.address_et, "上海路1号");
		type(u, R.id.identity_et, "310101199001011234");
		u.findViewById(R.id.rbwoman).performClick();
		// The checkbox toggles the seller flag, so the expected value is the opposite of the
		// current one.
		boolean seller = !Contact.userInfo.seller;
		u.findViewById(R.id.saler_cb).performClick();
		u.findViewById(R.id.qrtijiao).performClick();
		// The screen finishes only after the save has been answered, so saved() already holds the
		// new nickname.
		waitUntil(u::isFinishing);
		assertEquals("小王", saved().nickname);
		// details logs in again, so these texts come from the server rather than from the locally
		// edited copy.
		List<String> shown = rows(details(m, "pw9"));
		assertTrue(shown.toString(), shown.containsAll(
				List.of("小王", "王记钢铁", "女", "w@example.com", "上海路1号", "310101199001011234")));
		assertEquals(seller, Contact.userInfo.seller);
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		String m = newMember("old9");
		userCenter(m, "old9");
		ChangePwdActivity c = start(ChangePwdActivity.class);
		type(c, R.id.tv_normal_pwd, "old9");
		type(c, R.id.tv_new_pwd, "new9");
		type(c, R.id.tv_new_pwd2, "new9");
		c.findViewById(R.id.change_pwd_btn).performClick();
		waitUntil(c::isFinishing);
		// Both the in-memory and the saved password follow the change, so later automatic log-ins
		// use new9.
		assertEquals("new9", Contact.userInfo.pwd);
		assertEquals("new9", saved().pwd);
		// The old password's refusal text is fetched from the server, then the app is expected to
		// show it.
		String refused = site("action.jsp", null, "login", "mobile", m, "password", "old9").getString("msg");
		logInScreen(m, "old9");
		waitForToast(refused);
		// userCenter returns only once new9 has opened the user center.
		userCenter(m, "new9");
	}

	@Test
	public void changePasswordRefusesTwoDifferentNewOnesAndAWrongOldOne() {
		String m = newMember("old9");
		userCenter(m, "old9");
		ChangePwdActivity c = start(ChangePwdActivity.class);
		type(c, R.id.tv_normal_pwd, "old9");
		type(c, R.id.tv_new_pwd, "new9");
		type(c, R.id.tv_new_pwd2, "new8");
		// A mismatch between the two new passwords is refused locally, so the toast is read at
		// once.
		c.findViewById(R.id.change_pwd_btn).performClick();
		assertEquals("两次密码输入不同,请重新输入", ShadowToast.getTextOfLatestToast());
		type(c, R.id.tv_normal_pwd, "bad9");
		type(c, R.id.tv_new_pwd2, "new9");
		// Now the new passwords match but the old one is wrong, so a request goes out. Any toast
		// other than the mismatch text means the server has answered.
		c.findViewById(R.id.change_pwd_btn).performClick();
		waitUntil(() -> !"两次密码输入不同,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open, Contact keeps old9, and a direct log-in with old9 still succeeds.
		assertFalse(c.isFinishing());
		assertEquals("old9", Contact.userInfo.pwd);
		logIn(m, "old9");
	}

	@Test
	public void accountScreensSendAVisitorToLogIn() {
		// freshApp left no member, so each screen refuses as it starts and asks for LoginActivity.
		for (Class<? extends Activity> c : List.of(UpdateUserInfoActivity.class, ChangePwdActivity.class)) {
			Activity a = start(c);
			assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
			assertEquals(LoginActivity.class.getName(), startedClass(a));
		}
	}
}
