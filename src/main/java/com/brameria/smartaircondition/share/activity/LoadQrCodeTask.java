package com.brameria.smartaircondition.share.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the QR code image at activity.imageUrl into a PNG named by the current millisecond
 * time, inside the QR directory.
 */
final class LoadQrCodeTask implements Runnable {

  final QRcodeShareActivity activity;

  LoadQrCodeTask(QRcodeShareActivity activity) {
    this.activity = activity;
  }

  private boolean done;

  @Override
  public final void run() {
    FileOutputStream fos = null;
    InputStream is = null;
    try {
      String qrCodeDir = QRcodeShareActivity.getQrCodeDir();
      File file = new File(qrCodeDir);
      if (!file.exists()) {
        file.mkdirs();
      }
      activity.showProgress("请等待");
      String imgPath = qrCodeDir + "/" + System.currentTimeMillis() + ".png";
      // The path is recorded before downloading, because the handler's 2019 branch attaches or
      // shares this exact file.
      activity.imagePath = imgPath;
      is = ((HttpURLConnection) new URL(activity.imageUrl).openConnection()).getInputStream();
      file = new File(activity.imagePath);
      fos = new FileOutputStream(file);
      byte[] buf = new byte[1024];
      int i;
      // Copies in 1024-byte chunks until read returns -1 at end of stream.
      while ((i = is.read(buf)) != -1) {
        fos.write(buf, 0, i);
      }
      done = true;
      fos.flush();
      if (done) {
        activity.handler.sendEmptyMessage(2019);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (null != is) {
          is.close();
        }
        if (null != fos) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Runs on success and on failure alike, so the progress dialog shown above is always
      // dismissed.
      activity.dismissWaitingDialog();
    }
  }

}
