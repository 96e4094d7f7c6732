/*
 * The start: runs the app under Robolectric (the host) as Android would start it, with the
 * stand-in server, and plays the Lua game's first steps. It prints each message the game
 * receives and each request the server receives. It asserts nothing and is no test:
 *     mvn test -Dtest=Launcher
 */
package com.ixbetro.stubs;

import com.ixbetro.shell.IxbetroCom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		StubServer.start();
		StubServer.printRequests(true);
		System.out.println("[host] starting " + Host.launch().getClass().getName());
		Host.run(1000);
		System.out.println("[host] the game registers its callback");
		IxbetroCom.callShellFunction("ToShell_Register_callGameFunction", 1);
		System.out.println("[host] the logos play");
		Host.run(6000);
		System.out.println("[host] the game asks to close the logo");
		IxbetroCom.callShellFunction("ToShell_ToCloseLogo", "");
		Host.run(3000);
		System.out.println("[host] the game asks for its preloaded data: "
				+ IxbetroCom.callShellFunction("ToShell_GetPreLoadData", "").length() + " characters");
		StubServer.stop();
	}
}
