/*
 * Runs an embedded Apache FtpServer on the loopback address and checks how the app ships crash
 * logs from the sample folder. Files go up one per zip into a folder named after today's date, are
 * deleted locally on success and kept on failure. Uploads start through StackManager and are
 * observed through the remote server log tag, so every wait counts outcome messages instead of
 * polling the server.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.ssjjsy.net.Ssjjsy;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUploadTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private FtpServer server;
	private String port;
	private File sample;

	@Before
	public void startFtpServerAndApp() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 asks for any free port; the real one is read back after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		// The user's home is the temporary folder, so uploaded() reads the server side straight
		// from disk. WritePermission lets the client create folders and store files.
		user.setHomeDirectory(home.getRoot().getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		port = String.valueOf(factory.getListener("default").getPort());

		// The app starts after the server, so an upload can connect at once. The sample folder on
		// emulated external storage is where these tests drop log files.
		AppRunner.start();
		sample = new File(Environment.getExternalStorageDirectory(), "sample");
	}

	@After
	public void stopFtpServer() {
		server.stop();
	}

	/**
	 * Each log holds one line naming itself (a.txt holds "crash in a.txt\n"), so the uploaded
	 * contents prove which file arrived.
	 */
	private File log(String name) throws Exception {
		File file = new File(sample, name);
		FileWriter writer = new FileWriter(file);
		writer.write("crash in " + name + "\n");
		writer.close();
		return file;
	}

	/**
	 * Counts exact matches only, so the message names must equal the service's log text.
	 */
	private int logCount(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("remote server")) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	/** The text of every zip in today's folder on the server, by entry name. */
	private Map<String, String> uploaded() throws Exception {
		Map<String, String> files = new TreeMap<String, String>();
		// The folder name is today's date as eight digits of year, month and day, formatted the
		// same way the upload names it.
		File[] zips = new File(home.getRoot(), new SimpleDateFormat("yyyyMMdd").format(new Date())).listFiles();
		for (File zip : zips) {
			ZipInputStream input = new ZipInputStream(new FileInputStream(zip));
			ZipEntry entry = input.getNextEntry();
			files.put(entry.getName(), new String(input.readAllBytes(), "UTF-8"));
			input.close();
			// Each zip is named after its single entry with .txt turned into .zip, as
			// ZipOutputStreamUtils.ZipFunc names its output.
			assertEquals(entry.getName().replace(".txt", ".zip"), zip.getName());
		}
		return files;
	}

	private void upload(String password) throws Exception {
		// The baseline counts outcomes already logged. The wait then ends on the next success or
		// failure, even when earlier uploads in the same test logged some.
		int done = logCount("MSG_UPLOAD_SUCCESS") + logCount("MSG_UPLOAD_FAILURE");
		StackManager.reSetFtpConfigInfo("127.0.0.1", port, "tester", password);
		StackManager.startSendMsgToBugFTPServer();
		AppRunner.waitUntil("upload", () -> logCount("MSG_UPLOAD_SUCCESS") + logCount("MSG_UPLOAD_FAILURE") > done, 10000);
	}

	@Test
	public void logsArriveZippedInDateFolderAndAreDeleted() throws Exception {
		File first = log("a.txt");
		File second = log("b.txt");
		// a subfolder is not searched, and does not drop the files listed before it
		new File(sample, "old").mkdir();
		File nested = log("old/c.txt");
		upload("secret");
		Map<String, String> files = uploaded();
		assertEquals("crash in a.txt\n", files.get("a.txt"));
		assertEquals("crash in b.txt\n", files.get("b.txt"));
		// Uploaded files are deleted, while the nested one stays because subfolders aren't
		// searched.
		assertTrue(!first.exists() && !second.exists() && nested.exists());
		assertEquals("[old]", java.util.Arrays.toString(sample.list()));
		// on a first install the message file goes along, carrying the versions
		String msg = files.get(new File(parseLog.msg_targetPath).getName());
		// The expected text is the two Config version values, each after its label and followed by
		// a blank line.
		assertEquals("当前版本号：" + Config.outputVersionName + "\n\n客户端内部版本号：" + Config.apkVersion + "\n\n", msg);
	}

	@Test
	public void wrongPasswordLeavesLogsInPlace() throws Exception {
		File file = log("a.txt");
		// The wrong password fails the login, so exactly one failure is logged and the log stays
		// for a later try.
		upload("wrong!");
		assertEquals(1, logCount("MSG_UPLOAD_FAILURE"));
		assertTrue(file.exists());
	}

	@Test
	public void configFieldShorterThanTwoKeepsEarlierConfig() throws Exception {
		// The first upload runs before late.txt exists and leaves a working config in place.
		upload("secret");
		File file = log("late.txt");
		// A one-character password is too short to replace the stored config. The earlier settings
		// are used, and both uploads count as successes.
		upload("x");
		assertEquals(2, logCount("MSG_UPLOAD_SUCCESS"));
		assertTrue(!file.exists());
		assertEquals("crash in late.txt\n", uploaded().get("late.txt"));
	}

	@Test
	public void waitForLogWritesBugFileThenUploadsItOnceAMinute() throws Exception {
		Bundle login = new Bundle();
		login.putString("targetServerId", "s7");
		// Completing a login through the SDK's dialog listener stores server id s7, which the bug
		// file must end with.
		Ssjjsy.getInstance().dialogListener.onComplete(login);
		// This first upload sets the FTP config and logs the first success, so the bug file's
		// upload becomes the second.
		upload("secret");
		// The logcat buffer file gets one fatal crash line from process 123, and onWaitForLog
		// returns that process id.
		FileWriter buffer = new FileWriter(System.getenv("LOGCAT_BUFFER"));
		buffer.write("01-01 00:00:00.000 E/AndroidRuntime( 123): FATAL EXCEPTION: GLThread\n");
		buffer.close();

		// the last crash log was written an hour and ten seconds ago
		AppRunner.service.lastTimeInfo = new Date(System.currentTimeMillis() - 3610 * 1000);
		assertEquals("123", StackManager.onWaitForLog());
		// The bug file is written and uploaded in the background, so the wait is for the second
		// success.
		AppRunner.waitUntil("bug file upload", () -> logCount("MSG_UPLOAD_SUCCESS") == 2, 15000);
		assertEquals(1, logCount("MSG_WRITE_SUCCESS"));
		// Bug file names start with SDK level, release and model joined by underscores, then the
		// date and time as yyyyMMdd_HHmmss. Quoting the prefix keeps dots in the release or model
		// from acting as regex wildcards.
		String prefix = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_";
		String bugFile = null;
		for (Map.Entry<String, String> file : uploaded().entrySet()) {
			if (file.getKey().matches(java.util.regex.Pattern.quote(prefix) + "\\d{8}_\\d{6}\\.txt")) {
				bugFile = file.getValue();
			}
		}
		// The file starts with the captured logcat line and carries model and CPU lines. It ends
		// with the apk version followed by the extra info that smclient.onWaitForLog sets.
		assertTrue(bugFile.startsWith("01-01 00:00:00.000 E/AndroidRuntime( 123): FATAL EXCEPTION: GLThread\n"));
		assertTrue(bugFile.contains("手机型号:" + Build.MODEL + "\nCPU信息:" + AndroidBasicInfoManager.getCpuInfo() + "\n"));
		assertTrue(bugFile.endsWith("\n" + Config.apkVersion + "\ncodeVersion:" + VersionManager.codeVersion + "\nserverId:s7\n"));

		// a second crash log within the minute is not written
		StackManager.onWaitForLog();
		// A zero timeout just idles the main looper once, so anything the second call posted has
		// run before the count.
		AppRunner.waitUntil("main looper", () -> true, 0);
		assertEquals(1, logCount("MSG_START_WRITE_LOG"));
	}
}
