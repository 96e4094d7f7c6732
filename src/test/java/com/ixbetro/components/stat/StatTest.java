/*
 * Posts startup and install statistics to StubServer, then checks what arrives and which install
 * version is remembered on the device.
 */
package com.ixbetro.components.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixbetro.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatTest {
	static final String SERVICE = "http://127.0.0.1:" + StubServer.PORT + "/stat/";
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		StubServer.start();
	}

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void stepReachesTheStatsService() throws Exception {
		// The APKDownloadError step is sent as code 19030 together with the uuid.
		StepStat.save(SERVICE, context, "uuid-1", "rxxt", "kkk", "1.0.0",
				StepStat.StepType.APKDownloadError.getValue(), null);
		StubServer.Request request = StubServer.await("/stat/step", 5000);
		assertEquals("19030", request.params.get("code"));
		assertEquals("uuid-1", request.params.get("uuid"));
	}

	@Test
	public void installIsCountedOncePerVersionAndAnUpgradeSendsTheOldOne() throws Exception {
		// A fresh context has no saved install and no old version.
		assertFalse(InstalledStat.isSaved(context, "u", "rxxt", "kkk", "1.0.0"));
		assertNull(InstalledStat.getOldVersion(context));
		InstalledStat.save(SERVICE, context, "u", "rxxt", "kkk", "1.0.0", 1, null);
		// The post does not finish on the test thread, so the request is awaited first and isSaved
		// is then polled.
		assertEquals("1", StubServer.await("/stat/install", 5000).params.get("stepType"));
		waitSaved("1.0.0");

		// Dropping the earlier requests makes await return the upgrade post, not the first
		// install.
		StubServer.clear();
		assertEquals("1.0.0", InstalledStat.getOldVersion(context));
		// An upgrade with step type 3 sends the previous version as oldVersion. Afterwards 1.1.0
		// counts as saved and 1.0.0 no longer does.
		InstalledStat.save(SERVICE, context, "u", "rxxt", "kkk", "1.1.0", 3, "1.0.0");
		StubServer.Request upgrade = StubServer.await("/stat/install", 5000);
		assertEquals("3", upgrade.params.get("stepType"));
		assertEquals("1.0.0", upgrade.params.get("oldVersion"));
		waitSaved("1.1.0");
		assertFalse(InstalledStat.isSaved(context, "u", "rxxt", "kkk", "1.0.0"));
	}

	@Test
	public void aFailedInstallPostIsNotRemembered() throws Exception {
		// With the server stopped the post fails, and 500 ms later the install still is not marked
		// as saved.
		StubServer.stop();
		InstalledStat.save(SERVICE, context, "u", "rxxt", "kkk", "1.0.0", 1, null);
		Thread.sleep(500);
		assertFalse(InstalledStat.isSaved(context, "u", "rxxt", "kkk", "1.0.0"));
	}

	/**
	 * Polls up to 100 times at 20 ms, about 2 s, and then asserts.
	 */
	private void waitSaved(String version) throws InterruptedException {
		for (int i = 0; i < 100 && !InstalledStat.isSaved(context, "u", "rxxt", "kkk", version); i++)
			Thread.sleep(20);
		assertTrue(InstalledStat.isSaved(context, "u", "rxxt", "kkk", version));
	}
}
