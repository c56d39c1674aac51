/*
 * Gives each test a reset app, helpers that talk to the auction server directly, and waits that
 * pump the main looper while network answers arrive. Tests use two channels. Screens are driven
 * through the app, while site, stub, newMember, logIn and credit set up or read server state
 * without any UI. freshApp must run before a screen is built, because the singletons it clears are
 * rebuilt lazily by getInstance. stopScreens relies on the lifecycle callbacks that freshApp
 * registers.
 */
package com.dorvavia.e_baopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvavia.common.Contact;
import com.dorvavia.model2.UserInfo;
import com.dorvavia.sharedprefrence.MySharedPrefrence;
import com.dorvavia.service.DBService;
import com.dorvavia.service.HttpService;
import com.dorvavia.stub.AuctionServer;
import com.loopj.android.http.AsyncHttpClient;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the stand-in auction server and gives every test a fresh app: no member, and the app's
 * singletons built anew for this test's Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * site appends the page and a type query to this base, for example SITE +
	 * "action.jsp?type=login".
	 */
	static final String SITE = "http://www.auction-server.example:80/application/application.server.ApplicationServer/mobilenew/";
	static final String SELLER = "13800000001", SELLER_PWD = "123456";
	/**
	 * Seeded from the clock and then counted up, so mobiles differ within a run and between runs.
	 * Only the last eight digits are kept.
	 */
	private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 100000000L);

	/** Screens started in this test and not yet stopped. */
	private final Set<Activity> started = new HashSet<>();

	@Before
	public void freshApp() throws Exception {
		// Registered on this test's Application, so only this test's screens are tracked.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity a) { started.add(a); }
			public void onActivityStopped(Activity a) { started.remove(a); }
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		AuctionServer.ensureStarted();
		Contact.userInfo = null;
		Contact.productId = null;
		// Nulls every static field whose type is its own class, which is the field getInstance
		// fills. The next getInstance then builds an instance for this test instead of reusing one
		// from an earlier test. Fields of other types are left alone.
		for (Class<?> c : new Class<?>[] { MySharedPrefrence.class, DBService.class, HttpService.class }) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/**
	 * Stops the screens left running, as leaving the app would, and waits out their one-second
	 * redraw threads, so that none of them posts into the next test.
	 */
	@After
	public void stopScreens() throws Exception {
		// With nothing running there are no threads to wait out, so the one-second sleep is
		// skipped.
		if (started.isEmpty()) {
			return;
		}
		// Iterates over a copy, because callActivityOnStop fires onActivityStopped, which removes
		// entries from started during the loop.
		for (Activity a : new ArrayList<>(started)) {
			ShadowInstrumentation.getInstrumentation().callActivityOnStop(a);
		}
		// 1100 ms is just over one tick, so a thread sleeping on its second can wake and see the
		// stop. idle then runs whatever it posted.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
	static void waitUntil(BooleanSupplier condition) {
		// Allows 15 seconds. The failure message includes the latest toast, which often carries
		// the app's last error text.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before testing, so a condition already met by queued callbacks
			// returns on the first pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				// The 20 ms pause lets the HTTP threads progress between looper passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A GET to the stand-in server: one of the app's paths or one of its own calls (/stub/...). */
	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Reads the full body as UTF-8. An HTTP error status makes getInputStream throw, and
			// the catch turns that into an unchecked exception.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String stub(String call) {
		return get("http://www.auction-server.example:80/stub/" + call);
	}

	/** action.jsp or search.jsp with the given type, and name/value pairs as a form, POSTed with the session cookie. */
	static JSONObject site(String page, String sessionId, String type, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			// pairs alternate name and value: ("mobile", m, "password", p) gives
			// "&mobile=m&password=p". Only values are URL-encoded, and an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < pairs.length; i += 2) {
				form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(SITE + page + "?type=" + type).openConnection();
			// With a null session the call is anonymous. Callers pass a sessionId read from a
			// login's datas.
			if (sessionId != null) {
				c.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			}
			// Enabling output makes HttpURLConnection send a POST.
			c.setDoOutput(true);
			c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Holds the app's requests on a local socket that answers none, as a stalled network would.
	 * Closing it fails them, and later requests reach the server again.
	 */
	static Closeable stall() throws Exception {
		// Port 0 takes any free port. Connections wait in the backlog of 50 and are never
		// accepted, so the app's requests hang.
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// The private client is read by reflection from the HttpService instance getInstance built
		// for this test after freshApp's reset.
		java.lang.reflect.Field f = HttpService.class.getDeclaredField("client");
		f.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) f.get(HttpService.getInstance());
		client.setProxy(InetAddress.getLoopbackAddress().getHostAddress(), socket.getLocalPort());
		// Turns retries off, so when the socket closes the failure reaches the app's handlers
		// instead of being retried.
		client.setMaxRetriesAndTimeout(0, 0);
		return () -> {
			socket.close();
			// Dropping the proxy parameter sends later requests straight to the server again.
			client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		};
	}

	/** A mobile never registered before. */
	static String newMobile() {
		// For example, a counter at 12345678 gives "13912345678". Above 99999999 the modulo wraps
		// the digits back to 00000000.
		return "139" + String.format("%08d", MOBILES.incrementAndGet() % 100000000L);
	}

	/** Registers a new member through the server, as ValidateActivity does, and returns its mobile. */
	static String newMember(String pwd) {
		String mobile = newMobile();
		// Follows the app's three steps: request a code, read it back through stub, and register
		// with it. The assertion message carries the whole answer on failure.
		site("action.jsp", null, "registerVerifyCode", "mobile", mobile);
		String code = stub("code?mobile=" + mobile);
		JSONObject r = site("action.jsp", null, "registerMember", "mobile", mobile, "password", pwd, "verifyCode", code);
		assertEquals(r.toJSONString(), "success", r.getString("status"));
		return mobile;
	}

	/** Logs in through the server and keeps the member in Contact, as LoginActivity does. */
	static UserInfo logIn(String mobile, String pwd) {
		JSONObject r = site("action.jsp", null, "login", "mobile", mobile, "password", pwd);
		assertEquals(r.toJSONString(), "success", r.getString("status"));
		// The member is built from datas, and its pwd is set from the argument because tests
		// compare Contact.userInfo.pwd with what was typed.
		UserInfo user = JSON.parseObject(r.getJSONObject("datas").toJSONString(), UserInfo.class);
		user.pwd = pwd;
		Contact.userInfo = user;
		return user;
	}

	/** Credits a member's balance: a pay bill that the stand-in's own call marks paid. */
	static void credit(String mobile, String pwd, String amount) {
		// Logs in separately for a session and leaves Contact untouched, so crediting never
		// changes which member the app holds.
		String session = site("action.jsp", null, "login", "mobile", mobile, "password", pwd)
				.getJSONObject("datas").getString("sessionId");
		JSONObject bill = site("action.jsp", session, "createPayBill", "amount", amount, "paymentType", "支付宝");
		// The code of the created bill is what payBill needs in order to mark it paid.
		stub("payBill?code=" + bill.getJSONObject("datas").getString("code"));
	}

	/** Starts the activity that the given one asked for, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Consumes the intent, so each requested screen can be opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails on a missing intent or one for another class, and the message shows what was
		// started.
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		// The original intent is passed on, so its extras reach the new screen.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Every text that the view tree shows, in order. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Invisible and gone subtrees are skipped, so texts lists only what a user can see. Empty
		// texts are skipped too.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
