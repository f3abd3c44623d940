/*
 * Downloads an APK into the Download folder under YxConstant.BASE_PATH while a dialog shows the
 * percentage, then opens the package installer on it. update() must run first because it creates
 * the dialog and tv_msg. downloadUpdate() streams the file on a worker thread, and progress,
 * finish and error handling are posted to mHandler so UI work runs on the handler's thread. total
 * and downloaded are shared between that thread and the posted runnables.
 */
package com.yx129.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.activity.YxConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateUtil {
	private Activity context;
	private Dialog progress;
	private TextView tv_msg;
	private int total = 0;
	private int downloaded = 0;
	private boolean isForce;
	private String updatePath = "Download";
	private final static String FILE_NAME = "jiankangyi.apk";
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds
	 * UpdateUtil, so it must be built on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Treats arg1 as a byte count against total: 512 of 2048 gives 25%.
			float percent = (float) msg.arg1 / total * 100;
			if (percent < 100 || percent > 0) {
				setProgressMsg(percent);
			}
		}
	};

	public UpdateUtil(Activity context, boolean isForce) {
		this.context = context;
		this.isForce = isForce;
	}

	public void update(String url) {
		progress = createLoadingDialog(context, "");
		tv_msg = progress.getWindow().getDecorView()
				.findViewById(R.id.tv_msg);
		// Starts the dialog at 0%; isForce then decides whether back can dismiss it.
		setProgressMsg(0f);
		if (isForce) {
			progress.setCancelable(false);
		} else {
			progress.setCancelable(true);
		}

		final String filePath = YxConstant.BASE_PATH + "/" + updatePath + "/";

		File updateFile = new File(filePath);
		if (!updateFile.exists()) {
			updateFile.mkdir();
		}

		downloadUpdate(url, filePath);
	}

	public void downloadUpdate(final String url, final String path) {
		progress.show();
		new Thread() {
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					File f = new File(path);
					if (!f.exists()) {
						boolean success = (new File(path)).mkdirs();
						if (success) {
							Log.i(getClass().getName(), "Directory: " + path
									+ " created");
						}
					}
				} catch (Exception e) {
					Log.e(getClass().getName(), "Error creating folder", e);
				}

				try {
					// Removes the APK left by an earlier download before fetching again.
					File f = new File(path, FILE_NAME);
					if (f.exists()) {
						f.delete();
					}

				} catch (Exception e) {
				}

				try {
					total = 0;
					downloaded = 0;
					URL u = new URL(url);
					HttpURLConnection c = (HttpURLConnection) u
							.openConnection();
					c.setRequestProperty("User-Agent",
							"Mozilla/5.0 ( compatible ) ");
					c.setRequestMethod("GET");
					c.setIfModifiedSince(0);
					// Identity encoding stops the server from compressing the body, so
					// getContentLength matches the bytes read and the percentage stays correct.
					c.setRequestProperty("Accept-Encoding", "identity");
					c.connect();

					File apkFile = new File(path, FILE_NAME);
					if (!apkFile.exists()) {
						apkFile.createNewFile();
					}

					FileOutputStream f = new FileOutputStream(apkFile);
					InputStream in = c.getInputStream();
					total = c.getContentLength();
					// A response without Content-Length gives -1, and the download is dropped
					// because no percentage can be computed.
					if (total == -1) {
						f.close();
						onDownloadError("安装包下载地址有问题");
						return;
					}
					int length = 0;
					while (true) {
						length = in.read(buffer);
						if (length > 0) {
							f.write(buffer, 0, length);
							downloaded += length;
							// The runnable reads downloaded and total when it runs, so it shows
							// the latest count; 1 MB of a 4 MB file shows 25%.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									float percent = (float) downloaded / total
											* 100;
									if (percent < 100 || percent > 0) {
										setProgressMsg(percent);
									}
								}
							});

						} else {
							break;
						}
					}

					f.close();
					onDownloadFinish();
				} catch (Exception e) {
					onDownloadError(e.getMessage());
					Log.e(getClass().getName(), "", e);
				}
			}
		}.start();
	}

	public void onDownloadFinish() {
		// Posted so that dismissing the dialog and starting the installer happen on the handler's
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					progress.cancel();
					install();
				} catch (Exception e) {
					Log.e("", e.getMessage());
				}
			}
		});

	}

	public void onDownloadError(final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Toast.makeText(context, "下载异常：" + msg, Toast.LENGTH_SHORT)
							.show();
					progress.cancel();
				} catch (Exception e) {
					Log.e("", e.getMessage());
				}

			}
		});
	}

	private void setProgressMsg(float progress) {
		// The cast truncates, so 99.9 shows as 99%.
		tv_msg.setText("正在下载，已下载" + (int) progress + "%，请稍候...");
	}

	public void install() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Builds the same fixed path that update() wrote to, and passes it as a file Uri with
			// the APK MIME type.
			intent.setDataAndType(
					Uri.fromFile(new File(YxConstant.BASE_PATH + "/"
							+ updatePath + "/" + FILE_NAME)),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}

	/**
	 * Inflates n_progress, sets its tv_msg text unless msg is null, and fills the dialog with it;
	 * touches outside the dialog do not close it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.n_progress,
				null);// 得到加载view
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		TextView tv_msg = v.findViewById(R.id.tv_msg);
		if (msg != null) {
			tv_msg.setText(msg);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		return loadingDialog;

	}
}
