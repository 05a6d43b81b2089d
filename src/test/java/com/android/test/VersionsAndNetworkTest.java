/*
 * Checks the version list parsers, the resource folder choice and the network change receiver
 * without driving the activity. ResVersions reads a list with an overall version and per-file
 * values, from a file or from inside a zip. ServerVersions picks an entry by target, resolution,
 * tag and platform. The receiver logs one message for each network state.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VersionsAndNetworkTest {
	/**
	 * Overall version 12 with two files: a.png at 3 and b.png at 5.
	 */
	private static final String RES_VERSIONS = "<versions value=\"12\"><item name=\"a.png\" value=\"3\"/><item name=\"b.png\" value=\"5\"/></versions>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void resVersionsFromFileGoToPreferences() throws Exception {
		ResVersions versions = new ResVersions();
		// A parsed list gives true, version 12 and value 5 for b.png; an unknown name reports
		// false from exist.
		assertTrue(versions.loadFromFile(write("v.xml", RES_VERSIONS).getPath()));
		assertEquals(12, versions.getVersion());
		assertEquals("5", versions.getValue("b.png"));
		assertFalse(versions.exist("c.png"));
		versions.setValue("c.png", "1");

		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("res", Context.MODE_PRIVATE);
		preferences.edit().putString("old.png", "9").commit();
		// Assigning replaces what the preferences held. old.png is gone, and a.png, b.png and
		// c.png make the 3 entries, with values kept as strings.
		versions.assignToSharedpreferences(preferences.edit());
		assertEquals(3, preferences.getAll().size());
		assertEquals("3", preferences.getString("a.png", null));
		assertEquals("1", preferences.getString("c.png", null));
	}

	@Test
	public void resVersionsFromZipAreExtractedBesideIt() throws Exception {
		File zip = new File(folder.getRoot(), "res.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The zip holds the list under Config.resVersionFile, and loading extracts it next to the
		// zip, as the last assert checks.
		out.putNextEntry(new ZipEntry(Config.resVersionFile));
		out.write(RES_VERSIONS.getBytes("UTF-8"));
		out.close();
		ResVersions versions = new ResVersions();
		assertTrue(versions.loadFromZip(zip.getPath()));
		assertEquals(12, versions.getVersion());
		assertTrue(versions.exist("a.png"));
		assertTrue(new File(folder.getRoot(), Config.resVersionFile).isFile());
	}

	@Test
	public void missingOrBrokenVersionFilesGiveFalse() throws Exception {
		// Each bad input returns false instead of throwing: a missing file, a version that isn't a
		// number, bytes that aren't a zip, and a server entry whose version is a question mark.
		assertFalse(new ResVersions().loadFromFile(new File(folder.getRoot(), "none.xml").getPath()));
		assertFalse(new ResVersions().loadFromFile(write("broken.xml", "<versions value=\"x\">").getPath()));
		assertFalse(new ResVersions().loadFromZip(write("broken.zip", "not a zip").getPath()));
		assertFalse(new ServerVersions().loadFromFile(write("server.xml", "<list><v version=\"?\"/></list>").getPath()));
	}

	@Test
	public void serverVersionsFindTheMatchingItem() throws Exception {
		ServerVersions versions = new ServerVersions();
		assertTrue(versions.loadFromFile(write("server.xml", "<list>"
				+ "<v target=\"android\" resolution=\"800x480\" version=\"3\" tag=\"cn\" platform=\"ssjj\" appurl=\"http://a/1.apk\" resurl=\"http://a/1.zip\"/>"
				+ "<v target=\"android\" resolution=\"1280x720\" version=\"4\" tag=\"cn\" platform=\"ssjj\" appurl=\"http://a/2.apk\" resurl=\"http://a/2.zip\"/>"
				+ "</list>").getPath()));
		// All four keys must match, so the 1280x720 entry gives version 4 and its resurl. A
		// platform of other matches no entry and gives null.
		ServerVersions.VersionItem item = versions.findItem("android", "1280x720", "cn", "ssjj");
		assertEquals(4, item.version);
		assertEquals("http://a/2.zip", item.ResUrl);
		assertNull(versions.findItem("android", "1280x720", "cn", "other"));
	}

	@Test
	public void resourceDirIsOnExternalStorageWhenMounted() {
		// When storage is mounted the folder is test under external storage, created if missing.
		// When unmounted, callGetResourceDir names test under the download cache with a trailing
		// slash.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "test").getAbsolutePath(), TestDll.getResourceDir());
		assertTrue(new File(TestDll.getResourceDir()).isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(new File(Environment.getDownloadCacheDirectory(), "test").getAbsolutePath() + "/", TestDll.callGetResourceDir());
		assertTrue(new File(TestDll.getResourceDir()).isDirectory());
	}

	/**
	 * Installs the given active network, clears earlier logs and broadcasts a connectivity change.
	 * It then idles the main looper so the receiver runs, and the first line under the receiver's
	 * tag is its verdict.
	 */
	private String receive(NetworkInfo network) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		ShadowLog.clear();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("NetworkChangeReceiver").get(0).msg;
	}

	@Test
	public void receiverLogsTheNetworkState() {
		// Wifi, mobile and no active network (null) each log their own message.
		assertEquals("WIFI状态", receive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
		assertEquals("3G/2G状态", receive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)));
		assertEquals("无网络状态", receive(null));
	}
}
