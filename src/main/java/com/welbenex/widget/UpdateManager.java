/*
 * Checks for a newer app version, then downloads and installs it. checkUpdate asks the server on a
 * worker thread and, when the returned verCode is larger than Common.getVerCode, posts a notice
 * dialog to the main thread. Accepting the notice opens a progress dialog while downloadApk copies
 * the file on another thread. Progress, dismissal and the install intent are all posted back
 * through mHandler, and the cancel button stops the copy through the cancelUpdate flag.
 */
package com.welbenex.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.welbenex.activity.R;
import com.welbenex.constants.Constants;
import com.welbenex.utils.DTO;
import com.welbenex.utils.Operation;
import com.welbenex.utils.SuperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 软件更新: 向服务器查询最新版本, 比当前版本新时提示下载
 */
public class UpdateManager {

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private String verName;
	/**
	 * A path appended to Constants.SERVER_URL for the download; its last segment names the saved
	 * file.
	 */
	private String apkUrl;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/**
	 * Set by the cancel button and checked by the download loop before each read.
	 */
	private boolean cancelUpdate = false;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** 检测软件更新 (后台查询, 有新版本时在主线程提示) */
	public void checkUpdate() {
		new Thread(new Runnable() {
			public void run() {
				try {
					DTO data = Operation.getData(Constants.UPDATE_SERVICE, "POST", SuperUtils.getMap(), null);
					// No answer, an error or an empty result ends the check without any message; a
					// missing apkUrl later does the same.
					if (data == null || data.hasError() || data.getResult() == null) {
						return;
					}
					Map<String, Object> result = data.getResult();
					// The version code comes back as a string and is trimmed first. A missing or
					// non-numeric value throws, and the exception is only logged.
					int serviceCode = Integer.parseInt(((String) result.get("verCode")).trim());
					verName = (String) result.get("verName");
					apkUrl = (String) result.get("apkUrl");
					if (apkUrl != null && serviceCode > Common.getVerCode(mContext)) {
						mHandler.post(new Runnable() {
							public void run() {
								showNoticeDialog();
							}
						});
					}
				} catch (Exception e) {
					Log.e("UpdateManager", "check update failed: " + e);
				}
			}
		}).start();
	}

	/** 提示有新版本 */
	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle(R.string.soft_update_title)
				.setMessage(mContext.getString(R.string.soft_update_info) + (verName == null ? "" : "\n" + verName))
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/** 下载进度对话框 */
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle(R.string.soft_updating).setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				}).create();
		mDownloadDialog.show();
		downloadApk();
	}

	/** 后台下载安装包到应用的文件目录 */
	private void downloadApk() {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				// For apkUrl "/files/app.apk" the file is app.apk in the app's private files
				// directory.
				File apkFile = new File(mContext.getFilesDir(), apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
				boolean done = false;
				try {
					conn = (HttpURLConnection) new URL(Constants.SERVER_URL + apkUrl).openConnection();
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					int numread;
					// read returns -1 at the end of the stream, which ends the loop. A cancel ends
					// it after the current chunk.
					while (!cancelUpdate && (numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						// The 100L keeps count * 100 in long arithmetic, since in int it would
						// overflow past about 21 MB. For 500,000 of 2,000,000 bytes this gives 25;
						// an unknown length of -1 gives 0.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						mHandler.post(new Runnable() {
							public void run() {
								mProgress.setProgress(progress);
							}
						});
					}
					// Only a loop that ended on its own, without a cancel or an exception, counts
					// as done.
					done = !cancelUpdate;
				} catch (Exception e) {
					Log.e("UpdateManager", "download failed: " + e);
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				// These are copied into final locals so the posted Runnable can read them.
				final boolean installApk = done;
				final File file = apkFile;
				mHandler.post(new Runnable() {
					public void run() {
						// The dialog is dismissed on every outcome, and the installer opens only
						// for a finished download.
						mDownloadDialog.dismiss();
						if (installApk) {
							installApk(file);
						}
					}
				});
			}
		}).start();
	}

	/** 安装下载的APK */
	private void installApk(File apkFile) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start from a context that is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			Log.e("UpdateManager", "no installer");
		}
	}
}
