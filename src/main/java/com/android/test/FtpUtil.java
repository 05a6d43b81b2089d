/*
 * Uploads one local file over FTP with Apache Commons Net. It connects, checks the greeting reply,
 * logs in, switches to binary passive transfer, enters or creates the target folder, then stores
 * the file. Each failing step throws an IOException carrying the server's reply text. The outer
 * finally disconnects whatever happened, so no connection is left open.
 */
package com.android.test;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FtpUtil {
	/*
	 * Stores localFile as remoteDir/remoteName (the file's own name when remoteName is empty),
	 * making remoteDir when it is missing. Throws when connect, login or store fails.
	 */
	public static void ftpUpload(String ip, String port, String username, String password,
			String remoteDir, String remoteName, String localFile) throws IOException {
		File file = new File(localFile);
		String name = remoteName.length() > 0 ? remoteName : file.getName();
		FTPClient ftp = new FTPClient();
		try {
			// A port that isn't a decimal number throws NumberFormatException here, before any
			// connection.
			ftp.connect(ip, Integer.parseInt(port));
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				throw new IOException("ftp connect refused: " + ftp.getReplyString());
			}
			if (!ftp.login(username, password)) {
				throw new IOException("ftp login failed: " + ftp.getReplyString());
			}
			// Binary type keeps zip bytes unchanged; passive mode has the client open the data
			// connection.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			// The folder is entered first and made only when entering fails. If making it or
			// entering it again also fails, the upload throws.
			if (!ftp.changeWorkingDirectory(remoteDir)
					&& !(ftp.makeDirectory(remoteDir) && ftp.changeWorkingDirectory(remoteDir))) {
				throw new IOException("ftp folder " + remoteDir + " failed: " + ftp.getReplyString());
			}
			InputStream input = new FileInputStream(file);
			try {
				if (!ftp.storeFile(name, input)) {
					throw new IOException("ftp store failed: " + ftp.getReplyString());
				}
			} finally {
				input.close();
			}
			ftp.logout();
		} finally {
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		}
	}
};
