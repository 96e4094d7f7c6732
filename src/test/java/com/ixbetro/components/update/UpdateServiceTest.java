/*
 * Drives UpdateServiceChecker against an update service bound through Host, downloading APKs from
 * StubServer. Setup connects, waits for the reply and checks that a state query leaves the service
 * in Service_State_Waiting. download() starts a transfer, registers progress and completion
 * listeners, then pumps the main looper until completion or Service_State_Error.
 */
package com.ixbetro.components.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixbetro.stubs.Host;
import com.ixbetro.stubs.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	static final String APK = "http://127.0.0.1:" + StubServer.PORT + "/apk/";
	final Application app = RuntimeEnvironment.getApplication();
	final UpdateServiceChecker checker = UpdateServiceChecker.getInstance();
	final List<String> completed = new ArrayList<String>();

	@Before
	public void connect() throws Exception {
		StubServer.start();
		Host.bindUpdateService(app);
		final boolean[] connected = new boolean[1];
		checker.connect(app, new UpdateServiceChecker.Listenner() {
			@Override
			public void onReply() {
				connected[0] = true;
			}
		});
		// Replies from connect and from checkServiceState arrive through the main looper, so it is
		// idled before each assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(connected[0]);
		checker.checkServiceState(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdateServiceChecker.Service_State_Waiting, checker.getServiceState());
	}

	@After
	public void disconnect() {
		checker.disconnect();
		StubServer.stop();
	}

	private void download(String url, String backupUrl) throws Exception {
		// The completion listener reads getServerInfo, and the tests expect the file name
		// rxxt_install.apk there.
		checker.beginDownload(url, backupUrl, "update", "android.app.Activity", "rxxt_install.apk", null);
		checker.checkDownloadProgress(new UpdateServiceChecker.Listenner() {
			@Override
			public void onReply() {
			}
		}, new UpdateServiceChecker.Listenner() {
			@Override
			public void onReply() {
				completed.add(checker.getServerInfo());
			}
		});
		// Up to 500 rounds of 10 ms, about 5 s. The extra 100 ms sleep and final idle let late
		// replies land before the test asserts.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!completed.isEmpty() || checker.getServiceState() == UpdateServiceChecker.Service_State_Error)
				break;
			Thread.sleep(10);
		}
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backupUrlServesWhenTheMainOneFails() throws Exception {
		// A missing file at the main URL falls back to the backup, and the main URL was still
		// requested first.
		download(APK + "missing.apk", APK + "rxxt_install.apk");
		assertEquals("rxxt_install.apk", completed.get(0));
		assertNotNull(StubServer.await("/apk/missing.apk", 0));

		completed.clear();
		// An unreachable main host also falls back to the backup.
		download("http://127.0.0.1:1/rxxt_install.apk", APK + "rxxt_install.apk");
		assertEquals("rxxt_install.apk", completed.get(0));
	}

	@Test
	public void aFailingBackupOrADroppedConnectionIsAnError() throws Exception {
		// When both URLs fail the state becomes error and no completion is recorded.
		download(APK + "missing.apk", APK + "missing.apk?backup=1");
		assertEquals(UpdateServiceChecker.Service_State_Error, checker.getServiceState());
		assertTrue(completed.isEmpty());

		// Once StubServer drops the connection for that path, even identical main and backup URLs
		// end in error.
		StubServer.drop("/apk/rxxt_install.apk");
		download(APK + "rxxt_install.apk", APK + "rxxt_install.apk");
		assertEquals(UpdateServiceChecker.Service_State_Error, checker.getServiceState());
		assertTrue(completed.isEmpty());
	}

	@Test
	public void aDownloadBeforeAnyStateCheckReportsToo() throws Exception {
		// Reconnects without calling checkServiceState, to show that completion is still reported
		// when no state check came first.
		checker.disconnect();
		Host.bindUpdateService(app);
		checker.connect(app, new UpdateServiceChecker.Listenner() {
			@Override
			public void onReply() {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		download(APK + "rxxt_install.apk", APK + "rxxt_install.apk");
		assertEquals("rxxt_install.apk", completed.get(0));
	}
}
